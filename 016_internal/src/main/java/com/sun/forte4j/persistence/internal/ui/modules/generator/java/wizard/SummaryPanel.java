/*
 * Final wizard step that runs the generator's mapping check and shows its output. readSettings
 * takes the table-to-class pairs from the mapping panel (index 2) and sends them through
 * generatorPort.check with a writer into the output panel. It then appends warning and error
 * counts unless the policies panel (index 1) reports no relationship fields. The outcome is kept
 * in isValid, and fireChange makes the wizard call isValid, which enables or disables the wizard's
 * generate button.
 */
package com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard;

import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.ui.util.MultiLineLabel;
import com.sun.forte4j.persistence.internal.ui.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.Writer;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 *  Wizard panel that checks the mapping and shows the generator output.
 */
public class SummaryPanel extends DefaultWizardPanel {
    OutputPanel outputPanel = null;
    boolean isValid;

    public SummaryPanel(GenerateJavaWizard wizard, GeneratorPort port) {
        super(wizard, port);
        // Failures while building the panel are printed and swallowed, so a partly built panel may
        // still be shown.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initWizardProperties() throws Exception {
	    // Marks this panel as step index 3 in the wizard's list of steps.
	    putClientProperty("WizardPanel_contentSelectedIndex", new Integer(3)); //NOI18N
    }

    protected void initGUI() throws Exception {
        res = new ResourceManager("com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard.Bundle", "summarypanel");

        setLayout(new BorderLayout());
        setBorder (BorderFactory.createEmptyBorder (5, 5, 20, 5));

        JLabel label = new JLabel(res.getString("outputpanel_title")); //NOI18N
        label.setDisplayedMnemonic(res.getChar("outputpanel_mnemonic")); //NOI18N 
        
        outputPanel = new OutputPanel();
        final JPanel outputAreaPanel = new JPanel(new BorderLayout());
        // Alt+S anywhere in the focused window moves focus to the output area.
        outputAreaPanel.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent  ae) {
                outputAreaPanel.requestFocus();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);  
        outputAreaPanel.add(label, BorderLayout.NORTH);
        outputAreaPanel.add(outputPanel, BorderLayout.CENTER);
        
        MultiLineLabel noteLabel = new MultiLineLabel();
        noteLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        noteLabel.setText(res.getString("note") + '\n');            //NOI18N
        add(noteLabel, BorderLayout.NORTH);
        add(outputAreaPanel, BorderLayout.CENTER);
        
	
    }

     public void readSettings(Object settings) {
        // Output from earlier visits is cleared so each check starts on an empty panel.
        outputPanel.clear();
        // check the mapping with the generator port
        // get from mapping panel mapping parameters
        MappingPanel mp = (MappingPanel) wizard.getPanel(2);
        // These are two parallel arrays with one entry per mapping table row: the table at index i
        // maps to the class name at index i.
        TableElement[] tableElements = new TableElement[mp.mappingTableModel.getRowCount()];
        String[] classNames = new String[tableElements.length];
        for (int i = 0; i < tableElements.length; i++) {
            MappingTableModel.Mapping mapping = mp.mappingTableModel.getMapping(i);
            tableElements[i] = mapping.tableElement;
            classNames[i] = mapping.className;
        }
        try {
            // The result counts as valid until the error count or an exception says otherwise;
            // warnings alone keep it true.
            isValid = true;
            generatorPort.check(tableElements, classNames, getWriter());
            PoliciesPanel pp = (PoliciesPanel)wizard.getPanel(1);
            // Ensures the separator line is printed only once when both warnings and errors are
            // reported.
            boolean warningLabelPrinted = false;
            if(generatorPort.getMappingSpace().getWarnings() != 0 && !pp.isNoReleationshipFields()) {
                if(!warningLabelPrinted) {
                    outputPanel.appendBoldText("\n-------------------\n"); //NOI18N
                    warningLabelPrinted = true;
                }
                outputPanel.appendBoldText(MessageFormat.format(res.getString("warningmsg"), 
                                                        new Object[] {Integer.valueOf(generatorPort.getMappingSpace().getWarnings())}));
            }
            // Errors are not counted when the policies panel reports no relationship fields, so in
            // that case only an exception can make the result invalid.
            if(generatorPort.getMappingSpace().getErrors() != 0 && !pp.isNoReleationshipFields()) {
                if(!warningLabelPrinted) {
                    outputPanel.appendBoldText("\n-------------------\n"); //NOI18N
                }
                outputPanel.appendBoldText(MessageFormat.format(res.getString("errormsg"), 
                                                        new Object[] {Integer.valueOf(generatorPort.getMappingSpace().getErrors())}));
                isValid = false;
            }
        } catch (Exception e) {
	    // Any failure during the check disables generation.
	    isValid = false;
	}    
        // Makes the wizard query isValid again, which updates the generate button from the new
        // result.
        fireChange();
    }

    // Only toggles the wizard's generate button; the panel itself never reports valid.
    public boolean isValid() {
        // Swing asks while the panel is still being built, before the wizard is set
        if (wizard == null)
            return false;
        // When the check passed, the button still follows generatorPort.isValid().
        if (isValid) {
            ((GenerateJavaWizard) wizard).generateButton.setEnabled(generatorPort.isValid());  
        } else {
             ((GenerateJavaWizard) wizard).generateButton.setEnabled(false);  
        }
        return false;
    }

    /**
     * Text the generator writes here appears in the output panel; readSettings hands this writer
     * to generatorPort.check.
     */
    public Writer getWriter() {
        return outputPanel.getWriter();
    }
    
    /**
     * Shows the panel alone in a frame, with no wizard or port.
     */
    public static void main(String args[]) {
        SummaryPanel s = new SummaryPanel(null, null);
	JFrame f = new JFrame();
	f.getContentPane().add(s);
	f.pack();
	f.setVisible(true);
    }    
}

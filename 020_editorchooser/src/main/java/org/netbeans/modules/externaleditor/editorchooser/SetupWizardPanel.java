package org.netbeans.modules.externaleditor.editorchooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.openide.util.NbBundle;

/**
 * An instance of this class for which a constructor requires an
 * instance of a <code>ExtEdSetupWizard</code> is returned by a {@link
 * ExtEdSetupWizard#getComponent()} method.
 */
public class SetupWizardPanel extends javax.swing.JPanel
			implements ActionListener {
    
    /**
     * ExtEdSetupWizard instance in which this object is used.
     */
    private ExtEdSetupWizard parent;
    
    /**
     * Creates a new form
     * @param parent ExtEdSetupWizard instance which is this class used in.
     */
    public SetupWizardPanel(ExtEdSetupWizard parent) {
    
        // Keeps the wizard so that button actions can be forwarded to setCurrentEditor.
        this.parent=parent;
        initComponents ();
        
        /* Wizard props */
        setName(NbBundle.getMessage(SetupWizardPanel.class,"TITLE_WizardPanel"));
        // setName must come first, because the wizard's step list is built from getName. It holds
        // a single step, this panel.
        putClientProperty("WizardPanel_contentData", 
                new String[]{getName()});
        // Index 0 highlights that only step in the wizard's step list.
        putClientProperty("WizardPanel_contentSelectedIndex", new Integer(0));
        intEdTB.setEnabled(true);
        gvimTB.setEnabled(true);
        xemacsTB.setEnabled(true);
        
        // Listeners are attached after initComponents, because the buttons do not exist before it
        // runs.
        intEdTB.addActionListener(this);
        gvimTB.addActionListener(this);
        xemacsTB.addActionListener(this);
    } // end constructor
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents () {
        
        buttonGroup = new ButtonGroup();
        panelTitleLbl = new JLabel();
        // NbBundle looks up this package's messages relative to this class.
        panelTitleLbl.setText(NbBundle.getMessage(SetupWizardPanel.class, "LBL_panelTitle"));
        optionsPanel = new JPanel();
        intEdOptionPanel = new JPanel();
        intEdTB = new JRadioButton();
        intEdTB.setText(NbBundle.getMessage(SetupWizardPanel.class, "LBL_intEdTB"));
        // These action commands equal the intEd, xemacs and gvim constants in ExtEdSetupWizard.
        // actionPerformed, however, compares the event source and not the command.
        intEdTB.setActionCommand("intEd");
        // This mnemonic, the label's first character, is later overwritten by the MNEM_intEdTB
        // value, so the MNEM_ key is the one that takes effect.
        intEdTB.setMnemonic(NbBundle.getMessage(SetupWizardPanel.class, "LBL_intEdTB").charAt(0));
        intEdInfo = new JLabel();
        intEdInfo.setText(NbBundle.getMessage(SetupWizardPanel.class, "LBL_intEdInfo"));
        xemacsOptionPanel = new JPanel();
        xemacsTB = new JRadioButton();
        xemacsTB.setText(NbBundle.getMessage(SetupWizardPanel.class, "LBL_xemacsTB"));
        xemacsTB.setActionCommand("xemacs");
        xemacsTB.setMnemonic(NbBundle.getMessage(SetupWizardPanel.class, "LBL_xemacsTB").charAt(0));
        xemacsInfo = new JLabel();
        xemacsInfo.setText(NbBundle.getMessage(SetupWizardPanel.class, "LBL_xemacsInfo"));
        gvimOptionPanel = new JPanel();
        gvimTB = new JRadioButton();
        gvimTB.setText(NbBundle.getMessage(SetupWizardPanel.class, "LBL_gvimTB"));
        gvimTB.setActionCommand("gvim");
        gvimTB.setMnemonic(NbBundle.getMessage(SetupWizardPanel.class, "LBL_gvimTB").charAt(0));
        gvimInfo = new JLabel();
        gvimInfo.setText(NbBundle.getMessage(SetupWizardPanel.class, "LBL_gvimInfo"));
        msgLbl = new JLabel();

        setLayout(new java.awt.BorderLayout());

        panelTitleLbl.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // The title is fixed at a height of 21 while its width may range from 50 to 400.
        panelTitleLbl.setMaximumSize(new java.awt.Dimension(400, 21));
        panelTitleLbl.setMinimumSize(new java.awt.Dimension(50, 21));
        panelTitleLbl.setPreferredSize(new java.awt.Dimension(100, 21));
        add(panelTitleLbl, java.awt.BorderLayout.NORTH);

        // Because the row count is non-zero, GridLayout derives the columns from the component
        // count. With 3 panels and 6 rows this gives (3+6-1)/6 = 1 column, so the options fill the
        // top three of six equal rows.
        optionsPanel.setLayout(new java.awt.GridLayout(6, 2));

        intEdOptionPanel.setLayout(new BoxLayout (intEdOptionPanel, BoxLayout.X_AXIS));

        intEdTB.setMnemonic(NbBundle.getMessage(SetupWizardPanel.class, "MNEM_intEdTB").charAt(0));
        // Grouping makes the three radio buttons mutually exclusive.
        buttonGroup.add(intEdTB);
        // Top inset 12 on the first button and 5 on the next two, with bottom 12 only on the last,
        // pads the group as one block.
        intEdTB.setMargin(new java.awt.Insets(12, 12, 0, 11));
        // Equal fixed sizes of 150x21 keep the info labels to the right of every button aligned.
        intEdTB.setMaximumSize(new java.awt.Dimension(150, 21));
        intEdTB.setMinimumSize(new java.awt.Dimension(150, 21));
        intEdTB.setPreferredSize(new java.awt.Dimension(150, 21));
        intEdOptionPanel.add(intEdTB);

        intEdInfo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        intEdOptionPanel.add(intEdInfo);

        optionsPanel.add(intEdOptionPanel);

        xemacsOptionPanel.setLayout(new BoxLayout (xemacsOptionPanel, BoxLayout.X_AXIS));

        xemacsTB.setMnemonic(NbBundle.getMessage(SetupWizardPanel.class, "MNEM_xemacsTB").charAt(0));
        buttonGroup.add(xemacsTB);
        xemacsTB.setMargin(new java.awt.Insets(5, 12, 0, 11));
        xemacsTB.setMaximumSize(new java.awt.Dimension(150, 21));
        xemacsTB.setMinimumSize(new java.awt.Dimension(150, 21));
        xemacsTB.setPreferredSize(new java.awt.Dimension(150, 21));
        xemacsOptionPanel.add(xemacsTB);

        xemacsInfo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        xemacsOptionPanel.add(xemacsInfo);

        optionsPanel.add(xemacsOptionPanel);

        gvimOptionPanel.setLayout(new BoxLayout (gvimOptionPanel, BoxLayout.X_AXIS));

        gvimTB.setMnemonic(NbBundle.getMessage(SetupWizardPanel.class, "MNEM_gvimTB").charAt(0));
        buttonGroup.add(gvimTB);
        gvimTB.setMargin(new java.awt.Insets(5, 12, 12, 11));
        gvimTB.setMaximumSize(new java.awt.Dimension(150, 21));
        gvimTB.setMinimumSize(new java.awt.Dimension(150, 21));
        gvimTB.setPreferredSize(new java.awt.Dimension(150, 21));
        gvimOptionPanel.add(gvimTB);

        gvimInfo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        gvimOptionPanel.add(gvimInfo);

        optionsPanel.add(gvimOptionPanel);

        add(optionsPanel, java.awt.BorderLayout.CENTER);

        add(msgLbl, java.awt.BorderLayout.SOUTH);

    }
    
    /**
     * A method accessible from <code>ExtEdSetupWizard</code> class for
     * setting a previous state of this panel. It also handles a case when
     * a type of the editor cannot be retrieved.
     * @param chosenEditor A type of editor to be selected.
     */
    void select(int chosenEditor){
         
        // The message is cleared and all buttons re-enabled first, so an earlier unknown-type
        // state does not carry over to a valid selection.
        msgLbl.setText(""); // NOI18N
        intEdTB.setEnabled(true);
        gvimTB.setEnabled(true);
        xemacsTB.setEnabled(true);
        
        switch (chosenEditor){
            
            // An unknown stored type disables all choices and explains why, leaving the user
            // unable to pick an editor in this panel.
            case ExtEdSetupWizard.NONE_OF_THE_ABOVE:
                intEdTB.setSelected(false);
                gvimTB.setSelected(false);
                xemacsTB.setSelected(false);
                intEdTB.setEnabled(false);
                gvimTB.setEnabled(false);
                xemacsTB.setEnabled(false);
                msgLbl.setText(NbBundle.getMessage(SetupWizardPanel.class, 
                        "MSG_unknownType"));
                break;
            case ExtEdSetupWizard.INTERNAL:
                intEdTB.setSelected(true);
                break;
            case ExtEdSetupWizard.XEMACS:
                xemacsTB.setSelected(true);
                break;
            case ExtEdSetupWizard.GVIM:
                gvimTB.setSelected(true);
                break;
            // Callers must pass -1, 0, 1 or 2. ExtEdSetupWizard maps other stored values to -1
            // before calling this.
            default:
                throw new IllegalArgumentException("Illegal argument: "+
                        chosenEditor);
        } // end switch
         
    }
    
    /**
     * A method which returns a model of a curently selected JRadioButton in
     * this panel. An acessor method.
     * @return A model of currently selected button.
     */
    ButtonModel getSelected(){
        
          // Returns null while no button in the group is selected.
          return buttonGroup.getSelection();
     }
    
    /**
     * Implementation of the ActionListener interface. Called whenever an ActionEvent
     * occurs. It forwards a value of <code>currentEditor</code> variable in the
     * parent <code>ExtEdSetupWizard</code> changing it to a message type of the
     * editors defined within ExtEdSetupWizard class.
     * @param aEvent The action event of one of the editor buttons.
     */
    public void actionPerformed(ActionEvent aEvent) {
        
        // Events from any other source are ignored. This handler never sends NONE_OF_THE_ABOVE.
        if (aEvent.getSource() == intEdTB){
            parent.setCurrentEditor(ExtEdSetupWizard.INTERNAL);
        } else if (aEvent.getSource() == gvimTB){
            parent.setCurrentEditor(ExtEdSetupWizard.GVIM);
        } else if (aEvent.getSource() == xemacsTB){
            parent.setCurrentEditor(ExtEdSetupWizard.XEMACS);
        } // end if
    } // end actionPerformed
    
    // Variables declaration - do not modify                     
    private JRadioButton gvimTB;
    private JPanel intEdOptionPanel;
    private JPanel optionsPanel;
    private JLabel xemacsInfo;
    private JLabel intEdInfo;
    private JRadioButton intEdTB;
    private JRadioButton xemacsTB;
    private JPanel gvimOptionPanel;
    private ButtonGroup buttonGroup;
    private JLabel gvimInfo;
    private JLabel panelTitleLbl;
    private JPanel xemacsOptionPanel;
    private JLabel msgLbl;
    // End of variables declaration                   
    
}

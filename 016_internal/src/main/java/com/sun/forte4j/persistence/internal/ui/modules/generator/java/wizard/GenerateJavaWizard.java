package com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard;

import com.sun.forte4j.persistence.internal.generator.MappingSpace;
import com.sun.forte4j.persistence.internal.ui.util.HelpUtils;
import com.sun.forte4j.persistence.internal.ui.util.MessageHelper;
import com.sun.forte4j.persistence.internal.ui.util.MultiLineLabel;
import com.sun.forte4j.persistence.internal.ui.util.ResourceManager;
import com.sun.forte4j.persistence.internal.ui.wizard.AbstractWizard;

import java.awt.Frame;
import java.io.Writer;
import java.security.PrivilegedExceptionAction;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.WizardDescriptor;
import org.openide.nodes.Node;

/**
 * Wizard that create classes based on on mapping between Entity classes and the database.
 */
public class GenerateJavaWizard extends AbstractWizard {

    /** Shorthand for localizing strings specific to this wizard. */
    public static final ResourceManager res = new ResourceManager(
            "com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard.Bundle", "generatewizard");
    
    /** Index of target panel. */
    protected static final int TARGET_PANEL_INDEX = 0;
    
    /** Index of policies panel. */
    protected static final int POLICIES_PANEL_INDEX = 1;
    
    /** Index of mapping panel. */
    protected static final int MAPPING_PANEL_INDEX = 2;
    
    /** Index of summary panel. */
    protected static final int SUMMARY_PANEL_INDEX = 3;
    
   /**
    * A bean used across panels to store wizard's setting and interface 
    * between GUI and MappingSpace.
    */    
    protected GeneratorPort generatorPort = null;    
    
    /**
     * Wizard's title.
     */
    protected String wizardTitle = "";

    /** Buttons set up to the wizard. */
    protected final JButton generateButton = new JButton(res.getString("generate_button_label"));

    /* Feedback for the generate */
    protected ConsolePane consolePane;
    protected Node node;

    /**
     * Creates new wizard for the given node.
     */
    public GenerateJavaWizard(Node node) {
        // The panels are supplied afterwards through setPanels.
        super(null, new Object());

        // Compute the generatorPort which will offer a standard interface
        // for setting up most generation settings across wizard.
        // And get wizard's name at the same time.
        this.node = node;
        
        generatorPort = new GeneratorPort();
        // init both prepares the port from the node and returns the name used in the wizard title.
        wizardTitle = generatorPort.init(node);

        // Create the panels.
        
        // The Target panel - the hook for the whole wizard panel storm
        TargetPanel targetPanel = new TargetPanel(this, generatorPort);
        
        // all the generate options except the mapping ones
        PoliciesPanel policiesPanel = new PoliciesPanel(this, generatorPort);
        
        // all the mapping options
        MappingPanel mappingPanel = new MappingPanel(this, generatorPort);
        
        // The last panel that follows set up then
        SummaryPanel summaryPanel = new SummaryPanel(this, generatorPort);      

        // The order of these panels must match the *_PANEL_INDEX constants and the content titles
        // in fillDescriptor.
        this.setPanels(new WizardDescriptor.Panel[] {
            targetPanel, policiesPanel, mappingPanel, summaryPanel });
            
        // Generate starts disabled; it is expected to be enabled once the panels are complete.
        generateButton.setEnabled(false);
    }

    /**
     * Creates new wizard for the panels
     */
    public GenerateJavaWizard(WizardDescriptor.Panel[] panels) {
        super(panels, new Object());
    }

    /**
     * Returns this wizard's title.
     * @return   the name of this wizard's panel.
     */
    public String name() {
        return ((DefaultWizardPanel) current()).getTitle();
    }

    /**
     * Possibilities to present user with a warning and let him
     * oppose even before the storage occurs (or even the storing task is
     * activated).
     */
    public boolean onFinish() {
        try {
            // The current panel's settings are stored first so the collision check sees the latest
            // choices.
            current().storeSettings(null);

            // Check if there are any generated names which might cause collision.
            // In such case, let user decide if he wants to replace them or not.
            StringBuffer namesOfExistingClasses = generatorPort.getNamesOfExistingClasses();
            // A null result means no generated class names collide with existing ones, and the
            // replace prompt is skipped.
            if( namesOfExistingClasses != null ) {
                JTextArea textArea = new MultiLineLabel( namesOfExistingClasses.toString() );
                textArea.setRows(8);
                JScrollPane scrollPane = new JScrollPane( textArea );
                Object[] notifyMsg = new Object[] {
                    res.getString("replace_dialog.header"),
                    scrollPane,
                    res.getString("replace_dialog.footer")
                };
              
                Object [] options = new Object[] {
                    new JButton(res.getString("replace_dialog.replace_label")), 
                    NotifyDescriptor.CANCEL_OPTION
                };
                // Add mnemonic to Replace button. Unfortunately this can't be done using the JButton constructor.
                ((JButton)options[0]).setMnemonic( res.getChar("replace_dialog.replace_Mnemonic"));

                NotifyDescriptor dialogDescriptor = new NotifyDescriptor(
                                notifyMsg,
                                res.getString("replace_dialog.title"),
                                DialogDescriptor.YES_NO_OPTION,
                                DialogDescriptor.WARNING_MESSAGE,
                                options,
                                options[1] ); // default option is CANCEL
                TopManager.getDefault().notify(dialogDescriptor);

                // Any answer other than the Replace button, including closing the dialog, aborts
                // without generating.
                if( ! dialogDescriptor.getValue().equals( options[0] )) // user answered Cancel
                    return false;
            }

            // A new console is made for each run, so output from earlier runs is not shown.
            consolePane = new ConsolePane();
            final Writer out = consolePane.getWriter();

            final PrivilegedExceptionAction work = new PrivilegedExceptionAction() {
                public Object run() throws Exception {
                    generatorPort.save(out); 
                    return null;
                }
            };

            // The modal feedback dialog is opened later on the event thread so onFinish can return
            // true first and the wizard can close.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // The main window is cast to Frame to give the modal dialog an owner.
                    Frame f = (Frame)TopManager.getDefault().getWindowManager().getMainWindow();
                    consolePane.showDialog(f, res.getString("feedback_dialog.title"), work);                
                }
            });            
            return true;
        }
        catch(Exception ex) {
            ex.printStackTrace();
            
            // Any failure while preparing generation is reported to the user, and false is
            // returned so the wizard stays open.
            MessageHelper.showErrorMessageI18N("GJW_UnableToCreateJavaErr");
            return false;
        }
    }

    /**
     * Creates and show wizard generate Java.
     *
     * @param node node representing on which wizard is to be created
     */
    public static GenerateJavaWizard createGenerateJavaWizard(Node node) {
        try {
            return new GenerateJavaWizard(node);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Creates and show wizard generate Java.
     *
     * @param nodes nodes for which wizards are to be created
     */
    public static void showWizard(Node [] nodes) {
        for (int i=0; i<nodes.length; i++) {
            GenerateJavaWizard wiz = createGenerateJavaWizard(nodes[i]);
            // onFinish runs only when the wizard was closed with the Generate button; nodes whose
            // wizard could not be created are skipped.
            if (wiz != null && wiz.executeWizard() == wiz.generateButton) wiz.onFinish();
        }
    }
    
    /**
     * Get the genertorPort of this wizard
     *
     * @return the genertorPort of this wizard.
     */
    protected GeneratorPort getGeneratorPort() { return generatorPort; }

    /**
     * Returns mapping space to the user.
     *
     * @return mapping space to use.
     */
    public MappingSpace getMappingSpace() { return generatorPort.getMappingSpace(); }

    /**
     * Modifies listeners to know they will be handling wizard window.
     *
     * @param descriptor descriptor to which listener will be added.
     */
    protected void addListenersToDescriptor(WizardDescriptor descriptor) {
        super.addListenersToDescriptor(descriptor);
        ((DialogDescriptor)descriptor).setHelpCtx(HelpUtils.getHelpCtx(this));
    }

    /**
     * Overrides superclass method.
     * Sets the contents of the wizards descriptor to provide us with such a control over the panel, that we need.
     *
     * @param descriptor descriptor to set up
     */
     protected void fillDescriptor(final WizardDescriptor descriptor) {
        if (descriptor==null) return;
        
        descriptor.putProperty("WizardPanel_autoWizardStyle",new Boolean(true)); //NOI18N
        descriptor.putProperty("WizardPanel_contentDisplayed",new Boolean(true)); //NOI18N
        descriptor.putProperty("WizardPanel_contentNumbered",new Boolean(true)); //NOI18N
        descriptor.putProperty("WizardPanel_contentData",new String[]{ //NOI18N
            res.getString("targetpanel", "title"),
            res.getString("policiespanel", "title"),
            res.getString("mappingpanel", "title"),
            res.getString("summarypanel", "title") });

        descriptor.setOptions(getOptions());
        descriptor.setAdditionalOptions(getAdditionalOptions());
        descriptor.setClosingOptions(getClosingOptions());
        // The title format "{1}" shows only the current panel name, without the step numbering.
        descriptor.setTitleFormat(new MessageFormat("{1}")); //NOI18N
        ((NotifyDescriptor)descriptor).setTitle(MessageFormat.format(res.getString("title"), this.wizardTitle));
    }

    /**
     * Returns options that should appear on this wizard.
     * @return options
     **/
    protected Object[] getOptions() {
        // The wizard built from a node always has four panels, so it shows Previous, Next and
        // Generate; with one panel only OK and Cancel appear.
        if (getNumberOfPanels() > 1) {
            return new Object[] {
                WizardDescriptor.PREVIOUS_OPTION,
                WizardDescriptor.NEXT_OPTION,
                generateButton, 
                NotifyDescriptor.CANCEL_OPTION };
        } else
            return new Object[] { NotifyDescriptor.OK_OPTION, NotifyDescriptor.CANCEL_OPTION }; 
    }
    
    /**
     * Returns options that should appear on this wizard when
     * wizard is to be closed.
     * @return options
     **/
     protected Object[] getClosingOptions() {
        // Only Generate closes the wizard through this list; Cancel is not part of it.
        return new Object[] {
            generateButton
        };
     }
}

/*
 * Collects an EJB module name, a target package and a choice between a database connection and a
 * database schema, and reports to the wizard whether these inputs can be accepted. readSettings
 * loads the current helper from the shared RelatedCMPState, fills the fields and checks the
 * package. storeSettings writes the typed name back to that helper. Each edit of the name field
 * restarts a background thread that waits two seconds and then posts checkEJBModule to the event
 * dispatch thread; losing focus cancels that thread and checks at once. isValid combines a name
 * flag and a package flag, and a change event reaches the single listener when either flag flips,
 * when the data source choice changes, or when a blank name is replaced.
 */
package com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard;

import com.sun.forte4j.j2ee.ejb.wizard.WizardUtils;
import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.ejbmodule.relatedcmp.RelatedCMPHelper;
import com.sun.forte4j.j2ee.lib.ui.PackageSelector;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Window;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.WizardDescriptor;
import org.openide.loaders.TemplateWizard;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Properties dialog for reverse engineering to cmp fields wizard. This panel
 * asks for the ejb module and optional setting if you want one of your
 * data_sources used or database schema.
 */
public class RelatedCMPPropsPanel extends javax.swing.JPanel implements WizardDescriptor.Panel {
    
    /**
     * Only one listener is kept; adding another replaces it rather than adding to it.
     */
    private ChangeListener listener;
    
    /**
     * Shared wizard state that maps each data source key to a helper and records which helper is
     * current.
     */
    private RelatedCMPState state;
    /**
     * Cached current helper, set by readSettings and the radio button handlers; the browse and
     * name-check code dereferences it, so readSettings must run before them.
     */
    private RelatedCMPHelper helper;
    /**
     * Text the name check last ran on, so that checkEJBModule(true) can skip a repeat check of
     * unchanged text.
     */
    private String lastNameChecked;
    /**
     * Raised by readSettings and cleared by the next paint, so the name field is selected and
     * focused once per visit.
     */
    private boolean setNameFieldFocus;
    /**
     * Name validity; isValid is true only when this and pkgValid are both true.
     */
    private boolean valid;
    private boolean pkgValid;
    /**
     * Pending delayed name check, or null; after it finishes it stays here until the next edit or
     * focus loss clears it.
     */
    private CheckEJBModThread checkEJBModThread;

    private JRadioButton dbConnRadioButton;
    private JPanel dataSourcePanel;
    private JButton browseButton;
    private ButtonGroup dataSourceGroup;
    private JRadioButton dbSchemaRadioButton;
    private JTextField pkgField;
    private JTextField ejbModNameField;
    private JLabel pkgLabel;
    private JLabel statusLine;
    private JLabel ejbModNameLabel;
    
    /**
     * Pause between the last edit and the automatic name check.
     */
    private static final int SLEEP_TIME = 2000; //mS
    
    public RelatedCMPPropsPanel(RelatedCMPState aState) {
        super();

        state = aState;
        
        setNameFieldFocus = false;
        // Both flags start true, so the panel counts as valid until a check finds otherwise.
        valid = true;
        pkgValid = true;
        
        initComponents();
        initAccessibility();
        
        setName(NbBundle.getMessage(RelatedCMPPropsPanel.class, "LBL_EJBModuleNameAndSource"));
        // Each insert or removal cancels the pending check and starts a fresh one, so only the
        // last edit leads to a check; typing "ab" quickly leaves one live thread, started after
        // the "b".
        ejbModNameField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                stopThread();
                startThread();
            }
            public void removeUpdate(DocumentEvent e) {
                stopThread();
                startThread();
            }
            // Attribute changes do not alter the text, so they trigger no check.
            public void changedUpdate(DocumentEvent e) {
            }
        });
    }
    
    
    /**
     * Builds a grid with the name label and field in row 0; the package label, package field and
     * browse button in row 1; the titled panel with the two grouped radio buttons in row 2; and
     * the red status line in row 3.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        dataSourceGroup = new javax.swing.ButtonGroup();
        ejbModNameLabel = new javax.swing.JLabel();
        ejbModNameField = new javax.swing.JTextField();
        pkgLabel = new javax.swing.JLabel();
        pkgField = new javax.swing.JTextField();
        browseButton = new javax.swing.JButton();
        dataSourcePanel = new javax.swing.JPanel();
        dbConnRadioButton = new javax.swing.JRadioButton();
        dbSchemaRadioButton = new javax.swing.JRadioButton();
        statusLine = new javax.swing.JLabel();

        setLayout(new java.awt.GridBagLayout());

        setPreferredSize(new java.awt.Dimension(550, 440));
        ejbModNameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_EJBModName"));
        ejbModNameLabel.setDisplayedMnemonic(NbBundle.getMessage(RelatedCMPPropsPanel.class, "LBL_EJBModName_Mnemonic").charAt(0));
        ejbModNameLabel.setLabelFor(ejbModNameField);
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 6, 12);
        add(ejbModNameLabel, gridBagConstraints1);

        ejbModNameField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                ejbModNameFieldFocusLost(evt);
            }
        }
        );

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(0, 0, 6, 0);
        add(ejbModNameField, gridBagConstraints2);

        pkgLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_Package"));
        pkgLabel.setDisplayedMnemonic(NbBundle.getMessage(RelatedCMPPropsPanel.class, "LBL_Package_Mnemonic").charAt(0));
        pkgLabel.setLabelFor(pkgField);
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.insets = new java.awt.Insets(0, 0, 12, 12);
        add(pkgLabel, gridBagConstraints3);

        // The package field is read-only; its text changes only through readSettings and the
        // browse dialog.
        pkgField.setEditable(false);
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(0, 0, 12, 12);
        add(pkgField, gridBagConstraints4);

        browseButton.setMnemonic(NbBundle.getMessage(RelatedCMPPropsPanel.class, "LBL_Browse_Mnemonic1").charAt(0));
        browseButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_Browse"));
        browseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browseButtonActionPerformed(evt);
            }
        }
        );

        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 2;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.insets = new java.awt.Insets(0, 0, 12, 0);
        add(browseButton, gridBagConstraints5);

        dataSourcePanel.setLayout(new java.awt.GridBagLayout());

        dataSourcePanel.setBorder(new TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_DbPanel")));
        dbConnRadioButton.setMnemonic(NbBundle.getMessage(RelatedCMPPropsPanel.class, "LBL_DbConn_Mnemonic").charAt(0));
        dbConnRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_DbConn"));
        // Both radio buttons share this group, so selecting one clears the other.
        dataSourceGroup.add(dbConnRadioButton);
        dbConnRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dbConnRadioButtonActionPerformed(evt);
            }
        }
        );

        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints6.insets = new java.awt.Insets(0, 12, 0, 12);
        dataSourcePanel.add(dbConnRadioButton, gridBagConstraints6);

        dbSchemaRadioButton.setMnemonic(NbBundle.getMessage(RelatedCMPPropsPanel.class, "LBL_DbSchema_Mnemonic").charAt(0));
        dbSchemaRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_DbSchema"));
        dataSourceGroup.add(dbSchemaRadioButton);
        dbSchemaRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dbSchemaRadioButtonActionPerformed(evt);
            }
        }
        );

        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints7.insets = new java.awt.Insets(0, 12, 6, 12);
        dataSourcePanel.add(dbSchemaRadioButton, gridBagConstraints7);

        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 2;
        gridBagConstraints8.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints8.insets = new java.awt.Insets(12, 0, 12, 0);
        add(dataSourcePanel, gridBagConstraints8);

        statusLine.setForeground(java.awt.Color.red);
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 3;
        gridBagConstraints9.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // The status row takes all spare height, which keeps the rows above it at the top.
        gridBagConstraints9.weighty = 1.0;
        add(statusLine, gridBagConstraints9);

    }
    //GEN-END:initComponents
    private void dbSchemaRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dbSchemaRadioButtonActionPerformed
        // Makes the schema helper current in the shared state and caches it; the name and package
        // fields are not reloaded from the new helper here.
        state.setCurrentHelper(state.getHelper(RelatedCMPWizard.DBSCHEMA));
        helper = state.getCurrentHelper();
        fireStateChange();
    }
    
    //GEN-LAST:event_dbSchemaRadioButtonActionPerformed
    private void dbConnRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dbConnRadioButtonActionPerformed
         // Same as the schema handler but for the connection helper.
         state.setCurrentHelper(state.getHelper(RelatedCMPWizard.DBCONN));
        helper = state.getCurrentHelper();
        fireStateChange();
    }
    
    //GEN-LAST:event_dbConnRadioButtonActionPerformed
    private void browseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_browseButtonActionPerformed
        String title = NbBundle.getMessage(RelatedCMPPropsPanel.class, "LBL_SelectPackage");
        PackageSelector pkgBrowser;
        // The dialog opens on the helper's current package.
        pkgBrowser = new PackageSelector(helper.getPackage(), false);
        pkgBrowser.setValidJavaIdentifier( true );
        // Only when the dialog is confirmed is the choice stored in the helper and shown in its
        // string form.
        if (pkgBrowser.showDialog(title)) {
            helper.setPackage(pkgBrowser.getPackage());
            pkgField.setText(helper.getPackageString());
            // Passing false forces a name check even though the text is unchanged, because the
            // existing-module test depends on the package just chosen.
            checkEJBModule(false);
        }
    }
    
    //GEN-LAST:event_browseButtonActionPerformed
    final void ejbModNameFieldFocusLost (java.awt.event.FocusEvent event) {//GEN-FIRST:event_ejbModNameFieldFocusLost
        // Cancelling the pending thread avoids a second, delayed check of the same text; passing
        // true skips the check if the text matches lastNameChecked.
        stopThread();
        checkEJBModule(true);
    }
    
    //GEN-LAST:event_ejbModNameFieldFocusLost
    public java.awt.Component getComponent() {
        return this;
    }
    
    public HelpCtx getHelp() {
    	return new HelpCtx("related_ejbs_wiz_name.html");
    }
    
    
    public void readSettings(java.lang.Object settings) {
        helper = state.getCurrentHelper();
        // Selecting the radio button by code does not run its action listener, so the current
        // helper is not reset here.
        if(state.getCurrentKey() == RelatedCMPWizard.DBSCHEMA) {
            dbSchemaRadioButton.setSelected(true);
        } else {
            dbConnRadioButton.setSelected(true);
        }
        
        // A helper using its default name shows the default label text in the field instead of the
        // name itself.
        if(helper.isDefaultName()) {
            ejbModNameField.setText(NbBundle.getMessage(RelatedCMPPropsPanel.class, "LBL_DefaultName"));
        } else {
            ejbModNameField.setText(helper.getEJBModName());
        }
        
        // The target folder supplies the default package only when the settings object is a
        // TemplateWizard; any failure is ignored and printed only when debug logging is on.
        if(settings instanceof TemplateWizard) {
            TemplateWizard tw = (TemplateWizard)settings;
            try {
                helper.setDefaultPackage(tw.getTargetFolder());
            } catch (Exception exc) {
                if(LogFlags.debug) exc.printStackTrace();
            }
        }
        
        // Seeding lastNameChecked with the loaded text means a focus loss with no edit does not
        // check the name; on entry only the package is checked.
        lastNameChecked = ejbModNameField.getText();
        pkgField.setText(helper.getPackageString());
        setNameFieldFocus=true;
        checkPkgName();
    }

    private void startThread() {
        // Starts a thread only when none is held; every caller calls stopThread first, so in
        // practice a new thread starts each time.
        if(checkEJBModThread == null) {
            checkEJBModThread = new CheckEJBModThread(this);
            checkEJBModThread.start();
        }
    }
    
    private void stopThread() {
        if(checkEJBModThread != null) {
            // This only lowers the thread's flag; the thread finishes its sleep and then exits
            // without checking.
            checkEJBModThread.stopThread();
            checkEJBModThread = null;
        }
    }

    public void paint(Graphics g) {
        super.paint(g);
        // Focus and select the name field on the first paint after readSettings
        if(setNameFieldFocus) {
            // Focus can only move to a component that is showing, so this is done in paint rather
            // than in readSettings.
            ejbModNameField.selectAll();
            ejbModNameField.requestFocus();
            setNameFieldFocus = false;
        }
    }
    
    public void storeSettings(java.lang.Object settings) {
        String name = ejbModNameField.getText();
        // A name equal to the default label is not stored, so the helper keeps whatever
        // default-name state it already has.
        if(!name.equals(NbBundle.getMessage(RelatedCMPPropsPanel.class, "LBL_DefaultName"))) {
            state.getCurrentHelper().setEJBModName(name);
        }
    }
    
    public boolean isValid() {
        // Both the name and the package must pass; for example, a good name with a bad package
        // gives false.
        return valid && pkgValid;
    }
    
    public void addChangeListener(ChangeListener cl) {
        listener = cl;
    }
    
    
    public void removeChangeListener(ChangeListener cl) {
        // Only the listener currently held can be removed; any other argument leaves it in place.
        if(listener == cl) {
            listener = null;
        }
    }

    private void fireStateChange() {
        if(listener != null) {
            // Keep the focus owner across the state change
            ChangeEvent e = new ChangeEvent(this);
            Component focusContainer = null;
            Container parent = getTopLevelAncestor();
            if(parent instanceof Window) {
                // The focus owner is read before the listener runs, so it can be restored after
                // the listener responds.
                focusContainer = ((Window)parent).getFocusOwner();
            }
            listener.stateChanged(e);
            if(focusContainer != null) {
                focusContainer.requestFocus();
            }
        }
    }
    
    public void checkPkgName() {
        // The package is read from the field, which readSettings and the browse handler fill from
        // the helper.
        String pkg = pkgField.getText();
        boolean wasvalid = pkgValid; // save the old valid state
        
        // checkPackage returns an empty string if ok
        // and an error message otherwise
        String status = WizardUtils.checkPackage(pkg);
        // The status line is shared with the name check, so this overwrites any name message; an
        // empty status clears the line.
        statusLine.setText(status); // hook up the status
        if(!status.equals("")) {
            pkgValid = false;
        } else {
            pkgValid = true;
        }
        
        // if there was a change in the validity, notify the wizard
        if(wasvalid != pkgValid) fireStateChange();
    }
    
    /**
     * Checks to see if ejb module name is correctly specified and if not
     * set the status line correctly and update the button panel.
     * If a change in valid/notvalid occurs, update event is fired to the wizard
     * panel.
     * <br>
     *
     * If update is true, a name equal to the last checked one is not checked again.
     */
    public void checkEJBModule(boolean update) {
        String ejbModuleName = ejbModNameField.getText();
        boolean wasvalid = valid; // save the old valid state
        String status;
        
        // if the ejb module name is null or blank, fall back to the default name
        if(ejbModuleName == null ||
        ejbModuleName.length() < 1) {
            lastNameChecked = NbBundle.getMessage(RelatedCMPPropsPanel.class, "LBL_DefaultName");
            ejbModNameField.setText(lastNameChecked);
            ejbModNameField.selectAll();
            helper.setUseDefaultName(true);
            valid = true;
            statusLine.setText(""); // hook up the status
            fireStateChange();
            // The status line was just cleared, so a bad package is checked again to bring its
            // message back.
            if(!pkgValid) checkPkgName();
            return;
        }
        
        // Repeats from the delayed thread or from focus loss end here when the text has not
        // changed since the last check.
        if(update && ejbModuleName.equals(lastNameChecked)) {
            return;
        }
        
        // When the field shows the default label, the helper's own name is the one tested; for
        // example, the label text is stored in lastNameChecked while helper.getEJBModName() is
        // passed to the checks below.
        if (ejbModuleName.equals(NbBundle.getMessage(RelatedCMPPropsPanel.class, "LBL_DefaultName"))) {
            lastNameChecked = ejbModuleName;
            ejbModuleName = helper.getEJBModName();
        } else {
            lastNameChecked = ejbModuleName;
        }
        
        // checkForValidName returns an empty string if ok
        // and an error message otherwise
        valid = true;
        status = WizardUtils.checkForValidName(ejbModuleName, 
            "LBL_EJBModule");
        if(!status.equals("")) {
            valid = false;
        } else {
            // The existence test runs only for a well-formed name and looks in the helper's
            // current package, so changing the package can turn a taken name into a free one.
            if(WizardUtils.doesFileExist(helper.getPackage(), ejbModuleName, "ejbmodule")) {
                valid = false;
                Object[] args = new Object[1];
                args[0] = ejbModuleName;
                status = NbBundle.getMessage(RelatedCMPPropsPanel.class, 
                "MSG_EJBModuleExists", args);
            }
        }
        statusLine.setText(status); // hook up the status
        
        // if there was a change in the validity, notify the wizard
        if(wasvalid != valid) fireStateChange();
        
        // Check package if valid to clear up any messages and move on
        if(valid && !pkgValid) checkPkgName();
    }

    public void initAccessibility() {
        // Only the browse button is given an accessible description here; the labeled fields get
        // their names through setLabelFor.
        browseButton.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(RelatedCMPPropsPanel.class, "LBL_Browse_Package_Tip"));
    }

    // Checks the module name after a pause in typing
    
    static class CheckEJBModThread extends Thread {
        /**
         * Cleared by stopThread on the event dispatch thread and read by run on this thread, so
         * both accesses hold lockObject.
         */
        private boolean keepRunning;
        private Object lockObject;
        
        /**
         * Panel whose checkEJBModule is invoked once the delay passes.
         */
        private final RelatedCMPPropsPanel panel;
        
        public CheckEJBModThread(RelatedCMPPropsPanel panel) {
            this.panel = panel;
            keepRunning = true;
            lockObject = new Object();
        }
        
        /**
         * Does not interrupt the sleep; the thread notices the flag only after waking.
         */
        public void stopThread() {
            synchronized (lockObject) {
                keepRunning = false;
            }
        }
        
        /**
         * One-shot: sleeps, checks whether it was cancelled, and, if not, posts a single name
         * check, then ends.
         */
        public void run() {
            try {
                // An interrupt just ends the wait early; the cancellation flag is still checked
                // afterwards.
                sleep(SLEEP_TIME);
            } catch (InterruptedException ex) {
            }
            
            synchronized (lockObject) {
                if (!keepRunning)
                    return;
            }
            
            // The check reads and writes Swing components and panel fields, so it is posted to
            // the event dispatch thread.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Passing true makes the check skip text that has already been checked, for
                    // example after a focus loss checked the same name.
                    panel.checkEJBModule(true);
                }
            });
        }
    }

}

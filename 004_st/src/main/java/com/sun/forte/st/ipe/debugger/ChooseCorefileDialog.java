/*
 * Shows a panel with two text fields, one for an executable path and one for a core file path,
 * each with a button that opens a file chooser and writes the chosen path back into its field.
 * showWindow wraps the panel in a modal OK/Cancel dialog and calls onOk only when OK is pressed.
 * onOk reads both fields, builds an IpeDebuggerInfo that carries a core file and a pid of -1, and
 * asks the platform debugger to start with it. The executable field starts out holding a localized
 * placeholder when no executable is given, and onOk turns that placeholder, or an empty field,
 * into "-".
 */
package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.ipe.utils.CorefileFilter;
import com.sun.forte.st.ipe.utils.ExecutableFileFilter;
import com.sun.forte.st.ipe.utils.IpeFileSystemView;
import com.sun.forte.st.ipe.utils.IpeUtils;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.plaf.basic.BasicFileChooserUI;

import org.netbeans.modules.debugger.support.DebuggerModule;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.debugger.Debugger;
import org.openide.debugger.DebuggerException;
import org.openide.debugger.DebuggerNotFoundException;
import org.openide.util.HelpCtx;

/** Dialog to create an IpeDebugger for analyzing a core file */
public final class ChooseCorefileDialog extends javax.swing.JPanel {

    /** Creates new form ChooseCorefileDialog */
    public ChooseCorefileDialog(
	String executable, 
	String corefile) {
	// initComponents has to run first, because additionalInitComponents uses exeField, coreField
	// and the labels, and those stay null until initComponents creates them.
	initComponents();
	additionalInitComponents(executable, corefile);
	getAccessibleContext().setAccessibleDescription(
	    IpeDebugger.getText("ACSD_CTL_DebugCorefile")); // NOI18N
    }

    /**
     * Holds the placeholder text set in additionalInitComponents; onOk compares the executable
     * field against it to tell that the user never supplied an executable.
     */
    String autoText = null;

    private void additionalInitComponents(String executable, String corefile) {

	// Sets up accelerator for the exec field
	exeLabel.setLabelFor(exeField);
	coreLabel.setLabelFor(coreField);

        // Default text in Executable field
        autoText = IpeDebugger.getText("AutoCoreExe"); // NOI18N

	// A null executable leaves the placeholder in the field. For example, showWindow(null, "core")
	// shows the placeholder, and onOk then sends "-" with the display name "-: core".
	if (executable != null)
	    exeField.setText(executable);
	else exeField.setText(autoText);

	// A null corefile leaves the core field empty, as it was created; either way, focus is asked
	// for on the core field.
	if (corefile != null)
	    coreField.setText(corefile);
	coreField.requestFocus();

    }

    /** This method is called from within the constructor to
      * initialize the form.
      */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Each component below gets a new GridBagConstraints object, so settings such as insets or
        // weightx do not carry over from one component to the next.
        java.awt.GridBagConstraints gridBagConstraints;

        mainPanel = new javax.swing.JPanel();
        exeLabel = new javax.swing.JLabel();
        exeField = new javax.swing.JTextField();
        browseExeButton = new javax.swing.JButton();
        coreLabel = new javax.swing.JLabel();
        coreField = new javax.swing.JTextField();
        browseCoreButton = new javax.swing.JButton();
        buttonPanel = new javax.swing.JPanel();

        mainPanel.setLayout(new java.awt.GridBagLayout());

        mainPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        IpeUtils.setLabelText(exeLabel,
            IpeDebugger.getText("Corefile_Executable"), true); // NOI18N
        exeLabel.setLabelFor(exeField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        mainPanel.add(exeLabel, gridBagConstraints);

        exeField.setEditable(true);
        exeField.setColumns(30);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 0, 0);
        // weightx 1.0 hands all extra horizontal space to the text field, while the label and the
        // Browse button keep their preferred widths.
        gridBagConstraints.weightx = 1.0;
        mainPanel.add(exeField, gridBagConstraints);

        org.openide.awt.Actions.setMenuText(browseExeButton, IpeDebugger.getText("Browse"), true);
        browseExeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onBrowseExecutable(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        mainPanel.add(browseExeButton, gridBagConstraints);

        IpeUtils.setLabelText(coreLabel,
            IpeDebugger.getText("Corefile_Corefile"), true); // NOI18N
        coreLabel.setLabelFor(coreField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        // The core label is placed at gridx 0, gridy 1 to start a second row; the next two
        // components set only gridy, so the default relative gridx puts them after it in that row.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        mainPanel.add(coreLabel, gridBagConstraints);

        coreField.setEditable(true);
        coreField.setColumns(30);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 12, 0, 0);
        gridBagConstraints.weightx = 1.0;
        mainPanel.add(coreField, gridBagConstraints);

        org.openide.awt.Actions.setMenuText(browseCoreButton, IpeDebugger.getText("BrowseSecond"), true);
        browseCoreButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onBrowseCore(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        mainPanel.add(browseCoreButton, gridBagConstraints);

        add(mainPanel, java.awt.BorderLayout.NORTH);

        add(buttonPanel, java.awt.BorderLayout.SOUTH);

    }//GEN-END:initComponents

    /**
     * Opens a single-file chooser limited by CorefileFilter and, on approval, puts the chosen path
     * into coreField; cancelling leaves the field as it was.
     */
    private void onBrowseCore(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onBrowseCore

        JFileChooser filechooser = new JFileChooser();

        filechooser.setDialogTitle(IpeDebugger.getText("CorefileChooser")); // NOI18N
        filechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        filechooser.setMultiSelectionEnabled(false);
        filechooser.setFileFilter(new CorefileFilter());

        filechooser.setFileSystemView(new IpeFileSystemView(
            filechooser.getFileSystemView()
        ));

        // showDialog has a null parent and blocks until the chooser closes; only APPROVE_OPTION
        // goes on.
        if (filechooser.showDialog(null, IpeDebugger.getText("SelectCorefile")) // NOI18N
            == JFileChooser.APPROVE_OPTION) {
            File files = filechooser.getSelectedFile();
            // A selection that exists but is not a regular file, such as a directory, returns
            // without changing the field.
            if (files != null && !files.isFile()) {
                // It's most likely a directory - ignore it
                return;
            }

            String file = null;
            // When the chooser reports no selected file, the path falls back to the text in the
            // chooser's name field, read only through BasicFileChooserUI; with any other UI, file
            // stays null and setText(null) empties the field.
            if (files != null) {
                // Normal case when a file has been selected via dbl-click
                file = files.getAbsolutePath();
            } else {
                // Abnormal case - users pressed return with a file
                // name having been edited in the name field
                if (filechooser.getUI() instanceof BasicFileChooserUI) {
                    BasicFileChooserUI ui = (BasicFileChooserUI)
                        filechooser.getUI();
                    // getFileName returns the name as typed, so unlike the branch above it may be
                    // a relative path.
                    file = ui.getFileName();
                }
            }
            coreField.setText(file);
        }

    }//GEN-LAST:event_onBrowseCore

    /**
     * Works like onBrowseCore, but filters with ExecutableFileFilter and writes into exeField.
     */
    private void onBrowseExecutable(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onBrowseExecutable

        JFileChooser filechooser = new JFileChooser();

        filechooser.setDialogTitle(IpeDebugger.getText("CoreExeChooser")); // NOI18N
        filechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        filechooser.setMultiSelectionEnabled(false);
        filechooser.setFileFilter(new ExecutableFileFilter());

        filechooser.setFileSystemView(new IpeFileSystemView(
            filechooser.getFileSystemView()
        ));

        if (filechooser.showDialog(null, IpeDebugger.getText("SelectExecutable")) // NOI18N
            == JFileChooser.APPROVE_OPTION) {
            File files = filechooser.getSelectedFile();
            if (files != null && !files.isFile()) {
                // It's most likely a directory - ignore it
                return;
            }

            String file = null;
            if (files != null) {
                // Normal case when a file has been selected via dbl-click
                file = files.getAbsolutePath();
            } else {
                // Abnormal case - users pressed return with a file
                // name having been edited in the name field
                if (filechooser.getUI() instanceof BasicFileChooserUI) {
                    BasicFileChooserUI ui = (BasicFileChooserUI)
                        filechooser.getUI();
                    file = ui.getFileName();
                }
            }
            exeField.setText(file);
        }

    }//GEN-LAST:event_onBrowseExecutable


    /**
     * Called only from showWindow after OK. It turns the two fields into debugger start
     * parameters, and leaves the core field as typed, so an empty core field is passed as "".
     */
    private void onOk() {

        // Extract the data from the panel, and do something with it
        String exe = exeField.getText();
        // Both the untouched placeholder and an empty field become "-". For example, an empty
        // executable with core "/tmp/core" gives exe "-" and the display name "-: /tmp/core".
        if (autoText.equals(exe))
            exe = "-"; // NOI18N
        if (exe.equals("")) // NOI18N
            exe = "-"; // NOI18N
        String core = coreField.getText();

        String display_name = exe + ": " + core; // NOI18N

        // The -1 goes in the pid position, paired with a core file, so the session is built from
        // the executable and the core, not from a live process.
        IpeDebuggerInfo info = new IpeDebuggerInfo(
            0,
            null, 	// no preference for IpeDebugEngine
            exe, 	// executable
            -1,	// no process
            core, 	// corefile
            null, 	// no arglist
            null, 	// no workingdir
            null,	// no runinit
            null,	// no debugloadlibs
            null,	// no submodeldir
            null,	// no studio home
            display_name);

        // The workspace switches before the debugger starts; if the debugger cannot be found or
        // fails to start, a line is printed to standard output and nothing is shown to the user.
        DebuggerModule.changeWorkspace();
        try {
            Debugger d = TopManager.getDefault().getDebugger();
            try {
                d.startDebugger(info);
            } catch (DebuggerException e) { 
                System.out.println("Debugger not found!!!"); // NOI18N 
            }
        } catch (DebuggerNotFoundException e)  {
            System.out.println("Debugger not found!!!"); // NOI18N 
        }
    }

    /**
     * Entry point: builds the panel from the given paths, shows it in a modal dialog, and starts a
     * core-file session only on OK.
     */
    public static void showWindow(String exe, String corefile) {
        ChooseCorefileDialog cd = new ChooseCorefileDialog(exe, corefile);

        String title = IpeDebugger.getText("CTL_DebugCorefile"); // NOI18N
	// cutAmpersand removes the mnemonic marker from the localized action text so it can serve as a
	// dialog title.
	title = org.openide.awt.Actions.cutAmpersand(title);
        DialogDescriptor desc = new DialogDescriptor(
											  cd, 		 // the panel
											  title,	 // the title
											  true,		 // modal?
											  DialogDescriptor.OK_CANCEL_OPTION, 
											  NotifyDescriptor.OK_OPTION,
											  DialogDescriptor.DEFAULT_ALIGN,
											  new HelpCtx("Debugging_corefile"), 
											  null 		 // ActionListener // NOI18N
											  ); 

        // Because the descriptor is modal, show() returns only after the dialog closes, so
        // desc.getValue() then holds the option that closed it; any value other than OK_OPTION
        // skips onOk.
        java.awt.Dialog d = TopManager.getDefault().createDialog(desc);
        d.show();

        // if OK was pressed
        if (desc.getValue().equals(NotifyDescriptor.OK_OPTION)) {
            // Extract the data from the panel, and do something with it
            cd.onOk();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField coreField;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton browseCoreButton;
    private javax.swing.JButton browseExeButton;
    private javax.swing.JLabel coreLabel;
    private javax.swing.JTextField exeField;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JLabel exeLabel;
    // End of variables declaration//GEN-END:variables

}

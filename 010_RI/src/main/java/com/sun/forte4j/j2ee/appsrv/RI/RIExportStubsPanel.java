package com.sun.forte4j.j2ee.appsrv.RI;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

/**
 * This panel asks the user for the jar file where the exported stubs
 * are to be stored.
 */
public class RIExportStubsPanel extends JPanel {
	/** Shared bundle. */
	private static final ResourceBundle bundle = NbBundle.getBundle(RIExportStubsPanel.class);

    private static final String DEFAULT_EXT = ".jar";
    
    private JFileChooser fc;
    private Dialog dialog;
    boolean done;
    private File stubsFromDeploy, prevLocation;
    File fileToReturn = null;

    /** Create the panel. Pass in the stubs file from the deployment
    * and the previously chosen location, if any.
    */

    public RIExportStubsPanel (File stubsFromDeploy, File prevLocation) {
        this.stubsFromDeploy = stubsFromDeploy;
	this.prevLocation = prevLocation;
        init();
    }

    /** Create the panel component and set up some basic properties. */
    private void init() {
    
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        setLayout(gridbag);

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 2;
        c.insets = new Insets(0, 5, 3, 5);
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;

        fc = new JFileChooser();
        fc.setDialogType(JFileChooser.SAVE_DIALOG);
        gridbag.setConstraints(fc, c);

        fc.setApproveButtonText(bundle.getString("LBL_Export"));
        // The mnemonic is the first character of the bundle string, which must not be empty.
        fc.setApproveButtonMnemonic(bundle.getString("LBL_Export_Mnemonic").charAt(0));

        add(fc);
    }
    
    /** Queries the user for the file to export to, starting from the previous
     * location or from the directory of the deployed stubs.
     */
    public File getSelectedFile() {
        if (Logger.debug)
            Logger.logger.putLine(7, Logger.id, 15, 1,
				  "ExportStubsPanel.getLocation start");

	// Listen for filechooser action calls
	ActionListener approveListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    if (e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION )) {
			// approve button pressed
			handleSelection();
			// handleSelection sets done only when the file is accepted; otherwise the dialog stays
			// up.
			if (done)
			    dialog.hide();
		    } else if (e.getActionCommand().equals(JFileChooser.CANCEL_SELECTION )) {
			// cancel button pressed
			fileToReturn = null;
			done = true;                
			dialog.hide();
		    }
		}
	    };
	    
	// A listener is added on every call, so calling this method twice on one panel runs the
	// selection twice per click.
	fc.addActionListener(approveListener);

	if (prevLocation != null)
	    fc.setSelectedFile(prevLocation);
	else
	    fc.setCurrentDirectory(stubsFromDeploy);

	fc.setDialogTitle(bundle.getString("LBL_ExportStubsTitle"));

	fc.addChoosableFileFilter(new JarFilter());
	fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

        // Create a descriptor:
	DialogDescriptor dd;
	dd = new DialogDescriptor(this,
				  bundle.getString("LBL_ExportStubsTitle"));
	// Override the options so that they have no buttons:
	JComponent buttonHolder = new JButton();
	// The only option is an invisible button, so the dialog shows no buttons of its own and the
	// chooser's Export and Cancel buttons close it.
	buttonHolder.setVisible(false);
        ((NotifyDescriptor)dd).setOptions(new Object[]{buttonHolder});
         
	// Create a dialog:
	dialog = TopManager.getDefault().createDialog(dd);
	// Closing the window counts as cancel: null is returned and the show loop ends.
	dialog.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent we){
		    fileToReturn = null;
		    done = true;
		}
	    });

	done = false;
	    // The dialog is shown again after each hide until a listener sets done, so a rejected
	    // selection (directory, refused overwrite, original stubs jar) leaves the chooser open for
	    // another try.
	    while (!done) {
		dialog.show();
	    }

	return fileToReturn;
    }

    /** Handles selection from the chooser. */
    private void handleSelection() {

	File selectedDir = fc.getCurrentDirectory();
	String selectedFile = fc.getSelectedFile().getName();
     
	//construct filename from the selectedDir and selectedFile
	File outFile = new File(selectedDir.getAbsolutePath() +
				File.separator +
				selectedFile);

	String filename = outFile.getAbsolutePath();
	
	// Detect is user entered '.' instead of extension (eg. config.)
	if (filename.endsWith(".")) {
	    // Trailing dots are dropped before the extension is added, e.g. "config.." becomes
	    // "config.jar".
	    while (filename.endsWith(".")) {
		filename = filename.substring(0,filename.length()-1);
	    }
	    filename = filename + DEFAULT_EXT;
	}
	
	// If not extension given, append default one
	if (filename.lastIndexOf('.') == -1) {
	    filename += DEFAULT_EXT;
	}
	
	fileToReturn = new File(filename);

	// A directory name leaves done false, so the dialog reopens; fileToReturn still holds that
	// directory until the next selection.
	if (fileToReturn.isDirectory())
	    return;

	// overwrite check
	if (fileToReturn.exists()) {
	    // The stubs file from the deployment may never be replaced; the user is told and asked
	    // again.
	    if (fileToReturn.equals(stubsFromDeploy)) {
		// cannot overwrite original jar file, draw the attention
		String msg = MessageFormat.format( bundle.getString("MSG_CantOverwriteStubs"), 
						   new Object[] { fileToReturn.getAbsolutePath() });
		TopManager.getDefault().notify(new NotifyDescriptor.Message(msg));
		return;
	    }
	    String message = MessageFormat.format(
		bundle.getString("MSG_ExportReplaceExisting"),
		new Object[] { fileToReturn.getName() });
	    String ttl = bundle.getString("MSG_ConfirmOverwrite");
	    NotifyDescriptor nd = new NotifyDescriptor.Confirmation( message, ttl);
	    if (TopManager.getDefault().notify(nd) != NotifyDescriptor.YES_OPTION)
		return; // also exits handleSelection()
	    // delete old
	    try {
		// The return value of delete is not checked, so a failed delete without an exception still
		// accepts the file.
		fileToReturn.delete();
	    } catch (SecurityException ex) {
		String msg = bundle.getString("MSG_ExportDeleteException") + fileToReturn;
		TopManager.getDefault().notify(new NotifyDescriptor.Exception(ex, msg));
		return;
	    }
	}
	
	done = true;
    }
	
	// Inner class : a file filter for jar files
	private static class JarFilter extends FileFilter {
		private JarFilter() {
		}

		public boolean accept(File f) {
			// Directories are accepted so the user can still navigate in the chooser.
			return f.isDirectory() || f.getName().endsWith(".jar");
		}

		public String getDescription() {
			return NbBundle.getMessage(RIExportStubsPanel.class, "MSG_FilterDescription");
		}
	}
}

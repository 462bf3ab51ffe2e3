/*
 * Runs the makefile wizard in a dialog, starting from a directory taken from the single selected
 * node, and writes the makefile only if the user finishes the wizard. Success is shown in the
 * status line, and a write failure is reported to the user.
 */
package com.sun.forte.st.ipe.mfgen;

import java.awt.Dialog;
import java.io.File;

import org.openide.TopManager;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.TopComponent;

/* Opens the makefile wizard on the selected folder (or the user's
   directory) and writes the makefile when it finishes. */

public class MakefileWizardAction extends CallableSystemAction {
    static final long serialVersionUID = 5837004021760839213L;

    public void performAction() {
	// Used when there is not exactly one selected node, or when that node has no folder on disk.
	String dir = System.getProperty("user.dir"); // NOI18N
	Node[] nodes = TopComponent.getRegistry().getActivatedNodes();
	if (nodes != null && nodes.length == 1) {
	    DataObject d = (DataObject) nodes[0].getCookie(DataObject.class);
	    if (d != null) {
		// A selected file uses its containing folder; for example, selecting src/main.c starts the
		// wizard in src.
		DataFolder f = d instanceof DataFolder ? (DataFolder) d : d.getFolder();
		File file = f == null ? null : FileUtil.toFile(f.getPrimaryFile());
		if (file != null) {
		    dir = file.getPath();
		}
	    }
	}
	MakefileWizard wizard = new MakefileWizard(dir);
	Dialog dialog = TopManager.getDefault().createDialog(wizard);
	dialog.show();
	// the pages store their last values when they leave the dialog
	dialog.dispose();
	// Cancelling or closing writes no file; only FINISH_OPTION goes on to write.
	if (wizard.getValue() != MakefileWizard.FINISH_OPTION) {
	    return;
	}
	try {
	    File mf = wizard.getMakefileData().write();
	    TopManager.getDefault().setStatusText(
		NbBundle.getMessage(MakefileWizardAction.class, "MSG_MakefileWritten", mf.getPath())); // NOI18N
	} catch (java.io.IOException e) {
	    // A failed write is reported to the user rather than thrown out of the action.
	    TopManager.getDefault().notifyException(e);
	}
    }

    public String getName() {
	return NbBundle.getMessage(MakefileWizardAction.class, "LBL_MakefileWizardAction"); // NOI18N
    }

    public HelpCtx getHelpCtx() {
	return new HelpCtx("Building_makefile_wizard"); // NOI18N
    }
}

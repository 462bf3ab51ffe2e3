package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.FileRef;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

/**
 * Lets the user pick files or folders and appends each one as a new file reference row.
 */
class AddFileRefsListener implements ActionListener {
	private final FileRefEditor.FileRefPanel panel;

    /**
     * The listener writes directly into the panel's fields: dlgDesc, fileRefs, tblModel and
     * fileRefTable.
     */
    AddFileRefsListener(FileRefEditor.FileRefPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		/** @todo
	     * populate a data file filter that contains the file types 
	     * allowed to be selected.
	     */
	    FilteredExplorer fe = new FilteredExplorer(null,
	    	NbBundle.getMessage(FileRefEditor.class, "SelectFile_DialogTitle"));

        fe.setExpandTree(true);
        // Selection mode 4 is passed unchanged to the explorer; its meaning is set there.
        fe.setSelectionMode(javax.swing.tree.TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
  
        // The panel's descriptor is replaced on every add, so it always refers to the latest
        // dialog.
        panel.dlgDesc = new DialogDescriptor(fe, 
		    NbBundle.getMessage(FileRefEditor.class, "SelectFile_DialogTitle"),
		    true, null);

        Dialog dlg = DialogDisplayer.getDefault().createDialog(panel.dlgDesc);
        // The dialog is modal, so this call returns only after the user closes it, and the result
        // is read afterwards.
        dlg.show();

        // Any other result, including cancel, leaves the references and the table untouched and
        // skips the button update.
        if (panel.dlgDesc.getValue() == DialogDescriptor.OK_OPTION) {
	        // update the dataobject array that stores ref files.
	        Node nodes[] = fe.getNodes();
    	    int nmbrAdded = 0;
    	    // The row count before insertion is the index of the first new row, used to select it
    	    // later.
    	    int origNmbrRows = panel.tblModel.getRowCount();
    	    for (int i = 0; i < nodes.length; i++) {
    	        // Nodes with no DataObject cookie, and file system roots, are skipped without
    	        // notice.
    	        DataObject dataObj = (DataObject) nodes[i].getCookie(DataObject.class);
    	        // error check; skip file system roots.
    	        if (dataObj != null && !dataObj.getPrimaryFile().isRoot()) {
			    	FileRef file = new FileRef();
	    	        FileObject fo = dataObj.getPrimaryFile();
	    	        String fsName = null;
	    	        // A folder is stored by its dotted package name alone; a file keeps its parent
	    	        // package, simple name and extension separately.
	    	        if (dataObj instanceof DataFolder) {
        	            // folders are referenced by their package name
        	            file.setPackageName(fo.getPackageName('.'));
        	        } else {
        	            // for data files, store the parent package, simple name and extension
        	            file.setPackageName(fo.getParent().getPackageName('.'));
        	            file.setSimpleName(fo.getName());
        	            file.setExtension(fo.getExt());
        	        }

    	            // add new reference to the array
    	            panel.fileRefs.addFileRef(file);
	
    	            // insert new reference to table model
    	            panel.tblModel.insertRow(panel.tblModel.getRowCount(), 
    	                new FileRef[] {file});
	    	// Counts only references actually added, so an empty or fully skipped selection leaves
	    	// the table selection alone.
	    	nmbrAdded++;
	    	}
	    }
    
    	    if (nmbrAdded > 0) {
                // Selects the first added row, e.g. with 3 existing rows and 2 added, row 3 is
                // selected.
                panel.fileRefTable.setRowSelectionInterval(origNmbrRows, origNmbrRows);
                panel.fileRefTable.requestFocus();
            }

            // handle button state
            panel.setWidgetState();
        }
	}
}

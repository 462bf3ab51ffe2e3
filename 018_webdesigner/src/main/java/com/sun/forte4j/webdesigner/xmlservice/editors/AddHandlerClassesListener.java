/*
 * Lets the user pick one or more classes in a filtered explorer and appends each one as a handler
 * entry to both the panel's table model and its message handler. The listener stores the dialog
 * descriptor in panel.dlgDesc, shows it modally, and reads the chosen nodes only when OK was
 * pressed. It then selects the first new row and calls panel.setWidgetState, which runs after OK
 * even when nothing was added.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;
import com.sun.forte4j.webdesigner.client.Util;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MessageHandler;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MessageHandlerInfo;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

class AddHandlerClassesListener implements ActionListener {
	final MessageHandlerEditor.MessageHandlerPanel panel;

    AddHandlerClassesListener(MessageHandlerEditor.MessageHandlerPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		//Open the class chooser.
	    FilteredExplorer fe = new FilteredExplorer(new MessageHandlerEditor.ClassDataFilter(), 
	    	Util.findFirstFileSystemRootDataObject(), 
	    	new StringBuffer(NbBundle.getMessage(MessageHandlerEditor.class, "SelectClass_DialogTitle")).append(":").toString());

        fe.setExpandTree(true);
        // Discontiguous selection lets several classes be chosen at once, and each selected node
        // becomes one row.
        fe.setSelectionMode(javax.swing.tree.TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
  
        // The descriptor is kept in panel.dlgDesc, and the OK check below reads the pressed button
        // from there; the fourth argument is the button listener, built from this listener and the
        // explorer.
        panel.dlgDesc = new DialogDescriptor(fe, 
		    NbBundle.getMessage(MessageHandlerEditor.class, "SelectClass_DialogTitle"),
		    true, new MessageHandlerEditorClosure2(this, fe));

        Dialog dlg = DialogDisplayer.getDefault().createDialog(panel.dlgDesc);
        dlg.show();

        if (panel.dlgDesc.getValue() == DialogDescriptor.OK_OPTION) {
	        // update the dataobject array that stores ref files.
	        Node nodes[] = fe.getNodes();
    	    int nmbrAdded = 0;
    	    // The row count before insertion is the index of the first new row, because rows are
    	    // appended at the end: with 3 existing rows and 2 picks, the new rows are 3 and 4, and
    	    // row 3 gets selected.
    	    int origNmbrRows = panel.tblModel.getRowCount();
    	    for (int i = 0; i < nodes.length; i++) {
    	        // Nodes without a DataObject cookie, and folders, are skipped and not counted.
    	        DataObject dataObj = (DataObject) nodes[i].getCookie(DataObject.class);
    	        // error check; make sure selected object is not a folder short circuit.
    	        if (dataObj != null  && !(dataObj instanceof DataFolder)) {
					// get the full qualified class name here
					String className = dataObj.getPrimaryFile().getPackageName('.');
					// The handler is either the xmlservice MessageHandler or the client one, and
					// each has its own MessageHandlerInfo class, so the row object and the
					// handler's list must use the matching type.
					if (panel.messageHandler instanceof MessageHandler) {
						MessageHandlerInfo messageHandlerInfo = new MessageHandlerInfo();
						messageHandlerInfo.setClassName(className);
						// insert new reference to table model
						panel.tblModel.insertRow(panel.tblModel.getRowCount(), new MessageHandlerInfo[] {messageHandlerInfo});
						((MessageHandler) panel.messageHandler).addMessageHandlerInfo(messageHandlerInfo);
					} else {
						com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo messageHandlerInfo = new com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo();
						messageHandlerInfo.setClassName(className);
						// insert new reference to table model
						panel.tblModel.insertRow(panel.tblModel.getRowCount(), new com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo[] {messageHandlerInfo});
						((com.sun.forte4j.webdesigner.client.dd.client.MessageHandler) panel.messageHandler).addMessageHandlerInfo(messageHandlerInfo);
					}
					nmbrAdded++;
	    		}
    	    }
        
    	    if (nmbrAdded > 0) {
                panel.messageHandlerTable.setRowSelectionInterval(origNmbrRows, origNmbrRows);
                panel.messageHandlerTable.requestFocus();
            }

            // handle button state
            panel.setWidgetState();
        }
	}
}

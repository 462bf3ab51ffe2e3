/*
 * Lets the user pick classes in a filtered explorer and adds their fully qualified names to the
 * serialization class table, then writes the table's full class list back to panel.at. The dialog
 * runs modally through panel.dlgDesc, and the chosen nodes are read only after OK. When at least
 * one class was added, the first new row is selected and focused; panel.setWidgetState runs after
 * OK unless the explorer returned no nodes.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;
import com.sun.forte4j.webdesigner.client.Util;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

class UnusedAddSerializationClassesListener implements ActionListener {
    final XMLSerializationClassesEditor.XMLSerializationClassesPanel panel;
    
    UnusedAddSerializationClassesListener(XMLSerializationClassesEditor.XMLSerializationClassesPanel panel) {
        this.panel = panel;
    }
    
    public void actionPerformed(ActionEvent evt) {
        //Open the class chooser.
        FilteredExplorer fe = new FilteredExplorer(new XMLSerializationClassesEditor.ClassDataFilter(), 
        Util.findFirstFileSystemRootDataObject(),
        new StringBuffer(NbBundle.getMessage(XMLSerializationClassesEditor.class, 
        "SelectClass_DialogTitle")).append(":").toString());
        
        fe.setExpandTree(true);
        fe.setSelectionMode(javax.swing.tree.TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        
        panel.dlgDesc = new DialogDescriptor(fe,
        NbBundle.getMessage(XMLSerializationClassesEditor.class, 
        "SelectClass_DialogTitle"),
        true, new XMLSerializationClassesEditorClosure2(this, fe));
        
        Dialog dlg = DialogDisplayer.getDefault().createDialog(panel.dlgDesc);
        dlg.show();
        
        if (panel.dlgDesc.getValue() == DialogDescriptor.OK_OPTION) {
            // update the dataobject array that stores ref files.
            Node nodes[] = fe.getNodes();
            // A null node array returns at once, which also skips setWidgetState.
            if(nodes == null) return;
            int nmbrAdded = 0;
            // The starting row comes from panel.at's class count, not from the table, so selecting
            // the first new row relies on both holding the same number of entries before the
            // additions: with 2 names, row 2 is selected.
            int origNmbrRows = panel.at.sizeClassName();
            for (int i = 0; i < nodes.length; i++) {
                // The counts returned by addClass are summed, so those results, not the number of
                // picks, decide whether anything was added.
                DataObject dataObj = (DataObject) nodes[i].getCookie(DataObject.class);
                // error check; make sure selected object is not a folder short circuit.
                if (dataObj != null  && !(dataObj instanceof DataFolder)) {
                    // get the full qualified class name here:
                    nmbrAdded += panel.tblModel.addClass(dataObj.getPrimaryFile().getPackageName('.'));
                }
            }
            
            // Class names are copied to panel.at only when something was added, replacing its list
            // with the table's whole list.
            if (nmbrAdded > 0) {
                // store the class names.
                panel.at.setClassName(panel.tblModel.getClasses());
                panel.serializationClasses.setRowSelectionInterval(origNmbrRows, origNmbrRows);
                panel.serializationClasses.requestFocus();
            }
            
            // handle button state
            panel.setWidgetState();
        }
    }
}

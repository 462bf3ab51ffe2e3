/*
 * Lets the user pick classes from a filtered file-system tree and appends their dotted names to
 * the serialization-class table of the owning panel. The listener shares that panel's state
 * directly: it stores its dialog descriptor in the panel's dlgDesc, adds rows through the panel's
 * table model, and writes the result back to the panel's AdditionalType. The explorer shows
 * folders, Java sources and class files, and allows several nodes to be selected at once.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;
import com.sun.forte4j.webdesigner.client.Util;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.TreeSelectionModel;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

class AddSerializationClassesListener implements ActionListener {
    final XMLSerializationClassesEditor.XMLSerializationClassesPanel panel;

    AddSerializationClassesListener(XMLSerializationClassesEditor.XMLSerializationClassesPanel panel) {
        this.panel = panel;

    }

    public void actionPerformed(ActionEvent evt) {
        FilteredExplorer fe = new FilteredExplorer(
                new XMLSerializationClassesEditor.ClassDataFilter(), Util.findFirstFileSystemRootDataObject(),
                new StringBuffer(
                        NbBundle.getMessage(
                                XMLSerializationClassesEditor.class,
                                "SelectClass_DialogTitle")).append(":").toString());
        fe.setExpandTree(true);
        fe.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

        // Modal descriptor, so show() below blocks until the dialog closes; it is kept on the
        // panel so other code can reach the open dialog.
        this.panel.dlgDesc = new DialogDescriptor(
                fe,
                NbBundle.getMessage(
                        XMLSerializationClassesEditor.class, "SelectClass_DialogTitle"),
                true,
                new SerializationClassSelectionValidator(this, fe));
        Dialog dlg = DialogDisplayer.getDefault().createDialog(this.panel.dlgDesc);
        dlg.show();
        // Anything other than OK, including closing the window, leaves the table unchanged.
        if (this.panel.dlgDesc.getValue() == DialogDescriptor.OK_OPTION) {
            Node[] nodes = fe.getNodes();
            if (nodes == null) {
                return;
            }
            int nmbrAdded = 0;
            // Row count before adding, so that with 3 existing rows, index 3 is selected
            // afterwards.
            int origNmbrRows = this.panel.at.sizeClassName();
            // Add the selected class(es) to the table
            for (int i = 0; i < nodes.length; i++) {
                DataObject dataObj = (DataObject) nodes[i].getCookie(DataObject.class);
                // Folders are skipped; addClass returns 0 for a name already present, so
                // duplicates add nothing to the count.
                if (dataObj != null && !(dataObj instanceof DataFolder)) {
                    nmbrAdded += this.panel.tblModel.addClass(dataObj.getPrimaryFile().getPackageName('.'));
                }
            }
            // The AdditionalType is rewritten only when at least one row was really added.
            if (nmbrAdded > 0) {
                this.panel.at.setClassName(this.panel.tblModel.getClasses());
                this.panel.serializationClasses.setRowSelectionInterval(origNmbrRows, origNmbrRows);
                this.panel.serializationClasses.requestFocus();
            }
            // Refreshes the Remove button even when nothing was added.
            this.panel.setWidgetState();
        }
    }

}

/*
 * Checks the chooser's selection when OK is pressed: each selected node that has a DataObject, a
 * non-empty name and is not a folder becomes a dotted class name, which Util.getClass must
 * resolve. On the first failure an error dialog is shown and the dialog descriptor gets the
 * closing options without OK; otherwise it gets those with OK.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;
import com.sun.forte4j.webdesigner.xmlcomponent.Util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

/**
 * Checks the classes chosen in the class chooser when OK is pressed: each one must be a class that
 * can be loaded. If one is not, the user is told and the chooser stays open.
 */
class SerializationClassSelectionValidator implements ActionListener {
    private final AddSerializationClassesListener outer;
    private final FilteredExplorer fe;

    SerializationClassSelectionValidator(AddSerializationClassesListener outer, FilteredExplorer fe) {
        this.outer = outer;
        this.fe = fe;
    }

    public void actionPerformed(ActionEvent evt) {
        // Other buttons, such as Cancel, leave the closing options unchanged.
        if (evt.getSource() != NotifyDescriptor.OK_OPTION) {
            return;
        }
        String errMsg = null;
        Node[] nodes = fe.getNodes();
        if (nodes != null) {
            for (int i = 0; i < nodes.length; i++) {
                DataObject dataObj = (DataObject) nodes[i].getCookie(DataObject.class);
                // Skipped nodes never fail, so a selection of only folders passes.
                if (dataObj != null && dataObj.getName().length() != 0 && !(dataObj instanceof DataFolder)) {
                    // The file path with dots and no extension, e.g. shop/Calc.java gives
                    // "shop.Calc".
                    String className = dataObj.getPrimaryFile().getPackageName('.');
                    if (Util.getClass(className) == null) {
                        errMsg = NbBundle.getMessage(XMLSerializationClassesEditor.class, "CannotFindJavaClass_msg", className);
                        // Only the first class that cannot be loaded is reported.
                        break;
                    }
                }
            }
        }
        if (errMsg != null) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg, NotifyDescriptor.ERROR_MESSAGE));
            outer.panel.dlgDesc.setClosingOptions(outer.panel.closingOptionsWithoutOK);
        } else {
            outer.panel.dlgDesc.setClosingOptions(outer.panel.closingOptionsWithOK);
        }
    }
}

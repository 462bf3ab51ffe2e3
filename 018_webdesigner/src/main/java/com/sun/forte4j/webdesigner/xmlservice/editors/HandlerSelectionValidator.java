/*
 * Checks the classes picked in a filtered explorer when its OK button is pressed, before the
 * add-handler dialog may close. Each selected node that carries a non-folder DataObject with a
 * non-empty name is tested in turn. The first failure stops the scan, shows an error and switches
 * the shared dialog descriptor's closing options so that OK no longer closes it. If every node
 * passes, the closing options that include OK are set again.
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
import org.openide.src.ClassElement;
import org.openide.util.NbBundle;

class HandlerSelectionValidator implements ActionListener {
    private final FilteredExplorer fe;
    private final AddHandlerClassesListener outer;
    HandlerSelectionValidator(AddHandlerClassesListener outer, FilteredExplorer fe) {
        this.outer = outer;
        this.fe = fe;
    }

    public void actionPerformed(ActionEvent evt) {
        String errMsg = null;
        // Any other button is ignored, and only OK triggers validation.
        if (evt.getSource() == NotifyDescriptor.OK_OPTION) {
            Node[] nodes = fe.getNodes();
            DataObject dataObj = null;
            boolean accepted = true;
            // A null node array, or nodes that are all folders or lack a DataObject, leaves
            // accepted true.
            if (nodes != null) {
                for(int i=0; i< nodes.length; i++) {
                    dataObj = (DataObject)nodes[i].getCookie(DataObject.class);
                    if((dataObj != null) && (dataObj.getName().length() != 0) && !(dataObj instanceof DataFolder)){
                        Class objClass = Util.getClass(dataObj.getPrimaryFile().getPackageName('.'));
                        ClassElement ce = ClassElement.forName(dataObj.getPrimaryFile().getPackageName('.'));
                        // The checks run in order: the class must load before its name can be
                        // looked up in the table, and a duplicate is reported before the handler
                        // check. For example, selecting a folder and a class already listed skips
                        // the folder, and the class gives DUPLICATE_VALUE.
                        if(objClass == null) {
                            errMsg = NbBundle.getMessage(MessageHandlerEditor.class, "CannotFindJavaClass2_msg", dataObj.getPrimaryFile().getPackageName('.'));
                            accepted = false;
                            break;
                        }
                        else if(outer.messageHandlerPanel.isInHandlerTable(objClass.getName())) {
                            errMsg = NbBundle.getMessage(MessageHandlerEditor.class, "DUPLICATE_VALUE", objClass.getName());
                            accepted = false;
                            break;
                        }
                        else if(!outer.messageHandlerPanel.isHandler(ce)) {
                            errMsg = NbBundle.getMessage(MessageHandlerEditor.class, "NotHandlerClass_msg", dataObj.getPrimaryFile().getPackageName('.'));
                            accepted = false;
                            break;
                        }
                    }
                }
            }
            if(!accepted) {
                NotifyDescriptor.Message notifyDescr = new NotifyDescriptor.Message(errMsg, NotifyDescriptor.ERROR_MESSAGE);
                DialogDisplayer.getDefault().notify(notifyDescr);
                // Without OK among the closing options the dialog stays open, so the user can
                // change the selection after reading the error.
                outer.messageHandlerPanel.dlgDesc.setClosingOptions(outer.messageHandlerPanel.closingOptionsWithoutOK);
            } else {
                outer.messageHandlerPanel.dlgDesc.setClosingOptions(outer.messageHandlerPanel.closingOptionsWithOK);
            }
        }
    }
}

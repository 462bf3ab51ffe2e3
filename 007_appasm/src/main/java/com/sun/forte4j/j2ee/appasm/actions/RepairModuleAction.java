/*
 * Lets the user re-point a broken module reference in an assembly descriptor. It builds a
 * DataFilter from the component's expected module class and shows a modal explorer dialog limited
 * to matching folders and assemblees. If the user confirms exactly one DataObject, it is passed to
 * the component's repair method together with the application server.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmBundle;
import com.sun.forte4j.j2ee.appasm.AsmComponent;
import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.appasm.AsmDescNode;
import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;

import java.awt.Dialog;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class RepairModuleAction extends NodeAction {


    protected boolean surviveFocusChange() {
        return false;
    }

    public String getName() {
        return AsmBundle.getString("RepairModule_Menu");
    }

    public org.openide.util.HelpCtx getHelpCtx() {
	return null;
    }

    /**
     * Only a single selection is accepted, because the repair targets one component.
     */
    public boolean enable(Node[] nodes) {
        if ( nodes.length == 1 ) {
            return true;
        } else {
            return false;
        }
    }

    protected void performAction(Node[] nodes) {
        if ( nodes.length != 1 ) { return; }

        // The AsmDescNode is taken as a cookie, so any node that exposes one qualifies, whatever
        // its own class.
        AsmDescNode node = (AsmDescNode)nodes[0].
            getCookie(AsmDescNode.class);
        
        // we need an AsmDescNode.
        if ( node == null ) { return; }
        AsmDataObject asmDO = node.getAsmDataObject();
        // get the component to repair.
        final AsmComponent ac = AsmComponent.getAsmComponent (asmDO, node.getContext ());
        // need to find the correct type to repair.
        final String className = ac.getModuleClassName();
        // create a DataFilter from the info from AsmComponent.
        DataFilter filter = null;
        // When no module class is recorded, any DataObject carrying an AssembleeCookie qualifies,
        // and every folder stays visible for navigation.
        if (className == null) {
            // no module class known: accept folders and all DataObjects with an AssembleeCookie
            filter = new DataFilter() {
                public boolean acceptDataObject(DataObject obj) {
                    return (obj instanceof DataFolder ||
                            obj.getCookie(com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie.class) != null);
                }
            };
        } else {
            // Folders are accepted only if they are not assemblees themselves, and assemblees only
            // if their DataObject class name equals className exactly. So a folder that is an
            // assemblee of another class is hidden.
            filter = new DataFilter() {
                public boolean acceptDataObject(DataObject obj) {
                    return (obj instanceof DataFolder &&
                            obj.getCookie(com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie.class) == null) ||
                        (obj.getCookie(com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie.class) != null &&
                            obj.getClass().getName().equals(className));
                }
            };
        }
        // now make the explorer
        final FilteredExplorer fe = new FilteredExplorer(filter, AsmBundle.getString("RepairModule_Instructions"));
        // Single selection matches the later rule that exactly one DataObject must be chosen.
        fe.setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
        final DialogDescriptor dlgDesc = new DialogDescriptor(fe, AsmBundle.getString("RepaireModule_DlgTitle"));
        try {
            // The modal dialog must be created and shown on the event thread. invokeAndWait blocks
            // this thread until the dialog closes, so getValue below is read only after the user
            // answers.
            if ( ! SwingUtilities.isEventDispatchThread() ) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        Dialog dlg = DialogDisplayer.getDefault().createDialog(dlgDesc);
                        dlg.show();
                    }
                });
            } else {
                Dialog dlg = DialogDisplayer.getDefault().createDialog(dlgDesc);
                dlg.show();
            }
        } catch (Exception exc) {
            // Interruption or a failure inside the dialog is logged at informational level only;
            // the dialog value is then most likely not OK, and no repair happens.
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, exc);
        }
        if (dlgDesc.getValue() == DialogDescriptor.OK_OPTION) {
            Vector v = fe.getDataObjectsVector();
            // A confirmed dialog with nothing selected, or with more than one item, does nothing.
            if ( v.size() == 1 ) {
                DataObject dob = (DataObject) v.get( 0 );
                ac.repairBrokenLink (dob, asmDO.getAppServer (), asmDO);
            }
        }
    }

}

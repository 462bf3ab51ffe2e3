/*
 * Node action that asks an assembler data object to add a module. It is enabled only when exactly
 * one node is selected. performAction resolves that node's DataObject cookie and calls addModule,
 * doing nothing when the cookie is missing or is not an AsmDataObject.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmBundle;
import com.sun.forte4j.j2ee.appasm.AsmDataObject;

import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class AddAsmModuleAction extends NodeAction {

    /**
     * Returning false disables the action when focus moves to a window with no activated nodes,
     * instead of acting on the old selection.
     */
    protected boolean surviveFocusChange () {
        return false;
    }

    public String getName() {
        return AsmBundle.getString ("AddModule_Menu"); //NOI18N
    }

    public HelpCtx getHelpCtx () {
        return null;
    }

    public boolean enable (Node[] nodes) {
        if (nodes.length == 1)
            return true;
        return false;
    }

    protected void performAction (Node[] nodes) {
        DataObject dob;

        if (nodes.length != 1)
            return;

        dob = (DataObject) nodes[0].getCookie (DataObject.class);
        if (dob != null && dob instanceof AsmDataObject)
            ((AsmDataObject) dob).addModule ();
        else
            return;
    }
}

/*
 * Test action for one assembly data object: it sets the refresh flag and then refreshes. The flag
 * is set before the refresh call, which is the order it needs.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;

import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class TestRefreshAction extends NodeAction {


    protected boolean surviveFocusChange() {
        return false;
    }

    public String getName() {
        return "[Test] Refresh nodes";
    }

    public org.openide.util.HelpCtx getHelpCtx() {
	return null;
    }

    /**
     * Enabled only for exactly one node; performAction checks the count again.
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

        DataObject dob = (DataObject)nodes[0].
            getCookie(DataObject.class);

	// Nodes whose DataObject is not an AsmDataObject are silently ignored.
	if ( dob == null || ! (dob instanceof AsmDataObject) ) { return; }
	((AsmDataObject)dob).setRefreshFlag(true);
	((AsmDataObject)dob).refresh();
    }

}

package com.sun.forte4j.j2ee.lib.actions;

import java.beans.PropertyVetoException;

import org.openide.ErrorManager;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/**
 * Debugging aid (offered in debug configurations only): marks the data objects of the selected
 * nodes invalid, so that they are made again from their files the next time they are looked up.
 */
public class InvalidateAction extends NodeAction {

    static final long serialVersionUID = 1L;

    /**
     * Enabled only when every selected node has a data object; a null or empty selection disables
     * the action.
     */
    protected boolean enable(Node[] activatedNodes) {
        if (activatedNodes == null || activatedNodes.length == 0)
            return false;
        for (int i = 0; i < activatedNodes.length; i++) {
            if (activatedNodes[i].getCookie(DataObject.class) == null)
                return false;
        }
        return true;
    }

    protected void performAction(Node[] activatedNodes) {
        for (int i = 0; i < activatedNodes.length; i++) {
            DataObject d = (DataObject) activatedNodes[i].getCookie(DataObject.class);
            // Nodes without a data object and objects already invalid are skipped.
            if (d == null || !d.isValid())
                continue;
            try {
                d.setValid(false);
            } catch (PropertyVetoException e) {
                // A veto leaves only that object valid; it is reported as informational and the
                // remaining nodes are still processed.
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
            }
        }
    }

    public String getName() {
        return NbBundle.getMessage(InvalidateAction.class, "ACT_Invalidate"); // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}

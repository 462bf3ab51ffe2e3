/*
 * Starts a new debug session for the one selected node by forwarding the selection to the shared
 * StartAction instance.
 */
package com.sun.forte.st.ipe.debugger.actions;

import com.sun.forte.st.ipe.debugger.IpeDebugger;

import java.awt.event.ActionEvent;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;
import org.openide.util.actions.SystemAction;

/** Starts debugging the selected node through StartAction.
*/
public class StartNewSessionAction extends NodeAction {
    
    /**
     * Enabled only for exactly one selected node that has a DebuggerCookie, so no selection or two
     * nodes disable it.
     */
    protected boolean enable (Node[] sel) {
        return sel != null && sel.length == 1 &&
               null != sel[0].getCookie (org.openide.cookies.DebuggerCookie.class);
    }

    protected void performAction (Node[] arr) {
        // the selected nodes are passed as the event source
        ActionEvent ev = new ActionEvent (arr, 0, null);
        // The event id is 0 with a null command, so StartAction can only use the node array it
        // gets as the source.
        SystemAction.get (org.netbeans.modules.debugger.support.actions.StartAction.class).actionPerformed (ev);
    }
    
    public String getName () {
        return IpeDebugger.getText("LBL_StartNew");
    }
    
    public HelpCtx getHelpCtx () {
        return new HelpCtx ("Welcome_fdide_home");
    }
    
    protected String iconResource () {
        // The icon is loaded from the debugger module's resources.
        return "/org/netbeans/modules/debugger/resources/start.gif";
    }
    
}

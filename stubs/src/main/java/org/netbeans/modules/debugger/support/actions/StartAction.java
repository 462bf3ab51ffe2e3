/* Stand-in for the host IDE's debugger support: starts debugging the selected nodes (their debugger
   cookie); the nodes come as the source of the action event, or else the activated ones. */
package org.netbeans.modules.debugger.support.actions;

import java.awt.event.ActionEvent;

import org.openide.TopManager;
import org.openide.cookies.DebuggerCookie;
import org.openide.debugger.DebuggerException;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.TopComponent;

public class StartAction extends CallableSystemAction {
    static final long serialVersionUID = 1L;

    public void actionPerformed(ActionEvent ev) {
	Node[] nodes = ev != null && ev.getSource() instanceof Node[]
	    ? (Node[]) ev.getSource() : TopComponent.getRegistry().getActivatedNodes();
	start(nodes);
    }

    public void performAction() {
	start(TopComponent.getRegistry().getActivatedNodes());
    }

    private void start(Node[] nodes) {
	for (int i = 0; nodes != null && i < nodes.length; i++) {
	    DebuggerCookie c = (DebuggerCookie) nodes[i].getCookie(DebuggerCookie.class);
	    if (c == null)
		continue;
	    try {
		c.debug(false);
	    } catch (DebuggerException e) {
		TopManager.getDefault().notifyException(e);
	    }
	}
    }

    public String getName() {
	return "Start Session"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
	return HelpCtx.DEFAULT_HELP;
    }
}

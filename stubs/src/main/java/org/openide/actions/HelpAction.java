/* Stand-in for the host IDE's Help action: shows the help of the activated node. */
package org.openide.actions;

import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.TopComponent;

public class HelpAction extends CallableSystemAction {
    static final long serialVersionUID = 1L;

    public void performAction() {
        Node[] n = TopComponent.getRegistry().getActivatedNodes();
        TopManager.getDefault().showHelp(n != null && n.length == 1 ? n[0].getHelpCtx() : HelpCtx.DEFAULT_HELP);
    }

    public String getName() {
        return "Help"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(HelpAction.class);
    }
}

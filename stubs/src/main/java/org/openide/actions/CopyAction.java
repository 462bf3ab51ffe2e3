/* Stand-in for the host IDE's Copy action: the focused view's copy, else the selected node's copy onto the clipboard. */
package org.openide.actions;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;

public class CopyAction extends NodeCallbackAction {
    static final long serialVersionUID = 1L;

    protected boolean enable(Node[] n) {
        return n.length == 1 && n[0].canCopy();
    }

    protected void perform(Node[] n) {
        try {
            ClipboardSupport.get().setContents(n[0].clipboardCopy(), null);
        } catch (java.io.IOException e) {
            org.openide.ErrorManager.getDefault().notify(e);
        }
    }

    public String getName() {
        return "Copy"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(CopyAction.class);
    }
}

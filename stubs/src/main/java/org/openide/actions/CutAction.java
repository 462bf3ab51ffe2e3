/* Stand-in for the host IDE's Cut action: the focused view's cut, else the selected node's cut onto the clipboard. */
package org.openide.actions;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;

public class CutAction extends NodeCallbackAction {
    static final long serialVersionUID = 1L;

    protected boolean enable(Node[] n) {
        return n.length == 1 && n[0].canCut();
    }

    protected void perform(Node[] n) {
        try {
            ClipboardSupport.get().setContents(n[0].clipboardCut(), null);
        } catch (java.io.IOException e) {
            org.openide.ErrorManager.getDefault().notify(e);
        }
    }

    public String getName() {
        return "Cut"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(CutAction.class);
    }
}

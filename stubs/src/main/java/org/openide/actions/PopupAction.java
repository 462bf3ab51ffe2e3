/* Stand-in for the host IDE's Show Popup Menu action: runs the performer the focused window gave it
   (the window then shows its popup menu). */
package org.openide.actions;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallbackSystemAction;

public class PopupAction extends CallbackSystemAction {
    static final long serialVersionUID = 1L;

    public String getName() {
        return "Show Popup Menu"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(PopupAction.class);
    }
}

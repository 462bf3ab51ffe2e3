/* Stand-in for the host IDE's Save action: saves the selected objects (their save cookie). */
package org.openide.actions;

import java.io.IOException;

import org.openide.ErrorManager;
import org.openide.cookies.SaveCookie;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class SaveAction extends CookieAction {
    static final long serialVersionUID = 1L;

    protected Class[] cookieClasses() {
        return new Class[] { SaveCookie.class };
    }

    protected int mode() {
        return MODE_ALL;
    }

    protected void performAction(Node[] activatedNodes) {
        for (int i = 0; i < activatedNodes.length; i++) {
            SaveCookie sc = (SaveCookie) activatedNodes[i].getCookie(SaveCookie.class);
            if (sc == null) continue;
            try {
                sc.save();
            } catch (IOException e) {
                ErrorManager.getDefault().notify(e);
            }
        }
    }

    public String getName() {
        return "Save"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(SaveAction.class);
    }
}

/* Stand-in for the host IDE's Tools action: a submenu of the tool actions (none registered here, so it is hidden). */
package org.openide.actions;

import javax.swing.JMenuItem;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

public class ToolsAction extends CallableSystemAction {
    static final long serialVersionUID = 1L;

    public void performAction() {
    }

    public JMenuItem getPopupPresenter() {
        JMenuItem m = new javax.swing.JMenu(getName());
        m.setVisible(false);
        return m;
    }

    public String getName() {
        return "Tools"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(ToolsAction.class);
    }
}

/* Stand-in for the host IDE's file system actions: the actions of the file system of the selected objects (none here, so it is hidden). */
package org.openide.actions;

import javax.swing.JMenuItem;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

public class FileSystemAction extends CallableSystemAction {
    static final long serialVersionUID = 1L;

    public void performAction() {
    }

    public JMenuItem getPopupPresenter() {
        JMenuItem m = new javax.swing.JMenu(getName());
        m.setVisible(false);
        return m;
    }

    public String getName() {
        return "File System"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(FileSystemAction.class);
    }
}

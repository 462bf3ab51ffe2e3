/* Stand-in for the host IDE's Tools action: a submenu of the enabled node actions that modules put into the
   Tools menu (layer folder Menu/Tools); hidden when there is none. */
package org.openide.actions;

import javax.swing.JMenuItem;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

public class ToolsAction extends CallableSystemAction {
    static final long serialVersionUID = 1L;

    public void performAction() {
    }

    public JMenuItem getPopupPresenter() {
        javax.swing.JMenu m = new javax.swing.JMenu(getName());
        org.openide.filesystems.FileObject f = org.openide.filesystems.Repository.getDefault().getDefaultFileSystem().findResource("Menu/Tools"); // NOI18N
        org.openide.filesystems.FileObject[] c = f == null ? new org.openide.filesystems.FileObject[0] : f.getChildren();
        for (int i = 0; i < c.length; i++) {
            Object o = "instance".equals(c[i].getExt()) ? org.netbeans.core.Services.instanceOf(c[i]) : null; // NOI18N
            if (o instanceof org.openide.util.actions.NodeAction && ((org.openide.util.actions.NodeAction) o).isEnabled()) {
                m.add(((org.openide.util.actions.NodeAction) o).getPopupPresenter());
            }
        }
        m.setVisible(m.getItemCount() > 0);
        return m;
    }

    public String getName() {
        return "Tools"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(ToolsAction.class);
    }
}

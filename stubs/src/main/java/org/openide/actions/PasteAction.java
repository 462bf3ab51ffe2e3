/* Stand-in for the host IDE's Paste action: pastes the clipboard through the paste types the focused view gives it, or those of the selected node. */
package org.openide.actions;

import java.awt.datatransfer.Transferable;
import java.io.IOException;

import javax.swing.JMenuItem;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallbackSystemAction;
import org.openide.util.datatransfer.PasteType;

public class PasteAction extends CallbackSystemAction {
    static final long serialVersionUID = 1L;

    private PasteType[] types;

    public void setPasteTypes(PasteType[] types) {
        this.types = types;
        setEnabled(types != null && types.length > 0);
    }

    public PasteType[] getPasteTypes() {
        if (types != null) return types;
        Node[] n = org.openide.windows.TopComponent.getRegistry().getActivatedNodes();
        Transferable t = ClipboardSupport.get().getContents(this);
        if (n == null || n.length != 1 || t == null) return new PasteType[0];
        return n[0].getPasteTypes(t);
    }

    public boolean isEnabled() {
        return getActionPerformer() != null || getPasteTypes().length > 0;
    }

    public void performAction() {
        if (getActionPerformer() != null) {
            super.performAction();
            return;
        }
        PasteType[] p = getPasteTypes();
        if (p.length == 0) return;
        try {
            // Only the first paste type runs here; the platform's Paste action offers each type in
            // a submenu.
            Transferable r = p[0].paste();
            if (r != null) ClipboardSupport.get().setContents(r, null);
        } catch (IOException e) {
            org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.USER, e);
        }
    }

    public JMenuItem getPopupPresenter() {
        JMenuItem i = super.getPopupPresenter();
        i.setEnabled(isEnabled());
        return i;
    }

    public String getName() {
        return "Paste"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(PasteAction.class);
    }
}

/* Stand-in for the host IDE's Properties action: shows the property sheet of the selected nodes. */
package org.openide.actions;

import org.openide.explorer.propertysheet.PropertySheet;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class PropertiesAction extends NodeAction {
    static final long serialVersionUID = 1L;

    protected boolean enable(Node[] activatedNodes) {
        return activatedNodes != null && activatedNodes.length > 0;
    }

    protected void performAction(Node[] activatedNodes) {
        PropertySheet ps = new PropertySheet();
        ps.setNodes(activatedNodes);
        ps.setPreferredSize(new java.awt.Dimension(450, 300));
        org.openide.DialogDescriptor dd = new org.openide.DialogDescriptor(ps,
            activatedNodes.length == 1 ? activatedNodes[0].getDisplayName() : "Properties", // NOI18N
            false, new Object[] { org.openide.DialogDescriptor.OK_OPTION }, org.openide.DialogDescriptor.OK_OPTION,
            org.openide.DialogDescriptor.DEFAULT_ALIGN, null, null);
        org.openide.DialogDisplayer.getDefault().createDialog(dd).setVisible(true);
    }

    public String getName() {
        return "Properties"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(PropertiesAction.class);
    }
}

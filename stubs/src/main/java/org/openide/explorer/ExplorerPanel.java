/* Stand-in for the host IDE's explorer panel: a top component with an explorer manager whose selection becomes the activated nodes. */
package org.openide.explorer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.windows.TopComponent;

public class ExplorerPanel extends TopComponent implements ExplorerManager.Provider {

    static final long serialVersionUID = 5522528786650751459L;

    private ExplorerManager manager;

    private final PropertyChangeListener listener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent ev) {
            if (ExplorerManager.PROP_SELECTED_NODES.equals(ev.getPropertyName())) {
                setActivatedNodes(manager.getSelectedNodes());
            } else if (ExplorerManager.PROP_EXPLORED_CONTEXT.equals(ev.getPropertyName())) {
                updateTitle();
            }
        }
    };

    public ExplorerPanel() {
        this(null);
    }

    public ExplorerPanel(ExplorerManager manager) {
        this.manager = manager == null ? new ExplorerManager() : manager;
        this.manager.addPropertyChangeListener(listener);
        setActivatedNodes(this.manager.getSelectedNodes());
    }

    public ExplorerManager getExplorerManager() {
        return manager;
    }

    protected void componentActivated() {
        setActivatedNodes(manager.getSelectedNodes());
    }

    protected void componentDeactivated() {
    }

    protected void updateTitle() {
        org.openide.nodes.Node n = manager.getExploredContext();
        if (n != null && getName() == null) setName(n.getDisplayName());
        super.updateTitle();
    }

    /** As the host's, room for the tree it shows opened a few levels, not only for the rows shown
     * before the user opens it (a dialog that holds the panel packs to this); a size given wins. */
    public java.awt.Dimension getPreferredSize() {
        java.awt.Dimension d = super.getPreferredSize();
        return isPreferredSizeSet() ? d : new java.awt.Dimension(Math.max(d.width, 400), d.height);
    }

    public org.openide.util.HelpCtx getHelpCtx() {
        org.openide.nodes.Node[] s = manager.getSelectedNodes();
        return s.length == 1 ? s[0].getHelpCtx() : org.openide.util.HelpCtx.DEFAULT_HELP;
    }
}

/* Stand-in for the host IDE's top component: a panel shown in the IDE's window, with activated nodes; the registry knows the active one. */
package org.openide.windows;

import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

public class TopComponent extends JPanel implements java.io.Externalizable, HelpCtx.Provider {

    static final long serialVersionUID = -3022538025284122942L;

    public static final int CLOSE_EACH = 0;
    public static final int CLOSE_LAST = 1;

    private Node[] activatedNodes;
    private int closeOperation = CLOSE_LAST;
    private Image icon;
    private transient JFrame frame;
    private transient boolean opened;

    public TopComponent() {
        super(new java.awt.BorderLayout());
    }

    /** A top component showing a data object: named after it, its node activated. */
    public TopComponent(org.openide.loaders.DataObject obj) {
        this();
        setName(obj.getNodeDelegate().getDisplayName());
        setActivatedNodes(new Node[] { obj.getNodeDelegate() });
    }

    public static Registry getRegistry() {
        return org.netbeans.core.NbTopManager.registry();
    }

    public final Node[] getActivatedNodes() {
        return activatedNodes;
    }

    public final void setActivatedNodes(Node[] nodes) {
        Node[] old = activatedNodes;
        activatedNodes = nodes;
        firePropertyChange("activatedNodes", old, nodes); // NOI18N
        org.netbeans.core.NbTopManager.registry().activatedNodesChanged(this);
    }

    /**
     * This stub stores the close operation but never reads it, so it does not change closing; in
     * the host it governs how closing works across workspaces.
     */
    public void setCloseOperation(int op) {
        closeOperation = op;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
        if (frame != null) frame.setIconImage(icon);
    }

    public Image getIcon() {
        return icon;
    }

    public void setDisplayName(String name) {
        setName(name);
    }

    public void setName(String name) {
        super.setName(name);
        if (frame != null) frame.setTitle(name);
    }

    protected void updateTitle() {
        if (frame != null) frame.setTitle(getName());
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    public SystemAction[] getSystemActions() {
        return new SystemAction[0];
    }

    public final boolean isOpened() {
        return opened;
    }

    /** Shows the component in its own window (nothing is shown when headless). */
    public void open() {
        open(null);
    }

    /**
     * The workspace argument is ignored here, and the component gets its own frame. The host opens
     * the component on the given workspace and docks it in the IDE's window system.
     */
    public void open(Workspace workspace) {
        if (opened) {
            requestFocus();
            return;
        }
        opened = true;
        org.netbeans.core.NbTopManager.registry().opened(this);
        componentOpened();
        if (java.awt.GraphicsEnvironment.isHeadless()) return;
        frame = new JFrame(getName());
        if (icon != null) frame.setIconImage(icon);
        frame.getContentPane().add(this);
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                close();
            }

            public void windowActivated(java.awt.event.WindowEvent e) {
                org.netbeans.core.NbTopManager.registry().activated(TopComponent.this);
                componentActivated();
            }

            public void windowDeactivated(java.awt.event.WindowEvent e) {
                componentDeactivated();
            }
        });
        frame.pack();
        java.awt.Dimension d = frame.getSize();
        frame.setSize(Math.max(d.width, 400), Math.max(d.height, 300));
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    public boolean close() {
        return close(null);
    }

    /**
     * The workspace argument is ignored, so this closes the component everywhere. The host closes
     * it only on the given workspace.
     */
    public boolean close(Workspace workspace) {
        if (!opened) return true;
        if (!canClose(workspace, true)) return false;
        opened = false;
        if (frame != null) {
            frame.setVisible(false);
            frame.getContentPane().remove(this);
            frame.dispose();
            frame = null;
        }
        org.netbeans.core.NbTopManager.registry().closed(this);
        componentClosed();
        closeNotify();
        return true;
    }

    /** Called after the component was closed. */
    protected void closeNotify() {
    }

    public boolean canClose(Workspace workspace, boolean last) {
        return true;
    }

    public void requestFocus() {
        if (frame != null) {
            frame.toFront();
            frame.requestFocus();
        }
        org.netbeans.core.NbTopManager.registry().activated(this);
        super.requestFocus();
    }

    public void requestVisible() {
        requestFocus();
    }

    protected void componentOpened() {
    }

    protected void componentClosed() {
    }

    protected void componentActivated() {
    }

    protected void componentDeactivated() {
    }

    protected void componentHidden() {
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(getName());
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        setName((String) in.readObject());
    }

    /** The opened and activated top components and the activated nodes. */
    public static interface Registry {
        public static final String PROP_OPENED = "opened"; // NOI18N
        public static final String PROP_ACTIVATED = "activated"; // NOI18N
        public static final String PROP_CURRENT_NODES = "currentNodes"; // NOI18N
        public static final String PROP_ACTIVATED_NODES = "activatedNodes"; // NOI18N

        public Set getOpened();

        public TopComponent getActivated();

        public Node[] getCurrentNodes();

        public Node[] getActivatedNodes();

        public void addPropertyChangeListener(PropertyChangeListener l);

        public void removePropertyChangeListener(PropertyChangeListener l);
    }
}

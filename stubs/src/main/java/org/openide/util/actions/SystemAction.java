/* Stand-in for the host IDE's shared action: one instance per class, with name, icon, help and enabled state. */
package org.openide.util.actions;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.openide.util.HelpCtx;
import org.openide.util.SharedClassObject;

public abstract class SystemAction extends SharedClassObject implements javax.swing.Action, HelpCtx.Provider {

    public static final String PROP_ENABLED = "enabled"; // NOI18N
    public static final String PROP_ICON = "icon"; // NOI18N

    private static final String P_ENABLED = "enabled"; // NOI18N
    private static final String P_ICON = "icon"; // NOI18N

    protected void initialize() {
        super.initialize();
        putProperty(P_ENABLED, Boolean.TRUE);
    }

    public static SystemAction get(Class actionClass) {
        return (SystemAction) findObject(actionClass, true);
    }

    public abstract String getName();

    public abstract HelpCtx getHelpCtx();

    public abstract void actionPerformed(ActionEvent ev);

    protected String iconResource() {
        return null;
    }

    public final void setIcon(Icon icon) {
        putProperty(P_ICON, icon, true);
    }

    public final Icon getIcon() {
        return getIcon(false);
    }

    /**
     * createLabel is ignored here, so an action with no icon gives null; the host IDE makes a text
     * icon when it is true.
     */
    public final Icon getIcon(boolean createLabel) {
        Icon i = (Icon) getProperty(P_ICON);
        if (i == null) {
            String r = iconResource();
            java.awt.Image img = r == null ? null : org.openide.util.Utilities.loadImage(r);
            if (img != null) {
                i = new ImageIcon(img);
                putProperty(P_ICON, i);
            }
        }
        return i;
    }

    public Object getValue(String key) {
        if (NAME.equals(key)) return getName();
        if (SMALL_ICON.equals(key)) return getIcon();
        return getProperty(key);
    }

    public void putValue(String key, Object value) {
        putProperty(key, value, true);
    }

    public boolean isEnabled() {
        Object o = getProperty(P_ENABLED);
        return o == null || Boolean.TRUE.equals(o);
    }

    public void setEnabled(boolean value) {
        putProperty(P_ENABLED, value ? Boolean.TRUE : Boolean.FALSE, true);
    }

    /** A popup menu with one item for each action; null gives a separator. */
    public static JPopupMenu createPopupMenu(SystemAction[] actions) {
        return createPopupMenu(actions, null);
    }

    public static JPopupMenu createPopupMenu(SystemAction[] actions, Object context) {
        JPopupMenu m = new JPopupMenu();
        for (int i = 0; i < actions.length; i++) {
            SystemAction a = actions[i];
            if (a == null) {
                m.addSeparator();
            } else if (a instanceof Presenter.Popup) {
                JMenuItem item = ((Presenter.Popup) a).getPopupPresenter();
                if (item != null) m.add(item);
            } else {
                m.add(createMenuItem(a));
            }
        }
        return m;
    }

    static JMenuItem createMenuItem(final SystemAction a) {
        // as the host: enablement first, an action may name itself in its enable()
        boolean enabled = a.isEnabled();
        JMenuItem item = new JMenuItem(stripAmp(a.getName()));
        Icon ic = a.getIcon();
        if (ic != null) item.setIcon(ic);
        item.setEnabled(enabled);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                final ActionEvent ev = new ActionEvent(a, ActionEvent.ACTION_PERFORMED, a.getName());
                if (a instanceof CallableSystemAction && ((CallableSystemAction) a).asynchronous()) {
                    // as in the host: outside the AWT thread, so an action may wait for a job
                    // that shows dialogs (Write EJB JAR waits for its compiler job)
                    ACTIONS.post(new Runnable() {
                        public void run() {
                            a.actionPerformed(ev);
                        }
                    });
                } else {
                    a.actionPerformed(ev);
                }
            }
        });
        return item;
    }

    /** Runs the asynchronous actions chosen from menus and popups, side by side: one may wait for a
     *  long time (Start Server of the internal registry waits for its database process to end). */
    private static final org.openide.util.RequestProcessor ACTIONS = org.openide.util.RequestProcessor.getDefault();

    static String stripAmp(String s) {
        if (s == null) return ""; // NOI18N
        int i = s.indexOf('&');
        return i < 0 ? s : s.substring(0, i) + s.substring(i + 1);
    }

    public final void addPropertyChangeListener(PropertyChangeListener l, boolean dummy) {
        addPropertyChangeListener(l);
    }
}

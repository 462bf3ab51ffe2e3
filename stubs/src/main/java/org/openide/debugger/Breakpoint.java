/* Stand-in for the host IDE's debugger API: a breakpoint kept by the debugger. */
package org.openide.debugger;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class Breakpoint {
    public static final String PROP_ENABLED = "enabled"; // NOI18N
    public static final String PROP_HIDDEN = "hidden"; // NOI18N

    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    public abstract boolean isEnabled();

    public abstract void setEnabled(boolean enabled);

    public abstract boolean isHidden();

    /** Sets what the breakpoint waits for (an event of the debugger core). */
    public abstract void setEvent(org.netbeans.modules.debugger.CoreBreakpoint.Event event);

    /** Removes the breakpoint from its debugger. */
    public abstract void remove();

    public void addPropertyChangeListener(PropertyChangeListener l) {
	pcs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
	pcs.removePropertyChangeListener(l);
    }

    protected void firePropertyChange(String name, Object o, Object n) {
	pcs.firePropertyChange(name, o, n);
    }
}

/* Stand-in for the host IDE's debugger core: a breakpoint made of an event (what it waits for) and
   actions (what happens when it is hit). Setting the event sets it in the debugger. */
package org.netbeans.modules.debugger;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import javax.swing.JComponent;

import org.openide.debugger.Breakpoint;
import org.openide.nodes.Node;
import org.openide.text.Line;

public class CoreBreakpoint extends Breakpoint {

    /** What a breakpoint waits for; kept across a restart by the debugger (CoreDebugger). */
    public static abstract class Event implements Serializable {
	private transient CoreBreakpoint breakpoint;
	private transient PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	    in.defaultReadObject();
	    pcs = new PropertyChangeSupport(this);
	}

	public abstract Event getNewInstance();

	public abstract String getTypeName();

	public abstract String getDisplayName();

	public abstract String getTypeDisplayName();

	public String getCategoryDisplayName() {
	    return ""; // NOI18N
	}

	public JComponent getCustomizer() {
	    return null;
	}

	public Node.Property[] getProperties() {
	    return new Node.Property[0];
	}

	public Line[] getLines() {
	    return null;
	}

	/** Sets the event in the debugger; true if it is set. */
	public boolean set() {
	    return true;
	}

	/** Takes the event out of the debugger. */
	public void remove() {
	}

	/** The event happened: runs the breakpoint's actions. */
	protected void perform() {
	}

	public CoreBreakpoint getBreakpoint() {
	    return breakpoint;
	}

	void setBreakpoint(CoreBreakpoint b) {
	    breakpoint = b;
	}

	public Action[] getActions() {
	    return new Action[0];
	}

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

    /** What happens when a breakpoint is hit. */
    public static abstract class Action {
	private transient PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	protected abstract void perform(Event e);

	public JComponent getCustomizer() {
	    return null;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
	    pcs.addPropertyChangeListener(l);
	}

	protected void firePropertyChange(String name, Object o, Object n) {
	    pcs.firePropertyChange(name, o, n);
	}
    }

    private Event event;
    private boolean hidden;
    private boolean enabled = true;
    private CoreDebugger owner;

    CoreBreakpoint(CoreDebugger owner, boolean hidden) {
	this.owner = owner;
	this.hidden = hidden;
    }

    public Event getEvent() {
	return event;
    }

    public void setEvent(Event e) {
	if (event != null)
	    event.remove();
	event = e;
	if (e != null) {
	    e.setBreakpoint(this);
	    if (enabled)
		e.set();
	}
    }

    public Action[] getActions() {
	return event == null ? new Action[0] : event.getActions();
    }

    public boolean isHidden() {
	return hidden;
    }

    public boolean isEnabled() {
	return enabled;
    }

    public void setEnabled(boolean b) {
	if (b == enabled)
	    return;
	enabled = b;
	if (event != null) {
	    if (b)
		event.set();
	    else
		event.remove();
	}
	firePropertyChange(PROP_ENABLED, b ? Boolean.FALSE : Boolean.TRUE, b ? Boolean.TRUE : Boolean.FALSE);
    }

    public void remove() {
	if (event != null)
	    event.remove();
	owner.removeBreakpoint(this);
    }
}

/*
 * Breakpoint event for memory access, holding an address and a length as strings plus four flags:
 * before, read, write and execute. Each setter returns early when the value is unchanged and
 * otherwise fires a property change under the matching PROP_ name, so listeners see only real
 * changes; getNewInstance makes a blank instance for the breakpoint framework. The customizer is
 * the generic BreakpointPanel, which builds its fields from these bean properties: text fields for
 * address and length, and check boxes for the flags.
 */
package com.sun.forte.st.ipe.debugger.breakpoints;

import java.text.MessageFormat;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.nodes.Node;

/* A breakpoint event: stop on access to memory (type name FDAccess). */

public class AccessBreakpoint extends IpeBreakpointEvent {
    static final long serialVersionUID = 802536058297068L;

    /**
     * Returned by getTypeName; each sibling event class uses its own FD-prefixed name.
     */
    public final static String TYPE_NAME = "FDAccess"; // NOI18N

    public final static String PROP_ADDRESS = "address"; // NOI18N
    public final static String PROP_LENGTH = "length"; // NOI18N
    public final static String PROP_BEFORE = "before"; // NOI18N
    public final static String PROP_READ = "read"; // NOI18N
    public final static String PROP_WRITE = "write"; // NOI18N
    public final static String PROP_EXECUTE = "execute"; // NOI18N

    private String address = null;
    private String length = null;
    private boolean before = false;
    private boolean read = false;
    private boolean write = false;
    private boolean execute = false;

    public AccessBreakpoint() {
    }

    public CoreBreakpoint.Event getNewInstance() {
	return new AccessBreakpoint();
    }

    public String getTypeName() {
	return TYPE_NAME;
    }

    public String getAddress() {
	return address;
    }

    public void setAddress(String v) {
	String old = address;
	// Null-safe equality: two nulls or equal strings return without firing, while null replacing a
	// value, or a value replacing null, fires.
	if (v == old || (v != null && v.equals(old))) {
	    return;
	}
	address = v;
	firePropertyChange(PROP_ADDRESS, old, v);
    }

    public String getLength() {
	return length;
    }

    public void setLength(String v) {
	String old = length;
	if (v == old || (v != null && v.equals(old))) {
	    return;
	}
	length = v;
	firePropertyChange(PROP_LENGTH, old, v);
    }

    public boolean isBefore() {
	return before;
    }

    public void setBefore(boolean v) {
	boolean old = before;
	if (v == old) {
	    return;
	}
	before = v;
	// The primitive values are boxed as Boolean.TRUE or Boolean.FALSE, because property change
	// events carry objects.
	firePropertyChange(PROP_BEFORE, old ? Boolean.TRUE : Boolean.FALSE, v ? Boolean.TRUE : Boolean.FALSE);
    }

    public boolean isRead() {
	return read;
    }

    public void setRead(boolean v) {
	boolean old = read;
	if (v == old) {
	    return;
	}
	read = v;
	firePropertyChange(PROP_READ, old ? Boolean.TRUE : Boolean.FALSE, v ? Boolean.TRUE : Boolean.FALSE);
    }

    public boolean isWrite() {
	return write;
    }

    public void setWrite(boolean v) {
	boolean old = write;
	if (v == old) {
	    return;
	}
	write = v;
	firePropertyChange(PROP_WRITE, old ? Boolean.TRUE : Boolean.FALSE, v ? Boolean.TRUE : Boolean.FALSE);
    }

    public boolean isExecute() {
	return execute;
    }

    public void setExecute(boolean v) {
	boolean old = execute;
	if (v == old) {
	    return;
	}
	execute = v;
	firePropertyChange(PROP_EXECUTE, old ? Boolean.TRUE : Boolean.FALSE, v ? Boolean.TRUE : Boolean.FALSE);
    }

    public JComponent getCustomizer() {
	return new BreakpointPanel(this);
    }

    public Node.Property[] getProperties() {
	return getProperties(0);
    }

    public String getDisplayName() {
	// The display name is formatted from the address alone; with a null address, MessageFormat
	// prints null in its place.
	return MessageFormat.format(getText("CTL_Access_event_name"), // NOI18N
	    new Object[] { address });
    }

    public String getTypeDisplayName() {
	return getText("CTL_Access_event_type_name"); // NOI18N
    }
}

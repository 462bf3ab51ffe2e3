/*
 * Keeps a system-call breakpoint's call name and on-exit flag as bound properties fired under
 * PROP_SYSCALL and PROP_ONEXIT. getDisplayName formats only the call name into a localized
 * pattern.
 */
package com.sun.forte.st.ipe.debugger.breakpoints;

import java.text.MessageFormat;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.nodes.Node;

/* A breakpoint event: stop on entry to or exit from a system call (type name FDSysCall). */

public class SysCallBreakpoint extends IpeBreakpointEvent {
    static final long serialVersionUID = 346225924848240L;

    public final static String TYPE_NAME = "FDSysCall"; // NOI18N

    public final static String PROP_SYSCALL = "sysCall"; // NOI18N
    public final static String PROP_ONEXIT = "onExit"; // NOI18N

    private String sysCall = null;
    /**
     * Starts false, and is not part of the display name.
     */
    private boolean onExit = false;

    public SysCallBreakpoint() {
    }

    /**
     * Returns a new event with a null call name and onExit false.
     */
    public CoreBreakpoint.Event getNewInstance() {
	return new SysCallBreakpoint();
    }

    public String getTypeName() {
	return TYPE_NAME;
    }

    public String getSysCall() {
	return sysCall;
    }

    public void setSysCall(String v) {
	String old = sysCall;
	// Equal names, including two nulls, return early so no event fires.
	if (v == old || (v != null && v.equals(old))) {
	    return;
	}
	sysCall = v;
	firePropertyChange(PROP_SYSCALL, old, v);
    }

    public boolean isOnExit() {
	return onExit;
    }

    public void setOnExit(boolean v) {
	boolean old = onExit;
	if (v == old) {
	    return;
	}
	onExit = v;
	// Old and new flags go out as the shared Boolean constants; an unchanged flag fires nothing.
	firePropertyChange(PROP_ONEXIT, old ? Boolean.TRUE : Boolean.FALSE, v ? Boolean.TRUE : Boolean.FALSE);
    }

    public JComponent getCustomizer() {
	return new BreakpointPanel(this);
    }

    public Node.Property[] getProperties() {
	return getProperties(0);
    }

    public String getDisplayName() {
	return MessageFormat.format(getText("CTL_SysCall_event_name"), // NOI18N
	    new Object[] { sysCall });
    }

    public String getTypeDisplayName() {
	return getText("CTL_SysCall_event_type_name"); // NOI18N
    }
}

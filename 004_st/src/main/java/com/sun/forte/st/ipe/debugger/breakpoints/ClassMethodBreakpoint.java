/*
 * Breakpoint event naming a class and a method as two string properties, each of which fires a
 * property change only when its value actually changes. The generic BreakpointPanel serves as the
 * customizer, giving one text field per property, and an empty field is written back as null.
 */
package com.sun.forte.st.ipe.debugger.breakpoints;

import java.text.MessageFormat;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.nodes.Node;

/* A breakpoint event: stop in a method of a class (type name FDClassMethod). */

public class ClassMethodBreakpoint extends IpeBreakpointEvent {
    static final long serialVersionUID = 450203829838699L;

    public final static String TYPE_NAME = "FDClassMethod"; // NOI18N

    public final static String PROP_CLASSNAME = "className"; // NOI18N
    public final static String PROP_METHODNAME = "methodName"; // NOI18N

    private String className = null;
    private String methodName = null;

    public ClassMethodBreakpoint() {
    }

    public CoreBreakpoint.Event getNewInstance() {
	return new ClassMethodBreakpoint();
    }

    public String getTypeName() {
	return TYPE_NAME;
    }

    public String getClassName() {
	return className;
    }

    public void setClassName(String v) {
	String old = className;
	// This is the same identity-or-equals check as in the other setters: no event fires when the
	// name is unchanged, including null to null.
	if (v == old || (v != null && v.equals(old))) {
	    return;
	}
	className = v;
	firePropertyChange(PROP_CLASSNAME, old, v);
    }

    public String getMethodName() {
	return methodName;
    }

    public void setMethodName(String v) {
	String old = methodName;
	if (v == old || (v != null && v.equals(old))) {
	    return;
	}
	methodName = v;
	firePropertyChange(PROP_METHODNAME, old, v);
    }

    public JComponent getCustomizer() {
	return new BreakpointPanel(this);
    }

    public Node.Property[] getProperties() {
	return getProperties(0);
    }

    /**
     * Only the class name goes into the display text; the method name does not appear in it.
     */
    public String getDisplayName() {
	return MessageFormat.format(getText("CTL_ClassMethod_event_name"), // NOI18N
	    new Object[] { className });
    }

    public String getTypeDisplayName() {
	return getText("CTL_ClassMethod_event_type_name"); // NOI18N
    }
}

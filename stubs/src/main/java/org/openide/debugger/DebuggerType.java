/* Stand-in for the host IDE's debugger API: a kind of debugger; the installed ones are registered
   here (DebuggerType.register) or are services (layer Services folder), and are listed by
   debuggerTypes(). */
package org.openide.debugger;

import java.util.Enumeration;
import java.util.Vector;

import org.openide.execution.ExecInfo;
import org.openide.loaders.DataObject;

public abstract class DebuggerType extends org.openide.ServiceType {
    private static final Vector types = new Vector();

    public static void register(DebuggerType t) {
	if (!types.contains(t))
	    types.addElement(t);
    }

    public static void unregister(DebuggerType t) {
	types.removeElement(t);
    }

    /** The registered types, then those of the services (lookup). */
    public static Enumeration debuggerTypes() {
	Vector v = (Vector) types.clone();
	java.util.Iterator it = org.openide.util.Lookup.getDefault().lookup(
	    new org.openide.util.Lookup.Template(DebuggerType.class)).allInstances().iterator();
	while (it.hasNext()) {
	    Object o = it.next();
	    if (!v.contains(o))
		v.addElement(o);
	}
	return v.elements();
    }

    /** The first registered type, or null if none is. */
    public static DebuggerType getDefault() {
	Enumeration e = debuggerTypes();
	return e.hasMoreElements() ? (DebuggerType) e.nextElement() : null;
    }

    public org.openide.util.HelpCtx getHelpCtx() {
	return org.openide.util.HelpCtx.DEFAULT_HELP;
    }

    public abstract void startDebugger(ExecInfo info, boolean stopOnMain) throws DebuggerException;

    public void startDebugger(DataObject obj, boolean stopOnMain) throws DebuggerException {
	throw new DebuggerException("Cannot debug " + obj); // NOI18N
    }
}

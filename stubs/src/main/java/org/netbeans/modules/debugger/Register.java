/* Stand-in for the host IDE's debugger core: registry of the debugger implementations. */
package org.netbeans.modules.debugger;

import java.util.Vector;

public class Register {
    private static final Vector impls = new Vector();

    public static void registerDebuggerImpl(DebuggerImpl impl) {
	if (!impls.contains(impl))
	    impls.addElement(impl);
    }

    public static void unregisterDebuggerImpl(DebuggerImpl impl) {
	if (!impls.removeElement(impl))
	    throw new IllegalArgumentException("not registered: " + impl); // NOI18N
    }

    public static DebuggerImpl[] getDebuggerImpls() {
	DebuggerImpl[] r = new DebuggerImpl[impls.size()];
	impls.copyInto(r);
	return r;
    }
}

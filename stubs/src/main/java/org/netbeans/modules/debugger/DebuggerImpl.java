/* Stand-in for the host IDE's debugger core: one debugger implementation registered with the core;
   it makes the debugger that runs sessions. */
package org.netbeans.modules.debugger;

public abstract class DebuggerImpl {
    public abstract String getDisplayName();

    public int getVersionPriority() {
	return 0;
    }

    public boolean supportsExpressions() {
	return false;
    }

    public abstract AbstractDebugger createDebugger();
}

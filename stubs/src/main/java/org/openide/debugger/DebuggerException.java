/* Stand-in for the host IDE's debugger API: a debugger failure. */
package org.openide.debugger;

public class DebuggerException extends Exception {
    public DebuggerException(String msg) {
	super(msg);
    }

    public DebuggerException(Throwable t) {
	super(t.toString());
	initCause(t);
    }
}

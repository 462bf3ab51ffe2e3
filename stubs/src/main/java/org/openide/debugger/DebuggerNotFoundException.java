/* Stand-in for the host IDE's debugger API: no debugger installed. */
package org.openide.debugger;

public class DebuggerNotFoundException extends DebuggerException {
    public DebuggerNotFoundException() {
	super("No debugger installed"); // NOI18N
    }

    public DebuggerNotFoundException(String msg) {
	super(msg);
    }
}

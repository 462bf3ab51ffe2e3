/* Stand-in for the host IDE's debugger API: what to debug (a class or program and its arguments). */
package org.openide.debugger;

public class DebuggerInfo {
    private String className;
    private String[] arguments;

    public DebuggerInfo(String className, String[] arguments) {
	this.className = className;
	this.arguments = arguments == null ? new String[0] : arguments;
    }

    public String getClassName() {
	return className;
    }

    public String[] getArguments() {
	return arguments;
    }
}

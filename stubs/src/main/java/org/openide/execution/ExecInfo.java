/* Stand-in for the host IDE's execution information: the class to run and its arguments. */
package org.openide.execution;

public class ExecInfo {
    private final String className;
    private final String[] args;

    public ExecInfo(String className) {
        this(className, new String[0]);
    }

    public ExecInfo(String className, String[] args) {
        this.className = className;
        this.args = args == null ? new String[0] : args;
    }

    public String getClassName() {
        return className;
    }

    public String[] getArguments() {
        return args;
    }
}

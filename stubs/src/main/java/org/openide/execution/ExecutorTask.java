/* Stand-in for the host IDE's running execution: a task with the program's exit value. */
package org.openide.execution;

public abstract class ExecutorTask extends org.openide.util.Task {
    protected ExecutorTask(Runnable run) {
        super(run);
    }

    public abstract void stop();

    public abstract int result();

    public abstract org.openide.windows.InputOutput getInputOutput();
}

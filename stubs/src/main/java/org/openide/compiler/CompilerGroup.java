/* Stand-in for the host IDE's compiler group: runs a set of compilers together and reports errors and progress. */
package org.openide.compiler;

import java.util.Vector;

public abstract class CompilerGroup {

    private final Vector listeners = new Vector();

    public CompilerGroup() {
    }

    public abstract void add(Compiler c) throws IllegalArgumentException;

    public abstract boolean start();

    public synchronized void addCompilerListener(CompilerListener l) {
        listeners.addElement(l);
    }

    protected final void fireErrorEvent(ErrorEvent ev) {
        Object[] a = listeners.toArray();
        for (int i = 0; i < a.length; i++) ((CompilerListener) a[i]).compilerError(ev);
    }

    protected final void fireProgressEvent(ProgressEvent ev) {
        Object[] a = listeners.toArray();
        for (int i = 0; i < a.length; i++) ((CompilerListener) a[i]).compilerProgress(ev);
    }
}

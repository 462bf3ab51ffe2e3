/* Stand-in for the host IDE's compiler result: what a started compiler job gives back (it succeeded or not). */
package org.openide.compiler;

public abstract class CompilerResult extends org.openide.util.Task {

    protected CompilerResult(Runnable r) {
        super(r);
    }

    /** Waits for the job and tells whether every compiler in it succeeded. */
    public abstract boolean isSuccessful();
}

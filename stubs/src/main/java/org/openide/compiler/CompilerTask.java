/* Stand-in for the host IDE's compiler task: a running compiler job and whether it succeeded. */
package org.openide.compiler;

public class CompilerTask extends CompilerResult {
    private boolean success;

    CompilerTask(Runnable r) {
        super(r);
    }

    void setSuccessful(boolean b) {
        success = b;
    }

    public boolean isSuccessful() {
        waitFinished();
        return success;
    }
}

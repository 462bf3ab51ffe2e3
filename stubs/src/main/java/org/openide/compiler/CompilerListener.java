/* Stand-in for the host IDE's compiler listener: told of errors and progress. */
package org.openide.compiler;

public interface CompilerListener extends java.util.EventListener {
    public void compilerProgress(ProgressEvent ev);

    public void compilerError(ErrorEvent ev);
}

/* Stand-in for the host IDE's compiler event. */
package org.openide.compiler;

public class CompilerEvent extends java.util.EventObject {
    public CompilerEvent(CompilerGroup source) {
        super(source);
    }
}

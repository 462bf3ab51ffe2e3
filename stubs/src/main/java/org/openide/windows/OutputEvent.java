/* Stand-in for the host IDE's event about a line of output. */
package org.openide.windows;

public abstract class OutputEvent extends java.util.EventObject {
    public OutputEvent(InputOutput src) {
        super(src);
    }

    public abstract String getLine();

    public InputOutput getInputOutput() {
        return (InputOutput) getSource();
    }
}

/* Stand-in for the host IDE's listener to clicks on a line of output. */
package org.openide.windows;

public interface OutputListener extends java.util.EventListener {
    public void outputLineSelected(OutputEvent ev);

    public void outputLineAction(OutputEvent ev);

    public void outputLineCleared(OutputEvent ev);
}

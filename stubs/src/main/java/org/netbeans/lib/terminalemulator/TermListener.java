/* Stand-in for the host IDE's terminal emulator: told when the term size changes. */
package org.netbeans.lib.terminalemulator;

import java.awt.Dimension;

public interface TermListener {
    public void sizeChanged(Dimension cells, Dimension pixels);
}

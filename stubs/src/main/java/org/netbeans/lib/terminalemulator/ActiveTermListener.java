/* Stand-in for the host IDE's terminal emulator: told when an active region is clicked. */
package org.netbeans.lib.terminalemulator;

import java.awt.event.InputEvent;

public interface ActiveTermListener {
    public void action(ActiveRegion r, InputEvent e);
}

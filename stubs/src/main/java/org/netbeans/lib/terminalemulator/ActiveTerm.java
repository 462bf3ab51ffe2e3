/* Stand-in for the host IDE's terminal emulator: a term whose regions can be clicked; a click on a
   region's text tells the action listener. */
package org.netbeans.lib.terminalemulator;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class ActiveTerm extends StreamTerm {
    private ActiveTermListener actionListener;
    private boolean anchored;

    public ActiveTerm() {
	getCanvas().addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		if (actionListener == null)
		    return;
		int offset = canvas.viewToModel(e.getPoint());
		ActiveRegion r = regionManager().findRegion(offset);
		if (r != null && r != regionManager().root())
		    actionListener.action(r, e);
	    }
	});
    }

    public void setActionListener(ActiveTermListener l) {
	actionListener = l;
    }

    public void setAnchored(boolean a) {
	anchored = a;
    }

    public boolean isAnchored() {
	return anchored;
    }
}

/*
 * Shows per-column help as header tooltips, asking the owning window's model for the help text of
 * the column under the mouse.
 */
package com.sun.forte.st.ipe.debugger;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

class ColumnHelpHeader extends JTableHeader {

    private final DebuggerTableWindow tableWindow;

    ColumnHelpHeader(DebuggerTableWindow window, TableColumnModel model) {
        super(model);
        tableWindow = window;
    }

    public String getToolTipText(MouseEvent event) {
	String	tip = null;
	Point	p = event.getPoint();
	int	index;

	// getColumnIndexAtX returns -1 past the last column; the header's ordinary tooltip text is
	// then used instead.
	if ((index = columnModel.getColumnIndexAtX(p.x)) != -1) {
	    // Translate column index from view to model
	    index = getTable().convertColumnIndexToModel(index);
	    return tableWindow.model.getColumnHelp(index);
	}
	else {
	    return getToolTipText();
	}
    }
}

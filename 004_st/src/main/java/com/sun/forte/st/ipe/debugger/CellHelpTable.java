/*
 * Supplies table tooltips from the owning window's model: the mouse point gives a row and view
 * column, the column is converted to its model index, and getCellHelp returns the text.
 */
package com.sun.forte.st.ipe.debugger;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

class CellHelpTable extends JTable {

    private final DebuggerTableWindow tableWindow;

    CellHelpTable(DebuggerTableWindow window, TableModel model) {
        super(model);
        tableWindow = window;
    }

    public String getToolTipText(MouseEvent event) {
	Point	    p = event.getPoint();
	int	    col = columnAtPoint(p);
	int	    row = rowAtPoint(p);
	int	    modelIndex = convertColumnIndexToModel(col);

	return tableWindow.model.getCellHelp(row, modelIndex);
    }
}

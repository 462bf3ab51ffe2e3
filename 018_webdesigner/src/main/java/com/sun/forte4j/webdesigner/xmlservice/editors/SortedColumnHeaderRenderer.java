/*
 * Draws each header cell in the header's colors, bold for the column whose model index equals the
 * panel's sortCol and plain otherwise.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/** This inner class helps us render the header bold for the sorted column. */
class SortedColumnHeaderRenderer extends DefaultTableCellRenderer {

/** Creates a new SortedColumnHeaderRenderer */
SortedColumnHeaderRenderer(SecurityPanel panel) {
	super();
	this.panel=panel;
}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (table != null) {
			JTableHeader header = table.getTableHeader();
			if (header != null) {
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				// sortCol holds a model index, so the view index is converted first; otherwise
				// moved columns would bold the wrong header.
				int cMod=panel.constraintTable.convertColumnIndexToModel(column);
				setFont(header.getFont().deriveFont(cMod==panel.sortCol?Font.BOLD:Font.PLAIN));
				}
			}
		// A null header value shows as empty text.
		setText((value == null) ? "" : value.toString());
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		// One renderer instance is reused and returned for every header cell.
		return this;
		}

private final SecurityPanel panel;
}

/*
 * Renders a table cell so it looks like a column header cell. It copies the table header's colours
 * and font, draws the header cell border from UIManager, and returns the same label component on
 * every call.
 */
package com.sun.forte4j.j2ee.lib.editors;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

class HeaderLikeCellRenderer extends DefaultTableCellRenderer {
    private final LibraryJarsPanel panel;
    HeaderLikeCellRenderer(LibraryJarsPanel panel) {
        this.panel = panel;
    }	 
    public Component getTableCellRendererComponent(JTable table, Object value,
					       boolean isSelected,
					       boolean hasFocus, int row,
					       int column) {

	// With no table or no header, the colours and font set by an earlier call stay in place.
	if (table != null) {
	    JTableHeader header = table.getTableHeader();
	    if (header != null) {
		setForeground (header.getForeground());
		setBackground (header.getBackground());
		setFont (header.getFont());
	    }
	}
		
	// A null value shows as empty text rather than "null".
	setText((value == null) ? "" : value.toString());
	setBorder(UIManager.getBorder("TableHeader.cellBorder"));

	return this;
     }
}

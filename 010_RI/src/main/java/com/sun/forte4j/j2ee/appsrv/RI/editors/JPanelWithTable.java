/*
 * Base panel with helpers for the JTables its subclasses show: sizing the viewport to a row count,
 * setting column widths from sample values, giving headers a common look and tool tips, committing
 * an in-progress cell edit, and selecting or querying rows. Both initColumnSizes and
 * setHeaderToolTips install a renderer from newTableCellRenderer on any column that lacks one, so
 * either may be called first.
 */
package com.sun.forte4j.j2ee.appsrv.RI.editors;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public abstract class JPanelWithTable extends javax.swing.JPanel {
    public JPanelWithTable() {
    }

    /////////////////////////////////////////////////////////////////////////////
    // Utility Methods
    /////////////////////////////////////////////////////////////////////////////
    //place to organize utility methods.

    public void adjustTableSize(JTable table, int row, int width) {
	int border = table.getIntercellSpacing().height;
	// The height covers row rows minus the trailing gap: with 5 rows, a row height of 16 and
	// spacing of 1, it is 5*17-1 = 84 pixels.
	int tableHeight = (row * (table.getRowHeight() + border)) - border;
	table.setPreferredScrollableViewportSize(new Dimension(width, tableHeight));

    }

    /**
     * Each column gets the larger of two widths: its header's preferred width, and the width of
     * its sample value from colLongValues drawn with the default renderer for the column's class.
     * The column count comes from colNames, so colLongValues and the table must have at least that
     * many columns.
     */
    public void initColumnSizes(JTable table, AbstractTableModel model, ArrayList colLongValues, ArrayList colNames) {
        TableColumn column = null;
        Component comp = null;
        int headerWidth = 0;
        int cellWidth = 0;
        TableCellRenderer headerRenderer = null;
        int colCount = colNames.size();

        for (int i = 0; i < colCount; i++) {
            column = table.getColumnModel().getColumn(i);
            if (column.getHeaderRenderer() == null){
                column.setHeaderRenderer(this.newTableCellRenderer());
            }
            headerRenderer = column.getHeaderRenderer();
            comp = headerRenderer.getTableCellRendererComponent(
                table, column.getHeaderValue(),
                false, false, -1, 0);
            headerWidth = comp.getPreferredSize().width;

            // If the class has no default renderer, it gets the header-style renderer, which then
            // also draws that class's cells.
            if(table.getDefaultRenderer(model.getColumnClass(i)) == null){
                table.setDefaultRenderer(model.getColumnClass(i), this.newTableCellRenderer());
	    }
            comp = table.getDefaultRenderer(model.getColumnClass(i)).
                getTableCellRendererComponent(
                    table, colLongValues.get(i),
                    false, false, 0, i);
            cellWidth = comp.getPreferredSize().width;
            column.setPreferredWidth(Math.max(headerWidth, cellWidth));
        }
    }

    /**
     * The returned renderer reuses one label. Each call restyles it with the table header's
     * colours, font and border, sets the text (empty for null), and keeps it centred.
     */
    public TableCellRenderer newTableCellRenderer() {
        DefaultTableCellRenderer r = new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value,
                       boolean isSelected, boolean hasFocus, int row, int column) {

                if (table != null) {
                    JTableHeader header = table.getTableHeader();
                    if (header != null) {
                        setForeground(header.getForeground());
                        setBackground(header.getBackground());
                        setFont(header.getFont());
                    }
                }

                setText((value == null) ? "" : value.toString());
                setBorder(UIManager.getBorder("TableHeader.cellBorder"));
                return this;
            }
        };

        r.setHorizontalAlignment(SwingConstants.CENTER);
        return r;
    }

    public void saveLastCellValue(JTable table) {
	int row = table.getEditingRow();
	int col = table.getEditingColumn();
	if (row >= 0 && col >=0 && col < table.getColumnCount()) {
	    TableCellEditor cellEditor = table.getCellEditor(row, col);
	    // Editing is stopped first so the editor's value is final before it is written to the
	    // model. The row and column checks mean nothing happens unless a cell is being edited.
	    cellEditor.stopCellEditing();
	    Object value = cellEditor.getCellEditorValue();
	    table.getModel().setValueAt(value, row, col);
	}
    }

    public void setHeaderToolTips(ArrayList toolTips, JTable table) {
	for (int i=0; i < toolTips.size(); i++) {
	    TableColumn column = table.getColumnModel().getColumn(i);
	    TableCellRenderer headerRenderer = column.getHeaderRenderer();
	    if (headerRenderer == null) {
		headerRenderer = this.newTableCellRenderer();
		column.setHeaderRenderer(headerRenderer);
	    }
	    Component comp = headerRenderer.getTableCellRendererComponent(
		    table, column.getHeaderValue(),
		    false, false, -1, i);
	    // The tip is set on the component the header renderer returns. For renderers from
	    // newTableCellRenderer, that component is the renderer itself, so the tip stays with that
	    // column's header.
	    if (comp != null && comp instanceof JComponent) {
		((JComponent)comp).setToolTipText((String)toolTips.get(i));
	    }
	}
    }

    public void selectTableRow(JTable table, int row) {
        // select the given row, if the table has any rows.
        if (table.getModel().getRowCount() > 0) {
            // Callers must pass a row within range; only an empty table is guarded against.
            table.setRowSelectionInterval(row,row);
            table.requestFocus();
        }
    }

    public boolean isRowSelected(JTable table) {
        ListSelectionModel selectionModel = table.getSelectionModel();
        int r = selectionModel.getMinSelectionIndex();
        // The minimum selection index is -1 exactly when the selection is empty.
        return (r!=-1);
    }
}

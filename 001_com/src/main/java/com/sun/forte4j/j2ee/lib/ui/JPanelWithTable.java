package com.sun.forte4j.j2ee.lib.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.CellEditor;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Base of the editor panels that show a table: sizing of the table and its columns, header
 * renderers with tool tips, and saving the cell being edited.
 */
public abstract class JPanelWithTable extends JPanel {

    public JPanelWithTable() {
    }

    /** Makes the viewport of the table show <code>rows</code> rows, <code>width</code> wide. */
    public void adjustTableSize(JTable table, int rows, int width) {
        int margin = table.getIntercellSpacing().height;
        // <code>rows</code> rows have rows-1 gaps. Example: 5 rows of 16 with spacing 1 give
        // 5*17-1 = 84.
        int height = rows * (table.getRowHeight() + margin) - margin;
        table.setPreferredScrollableViewportSize(new Dimension(width, height));
    }

    /**
     * Sets the preferred width of each column to fit its header and a sample value.
     * @param sampleValues one sample (longest) value per column
     * @param columnNames one name per column
     */
    public void initColumnSizes(JTable table, AbstractTableModel model,
                                ArrayList sampleValues, ArrayList columnNames) {
        // columnNames is used only for its count; the loop stops at the shorter of it and the
        // table's columns.
        for (int i = 0; i < columnNames.size() && i < table.getColumnCount(); i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            TableCellRenderer hr = column.getHeaderRenderer();
            if (hr == null) {
                // A header renderer is installed where none was, so the measured width matches the
                // painted header. The renderer stays on the column.
                hr = newTableCellRenderer();
                column.setHeaderRenderer(hr);
            }
            Component c = hr.getTableCellRendererComponent(table, column.getHeaderValue(),
                                                           false, false, -1, i);
            int headerWidth = c.getPreferredSize().width;
            int cellWidth = 0;
            if (i < sampleValues.size()) {
                // The renderer is chosen by the model's column class, and <code>i</code> is used
                // as both view and model index.
                TableCellRenderer cr = table.getDefaultRenderer(model.getColumnClass(i));
                if (cr != null) {
                    c = cr.getTableCellRendererComponent(table, sampleValues.get(i),
                                                         false, false, 0, i);
                    cellWidth = c.getPreferredSize().width;
                }
            }
            // No padding is added; the column gets the wider of the header and the sample.
            column.setPreferredWidth(Math.max(headerWidth, cellWidth));
        }
    }

    /** @return a renderer painting like a table header. */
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
                setText(value == null ? "" : value.toString()); // NOI18N
                setBorder(UIManager.getBorder("TableHeader.cellBorder")); // NOI18N
                return this;
            }
        };
        // Header text is centered.
        r.setHorizontalAlignment(SwingConstants.CENTER);
        return r;
    }

    /** Stores the value of the cell being edited, if any, into the model. */
    public void saveLastCellValue(JTable table) {
        int row = table.getEditingRow();
        int col = table.getEditingColumn();
        // Editing row and column are -1 when no cell is being edited; then nothing is stored.
        if (row >= 0 && col >= 0 && col < table.getColumnCount()) {
            CellEditor editor = table.getCellEditor(row, col);
            editor.stopCellEditing();
            // The view column is converted to the model's index; the row is used as it is.
            table.getModel().setValueAt(editor.getCellEditorValue(), row,
                                        table.convertColumnIndexToModel(col));
        }
    }

    /** Sets the tool tips (Strings) of the column headers. */
    public void setHeaderToolTips(ArrayList toolTips, JTable table) {
        for (int i = 0; i < toolTips.size() && i < table.getColumnCount(); i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            TableCellRenderer hr = column.getHeaderRenderer();
            if (hr == null) {
                hr = newTableCellRenderer();
                column.setHeaderRenderer(hr);
            }
            Component c = hr.getTableCellRendererComponent(table, column.getHeaderValue(),
                                                           false, false, -1, i);
            // For a renderer from newTableCellRenderer the returned component is the renderer
            // itself, so the tool tip stays on it.
            if (c instanceof JComponent)
                ((JComponent) c).setToolTipText((String) toolTips.get(i));
        }
    }

    /** Selects row <code>row</code> if the table has rows. */
    public void selectTableRow(JTable table, int row) {
        // Rows outside the model's range are ignored silently.
        if (table.getModel().getRowCount() > row && row >= 0) {
            table.setRowSelectionInterval(row, row);
            table.requestFocus();
        }
    }

    /** @return true if a row is selected. */
    public boolean isRowSelected(JTable table) {
        // -1 means the selection is empty.
        return table.getSelectionModel().getMinSelectionIndex() != -1;
    }
}

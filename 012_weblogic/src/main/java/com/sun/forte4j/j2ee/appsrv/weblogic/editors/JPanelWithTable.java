package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.CellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Base panel with helpers for sizing, header rendering, editing and row selection of the JTable it
 * shows.
 */
abstract public class JPanelWithTable extends javax.swing.JPanel {    
    /**
     *  Adjust the (preferred) size of the viewport of a JScrollPane, 
     *  to fit the given number of rows of the table that is shown in the viewport.  
     */
    public void adjustTableSize(JTable table, int tableViewableRows, int viewportWidth) {
        int rowMargin = table.getIntercellSpacing().height;
        // viewportHeight is the height of the rows plus the margins between them
        int viewportHeight = tableViewableRows * (table.getRowHeight() + rowMargin) - rowMargin;
        table.setPreferredScrollableViewportSize(new Dimension(viewportWidth, viewportHeight));
    }
    
    /**
     *  Initialize the column widths of a table, depending upon the values 
     *  being displayed in the table. 
     */
    public void initColumnSizes(JTable table, AbstractTableModel tablemodel,
        ArrayList rowValues, ArrayList columnNames) {
        Component comp = null;
        Object[] longValues = null;
        TableCellRenderer cr = null;
        int headerWidth = 0;
        int cellWidth = 0;

        // rowValues holds one sample value per column at the same index, so it needs at least
        // columnNames.size() entries, and the table needs at least that many columns.
        for (int i = 0; i < columnNames.size(); i++) {
            TableColumn column = table.getColumnModel().getColumn(i);

            cr = column.getHeaderRenderer();
            if (cr == null) {
                cr = newTableCellRenderer();
                column.setHeaderRenderer(cr);
            }
            // Row -1 renders the header cell, so its preferred width is the header text width.
            comp = cr.getTableCellRendererComponent(table,
                    column.getHeaderValue(), false, false, -1, 0);
            headerWidth = comp.getPreferredSize().width;
            
            // If no default renderer exists for the column class, the header-styled renderer is
            // installed for it and then read back, so later cells of that class use it too.
            TableCellRenderer tcr = table.getDefaultRenderer(tablemodel.getColumnClass(i));
            if (tcr == null) {
                tcr = newTableCellRenderer();
                table.setDefaultRenderer(tablemodel.getColumnClass(i), tcr);
            }
            tcr = table.getDefaultRenderer(tablemodel.getColumnClass(i));
            comp = tcr.getTableCellRendererComponent(table,
                    rowValues.get(i),
                    false, false, 0, i);
            cellWidth = comp.getPreferredSize().width;
            // The column is made wide enough for the wider of its header and its sample value.
            column.setPreferredWidth(Math.max(headerWidth, cellWidth));
        }
    }
    
    /**
     *  Create a default new tablecellrenderer for use in assigning 
     *  to a column object of a table.
     */
    public TableCellRenderer newTableCellRenderer() {
        DefaultTableCellRenderer renderer =
                new DefaultTableCellRenderer() {
                    public Component getTableCellRendererComponent(JTable table,
                        Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                        if (table != null) {
                            JTableHeader header = table.getTableHeader();
                            
                            if (header != null) {
                                setForeground(header.getForeground());
                                setBackground(header.getBackground());
                                setFont(header.getFont());
                            }
                        }
                        // A null value shows as empty text.
                        setText(value == null ? "" : value.toString());
                        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
                        return this;
                    }
                };
        
        // Header and sample cells rendered by this renderer are centered.
        renderer.setHorizontalAlignment(JTextField.CENTER);
        return renderer;
    }
    
    /**
     *  Save the value for the last table cell the user edited 
     *  while the table is in edit mode.
     */
    public void saveLastCellValue(JTable table) {
        int row = table.getEditingRow();
        int column = table.getEditingColumn();
        
        // The editing row and column are -1 when no cell is being edited, so nothing is saved
        // then.
        if (row >= 0 && column >= 0 && column < table.getColumnCount()) {
            CellEditor editor = table.getCellEditor(row, column);
            // Editing is stopped before the value is read, so the text typed so far is committed
            // to the editor value.
            editor.stopCellEditing();
            Object value = editor.getCellEditorValue();
            table.getModel().setValueAt(value, row, column);
        }
    }
    
    /**
     *  Set the tooltip text for a table column header
     */
    public void setHeaderToolTips(ArrayList ttList, JTable table) {
        for (int i = 0; i < ttList.size(); i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            TableCellRenderer cr = column.getHeaderRenderer();
        
            if (cr == null) {
                cr = newTableCellRenderer();
                column.setHeaderRenderer(cr);
            }
        
            // The renderer returns itself, so the tip is set on that column's header renderer and
            // appears on that header.
            Component comp = cr.getTableCellRendererComponent(table,
                column.getHeaderValue(), false, false, -1, i);
            if (comp != null && comp instanceof JComponent)
                ((JComponent)comp).setToolTipText((String)ttList.get(i));
        }
    }
    
    /**
     *  Select a table row by the passing-in index value
     */
    public void selectTableRow(JTable table, int rowIndex) {
        // rowIndex must lie within the model's rows; an empty table is left without a selection
        // and keeps its focus.
        if (table.getModel().getRowCount() > 0) {
            table.setRowSelectionInterval(rowIndex, rowIndex);
            table.requestFocus();
        }
    }
    
    /**
     *  Sees if any table row is selected
     */
    public boolean isRowSelected(JTable table) {
        // The minimum selection index is -1 only when no row is selected.
        return (table.getSelectionModel().getMinSelectionIndex() != -1);
    }
}

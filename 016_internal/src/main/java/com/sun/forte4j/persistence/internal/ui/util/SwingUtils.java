package com.sun.forte4j.persistence.internal.ui.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/** Sizing and selection helpers for lists and tables. */
public class SwingUtils {

    private static final int VISIBLE_ROWS = 6;

    private SwingUtils() {
    }

    /** Sizes a table's viewport to a few rows of its preferred width. */
    public static void autosizeTable(JTable table) {
        autosizeTableColumnWidths(table);
        // Between 6 and 10 rows high: 3 rows give 6, 15 give 10; with row height 16 and 8 rows,
        // 128 pixels.
        int h = table.getRowHeight() * Math.max(VISIBLE_ROWS, Math.min(table.getRowCount(), 10));
        table.setPreferredScrollableViewportSize(new Dimension(table.getPreferredSize().width, h));
    }

    /** Sets each column's preferred width to fit its header and cells. */
    public static void autosizeTableColumnWidths(JTable table) {
        for (int c = 0; c < table.getColumnCount(); c++) {
            TableColumn col = table.getColumnModel().getColumn(c);
            int w = 0;
            TableCellRenderer hr = col.getHeaderRenderer();
            if (hr == null && table.getTableHeader() != null)
                hr = table.getTableHeader().getDefaultRenderer();
            if (hr != null) {
                // Row -1 asks the renderer for the header.
                Component comp = hr.getTableCellRendererComponent(table, col.getHeaderValue(), false, false, -1, c);
                w = comp.getPreferredSize().width;
            }
            for (int r = 0; r < table.getRowCount(); r++) {
                // prepareRenderer gives the component as drawn in that cell, so the width fits the
                // cell's value.
                Component comp = table.prepareRenderer(table.getCellRenderer(r, c), r, c);
                w = Math.max(w, comp.getPreferredSize().width);
            }
            // For example a widest part of 50 and intercell spacing 1 give 56.
            col.setPreferredWidth(w + 2 * table.getIntercellSpacing().width + 4);
        }
    }

    /** Sizes a list's scroll pane to a few rows. */
    public static void autosizeList(JList list, JScrollPane pane) {
        list.setVisibleRowCount(VISIBLE_ROWS);
        Dimension d = list.getPreferredScrollableViewportSize();
        // The pane is 20 pixels wider and 4 taller than six list rows.
        pane.setPreferredSize(new Dimension(d.width + 20, d.height + 4));
    }

    /** Lets a combo box's popup be drawn as a light weight component. */
    public static void makeLightWeight(JComboBox box) {
        box.setLightWeightPopupEnabled(true);
    }

    /** Selects a row, or the last one if there are fewer rows. */
    public static void selectNearestRow(JTable table, int row) {
        int n = table.getRowCount();
        // With no rows nothing is selected or scrolled.
        if (n == 0)
            return;
        // Clamped: row 7 of 5 rows selects row 4, and a negative row selects row 0.
        int r = Math.max(0, Math.min(row, n - 1));
        table.setRowSelectionInterval(r, r);
        scrollSelectedToVisible(table);
    }

    /** Selects a list item, or the last one if there are fewer items. */
    public static void selectNearestRow(JList list, int row) {
        int n = list.getModel().getSize();
        if (n == 0)
            return;
        list.setSelectedIndex(Math.max(0, Math.min(row, n - 1)));
        scrollSelectedToVisible(list);
    }

    public static void scrollSelectedToVisible(JTable table) {
        int r = table.getSelectedRow();
        if (r >= 0) {
            // Column 0's rectangle brings the row into view vertically; horizontally the view
            // moves to the first column.
            Rectangle rect = table.getCellRect(r, 0, true);
            table.scrollRectToVisible(rect);
        }
    }

    public static void scrollSelectedToVisible(JList list) {
        int r = list.getSelectedIndex();
        if (r >= 0)
            list.ensureIndexIsVisible(r);
    }
}

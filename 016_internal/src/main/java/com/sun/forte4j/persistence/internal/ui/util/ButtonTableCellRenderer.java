package com.sun.forte4j.persistence.internal.ui.util;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Shows a table cell as a button with a fixed text. */
public class ButtonTableCellRenderer extends JButton implements TableCellRenderer {

    public ButtonTableCellRenderer(String text) {
        super(text);
    }

    /**
     * Value, selection and focus are ignored, so every cell shows this one button with the same
     * text.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        return this;
    }
}

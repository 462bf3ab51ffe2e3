/*
 * Paints each cell as its value's text with a "..." button at the right, reusing this one panel
 * for every cell the table asks it to paint, so each call must reset the text and all colours from
 * the arguments.
 */
package com.sun.forte4j.j2ee.lib.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a cell's value with a "..." button beside it, as the {@link ButtonCellEditor} edits it.
 */
public class ButtonCellRenderer extends JPanel implements TableCellRenderer {

    private JLabel label = new JLabel();
    private JButton button = new JButton("..."); // NOI18N

    public ButtonCellRenderer() {
        super(new BorderLayout());
        // Left transparent so the panel background set per cell (selection or table colour) shows
        // behind the text.
        label.setOpaque(false);
        button.setMargin(new java.awt.Insets(0, 2, 0, 2));
        add(label, BorderLayout.CENTER);
        add(button, BorderLayout.EAST);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        label.setText(value == null ? "" : value.toString()); // NOI18N
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        label.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        label.setFont(table.getFont());
        return this;
    }
}

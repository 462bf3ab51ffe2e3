package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** 
 * A table cell renderer that shows a button with a constant text,
 * or the cell value if no text is given.
 */
public class ButtonTableCellRenderer extends JButton  implements TableCellRenderer {
    /**
     * When null, each cell shows its own value. Otherwise every cell shows this fixed label.
     */
    private String text;

    public ButtonTableCellRenderer(Object text) {
        this.text = text != null ? text.toString() : null;
        if ( this.text != null ) setText(this.text);
    }

    public ButtonTableCellRenderer() {
        this(null);
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected,boolean hasFocus,
                                                   int row, int column) {
        // TODO: check performance
        if (text == null) {
            // The same button instance paints every cell, so it is relabelled for each cell it
            // renders.
            setText(value != null ? value.toString() : ""); // NOT LOCALIZED
        }
        return this;
    }
}

/*
 * Renders a field-mapping table cell by casting the cell value to FieldMappingStep.TableRow and
 * passing its mapping to the default label renderer, so the label shows that mapping's text.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class MappingCellRenderer extends DefaultTableCellRenderer {
    private final FieldMappingStep step;
    MappingCellRenderer(final FieldMappingStep step) {
        this.step = step;
    }
    public final Component getTableCellRendererComponent(JTable t, Object r, boolean selected,
                                                         boolean hasFocus, int row, int col) {
        return super.getTableCellRendererComponent
            (t, ((FieldMappingStep.TableRow)r).getMapping(), selected, hasFocus, row, col);
    }
}

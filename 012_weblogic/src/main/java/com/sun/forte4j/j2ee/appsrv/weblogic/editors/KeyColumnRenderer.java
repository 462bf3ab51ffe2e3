/*
 * Shows a ColumnMap cell as its key column string by swapping the value before handing it to the
 * default label renderer. Other values pass through unchanged.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ColumnMap;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Renders the key column of a column map. */
class KeyColumnRenderer extends DefaultTableCellRenderer {
  private final RelationshipMapEditPanel panel;

  KeyColumnRenderer(RelationshipMapEditPanel panel) {
    this.panel = panel;
  }

  public final Component getTableCellRendererComponent(JTable table,
      Object value, boolean isSelected, boolean hasFocus, int row,
      int column) {
    // A row whose key column is null is passed on as null, and the default renderer shows an empty
    // cell.
    if (value != null && value instanceof ColumnMap)
      value = ((ColumnMap)value).getKeyColumn();
    return super.getTableCellRendererComponent(table, value,
      isSelected, hasFocus, row, column);
  }
}

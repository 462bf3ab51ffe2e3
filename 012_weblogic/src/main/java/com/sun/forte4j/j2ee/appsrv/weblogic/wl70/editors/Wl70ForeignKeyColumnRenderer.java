/*
 * Renders a ColumnMap cell as its foreign-key column name, leaving text, colours and borders to
 * DefaultTableCellRenderer.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.ColumnMap;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class Wl70ForeignKeyColumnRenderer extends DefaultTableCellRenderer {

  private final RelationshipMapEditPanel panel;
  
  Wl70ForeignKeyColumnRenderer (RelationshipMapEditPanel panel) {
    this.panel = panel;
  }
  
  /**
   * Declared final, so subclasses cannot change this unwrapping step.
   */
  public final Component getTableCellRendererComponent(JTable table,
                                                    Object value,
                                                    boolean isSelected,
                                                    boolean hasFocus,
                                                    int row, int column) {

    // Values of other types pass through unchanged; a ColumnMap with no foreign-key column becomes
    // null, which DefaultTableCellRenderer shows as an empty cell.
    if (value != null && value instanceof ColumnMap)
      value = ((ColumnMap)value).getForeignKeyColumn();
    
    return super.getTableCellRendererComponent(table, value, isSelected,
                                               hasFocus, row, column);
  }
  
}

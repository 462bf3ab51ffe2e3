/*
 * Supplies DefaultTableModel storage for the relationship mapping table, sized by the given column
 * names and initial row count.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import javax.swing.table.DefaultTableModel;

/** Table model in which every cell is editable. */
class Wl70MappingTableModel extends DefaultTableModel {

  private final RelationshipMapEditPanel panel;
  
  Wl70MappingTableModel (RelationshipMapEditPanel panel, Object [] columnNames, int rowCount) {
    super (columnNames, rowCount);
    this.panel = panel;
  }
  /**
   * Returning true lets the cell editors run.
   */
  public boolean isCellEditable(int row,int column) {
      return true;
  }
}

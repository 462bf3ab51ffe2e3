package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import javax.swing.table.DefaultTableModel;

/** Table model of the relationship map whose cells are all editable. */
class RelationshipMapTableModel extends DefaultTableModel {
  private final RelationshipMapEditPanel panel;

  RelationshipMapTableModel(RelationshipMapEditPanel panel, Object[] columnNames, int rowCount) {
    super(columnNames, rowCount);
    this.panel = panel;
  }

  /**
   * Every cell, in any row or column, accepts an editor.
   */
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return true;
  }
}

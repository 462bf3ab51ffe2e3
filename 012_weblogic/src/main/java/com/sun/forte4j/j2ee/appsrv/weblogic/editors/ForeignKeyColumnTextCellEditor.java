/*
 * Edits the foreign key column of a ColumnMap as free text. getTableCellEditorComponent remembers
 * the row object and gives only its column string to the text field. getCellEditorValue writes the
 * trimmed text back into that same row, so it relies on a prior call to
 * getTableCellEditorComponent.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ColumnMap;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/** Text editor for the foreign key column of a column map. */
class ForeignKeyColumnTextCellEditor extends DefaultCellEditor {
  private ColumnMap currentRow;
  private final RelationshipMapEditPanel panel;

  ForeignKeyColumnTextCellEditor(RelationshipMapEditPanel panel, JTextField field) {
    super(field);
    this.panel = panel;
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    currentRow = (ColumnMap)value;
    return super.getTableCellEditorComponent(table, currentRow.getForeignKeyColumn(), isSelected, row, column);
  }

  public Object getCellEditorValue() {
    String newVal = ((String)super.getCellEditorValue()).trim();
    // Blank or whitespace-only input, such as "  ", trims to an empty string and is stored as
    // null, leaving the column unset.
    if (newVal.length() == 0)
      newVal = null;
    currentRow.setForeignKeyColumn(newVal);
    return currentRow;
  }
}

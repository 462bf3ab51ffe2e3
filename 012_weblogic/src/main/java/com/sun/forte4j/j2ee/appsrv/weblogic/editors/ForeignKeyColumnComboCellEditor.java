/*
 * Edits the foreign key column of a ColumnMap row through a combo box. setSelectedItem shows the
 * row's column, or RelationshipMapEditPanel.VALUE_UNMAPPED when the row or its column is null.
 * getCellEditorValue writes the chosen item back into the row object returned by getInitialValue.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ColumnMap;

import javax.swing.ListCellRenderer;

/** Combo box editor for the foreign key column of a column map. */
class ForeignKeyColumnComboCellEditor extends ComboBoxTableCellEditor {
  private final RelationshipMapEditPanel panel;

  ForeignKeyColumnComboCellEditor(RelationshipMapEditPanel panel, Object[] items, ListCellRenderer renderer) {
    super(items, renderer);
    this.panel = panel;
  }

  public Object getCellEditorValue() {
    String genProp = (String)super.getCellEditorValue();
    // Choosing the unmapped entry clears the column to null. The same ColumnMap instance is
    // changed in place and returned.
    if (RelationshipMapEditPanel.VALUE_UNMAPPED.equals(genProp))
      genProp = null;
    ColumnMap mapValue = (ColumnMap)getInitialValue();
    mapValue.setForeignKeyColumn(genProp);
    return mapValue;
  }

  protected void setSelectedItem(Object overlapValue) {
    ColumnMap colMap = (ColumnMap)overlapValue;
    String editorValue;
    if (colMap == null || colMap.getForeignKeyColumn() == null)
      editorValue = RelationshipMapEditPanel.VALUE_UNMAPPED;
    else
      editorValue = colMap.getForeignKeyColumn();
    if (getComboBox().getSelectedItem() != editorValue) {
      suspendComboBoxActionEvent();
      getComboBox().setSelectedItem(editorValue);
      resumeComboBoxActionEvent();
    }
  }
}

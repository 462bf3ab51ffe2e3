/*
 * Edits the key column of a ColumnMap row through a combo box. setSelectedItem shows the row's key
 * column, or RelationshipMapEditPanel.VALUE_UNMAPPED when the row or its key column is null.
 * getCellEditorValue writes the chosen item into the row object returned by getInitialValue.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ColumnMap;

import javax.swing.ListCellRenderer;

/** Combo box editor for the key column of a column map. */
class KeyColumnComboCellEditor extends ComboBoxTableCellEditor {
  private final RelationshipMapEditPanel panel;

  KeyColumnComboCellEditor(RelationshipMapEditPanel panel, Object[] items, ListCellRenderer renderer) {
    super(items, renderer);
    this.panel = panel;
  }

  public Object getCellEditorValue() {
    String masterProp = (String)super.getCellEditorValue();
    // Choosing the unmapped entry stores null as the key column. The ColumnMap is changed in place
    // and returned.
    if (RelationshipMapEditPanel.VALUE_UNMAPPED.equals(masterProp))
      masterProp = null;
    ColumnMap mapValue = (ColumnMap)getInitialValue();
    mapValue.setKeyColumn(masterProp);
    return mapValue;
  }

  protected void setSelectedItem(Object overlapValue) {
    ColumnMap colMap = (ColumnMap)overlapValue;
    String editorValue;
    if (colMap == null || colMap.getKeyColumn() == null)
      editorValue = RelationshipMapEditPanel.VALUE_UNMAPPED;
    else
      editorValue = colMap.getKeyColumn();
    if (getComboBox().getSelectedItem() != editorValue) {
      suspendComboBoxActionEvent();
      getComboBox().setSelectedItem(editorValue);
      resumeComboBoxActionEvent();
    }
  }
}

/*
 * Chooses a ColumnMap's key column from a combo box in a table cell. setSelectedItem loads the
 * current key column, showing VALUE_UNMAPPED when the row or its column is null.
 * getCellEditorValue turns VALUE_UNMAPPED back into null before storing the choice.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.ComboBoxTableCellEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.ColumnMap;

import javax.swing.ListCellRenderer;

class Wl70KeyColumnComboEditor extends ComboBoxTableCellEditor {
  private final RelationshipMapEditPanel panel;
  Wl70KeyColumnComboEditor(RelationshipMapEditPanel panel, Object[] items,
                              ListCellRenderer renderer) {
    super (items, renderer);
    this.panel = panel;
  }
  public Object getCellEditorValue() {
    String value = (String)super.getCellEditorValue();

    if (value.equals(RelationshipMapEditPanel.VALUE_UNMAPPED))
      value = null;

    // The choice is stored in the row the editor was opened on, and that same ColumnMap is
    // returned as the cell value.
    ColumnMap current = (ColumnMap) getInitialValue();
    current.setKeyColumn(value);

    return current;
  }

  protected void setSelectedItem (Object value) {

    ColumnMap current = (ColumnMap)value;
    String item = (current != null && current.getKeyColumn() != null
                   ? current.getKeyColumn() :
                   RelationshipMapEditPanel.VALUE_UNMAPPED);

    if (getComboBox().getSelectedItem () != item) {
      suspendComboBoxActionEvent();
      getComboBox().setSelectedItem (item);
      resumeComboBoxActionEvent();
    }
  }
}

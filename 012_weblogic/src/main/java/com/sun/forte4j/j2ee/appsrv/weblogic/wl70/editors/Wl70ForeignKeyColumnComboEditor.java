/*
 * Edits the foreign-key column of a ColumnMap row through a combo box. setSelectedItem shows the
 * row's current column, and getCellEditorValue writes the choice back into that same row, with
 * VALUE_UNMAPPED standing for null in both directions.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.ComboBoxTableCellEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.ColumnMap;

import javax.swing.ListCellRenderer;

class Wl70ForeignKeyColumnComboEditor extends ComboBoxTableCellEditor {

  private final RelationshipMapEditPanel panel;
  
  Wl70ForeignKeyColumnComboEditor (RelationshipMapEditPanel panel, Object[] items,
                              ListCellRenderer renderer) {
    super (items, renderer);
    this.panel = panel;
  }
  
  public Object getCellEditorValue() {
    String value = (String)super.getCellEditorValue();

    if (RelationshipMapEditPanel.VALUE_UNMAPPED.equals (value))
      value = null;

    // The row object is changed in place and returned, so the table gets the ColumnMap back rather
    // than the selected string.
    ColumnMap current = (ColumnMap)getInitialValue();
    current.setForeignKeyColumn (value);

    return current;
  }

  protected void setSelectedItem (Object value) {

    ColumnMap current = (ColumnMap)value;
    String item = (current != null && current.getForeignKeyColumn() != null 
                   ? current.getForeignKeyColumn() : 
                   RelationshipMapEditPanel.VALUE_UNMAPPED);
    
    // The selection changes only while combo action events are suspended.
    if (getComboBox().getSelectedItem () != item) {
      suspendComboBoxActionEvent();
      getComboBox().setSelectedItem (item);
      resumeComboBoxActionEvent();
    }            
  }
  
}

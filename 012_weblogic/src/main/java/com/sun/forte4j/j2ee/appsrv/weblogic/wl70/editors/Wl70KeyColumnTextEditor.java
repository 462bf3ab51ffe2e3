/*
 * Free-text editor for a ColumnMap's key column. The row handed to getTableCellEditorComponent is
 * kept in currentRow. getCellEditorValue trims the typed text, stores it as that row's key column
 * and returns the row.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.ColumnMap;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

class Wl70KeyColumnTextEditor extends DefaultCellEditor {
 private ColumnMap currentRow;
  private final RelationshipMapEditPanel panel;
  Wl70KeyColumnTextEditor(RelationshipMapEditPanel panel, JTextField text){
      super(text);
      this.panel = panel;
      }
       public Component getTableCellEditorComponent(JTable table, Object value,
                                                boolean isSelected,
                                                int row, int column) {

    currentRow = (ColumnMap)value;
    return super.getTableCellEditorComponent(table, currentRow.getKeyColumn(), isSelected, row, column);
  }
  public Object getCellEditorValue() {
    String value = (String)super.getCellEditorValue();
    value = value.trim();

    // Text that is empty after trimming, such as "  ", is stored as null, which the key column
    // combo editor shows as VALUE_UNMAPPED.
    if (value.length() == 0)
      value = null;

    currentRow.setKeyColumn(value);

    return currentRow;
  }
}

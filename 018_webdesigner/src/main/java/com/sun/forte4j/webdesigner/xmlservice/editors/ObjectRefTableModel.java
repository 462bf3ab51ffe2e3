package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRefPair;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * The table model to handle the cell modification.
 */
class ObjectRefTableModel extends DefaultTableModel {

/**Creates a new <CODE>ObjectRefTableModel</CODE> instance.
 * @param data the table data.
 * @param columns the table columns.
 */
ObjectRefTableModel(ResolveCustomEditor editor, Vector data, Vector columns) {
	super(data,columns);
	this.editor=editor;
}

	/**
	 * Only the reference column is editable, and only while the editor is not read-only; all other
	 * cells are display-only.
	 */
	public boolean isCellEditable(int row, int col) {
		return (col==editor.REFERENCE_COLUMN && !editor.isReadOnly);
		}

	/**
	 * Null values are dropped before the cast, and only column 3 is ever written.
	 */
	public void setValueAt(Object value, int row, int col) {
		//set the value
		if(value == null) return;

		if(col==editor.REFERENCE_COLUMN) {
			// A non-String value makes this cast throw.
			String newName = (String)value;
			// An empty name is ignored, so the cell, the pair and the reference all keep their
			// previous value.
			if (newName.length()>0) {
				// Get the reference pair for this row.
				ObjectRefPair pair = (ObjectRefPair) editor.pairs.get(row);
				// editor.pairs is indexed by table row, so its order must match the rows.
				pair.setObjectRefName(newName);
				super.setValueAt(value, row, col);
				// Runs only after the pair and the cell both hold the new name.
				editor.fillReference(newName);
				}
			}
		}

private final ResolveCustomEditor editor;
}

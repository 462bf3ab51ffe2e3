package com.sun.forte4j.webdesigner.xmlservice.editors;

import java.util.Comparator;
import java.util.Vector;

/** This class helps sort the tables. */
class ConstraintColumnComparator implements Comparator {

/**Creates a new <CODE>ConstraintColumnComparator</CODE> instance.
 * @param column the column.
 */
ConstraintColumnComparator(SecurityPanel.ConstraintTableModel model, int column) {
	super();
	// model is kept but compare never reads it; column is an index into each row Vector and must
	// be in range for every row.
	this.model=model;
	this.column=column;
}

	/**
	 * Rows are Vectors whose cells in this column must be non-null Strings, otherwise this throws.
	 * The order is case-sensitive String order.
	 */
	public int compare(Object o1, Object o2) {
		Vector row1=(Vector)o1,row2=(Vector)o2;
		return ((String)row1.get(column)).compareTo((String)row2.get(column));
		}

private final SecurityPanel.ConstraintTableModel model;
private final int column;
}

package com.sun.forte4j.webdesigner.xmlservice.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** This inner class listens to the MouseEvents, and sorts the table accordingly. */
class ConstraintHeaderSortListener extends MouseAdapter {

/** Creates a new ConstraintHeaderSortListener */
ConstraintHeaderSortListener(SecurityPanel panel) {
	super();
	this.panel=panel;
}

	/**
	 * Sorts the constraint model by the clicked header column; double clicks and clicks beside
	 * every column leave the order and sortCol as they were.
	 */
	public void mouseClicked(MouseEvent event) {
		// The view column is mapped to a model index, so sorting still works after the user
		// reorders columns.
		int colNum = panel.constraintTable.getColumnModel().getColumnIndexAtX(event.getX());
		int sortCol=panel.constraintTable.convertColumnIndexToModel(colNum);
		// Only single clicks sort, and -1 means the click missed every column.
		if (event.getClickCount() == 1 && sortCol!=-1) {
			panel.constraintModel.sort(sortCol);
			// Stored so the header renderer can show this column in bold.
			panel.sortCol=sortCol;
			}
		}

private final SecurityPanel panel;
}

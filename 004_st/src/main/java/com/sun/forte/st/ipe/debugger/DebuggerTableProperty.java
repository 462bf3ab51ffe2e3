package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.ipe.utils.ImageLabel;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.Node;

// This is a simple extension of Node.Property which exposes one cell
// of a DebuggerTableModel.
public class DebuggerTableProperty extends Node.Property {

	/**
	 * Fixed at construction, so the property always addresses the same cell of the model.
	 */
	private int		col;
	private int		row;
	private DebuggerTableWindow.DebuggerTableModel	model;

	/**
	 * Creates a property for the given cell of the model.
	 */
	public DebuggerTableProperty(Class type, DebuggerTableWindow.DebuggerTableModel model,
				     int col, int row) {
		super(type);	/* The Property class */
		this.col = col;
		this.row = row;
		this.model = model;
		// Name and display name are both the model's real column name.
		setName(model.getRealColumnName(col));
		setDisplayName(model.getRealColumnName(col));
		setShortDescription(model.getRealColumnHelp(col));
	}
	
	/**
	 * Getter method to return whether the property is readable
	 * ( the property will always be )
	 */
	public boolean canRead() {
	    return true;
	}

	/**
	 * Getter method to return whether the property is writeable
	 */
	public boolean canWrite() {
	    return model.isRealCellEditable(row, col);
	}
	
	/*
	 * Override getValue
	 */
	public Object getValue() {
		// ImageLabel and Hyperlink cells are shown as their text; other values, including null,
		// are returned unchanged.
		Object cell = model.getRealValueAt(row, col);
		if (cell instanceof ImageLabel) {
		    return ((ImageLabel)cell).toString();
		} else if (cell instanceof Hyperlink) {
		    return ((Hyperlink)cell).getText();
		}
		return cell;
	}

	/**
	 * Override setValue
	 */
	public void setValue(Object value) 
	    throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
	    // Writes to read-only cells throw before reaching the model.
	    if (!canWrite()) {
		throw new IllegalAccessException();
	    }
	    model.setRealValueAt(value, row, col);
	}
}

package com.sun.forte4j.j2ee.lib.ui;

import java.util.List;

/**
 * Checks (and stores) a value entered through a {@link ButtonCellEditor}.
 */
public interface ButtonCellValidator {

    /**
     * @return the error messages (Strings); an empty list when <code>value</code> was accepted
     *         for the cell at <code>row</code>, <code>col</code>
     */
    public List validate(Object value, int row, int col);

    /** @return the type of the value being edited, shown to the user. */
    public String getFieldType();
}

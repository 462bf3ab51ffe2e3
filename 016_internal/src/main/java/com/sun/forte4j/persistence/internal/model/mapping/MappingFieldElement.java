/*
 * Keeps a field's column mapping as a list of absolute column-name strings, plus a read-only flag.
 * Adding a name that is already present does nothing, and so does removing an absent one. Only
 * real changes fire a PROP_COLUMNS event, except clearing, which always fires.
 */
package com.sun.forte4j.persistence.internal.model.mapping;

import java.util.ArrayList;

import com.sun.forte4j.modules.dbmodel.DBElement;

/** A field mapped to columns, held by their absolute names (<code>schema.TABLE.COLUMN</code>). */
public class MappingFieldElement extends MappingMemberElement {

    /** Fetched with the object. */
    public static final int GROUP_DEFAULT = 1;
    /** Fetched on its own. */
    public static final int GROUP_NONE = 0;

    private ArrayList columns = new ArrayList();
    private boolean readOnly;

    public MappingFieldElement(String name, MappingClassElement declaringClass) {
        super(name, declaringClass);
    }

    /** Returns the names of the mapped columns (a live list). */
    public ArrayList getColumns() {
        return columns;
    }

    public void addColumn(DBElement column) {
        // Stores the column's full name string, not the DBElement, so lookups compare strings.
        addColumn(column.getName().getFullName());
    }

    public void addColumn(String name) {
        if (!columns.contains(name)) {
            columns.add(name);
            firePropertyChange(PROP_COLUMNS, null, name);
        }
    }

    public void removeColumn(String name) {
        if (columns.remove(name))
            firePropertyChange(PROP_COLUMNS, name, null);
    }

    public void clearColumns() {
        columns.clear();
        // Null old and new values still fire, so listeners learn the list was reset even if it was
        // already empty.
        firePropertyChange(PROP_COLUMNS, null, null);
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        boolean old = this.readOnly;
        this.readOnly = readOnly;
        // Values are boxed to Boolean; setting the same value fires nothing, since old and new are
        // equal.
        firePropertyChange(PROP_READ_ONLY, old ? Boolean.TRUE : Boolean.FALSE, readOnly ? Boolean.TRUE : Boolean.FALSE);
    }
}

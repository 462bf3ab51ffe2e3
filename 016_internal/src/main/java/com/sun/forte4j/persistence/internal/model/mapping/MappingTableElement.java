package com.sun.forte4j.persistence.internal.model.mapping;

import java.util.ArrayList;

/**
 * A table a class is mapped to, by absolute name (<code>schema.TABLE</code>). For a secondary
 * table, the reference key: pairs <code>primaryColumn;secondaryColumn</code> of absolute
 * column names joining it to the primary table.
 */
public class MappingTableElement extends MappingElement {

    private MappingClassElement declaringClass;
    /**
     * Each entry is one string, for example "S.EMP.ID;S.EMP_X.EMP_ID".
     */
    private ArrayList referenceKey = new ArrayList();

    public MappingTableElement(String tableName, MappingClassElement declaringClass) {
        super(tableName);
        this.declaringClass = declaringClass;
    }

    public MappingClassElement getDeclaringClass() {
        return declaringClass;
    }

    /** Returns the column pairs <code>primary;secondary</code> (a live list). */
    public ArrayList getReferenceKey() {
        // Changes made through this list fire no event and don't mark the class modified.
        return referenceKey;
    }
}

/*
 * Holds a table state and a field holder state that must refer to the same TableState object; each
 * setter and clone keep that sharing intact.
 */
package com.sun.forte4j.persistence.internal.mapping;

import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;

/** The whole mapping of a class being edited (the mapping wizard): tables and fields. */
public class ClassState extends AbstractState {

    private TableState tableState;
    private FieldHolderState fieldHolderState;

    public ClassState(MappingClassElement mce) {
        super(mce);
        tableState = new TableState(mce);
        fieldHolderState = new FieldHolderState(mce, tableState);
    }

    public TableState getTableState() {
        return tableState;
    }

    /** Sets the tables; the field mappings then use them. */
    public void setTableState(TableState ts) {
        tableState = ts;
        // fieldHolderState may be null after setFieldHolderState(null); otherwise the holder
        // adopts the new tables and drops field mappings to columns outside them.
        if (fieldHolderState != null)
            fieldHolderState.setTableState(ts);
    }

    public FieldHolderState getFieldHolderState() {
        return fieldHolderState;
    }

    public void setFieldHolderState(FieldHolderState fhs) {
        fieldHolderState = fhs;
        // With null, the previous table state is kept.
        if (fhs != null)
            tableState = fhs.getTableState();
    }

    public Object clone() {
        ClassState c = (ClassState) super.clone();
        // The field holder clone copies its own TableState, and pointing tableState at that copy
        // keeps the clone from sharing tables with the original, which super.clone alone would not
        // do.
        c.fieldHolderState = (FieldHolderState) fieldHolderState.clone();
        c.tableState = c.fieldHolderState.getTableState();
        return c;
    }
}

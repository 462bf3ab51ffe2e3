/*
 * Pairs a row value with an AbstractState, both replaceable through setters, so a table can show
 * the value while carrying the state alongside it.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard;

import com.sun.forte4j.persistence.internal.mapping.AbstractState;

public class LookupTableRow {
    private Object RowData;
    private AbstractState StateData;
    
    public LookupTableRow(Object _RowData, AbstractState _StateData){
        this.RowData = _RowData;
        this.StateData = _StateData;
    }
    
    public Object getRowData(){
        return RowData;
    }

    public void setRowData(Object _RowData){
        this.RowData = _RowData;
    }
    
    public AbstractState getStateData(){
        return StateData;
    }

    public void setStateData(AbstractState _StateData){
        this.StateData = _StateData;
    }

    /**
     * A null row value shows as an empty string rather than the text "null".
     */
    public String toString(){
        return RowData != null ? RowData.toString() : "";
    }    
}

package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.persistence.internal.mapping.TableState;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.DBListElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.SecondaryTablePanel;

import java.beans.PropertyEditorSupport;
import java.util.List;

/** A property editor to manage secondary tables.
*/
class SecondaryTablesEditor extends PropertyEditorSupport {
    /**
     * Created once per editor and handed a new state object each time the custom editor opens.
     */
    SecondaryTablePanel secondaryTablePicker;
    private final SecondaryTablesProperty modelProp;

    SecondaryTablesEditor(SecondaryTablesProperty modelProp) {
        this.modelProp = modelProp;
        secondaryTablePicker = new SecondaryTablePanel();
    }

    /** Returns text representation of the property as the
    * display name of the list of secondary tables.
    */
    public String getAsText() {
        // Reads the secondary tables from the state snapshot returned by getValue.
        List lsec = ((TableState)getValue()).getSortedSecondaryTables();
        int sz = (lsec!= null) ? lsec.size() : 0;
        // No secondary tables, or a null list, show as the empty string.
        if (sz > 0) {
            // Every element must be a DBElement or toArray throws ArrayStoreException; e.g. two
            // tables give a two-element array whose display name comes from DBListElement.
            return new DBListElement((DBElement[])lsec.toArray(new DBElement[sz])).getName();
        } else { return PersistenceFilterNode.EMPTY_STRING; }
    }

    /** Check the string for validity and re-set the value.
    * @param s New String value of a property.
    */
    public void setAsText(String s) {
        // Only blank text has an effect: it removes all secondary tables; any other text is
        // ignored and the value stays as it was.
        if ((s == null) || (s.trim().length() == 0)) {
            // If text is empty, remove all secondary tables
            TableState ts = new TableState(modelProp.node.getMappingClassElement());
            ts.removeAllSecondaryTables();
            // The value is a whole table state, not a list, so the property applies the mapping
            // with its secondary tables emptied.
            setValue(ts);
        }
    }

    /*
    * @return Whether the instance of the property supports a custom editor.
    */
    public boolean supportsCustomEditor() {
        return true;
    }

    /** Gets the custom editor component to use for this property.
    * Pre-select current value (or via name).
    * @return One of the following values: java.awt.Component;
    *  javax.swing.JComponent; null (default) if no custom editor is available.
    */
    public java.awt.Component getCustomEditor () {
        // The panel is given a fresh snapshot each time it opens, so it edits a copy of the
        // current mapping.
        secondaryTablePicker.setStateObject((TableState)getValue());
        return secondaryTablePicker;
    }

}

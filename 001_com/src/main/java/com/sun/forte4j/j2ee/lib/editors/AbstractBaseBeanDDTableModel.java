package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.AbstractDDTableModel;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;

/**
 * Provides TableModel type functionality for tables whose RowList elements
 * are of type BaseBean.
 */
public abstract class AbstractBaseBeanDDTableModel extends AbstractDDTableModel {

    /**
     * In property-editor mode these run parallel to data, one entry per row: origData holds the
     * delegate a row started with (null for added rows), and newData holds the delegate added for
     * a row (null for original rows). In customizer mode both stay null.
     */
    private Vector origData, newData;
    private Vector deletedRows = null;
    private boolean forCustomizer;

    /**
     * constructor.
     *
     * @param beans an array of BaseBean which will seed the table data.
     * @param forCustomizer Allows you to indicate customizer mode or property editor mode.
     */
    public AbstractBaseBeanDDTableModel(BaseBeanDelegate[] beans, boolean forCustomizer) {
        this.forCustomizer = forCustomizer;
        changeRefs(beans);
    }

    /**
     * Reuses existing vectors on later calls, so their contents are replaced rather than the
     * vectors being swapped.
     */
    protected void changeRefs(Object[] beans) {
        if (data == null) {
            data = new Vector(beans.length);
            if (forCustomizer == false) {
                origData = new Vector();
                newData = new Vector();
            }
        }
        else {
            data.removeAllElements();
            if (forCustomizer == false) {
                origData.removeAllElements();
                newData.removeAllElements();
            }
        }
        for (int i = 0; i < beans.length; i++) {
            data.addElement(beans[i]);
            if (forCustomizer == false) {
                origData.addElement(beans[i]);
                newData.addElement(null);
            }
        }
        fireTableDataChanged();
    }

    private BaseBean getBaseBean(Object o) {
        return ((BaseBeanDelegate) o).getBaseBean();
    }

    /**
     * This method will put the content of the table model into the
     * array of objects that is passed in.  Edited rows are merged back
     * into their original delegates, and rows that were removed are
     * reported through rowRemoved() and willBeDeleted().
     *
     * @param objects the array receiving one delegate per table row.
     */
    public void fillResultArray(Object[] objects) {
        //if null added, it was cancelled anyway...no harm
        for (int i = 0; i < data.size(); i++) {
            BaseBeanDelegate orig = (BaseBeanDelegate) origData.elementAt(i);
            BaseBeanDelegate d = (BaseBeanDelegate) data.elementAt(i);
            // An edited row is merged back into its original delegate, so the caller gets the
            // original object back.
            if (orig != null && d != null && orig != d) {
                orig.merge(d);
                d = orig;
            }
            else if (orig == null && d != null) {
                BaseBeanDelegate newd = (BaseBeanDelegate) newData.elementAt(i);
                if (newd == null)
                    newd = d;
                newd.merge(d);
                d = newd;
            }
            objects[i] = d;
        }
        // Removed original rows are reported only here, so a cancelled edit never deletes them.
        if (deletedRows != null) {
            for (int i = 0; i < deletedRows.size(); i++) {
                BaseBeanDelegate d = (BaseBeanDelegate) deletedRows.elementAt(i);
                if (d != null) {
                    rowRemoved(d);
                    d.willBeDeleted();
                }
            }
        }
    }

    /**
     * Replace the data object in the vector with data.  In customizer mode
     * the existing delegate is merged with the new value.
     * @param i The index of the value to set.
     * @param data The value to set.
     */
    public void setValueAt(int i, Object data) {
        BaseBeanDelegate orig = (BaseBeanDelegate) this.data.elementAt(i);
        // In customizer mode edits are applied at once by merging into the row's delegate, which
        // stays in place.
        if (forCustomizer && orig != null && data != null &&
	    orig != null && data != orig) {
            orig.merge((BaseBeanDelegate) data);
            data = orig;
        }
        this.data.setElementAt(data, i);
        fireTableRowsUpdated(i, i);
    }

    /**
     * Add a row at row index i.
     * @param i The index of the value to add.
     * @param val The value to add.
     */
    public void addRowAt(int i, Object val, Object choice) {
        // -1 appends. Any other index inserts after that row, e.g. i = 2 puts the new row at index
        // 3.
        int index = i;
        if (index == -1) {
            index = data.size();
        }
        else {
            index++;
        }
        if (forCustomizer) {
            BaseBeanDelegate orig = (BaseBeanDelegate) val;
            BaseBeanDelegate nue = (BaseBeanDelegate) choice;
            rowAdded(orig);
            orig.merge(nue);
            choice = val;
        }
        else {
            // need to keep the orig object as null and remember
            // that the other one is new (first time saving it).
            origData.insertElementAt(null, index);
            newData.insertElementAt(val, index);
        }
        super.addRowAt(i, val, choice);
    }

    public void newElementCancelled(Object val) {
        ((BaseBeanDelegate) val).newCancelled();
    }

    /**
     * Removes the data object at row position i.
     * @param i The row index of the value to delete.
     */
    public void removeRowAt(int i) {
        BaseBeanDelegate obj = (BaseBeanDelegate) data.elementAt(i);
        if (forCustomizer) {
            obj.willBeDeleted();
            rowRemoved(obj);
        }
        else {
            BaseBeanDelegate newData = (BaseBeanDelegate) this.newData.elementAt(i);
            BaseBeanDelegate origData = (BaseBeanDelegate) this.origData.elementAt(i);

            // Removed before super.removeRowAt so the parallel vectors stay aligned with data.
            this.origData.removeElementAt(i);
            this.newData.removeElementAt(i);
            // A row added in this session is cancelled at once. An original row is queued for
            // fillResultArray.
            if (newData != null) {
                newData.newCancelled();    // new Data
            }
            else if (origData != null) {
                if (deletedRows == null)
                    deletedRows = new Vector();
                deletedRows.addElement(origData); // remember to call willBeDeleted() later...
            }
        }
        super.removeRowAt(i);
    }

    public void editsCancelled() {
        if (!forCustomizer) {
            // Only added rows need undoing. Removed original rows were never reported, so they
            // need no action.
            for (int i = 0; i < newData.size(); i++) {
                BaseBeanDelegate val = (BaseBeanDelegate) newData.elementAt(i);
                if (val != null) {
                    val.newCancelled();
                }
            }
        }
    }

    public abstract void rowAdded(BaseBeanDelegate val);
    public abstract void rowRemoved(BaseBeanDelegate val);
}

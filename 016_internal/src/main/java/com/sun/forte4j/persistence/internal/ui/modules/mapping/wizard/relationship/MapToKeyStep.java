package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.relationship;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.DefaultCellEditor;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.mapping.FieldHolderState;
import com.sun.forte4j.persistence.internal.mapping.PairState;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.DBListElement;

/**
 * A step of the relationship wizard that pairs the key columns of two tables: each row of the
 * table is a column of the "from" table and the column of the "to" table it refers to. Edits go
 * straight into a PairState of the relationship state.
 */
public abstract class MapToKeyStep extends RelationshipMappingStep {

    protected RelationshipTablePanel tablePanel;

    public MapToKeyStep(RelationshipMappingWizard wizard) {
        super(wizard);
        // This runs in the constructor, so overrides run before subclass fields are initialised.
        // getTableType must not depend on those fields.
        initGUI();
    }

    protected void initGUI() {
        setLayout(new BorderLayout());
        tablePanel = new RelationshipTablePanel(getTableType(), this);
        add(tablePanel, BorderLayout.CENTER);
    }

    /** One of RelationshipTablePanel.NO_JOIN, JOIN_LOCAL, JOIN_FOREIGN. */
    protected abstract int getTableType();

    /** The pairs edited in this step, or null without a relationship state. */
    protected abstract PairState getPairState();

    protected abstract TableElement getFromTable();

    protected abstract TableElement getToTable();

    /** Empties the table shown (the state keeps its pairs). */
    public void clearTable() {
        // The earlier flag is restored rather than cleared, so a call made while listeners are
        // already off leaves them off.
        boolean old = areListenersDisabled();
        setListenersDisabled(true);
        try {
            tablePanel.clearTable();
        } finally {
            setListenersDisabled(old);
        }
    }

    protected void populateFromState() {
        // The table is cleared with listeners off, so the removed rows are not deleted from the
        // pair state.
        clearTable();
        // Editors are rebuilt each time because the "from" and "to" tables may have changed.
        installEditors();
        PairState ps = getPairState();
        if (ps == null)
            return;
        DefaultTableModel m = tablePanel.getMappingTableModel();
        List rows = ps.getRows();
        for (int i = 0; i < rows.size(); i++) {
            ColumnElement[] r = (ColumnElement[]) rows.get(i);
            m.addRow(new Object[] { element(r[0]), element(r[1]) });
        }
    }

    /**
     * A column not yet chosen shows as the CHOOSE_ELEMENT entry.
     */
    private Object element(ColumnElement c) {
        return c == null ? RelationshipTablePanel.CHOOSE_ELEMENT : new DBListElement(c);
    }

    private void installEditors() {
        javax.swing.JTable t = tablePanel.getMappingTable();
        TableElement[] tables = { getFromTable(), getToTable() };
        // Column 0 edits the "from" table and column 1 the "to" table. Any further table columns
        // keep their editors.
        for (int col = 0; col < 2 && col < t.getColumnCount(); col++) {
            List cols = FieldHolderState.getSortedAllColumns(tables[col]);
            DBListElement[] items = DBListElement.convertArray(
                (DBElement[]) cols.toArray(new ColumnElement[cols.size()]), RelationshipTablePanel.CHOOSE_COLUMN);
            // The label that convertArray put at index 0 is replaced by the shared CHOOSE_ELEMENT,
            // so it equals the value shown for unchosen columns.
            items[0] = RelationshipTablePanel.CHOOSE_ELEMENT;
            t.getColumnModel().getColumn(col).setCellEditor(new DefaultCellEditor(new JComboBox(items)));
        }
    }

    protected void setButtonStates() {
        tablePanel.setButtonStates(getPairState() != null && getFromTable() != null && getToTable() != null);
    }

    public boolean isValid() {
        if (getWizard() == null)
            return false;
        PairState ps = getPairState();
        // Checking each row is left to PairState.
        return ps != null && ps.hasValidRows();
    }

    private static ColumnElement column(Object v) {
        // Any value that does not hold a column, such as a label entry, maps to null.
        if (v instanceof DBListElement && ((DBListElement) v).getRealElement() instanceof ColumnElement)
            return (ColumnElement) ((DBListElement) v).getRealElement();
        return null;
    }

    /** A row was added: an empty pair is added to the state. */
    public void processInsert(TableModelEvent evt) {
        PairState ps = getPairState();
        if (areListenersDisabled() || ps == null)
            return;
        DefaultTableModel m = tablePanel.getMappingTableModel();
        // Each pair is inserted at the same index as its table row, keeping table rows and pairs
        // aligned.
        for (int r = evt.getFirstRow(); r <= evt.getLastRow(); r++)
            ps.getRows().add(r, new ColumnElement[] { column(m.getValueAt(r, 0)), column(m.getValueAt(r, 1)) });
        fireChange();
    }

    /** A row was edited: its pair in the state is replaced. */
    public void processUpdate(TableModelEvent evt) {
        PairState ps = getPairState();
        if (areListenersDisabled() || ps == null)
            return;
        DefaultTableModel m = tablePanel.getMappingTableModel();
        // The event's first and last rows can fall outside the model, for example -1 and
        // Integer.MAX_VALUE for an all-rows update, so both are clamped.
        int last = Math.min(evt.getLastRow(), m.getRowCount() - 1);
        // The loop also stops at the pair count, so a table row that has no pair yet is not
        // written.
        for (int r = Math.max(0, evt.getFirstRow()); r <= last && r < ps.getRowCount(); r++)
            ps.editColumnPair(r, column(m.getValueAt(r, 0)), column(m.getValueAt(r, 1)));
        setButtonStates();
        fireChange();
    }

    /** Rows were removed: their pairs are removed from the state. */
    public void processDelete(TableModelEvent evt) {
        PairState ps = getPairState();
        if (areListenersDisabled() || ps == null)
            return;
        // Pairs are removed from the highest index down, so the lower indexes stay valid during
        // removal.
        for (int r = evt.getLastRow(); r >= evt.getFirstRow(); r--)
            if (r < ps.getRowCount())
                ps.removeColumnPair(r);
        setButtonStates();
        fireChange();
    }
}

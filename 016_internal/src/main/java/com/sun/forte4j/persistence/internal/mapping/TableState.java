package com.sun.forte4j.persistence.internal.mapping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.ForeignKeyElement;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.modules.dbmodel.UniqueKeyElement;
import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingTableElement;

/** The tables of a class being edited: schema, primary table and secondary tables. */
public class TableState extends AbstractState {

    private SchemaElement schema;
    private TableElement primaryTable;
    /** SecondaryTableState in the order added. */
    private ArrayList secondaries = new ArrayList();

    /** Takes the tables the class is mapped to now. */
    public TableState(MappingClassElement mce) {
        // A null mapping leaves no schema, no primary table and no secondary tables.
        super(mce);
        if (mce == null)
            return;
        schema = SchemaElement.forName(mce.getDatabaseRoot());
        ArrayList tables = mce.getTables();
        // The first table of the mapping is the primary table and the rest are secondary tables. A
        // table not found is skipped. If the first one is not found, no primary table is set, and
        // the later tables still become secondary tables.
        for (int i = 0; i < tables.size(); i++) {
            MappingTableElement mte = (MappingTableElement) tables.get(i);
            TableElement t = TableElement.forName(mte.getName());
            if (t == null)
                continue;
            if (i == 0) {
                primaryTable = t;
                continue;
            }
            SecondaryTableState s = new SecondaryTableState(t);
            for (int j = 0; j < mte.getReferenceKey().size(); j++) {
                String pair = (String) mte.getReferenceKey().get(j);
                // A reference key entry is "primary column;secondary column". For example, "A;B"
                // is split into "A" and "B". An entry without ';' is skipped.
                int semi = pair.indexOf(';');
                if (semi < 0)
                    continue;
                // findColumn returns null for a column not found, and that null is passed on as it
                // is.
                s.getPairState().addColumnPair(Model.findColumn(pair.substring(0, semi)),
                    Model.findColumn(pair.substring(semi + 1)));
            }
            secondaries.add(s);
        }
    }

    public SchemaElement getCurrentSchema() {
        return schema;
    }

    public String getCurrentSchemaName() {
        return schema == null ? null : schema.getName().getFullName();
    }

    /** Selects a schema; tables of another schema are dropped. */
    public void setCurrentSchema(SchemaElement s) {
        // Compared by identity. Selecting the schema already selected keeps the tables.
        if (s != schema) {
            schema = s;
            primaryTable = null;
            secondaries.clear();
        }
    }

    public TableElement getCurrentPrimaryTable() {
        return primaryTable;
    }

    public String getCurrentPrimaryTableName() {
        return primaryTable == null ? null : primaryTable.getName().getName();
    }

    /** Selects the primary table (and its schema); secondary tables are dropped if it changes. */
    public void setCurrentPrimaryTable(TableElement t) {
        // Selecting the same table keeps the secondary tables. Selecting null drops them but keeps
        // the schema.
        if (t != primaryTable) {
            primaryTable = t;
            secondaries.clear();
            if (t != null)
                schema = t.getDeclaringSchema();
        }
    }

    /** Returns the primary table the class is mapped to now (not the one being edited). */
    public TableElement getMappedPrimaryTable() {
        // Reads the mapping element, so edits made through this state don't show here.
        if (mappingClassElement == null || mappingClassElement.getTables().isEmpty())
            return null;
        return TableElement.forName(((MappingTableElement) mappingClassElement.getTables().get(0)).getName());
    }

    /** Returns the tables of a schema that may be primary tables, sorted by name. */
    public static List getSortedPrimaryTableCandidates(SchemaElement s) {
        ArrayList l = new ArrayList();
        if (s != null) {
            TableElement[] t = s.getTables();
            for (int i = 0; i < t.length; i++)
                if (t[i].isTable())
                    l.add(t[i]);
        }
        Collections.sort(l, BY_NAME);
        return l;
    }

    /** Returns the table whose name is the class's short name (case ignored), or null. */
    public TableElement getDefaultTableMapping(String className) {
        if (schema == null || className == null)
            return null;
        // The short name is the part after the last dot, so "a.b.Emp" gives "Emp". A name without
        // a dot is used whole.
        String n = className.substring(className.lastIndexOf('.') + 1);
        TableElement[] t = schema.getTables();
        for (int i = 0; i < t.length; i++)
            if (t[i].getName().getName().equalsIgnoreCase(n))
                return t[i];
        return null;
    }

    /** Returns the secondary tables, sorted by name. */
    public List getSortedSecondaryTables() {
        ArrayList l = new ArrayList();
        for (int i = 0; i < secondaries.size(); i++)
            l.add(((SecondaryTableState) secondaries.get(i)).getTable());
        Collections.sort(l, BY_NAME);
        return l;
    }

    /** Returns the schema's tables that are neither primary nor secondary, sorted by name. */
    public TableElement[] getSortedUnusedSchemaTables() {
        ArrayList l = new ArrayList();
        if (schema != null) {
            TableElement[] t = schema.getTables();
            for (int i = 0; i < t.length; i++)
                if (t[i] != primaryTable && getCurrentStateForTable(t[i]) == null)
                    l.add(t[i]);
        }
        Collections.sort(l, BY_NAME);
        return (TableElement[]) l.toArray(new TableElement[l.size()]);
    }

    /** Returns the state of a secondary table, or null if it is none. */
    public SecondaryTableState getCurrentStateForTable(TableElement t) {
        for (int i = 0; i < secondaries.size(); i++) {
            SecondaryTableState s = (SecondaryTableState) secondaries.get(i);
            // Tables are compared by identity, not by equals.
            if (s.getTable() == t)
                return s;
        }
        return null;
    }

    /** Returns the state of a secondary table of the given primary table, or null. */
    public SecondaryTableState getCurrentStateForTable(TableElement primary, TableElement secondary) {
        // Null when the given primary table is not the current one, even if the secondary table is
        // in use.
        return primary == primaryTable ? getCurrentStateForTable(secondary) : null;
    }

    /** Returns the tables of the current schema, sorted by name. */
    public TableElement[] getSortedSchemaTables() {
        ArrayList l = new ArrayList();
        if (schema != null) {
            TableElement[] t = schema.getTables();
            for (int i = 0; i < t.length; i++)
                l.add(t[i]);
        }
        Collections.sort(l, BY_NAME);
        return (TableElement[]) l.toArray(new TableElement[l.size()]);
    }

    /** Adds a secondary table with no column pairs yet. */
    public SecondaryTableState addSecondaryTable(TableElement t) {
        // Adding a table already present returns its state with its pairs kept, so a table never
        // appears twice.
        SecondaryTableState s = getCurrentStateForTable(t);
        if (s == null) {
            s = new SecondaryTableState(t);
            secondaries.add(s);
        }
        return s;
    }

    /** Returns a secondary table's state to edit, adding the table if needed. */
    public SecondaryTableState editSecondaryTable(TableElement t) {
        return addSecondaryTable(t);
    }

    public void removeSecondaryTable(TableElement t) {
        SecondaryTableState s = getCurrentStateForTable(t);
        if (s != null)
            secondaries.remove(s);
    }

    public void removeAllSecondaryTables() {
        secondaries.clear();
    }

    /**
     * Adds a secondary table joined to the primary table by default: through a foreign key
     * between the two, else by the primary key columns and the secondary table's columns of the
     * same names.
     */
    public SecondaryTableState addDefaultStateForTable(TableElement primary, TableElement secondary) {
        SecondaryTableState s = addSecondaryTable(secondary);
        PairState ps = s.getPairState();
        // Any pairs the table had are dropped before the default pairs go in, so calling this
        // again resets the join.
        while (ps.getRowCount() > 0)
            ps.removeColumnPair(0);
        ColumnElement[][] pairs = defaultPairs(primary, secondary);
        for (int i = 0; i < pairs.length; i++)
            ps.addColumnPair(pairs[i][0], pairs[i][1]);
        return s;
    }

    /** Column pairs (from-column, to-column) joining two tables by default. */
    static ColumnElement[][] defaultPairs(TableElement from, TableElement to) {
        ArrayList l = new ArrayList();
        // A null table gives an empty array, never null.
        if (from == null || to == null)
            return new ColumnElement[0][];
        ForeignKeyElement[] fks = to.getForeignKeys();
        // Only the first matching foreign key is used. The loop ends as soon as it has added
        // pairs; a key with no columns adds none.
        for (int i = 0; i < fks.length && l.isEmpty(); i++)
            if (fks[i].getReferencedTable() == from) {
                ColumnElement[] loc = fks[i].getColumns(), ref = fks[i].getReferencedColumns();
                for (int j = 0; j < loc.length; j++)
                    l.add(new ColumnElement[] { ref[j], loc[j] });
            }
        fks = from.getForeignKeys();
        for (int i = 0; i < fks.length && l.isEmpty(); i++)
            if (fks[i].getReferencedTable() == to) {
                ColumnElement[] loc = fks[i].getColumns(), ref = fks[i].getReferencedColumns();
                for (int j = 0; j < loc.length; j++)
                    l.add(new ColumnElement[] { loc[j], ref[j] });
            }
        UniqueKeyElement pk = from.getPrimaryKey();
        if (l.isEmpty() && pk != null) {
            ColumnElement[] c = pk.getColumns();
            for (int j = 0; j < c.length; j++) {
                // Matched by the column's short name. Key columns with no namesake in 'to' are
                // left out, so the pairs may cover only part of the key.
                ColumnElement other = to.getColumn(DBIdentifier.create(c[j].getName().getName()));
                if (other != null)
                    l.add(new ColumnElement[] { c[j], other });
            }
        }
        return (ColumnElement[][]) l.toArray(new ColumnElement[l.size()][]);
    }

    /** Returns the columns of the primary and secondary tables, sorted by name. */
    public List getSortedAllColumns() {
        ArrayList l = new ArrayList();
        // The list is not sorted as a whole. The primary table's columns come first, then those of
        // each secondary table in the order of getSortedSecondaryTables.
        l.addAll(sortedColumns(primaryTable));
        for (Iterator it = getSortedSecondaryTables().iterator(); it.hasNext(); )
            l.addAll(sortedColumns((TableElement) it.next()));
        return l;
    }

    /** True if the table is the primary or a secondary table. */
    public boolean isUsedTable(TableElement t) {
        return t != null && (t == primaryTable || getCurrentStateForTable(t) != null);
    }

    /**
     * Returns the live list, so changes to it change this state.
     */
    List getSecondaryTableStates() {
        return secondaries;
    }

    public Object clone() {
        TableState t = (TableState) super.clone();
        // The clone gets a new list of cloned secondary states, so editing its tables or pairs
        // leaves this state unchanged. The schema and table elements stay shared.
        t.secondaries = new ArrayList();
        for (int i = 0; i < secondaries.size(); i++)
            t.secondaries.add(((SecondaryTableState) secondaries.get(i)).clone());
        return t;
    }

    public boolean equals(Object o) {
        if (!(o instanceof TableState))
            return false;
        TableState t = (TableState) o;
        // Schema and primary table are compared by identity. Secondary tables are compared in the
        // order added, so the same tables added in another order are not equal.
        return schema == t.schema && primaryTable == t.primaryTable && secondaries.equals(t.secondaries);
    }

    public int hashCode() {
        // Agrees with equals, since equal states hold the same primary table.
        return primaryTable == null ? 0 : primaryTable.hashCode();
    }
}

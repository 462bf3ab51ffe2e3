/*
 * Keeps mapping classes in step with two sources. The wizard's edited states all end in
 * attach(FieldHolderState): writeTables rebuilds the tables, every field mapping is recreated from
 * the state, and the states of related classes are then attached the same way. prepareAttach
 * reports beforehand whether such an attach would drop mappings or change related classes. For
 * classes generated from a schema, the attach overloads that take a MappingSpace find or create
 * the class there through getOrCreate and add columns to it, and the get methods search that
 * space. Column pairs are stored as the string "local;referenced" of full column names, so both
 * writers and searches must build that string in the same order.
 */
package com.sun.forte4j.persistence.internal.mapping;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBMemberElement;
import com.sun.forte4j.modules.dbmodel.ForeignKeyElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.generator.MappingSpace;
import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingFieldElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingRelationshipElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingTableElement;

/**
 * Writes edited mapping states into the mapping classes (attach), tells beforehand what an
 * attach would drop (prepareAttach), and maps generated classes and fields to the tables,
 * columns and foreign keys they were generated from.
 */
public class MappingStrategy {

    /** Nothing is lost. */
    public static final int NO_WARNING = 0;
    /** Field mappings to columns of tables no longer used are dropped. */
    public static final int WARN_FIELD_MAPPINGS_LOST = 1;
    /** The mappings of related classes change too. */
    public static final int WARN_RELATED_CLASSES_CHANGED = 2;

    /**
     * Shared by every call; attach(FieldHolderState) uses it to read a field's type and a
     * relationship's inverse.
     */
    private static final Model model = Model.DEVELOPMENT;

    /**
     * Only static methods; no instance is made.
     */
    private MappingStrategy() {
    }

    /** Returns what attaching <code>newState</code> in place of <code>oldState</code> would do:
     * one of the WARN_ codes, or NO_WARNING. */
    public static int prepareAttach(Object oldState, Object newState) {
        // The old state gives the field mappings to check: either it holds them itself or a
        // ClassState supplies its holder; for any other state the table check is skipped.
        FieldHolderState holder = null;
        if (oldState instanceof FieldHolderState)
            holder = (FieldHolderState) oldState;
        else if (oldState instanceof ClassState)
            holder = ((ClassState) oldState).getFieldHolderState();
        // Only a new TableState can drop mappings: every mapped column, and the local column of
        // every relationship's complete pairs, must lie in a table the new state still uses.
        if (newState instanceof TableState && holder != null) {
            TableState ts = (TableState) newState;
            // Keyed by field name; only the values, arrays of mapped columns, matter here.
            Hashtable cols = holder.getColumnMappings();
            for (Enumeration e = cols.elements(); e.hasMoreElements(); ) {
                DBMemberElement[] c = (DBMemberElement[]) e.nextElement();
                for (int i = 0; i < c.length; i++)
                    if (!ts.isUsedTable(c[i].getDeclaringTable()))
                        return WARN_FIELD_MAPPINGS_LOST;
            }
            for (Enumeration e = holder.getRelationshipStates().elements(); e.hasMoreElements(); ) {
                // Only the local side r[0] is checked, since the referenced column belongs to the
                // related class's tables.
                List rows = ((RelationshipState) e.nextElement()).getColumnPairState().getValidPairs();
                for (int i = 0; i < rows.size(); i++)
                    if (!ts.isUsedTable(((ColumnElement[]) rows.get(i))[0].getDeclaringTable()))
                        return WARN_FIELD_MAPPINGS_LOST;
            }
        }
        // Runs after the table check, so when both cases apply the field warning wins: the result
        // is 1, not 2.
        if (newState instanceof FieldHolderState && !((FieldHolderState) newState).getRelatedStates().isEmpty())
            return WARN_RELATED_CLASSES_CHANGED;
        return NO_WARNING;
    }

    /** Writes the tables and field mappings edited in the wizard into the mapping class. */
    public static void attach(ClassState state) throws ModelException {
        // The edited table state is put into the field holder first, so writeTables writes the
        // wizard's tables rather than the holder's own.
        FieldHolderState fhs = state.getFieldHolderState();
        fhs.setTableState(state.getTableState());
        attach(fhs);
    }

    /** Writes the tables into the mapping class; field mappings to other tables are dropped. */
    public static void attach(TableState ts) throws ModelException {
        MappingClassElement mce = ts.getMappingClassElement();
        // The holder is built on a table state made from the class itself and then switched to the
        // edited ts, so its field mappings are written together with the new tables.
        FieldHolderState fhs = new FieldHolderState(mce, new TableState(mce));
        fhs.setTableState(ts);
        attach(fhs);
    }

    /** Writes the tables and all field mappings of the state (and of related classes changed
     * with it) into the mapping classes. */
    public static void attach(FieldHolderState fhs) throws ModelException {
        MappingClassElement mce = fhs.getMappingClassElement();
        // A state without a mapping class writes nothing, and its related states are not attached
        // either.
        if (mce == null)
            return;
        writeTables(mce, fhs.getTableState());
        PersistenceClassElement pce = mce.getPersistenceElement();
        // All fields are removed and rebuilt; the copy keeps the old elements so copySettings can
        // carry their fetch group and read-only flag to the new ones.
        ArrayList old = new ArrayList(mce.getFields());
        for (Iterator it = old.iterator(); it.hasNext(); )
            mce.removeField((MappingFieldElement) it.next());
        // Plain fields are recreated in the class's field order, each with its old settings and
        // every column of its mapping.
        for (Iterator e = ordered(pce, fhs.getColumnMappings()).iterator(); e.hasNext(); ) {
            String name = (String) e.next();
            DBMemberElement[] cols = (DBMemberElement[]) fhs.getColumnMappings().get(name);
            MappingFieldElement mfe = new MappingFieldElement(name, mce);
            copySettings(old, mfe);
            for (int i = 0; i < cols.length; i++)
                mfe.addColumn(cols[i]);
            mce.addField(mfe);
        }
        // Relationships are rebuilt from complete pairs only; a join relationship also gets the
        // pairs of its associated table as associated columns.
        for (Iterator e = ordered(pce, fhs.getRelationshipStates()).iterator(); e.hasNext(); ) {
            String name = (String) e.next();
            RelationshipState s = (RelationshipState) fhs.getRelationshipStates().get(name);
            MappingRelationshipElement mre = new MappingRelationshipElement(name, mce);
            copySettings(old, mre);
            addPairs(s.getColumnPairState().getValidPairs(), mre, false);
            if (s.isJoinRelationship())
                addPairs(s.getAssociatedColumnPairState().getValidPairs(), mre, true);
            // A relationship with no complete pair stays unmapped, but its relationship element
            // below is still updated.
            if (!mre.getColumns().isEmpty())
                mce.addField(mre);
            RelationshipElement rel = pce == null ? null : pce.getRelationship(name);
            if (rel != null) {
                // The element class is set only when a related class is known and the field type
                // is unknown or a collection; a single-valued field keeps its element class.
                String type = model.getFieldType(pce.getName(), name);
                if (s.getRelatedClass() != null && (type == null || model.isCollection(type)))
                    rel.setElementClass(s.getRelatedClass());
                // Compared by identity, so the inverse is set only when the edited related field
                // is a different object.
                if (s.getRelatedField() != rel.getInverseRelationship(model))
                    rel.setInverseRelationship(s.getRelatedField(), model);
            }
        }
        mce.setModified(true);
        // Related classes changed with this one are written afterwards, each by this same method
        // and so with its own related states too.
        for (Enumeration e = fhs.getRelatedStates().elements(); e.hasMoreElements(); )
            attach((FieldHolderState) e.nextElement());
    }

    /** The field names of a table of mappings in the order of the class's fields. */
    private static List ordered(PersistenceClassElement pce, Hashtable mappings) {
        // Names come first in the class's declared field order, then any other keys in Hashtable
        // order. Example: fields a, b, c and mappings for c, a, x give [a, c, x].
        ArrayList l = new ArrayList();
        if (pce != null) {
            PersistenceFieldElement[] f = pce.getFields();
            for (int i = 0; i < f.length; i++)
                if (mappings.get(f[i].getName()) != null)
                    l.add(f[i].getName());
        }
        for (Enumeration e = mappings.keys(); e.hasMoreElements(); ) {
            Object k = e.nextElement();
            if (!l.contains(k))
                l.add(k);
        }
        return l;
    }

    private static void writeTables(MappingClassElement mce, TableState ts) throws ModelException {
        // With no table state, schema and tables are left as they are; the field mappings are
        // still rewritten by the caller.
        if (ts == null)
            return;
        String schema = ts.getCurrentSchemaName();
        if (!AbstractState.eq(schema, mce.getDatabaseRoot()))
            mce.setDatabaseRoot(schema);
        // Every table is removed first; with no primary table the class ends with no tables.
        ArrayList tables = new ArrayList(mce.getTables());
        for (Iterator it = tables.iterator(); it.hasNext(); )
            mce.removeTable((MappingTableElement) it.next());
        TableElement primary = ts.getCurrentPrimaryTable();
        if (primary == null)
            return;
        // The primary table goes in first; getClassesForTable relies on index 0 being the primary
        // table.
        mce.addTable(primary.getName().getFullName());
        List sec = ts.getSecondaryTableStates();
        for (int i = 0; i < sec.size(); i++) {
            SecondaryTableState s = (SecondaryTableState) sec.get(i);
            // Each secondary table records its join as reference keys "local;referenced" built
            // from its complete pairs.
            MappingTableElement mte = mce.addTable(s.getTable().getName().getFullName());
            List rows = s.getPairState().getValidPairs();
            for (int j = 0; j < rows.size(); j++) {
                ColumnElement[] r = (ColumnElement[]) rows.get(j);
                mte.getReferenceKey().add(r[0].getName().getFullName() + ";" + r[1].getName().getFullName()); // NOI18N
            }
        }
    }

    /**
     * Copies fetch group and read-only flag from an old field with the same name; with no match
     * the new element keeps its defaults, and with several matches the last one wins.
     */
    private static void copySettings(List old, MappingFieldElement to) {
        for (int i = 0; i < old.size(); i++) {
            MappingFieldElement o = (MappingFieldElement) old.get(i);
            if (o.getName().equals(to.getName())) {
                to.setFetchGroup(o.getFetchGroup());
                to.setReadOnly(o.isReadOnly());
            }
        }
    }

    /**
     * Each complete row becomes "local;referenced"; the flag puts it in the associated columns,
     * used for the second half of a join relationship.
     */
    private static void addPairs(List rows, MappingRelationshipElement mre, boolean associated) {
        for (int i = 0; i < rows.size(); i++) {
            ColumnElement[] r = (ColumnElement[]) rows.get(i);
            String pair = r[0].getName().getFullName() + ";" + r[1].getName().getFullName(); // NOI18N
            if (associated)
                mre.addAssociatedColumn(pair);
            else
                mre.addColumn(pair);
        }
    }

    // ---- generated classes ----

    private static MappingClassElement getOrCreate(MappingSpace ms, PersistenceClassElement pce,
            TableElement table) throws ModelException {
        // A class found in the space is reused only if it wraps this very persistence element;
        // otherwise a new one is stored under the name.
        MappingClassElement mce = ms.getMappingClass(pce.getName());
        if (mce == null || mce.getPersistenceElement() != pce) {
            mce = new MappingClassElement(pce.getName(), pce);
            ms.putMappingClass(mce);
        }
        // The table and its schema are set only on a class without tables, so the first table
        // given for a class stays its primary table.
        if (table != null && mce.getTables().isEmpty()) {
            mce.setDatabaseRoot(table.getDeclaringSchema().getName().getFullName());
            mce.addTable(table.getName().getFullName());
        }
        return mce;
    }

    /** Maps a generated class to the table it was generated from. */
    public static MappingClassElement attach(MappingSpace ms, PersistenceClassElement pce, TableElement table) {
        try {
            return getOrCreate(ms, pce, table);
        } catch (ModelException e) {
            // Generation callers get an unchecked exception carrying the model error's message.
            throw new RuntimeException(e.getMessage());
        }
    }

    /** Maps generated fields to the column they were generated from. */
    public static void attach(MappingSpace ms, PersistenceFieldElement[] pfes, ColumnElement column) {
        // A null array is ignored; each field is mapped to the same single column.
        if (pfes == null)
            return;
        for (int i = 0; i < pfes.length; i++)
            attach(ms, pfes[i], new ColumnElement[] { column });
    }

    /** Maps a generated field to columns. */
    public static void attach(MappingSpace ms, PersistenceFieldElement pfe, ColumnElement[] columns) {
        // columns must hold at least one element, since the table of its first column becomes the
        // class's table when the class has none.
        if (pfe == null)
            return;
        try {
            MappingClassElement mce = getOrCreate(ms, pfe.getDeclaringClass(), columns[0].getDeclaringTable());
            MappingFieldElement mfe = mce.getField(pfe.getName());
            // An existing mapping is extended with the columns; a new one starts in the default
            // fetch group.
            if (mfe == null) {
                mfe = new MappingFieldElement(pfe.getName(), mce);
                mfe.setFetchGroup(MappingFieldElement.GROUP_DEFAULT);
                mce.addField(mfe);
            }
            for (int i = 0; i < columns.length; i++)
                mfe.addColumn(columns[i]);
        } catch (ModelException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Maps generated relationships to a foreign key: for a key of an ordinary table, the first
     * field (in the referencing class) by the key's columns to the referenced columns, the second
     * (in the referenced class, may be null) the other way; for a key of a join table, the field
     * in the class of the join table's other referenced table, through the join table.
     */
    public static void attach(MappingSpace ms, RelationshipElement[] rels, ForeignKeyElement fk) {
        if (rels == null)
            return;
        try {
            TableElement table = fk.getDeclaringTable();
            ColumnElement[] loc = fk.getColumns(), ref = fk.getReferencedColumns();
            // For a join table, the other key is whichever of the first two keys is not fk; if fk
            // is not fks[0], fks[0] is chosen.
            if (ms.getTableStrategy(table).isJoinTable(table)) {
                ForeignKeyElement[] fks = table.getForeignKeys();
                ForeignKeyElement other = fks[0] == fk ? fks[1] : fks[0];
                ColumnElement[] oloc = other.getColumns(), oref = other.getReferencedColumns();
                // Example: join table J with other key J.a to T1.id and fk J.b to T2.id gives
                // columns "T1.id;J.a" and associated columns "J.b;T2.id", in T1's class.
                for (int r = 0; r < rels.length; r++) {
                    if (rels[r] == null)
                        continue;
                    MappingRelationshipElement mre = relationshipMapping(ms, rels[r], other.getReferencedTable());
                    for (int i = 0; i < oloc.length; i++)
                        mre.addColumn(oref[i].getName().getFullName() + ";" + oloc[i].getName().getFullName()); // NOI18N
                    for (int i = 0; i < loc.length; i++)
                        mre.addAssociatedColumn(loc[i].getName().getFullName() + ";" + ref[i].getName().getFullName()); // NOI18N
                }
                return;
            }
            // Ordinary key: rels[0] in the class of the key's table gets local;referenced; rels[1]
            // in the referenced table's class gets the same pairs reversed. Example: EMP.DEPT_ID
            // to DEPT.ID gives "EMP.DEPT_ID;DEPT.ID" and "DEPT.ID;EMP.DEPT_ID".
            if (rels.length > 0 && rels[0] != null) {
                MappingRelationshipElement mre = relationshipMapping(ms, rels[0], table);
                for (int i = 0; i < loc.length; i++)
                    mre.addColumn(loc[i].getName().getFullName() + ";" + ref[i].getName().getFullName()); // NOI18N
            }
            if (rels.length > 1 && rels[1] != null) {
                MappingRelationshipElement mre = relationshipMapping(ms, rels[1], fk.getReferencedTable());
                for (int i = 0; i < loc.length; i++)
                    mre.addColumn(ref[i].getName().getFullName() + ";" + loc[i].getName().getFullName()); // NOI18N
            }
        } catch (ModelException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private static MappingRelationshipElement relationshipMapping(MappingSpace ms, RelationshipElement rel,
            TableElement table) throws ModelException {
        // An existing relationship mapping is reused and extended; a plain mapping under the same
        // name is replaced by a new relationship mapping in fetch group none.
        MappingClassElement mce = getOrCreate(ms, rel.getDeclaringClass(), table);
        MappingFieldElement mfe = mce.getField(rel.getName());
        if (mfe instanceof MappingRelationshipElement)
            return (MappingRelationshipElement) mfe;
        if (mfe != null)
            mce.removeField(mfe);
        MappingRelationshipElement mre = new MappingRelationshipElement(rel.getName(), mce);
        mre.setFetchGroup(MappingFieldElement.GROUP_NONE);
        mce.addField(mre);
        return mre;
    }

    /** Returns the generated classes whose primary table is the table. */
    public static MappingElement[] getClassesForTable(MappingSpace ms, TableElement table) {
        ArrayList l = new ArrayList();
        String name = table.getName().getFullName();
        for (Iterator it = ms.getMappingClasses().values().iterator(); it.hasNext(); ) {
            MappingClassElement mce = ((MappingSpace.MappingClassEntry) it.next()).mappingClassElement;
            // A class matches when the name of its first table, its primary table, equals the
            // table's full name.
            if (!mce.getTables().isEmpty() && ((MappingTableElement) mce.getTables().get(0)).getName().equals(name))
                l.add(mce);
        }
        return (MappingClassElement[]) l.toArray(new MappingClassElement[l.size()]);
    }

    /** Returns the generated relationship fields mapped through the foreign key's columns. */
    public static MappingFieldElement[] getFieldsForFK(MappingSpace ms, ForeignKeyElement fk) {
        ArrayList l = new ArrayList();
        // A relationship matches if any of the key's pairs appears, in either direction, among its
        // columns or associated columns; the break adds each field once.
        ColumnElement[] loc = fk.getColumns(), ref = fk.getReferencedColumns();
        for (Iterator it = ms.getMappingClasses().values().iterator(); it.hasNext(); ) {
            MappingClassElement mce = ((MappingSpace.MappingClassEntry) it.next()).mappingClassElement;
            for (int f = 0; f < mce.getFields().size(); f++) {
                Object o = mce.getFields().get(f);
                if (!(o instanceof MappingRelationshipElement))
                    continue;
                MappingRelationshipElement mre = (MappingRelationshipElement) o;
                ArrayList all = new ArrayList(mre.getColumns());
                all.addAll(mre.getAssociatedColumns());
                for (int i = 0; i < loc.length; i++) {
                    String p1 = loc[i].getName().getFullName() + ";" + ref[i].getName().getFullName(); // NOI18N
                    String p2 = ref[i].getName().getFullName() + ";" + loc[i].getName().getFullName(); // NOI18N
                    if (all.contains(p1) || all.contains(p2)) {
                        l.add(mre);
                        break;
                    }
                }
            }
        }
        return (MappingRelationshipElement[]) l.toArray(new MappingRelationshipElement[l.size()]);
    }

    /** Returns the generated plain fields mapped to the column. */
    public static MappingFieldElement[] getFieldsForColumn(MappingSpace ms, ColumnElement column) {
        ArrayList l = new ArrayList();
        // Only plain mappings are searched, comparing the column's full name with their columns.
        String name = column.getName().getFullName();
        for (Iterator it = ms.getMappingClasses().values().iterator(); it.hasNext(); ) {
            MappingClassElement mce = ((MappingSpace.MappingClassEntry) it.next()).mappingClassElement;
            for (int f = 0; f < mce.getFields().size(); f++) {
                MappingFieldElement mfe = (MappingFieldElement) mce.getFields().get(f);
                if (!(mfe instanceof MappingRelationshipElement) && mfe.getColumns().contains(name))
                    l.add(mfe);
            }
        }
        return (MappingFieldElement[]) l.toArray(new MappingFieldElement[l.size()]);
    }
}

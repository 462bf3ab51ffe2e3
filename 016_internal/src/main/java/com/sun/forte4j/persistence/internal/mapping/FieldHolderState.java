package com.sun.forte4j.persistence.internal.mapping;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBMemberElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingFieldElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingRelationshipElement;

/**
 * The field mappings of a class being edited: the columns of each plain field and the
 * relationship state of each relationship field, over the tables of a TableState. The states
 * of related classes changed with it (inverse fields) are kept here too.
 */
public class FieldHolderState extends AbstractState {

    /**
     * All lookups of classes, fields and mappings here go through the development model.
     */
    private static final Model model = Model.DEVELOPMENT;

    private TableState tableState;
    /** field name -> DBMemberElement[] */
    private Hashtable columns = new Hashtable();
    /** field name -> RelationshipState */
    private Hashtable relationships = new Hashtable();
    /** related class name -> FieldHolderState */
    private Hashtable relatedStates = new Hashtable();

    public FieldHolderState(MappingClassElement mce, TableState ts) {
        super(mce);
        this.tableState = ts;
        // A null mapping class gives an empty state.
        if (mce == null)
            return;
        PersistenceClassElement pce = mce.getPersistenceElement();
        ArrayList fields = mce.getFields();
        for (int i = 0; i < fields.size(); i++) {
            MappingFieldElement mfe = (MappingFieldElement) fields.get(i);
            // pfe is null when there is no persistence class or no field of that name. Such a
            // field is read as a plain field.
            PersistenceFieldElement pfe = pce == null ? null : pce.getField(mfe.getName());
            // A field counts as a relationship only if both its mapping and its persistence
            // element say so. Otherwise its mapped column names are read as plain columns.
            if (mfe instanceof MappingRelationshipElement && pfe instanceof RelationshipElement) {
                RelationshipElement rel = (RelationshipElement) pfe;
                RelationshipState s = new RelationshipState(rel, model.getRelatedClass(rel));
                s.setRelatedField(rel.getInverseRelationship(model));
                // Each entry is a "local;foreign" pair of column names.
                addPairs(mfe.getColumns(), s.getColumnPairState());
                ArrayList assoc = ((MappingRelationshipElement) mfe).getAssociatedColumns();
                // Any associated columns make this a join relationship. The join table is the one
                // declaring the local column of the first associated pair.
                if (!assoc.isEmpty()) {
                    addPairs(assoc, s.getAssociatedColumnPairState());
                    s.setJoinRelationship(true);
                    List rows = s.getAssociatedColumnPairState().getRows();
                    ColumnElement c = ((ColumnElement[]) rows.get(0))[0];
                    s.setJoinTable(c == null ? null : c.getDeclaringTable());
                }
                relationships.put(mfe.getName(), s);
            } else {
                ArrayList cols = new ArrayList();
                for (int j = 0; j < mfe.getColumns().size(); j++) {
                    // Column names that don't resolve are dropped. A field left with none gets no
                    // entry, so it reads as unmapped.
                    ColumnElement c = Model.findColumn((String) mfe.getColumns().get(j));
                    if (c != null)
                        cols.add(c);
                }
                if (!cols.isEmpty())
                    columns.put(mfe.getName(), cols.toArray(new DBMemberElement[cols.size()]));
            }
        }
    }

    private static void addPairs(List names, PairState to) {
        for (int i = 0; i < names.size(); i++) {
            String p = (String) names.get(i);
            // semi > 0 skips entries without ';' and entries starting with it. Each side is
            // resolved separately, so a pair may hold a null column.
            int semi = p.indexOf(';');
            if (semi > 0)
                to.addColumnPair(Model.findColumn(p.substring(0, semi)), Model.findColumn(p.substring(semi + 1)));
        }
    }

    public PersistenceClassElement getPersistenceClassElement() {
        return mappingClassElement == null ? null : mappingClassElement.getPersistenceElement();
    }

    public TableState getTableState() {
        return tableState;
    }

    /** Sets the tables; mappings to columns of tables no longer used are dropped. */
    public void setTableState(TableState ts) {
        tableState = ts;
        trim();
    }

    /** Drops the mappings of plain fields to columns outside the current tables. */
    public void trim() {
        // A plain field loses its whole mapping if any one of its columns belongs to a table no
        // longer in use. With no table state, every mapping goes.
        for (Enumeration e = columns.keys(); e.hasMoreElements(); ) {
            Object k = e.nextElement();
            DBMemberElement[] cols = (DBMemberElement[]) columns.get(k);
            for (int i = 0; i < cols.length; i++)
                if (tableState == null || !tableState.isUsedTable(cols[i].getDeclaringTable())) {
                    columns.remove(k);
                    break;
                }
        }
        for (Enumeration e = relationships.keys(); e.hasMoreElements(); ) {
            Object k = e.nextElement();
            RelationshipState s = (RelationshipState) relationships.get(k);
            // For relationships, only the local column of each pair is checked. Null local columns
            // are ignored.
            List rows = s.getColumnPairState().getRows();
            for (int i = 0; i < rows.size(); i++) {
                ColumnElement c = ((ColumnElement[]) rows.get(i))[0];
                if (c != null && (tableState == null || !tableState.isUsedTable(c.getDeclaringTable()))) {
                    relationships.remove(k);
                    break;
                }
            }
        }
    }

    /**
     * Sets the primary table of a related class (kept with this state): the related class's
     * tables become that table alone.
     */
    public void setTableState(String className, TableElement primary) {
        if (className == null)
            return;
        // The class's own name sets this state's own primary table.
        if (mappingClassElement != null && className.equals(mappingClassElement.getName())) {
            tableState.setCurrentPrimaryTable(primary);
            return;
        }
        FieldHolderState h = (FieldHolderState) relatedStates.get(className);
        // A related class's state is built from its stored mapping on first use and kept, so later
        // calls edit the same object. A class without a mapping is ignored.
        if (h == null) {
            MappingClassElement mce = model.getMappingClass(className);
            if (mce == null)
                return;
            h = new FieldHolderState(mce, new TableState(mce));
            relatedStates.put(className, h);
        }
        h.getTableState().setCurrentPrimaryTable(primary);
    }

    /** Returns the table state of a related class (from this holder's related states, else
     * from its mapping), or null. */
    public TableState getTableState(String className) {
        if (className == null)
            return null;
        if (mappingClassElement != null && className.equals(mappingClassElement.getName()))
            return tableState;
        FieldHolderState h = (FieldHolderState) relatedStates.get(className);
        if (h != null)
            return h.getTableState();
        // Unlike setTableState(String, TableElement), this state is not kept. Each call returns a
        // new one, and changes to it are not retained here.
        MappingClassElement mce = model.getMappingClass(className);
        return mce == null ? null : new TableState(mce);
    }

    // ---- plain fields ----

    /** Returns the columns a field is mapped to (for a relationship, the local columns), or null. */
    public DBMemberElement[] getCurrentMapping(PersistenceFieldElement field) {
        if (field == null)
            return null;
        // For a relationship, only the local columns of valid pairs are returned.
        if (field instanceof RelationshipElement) {
            RelationshipState s = getCurrentStateForField((RelationshipElement) field);
            if (s == null)
                return null;
            List rows = s.getColumnPairState().getValidPairs();
            DBMemberElement[] arr = new DBMemberElement[rows.size()];
            for (int i = 0; i < arr.length; i++)
                arr[i] = ((ColumnElement[]) rows.get(i))[0];
            return arr;
        }
        // The stored array itself is returned, not a copy.
        return (DBMemberElement[]) columns.get(field.getName());
    }

    /** Maps a plain field to columns; null or empty clears the mapping. */
    public void setCurrentMapping(PersistenceFieldElement field, DBMemberElement[] cols) {
        // A copy is stored, so later changes to the caller's array don't reach this state.
        if (cols == null || cols.length == 0)
            columns.remove(field.getName());
        else
            columns.put(field.getName(), cols.clone());
    }

    /** Maps a plain field to one column; null clears the mapping. */
    public void setCurrentMapping(PersistenceFieldElement field, DBMemberElement col) {
        setCurrentMapping(field, col == null ? null : new DBMemberElement[] { col });
    }

    /** Clears the mapping of a field (plain or relationship). */
    public void clearFieldMapping(PersistenceFieldElement field) {
        columns.remove(field.getName());
        relationships.remove(field.getName());
    }

    /** Returns the column of the current tables whose name is the field's (case ignored), or null. */
    public ColumnElement getDefaultMapping(PersistenceFieldElement field) {
        List all = getSortedAllColumns();
        for (Iterator it = all.iterator(); it.hasNext(); ) {
            ColumnElement c = (ColumnElement) it.next();
            String n = c.getName().getName();
            // Matches the exact name or the name without underscores, case ignored. For example
            // column FIRST_NAME matches field firstName. The first match in name order wins.
            if (n.equalsIgnoreCase(field.getName()) || withoutUnderscores(n).equalsIgnoreCase(field.getName()))
                return c;
        }
        return null;
    }

    private static String withoutUnderscores(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++)
            if (s.charAt(i) != '_')
                sb.append(s.charAt(i));
        return sb.toString();
    }

    /** Returns the columns of the current tables, sorted by name. */
    public List getSortedAllColumns() {
        return tableState == null ? new ArrayList() : tableState.getSortedAllColumns();
    }

    /** Returns the columns of a table, sorted by name. */
    public static List getSortedAllColumns(TableElement table) {
        return sortedColumns(table);
    }

    // ---- relationships ----

    public RelationshipState getCurrentStateForField(RelationshipElement field) {
        return field == null ? null : (RelationshipState) relationships.get(field.getName());
    }

    /** Sets (or with null, removes) the state of a relationship field. */
    public void replaceFieldState(RelationshipElement field, RelationshipState s) {
        // field must not be null, since its name is the key.
        if (s == null)
            relationships.remove(field.getName());
        else
            relationships.put(field.getName(), s);
    }

    /** Starts the mapping of a relationship to a related class with no columns yet. */
    public RelationshipState addFieldMapping(RelationshipElement field, String relatedClass) {
        RelationshipState s = getCurrentStateForField(field);
        if (s == null) {
            s = new RelationshipState(field, relatedClass);
            relationships.put(field.getName(), s);
        } else
            s.setRelatedClass(relatedClass);
        return s;
    }

    /**
     * Maps a relationship by default: directly to the related class's primary table, or through
     * the join table (local primary table to join table, join table to related table). With
     * <code>replace</code> false an existing mapping is kept. The related field chosen is kept.
     */
    public RelationshipState addDefaultStateForField(RelationshipElement field, TableElement joinTable,
            boolean useJoin, boolean replace) {
        RelationshipState old = getCurrentStateForField(field);
        // The old mapping is kept only when replace is false and it has at least one valid row.
        // Otherwise it is rebuilt.
        if (old != null && !replace && old.getColumnPairState().hasValidRows())
            return old;
        String related = getCurrentRelatedClass(field);
        RelationshipState s;
        if (!useJoin || joinTable == null) {
            // Falls back to an empty state when no default direct mapping can be made.
            s = RelationshipState.getDefaultStateForField(this, field);
            if (s == null)
                s = new RelationshipState(field, related);
        } else {
            s = new RelationshipState(field, related);
            s.setJoinRelationship(true);
            s.setJoinTable(joinTable);
            // The local and related primary tables may be null. defaultPairs is called with them
            // as they are.
            TableElement local = tableState == null ? null : tableState.getCurrentPrimaryTable();
            TableState rt = getTableState(related);
            TableElement other = rt == null ? null : rt.getCurrentPrimaryTable();
            ColumnElement[][] p = TableState.defaultPairs(local, joinTable);
            for (int i = 0; i < p.length; i++)
                s.getColumnPairState().addColumnPair(p[i][0], p[i][1]);
            p = TableState.defaultPairs(joinTable, other);
            for (int i = 0; i < p.length; i++)
                s.getAssociatedColumnPairState().addColumnPair(p[i][0], p[i][1]);
        }
        // Read before the put below, so the related field comes from the previous state, or the
        // model when there was none, not from the new state.
        s.setRelatedField(getCurrentRelatedField(field));
        relationships.put(field.getName(), s);
        return s;
    }

    /** Returns the class a relationship refers to: as edited, else from the model. */
    public String getCurrentRelatedClass(RelationshipElement field) {
        RelationshipState s = getCurrentStateForField(field);
        if (s != null && s.getRelatedClass() != null)
            return s.getRelatedClass();
        // A state with no related class falls back to the model.
        return model.getRelatedClass(field);
    }

    public void setCurrentRelatedClass(RelationshipElement field, String className) {
        RelationshipState s = getCurrentStateForField(field);
        // A different related class, compared null-aware, replaces the state with a fresh one. Its
        // column pairs and related field are dropped. The same class keeps the state.
        if (s == null || !eq(className, s.getRelatedClass())) {
            s = new RelationshipState(field, className);
            relationships.put(field.getName(), s);
        }
    }

    /** Returns the field on the other side of a relationship, as edited. */
    public RelationshipElement getCurrentRelatedField(RelationshipElement field) {
        RelationshipState s = getCurrentStateForField(field);
        if (s != null)
            return s.getRelatedField();
        return field.getInverseRelationship(model);
    }

    public String getCurrentRelatedFieldName(RelationshipElement field) {
        RelationshipElement f = getCurrentRelatedField(field);
        return f == null ? null : f.getName();
    }

    public void setCurrentRelatedField(RelationshipElement field, RelationshipElement related) {
        RelationshipState s = getCurrentStateForField(field);
        // No state and an unchanged related field: no state is added.
        if (s == null && related == getCurrentRelatedField(field))
            return;
        if (s == null)
            s = addFieldMapping(field, getCurrentRelatedClass(field));
        s.setRelatedField(related);
    }

    /** Returns the names of the relationship fields of the related class that may be the other side. */
    public Collection getSortedRelatedFieldCandidates(RelationshipElement field) {
        ArrayList l = new ArrayList();
        String related = getCurrentRelatedClass(field);
        PersistenceClassElement pce = related == null ? null : model.getPersistenceClass(related);
        if (pce == null)
            return l;
        String me = mappingClassElement == null ? null : mappingClassElement.getName();
        RelationshipElement[] r = pce.getRelationships();
        for (int i = 0; i < r.length; i++) {
            // The field itself is excluded, for relationships of a class to itself.
            if (r[i] == field)
                continue;
            String back = model.getRelatedClass(r[i]);
            // Candidates are fields with no related class, or ones that refer back to this class.
            // When this class has no name, only fields with no related class qualify.
            if (back == null || back.equals(me))
                l.add(r[i].getName());
        }
        Collections.sort(l);
        return l;
    }

    /** True if the relationship may refer to that class: a persistence-capable class whose
     * Java type fits the field (for a non-collection field, the field's type). */
    public boolean isLegalMappingForRelatedClass(RelationshipElement field, String className) {
        if (className == null || !model.isPersistent(className))
            return false;
        String type = field.getDeclaringClass() == null ? null
            : model.getFieldType(field.getDeclaringClass().getName(), field.getName());
        // An unknown field type accepts any persistence-capable class. A collection type accepts
        // any of them too. Any other type must name the class exactly.
        return type == null || model.isCollection(type) || type.equals(className);
    }

    /** Returns the field holder state of the class a relationship refers to, kept with this one. */
    public FieldHolderState getRelatedState(RelationshipElement field) {
        return getRelatedState(field, true);
    }

    /**
     * Returns the field holder state of the related class; with <code>orOwn</code>, this state
     * when the relationship refers to its own class.
     */
    public FieldHolderState getRelatedState(RelationshipElement field, boolean orOwn) {
        String related = getCurrentRelatedClass(field);
        if (related == null)
            return null;
        // A relationship to its own class gives this state.
        if (mappingClassElement != null && related.equals(mappingClassElement.getName()))
            return this;
        FieldHolderState h = (FieldHolderState) relatedStates.get(related);
        if (h == null) {
            MappingClassElement mce = model.getMappingClass(related);
            if (mce == null)
                return null;
            // Built and kept just as in setTableState(String, TableElement).
            h = new FieldHolderState(mce, new TableState(mce));
            relatedStates.put(related, h);
        }
        return h;
    }

    /** Maps the related field as the reverse of a relationship's mapping. */
    public void setupInverseMapping(RelationshipElement field) {
        RelationshipState s = getCurrentStateForField(field);
        // Needs both a state and a chosen related field.
        if (s == null || s.getRelatedField() == null)
            return;
        // For a relationship to its own class this is the same state, so the inverse is stored
        // here.
        FieldHolderState h = getRelatedState(field, false);
        if (h == null)
            return;
        // The reversed state replaces whatever mapping the related field had.
        h.replaceFieldState(s.getRelatedField(),
            s.reverse(s.getRelatedField(), mappingClassElement == null ? null : mappingClassElement.getName()));
    }

    // ---- used by MappingStrategy ----

    Hashtable getColumnMappings() {
        // The live tables are returned, so MappingStrategy sees and changes this state directly.
        return columns;
    }

    Hashtable getRelationshipStates() {
        return relationships;
    }

    Hashtable getRelatedStates() {
        return relatedStates;
    }

    public Object clone() {
        FieldHolderState h = (FieldHolderState) super.clone();
        // A deep copy: table state, relationship states and related states are cloned, the last
        // recursively. The column map is copied, but its arrays are shared.
        h.tableState = tableState == null ? null : (TableState) tableState.clone();
        h.columns = (Hashtable) columns.clone();
        h.relationships = new Hashtable();
        for (Enumeration e = relationships.keys(); e.hasMoreElements(); ) {
            Object k = e.nextElement();
            h.relationships.put(k, ((RelationshipState) relationships.get(k)).clone());
        }
        h.relatedStates = new Hashtable();
        for (Enumeration e = relatedStates.keys(); e.hasMoreElements(); ) {
            Object k = e.nextElement();
            h.relatedStates.put(k, ((FieldHolderState) relatedStates.get(k)).clone());
        }
        return h;
    }

    /**
     * Column arrays are compared by content, since arrays compare by identity. Relationship states
     * rely on their own equals. Related states are not compared.
     */
    public boolean equals(Object o) {
        if (!(o instanceof FieldHolderState))
            return false;
        FieldHolderState h = (FieldHolderState) o;
        if (!eq(tableState, h.tableState) || !relationships.equals(h.relationships)
                || columns.size() != h.columns.size())
            return false;
        for (Enumeration e = columns.keys(); e.hasMoreElements(); ) {
            Object k = e.nextElement();
            if (!java.util.Arrays.equals((Object[]) columns.get(k), (Object[]) h.columns.get(k)))
                return false;
        }
        return true;
    }

    /**
     * Uses map sizes only. This is consistent with equals, since equal states have equally sized
     * maps.
     */
    public int hashCode() {
        return columns.size() + relationships.size();
    }
}

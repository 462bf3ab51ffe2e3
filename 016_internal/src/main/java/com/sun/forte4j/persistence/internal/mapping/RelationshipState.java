package com.sun.forte4j.persistence.internal.mapping;

import java.util.List;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;

/**
 * The mapping of a relationship field being edited: the related class and field, and the
 * column pairs joining the class's table to the related table, directly or through a join
 * table (then the pairs reach the join table and the associated pairs go on to the related
 * table).
 */
public class RelationshipState implements Cloneable {

    private RelationshipElement field;
    private String relatedClass;
    private RelationshipElement relatedField;
    private boolean join;
    private TableElement joinTable;
    /**
     * Both pair states are never null, which lets clone, equals and reverse use them without
     * checks.
     */
    private PairState columnPairState = new PairState();
    private PairState associatedColumnPairState = new PairState();

    public RelationshipState(RelationshipElement field, String relatedClass) {
        this.field = field;
        this.relatedClass = relatedClass;
    }

    public RelationshipElement getField() {
        return field;
    }

    public String getRelatedClass() {
        return relatedClass;
    }

    public void setRelatedClass(String name) {
        relatedClass = name;
    }

    public RelationshipElement getRelatedField() {
        return relatedField;
    }

    public void setRelatedField(RelationshipElement f) {
        relatedField = f;
    }

    public boolean isJoinRelationship() {
        return join;
    }

    public void setJoinRelationship(boolean join) {
        this.join = join;
    }

    public TableElement getJoinTable() {
        return joinTable;
    }

    public void setJoinTable(TableElement t) {
        joinTable = t;
    }

    /** Pairs (local column, related or join table column). */
    public PairState getColumnPairState() {
        return columnPairState;
    }

    /** Pairs (join table column, related table column); empty without a join table. */
    public PairState getAssociatedColumnPairState() {
        return associatedColumnPairState;
    }

    /**
     * Returns the default mapping of a relationship: to the primary table of the related class,
     * by a foreign key between the two primary tables or by key columns of equal names; null if
     * the related class or a table is unknown or no columns fit.
     */
    public static RelationshipState getDefaultStateForField(FieldHolderState holder, RelationshipElement field) {
        String related = holder.getCurrentRelatedClass(field);
        if (related == null)
            return null;
        TableElement local = holder.getTableState().getCurrentPrimaryTable();
        TableState relatedTables = holder.getTableState(related);
        TableElement other = relatedTables == null ? null : relatedTables.getCurrentPrimaryTable();
        if (local == null || other == null)
            return null;
        ColumnElement[][] pairs = TableState.defaultPairs(local, other);
        // With no default pairs there is no default mapping at all.
        if (pairs.length == 0)
            return null;
        RelationshipState s = new RelationshipState(field, related);
        // The default never uses a join table; only the direct pairs are filled.
        s.relatedField = holder.getCurrentRelatedField(field);
        for (int i = 0; i < pairs.length; i++)
            s.columnPairState.addColumnPair(pairs[i][0], pairs[i][1]);
        return s;
    }

    /**
     * Returns the mapping of a relationship taken from the mapping of its related field in the
     * related class, reversed; null if that field is not mapped.
     */
    public static RelationshipState getInverseStateForField(FieldHolderState holder, RelationshipElement field) {
        RelationshipElement relatedField = holder.getCurrentRelatedField(field);
        FieldHolderState relatedHolder = holder.getRelatedState(field);
        if (relatedField == null || relatedHolder == null)
            return null;
        RelationshipState other = relatedHolder.getCurrentStateForField(relatedField);
        if (other == null)
            return null;
        return other.reverse(field, holder.getCurrentRelatedClass(field));
    }

    /** Returns this mapping seen from the related field's side. */
    RelationshipState reverse(RelationshipElement otherField, String otherRelatedClass) {
        RelationshipState s = new RelationshipState(otherField, otherRelatedClass);
        s.relatedField = field;
        s.join = join;
        s.joinTable = joinTable;
        // The direction flips on both legs. For A.id–J.a_id with associated J.b_id–B.id, the
        // reverse has pairs B.id–J.b_id and associated J.a_id–A.id.
        if (join) {
            addReversed(associatedColumnPairState.getRows(), s.columnPairState);
            addReversed(columnPairState.getRows(), s.associatedColumnPairState);
        } else
            addReversed(columnPairState.getRows(), s.columnPairState);
        return s;
    }

    private static void addReversed(List rows, PairState to) {
        // Walking backwards while inserting at 0 keeps the original order ahead of existing rows.
        // For example, (a,x),(b,y) become (x,a),(y,b).
        for (int i = rows.size() - 1; i >= 0; i--) {
            ColumnElement[] r = (ColumnElement[]) rows.get(i);
            to.getRows().add(0, new ColumnElement[] { r[1], r[0] });
        }
    }

    public Object clone() {
        try {
            RelationshipState s = (RelationshipState) super.clone();
            // The pair states are deep-copied so edits to the clone do not reach this state. The
            // field, tables and related field are shared.
            s.columnPairState = (PairState) columnPairState.clone();
            s.associatedColumnPairState = (PairState) associatedColumnPairState.clone();
            return s;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public boolean equals(Object o) {
        if (!(o instanceof RelationshipState))
            return false;
        RelationshipState s = (RelationshipState) o;
        // The field itself is not part of equality. Tables and related fields are compared by
        // identity.
        return AbstractState.eq(relatedClass, s.relatedClass) && relatedField == s.relatedField
            && join == s.join && joinTable == s.joinTable && columnPairState.equals(s.columnPairState)
            && associatedColumnPairState.equals(s.associatedColumnPairState);
    }

    public int hashCode() {
        // Only relatedClass is hashed, and equals always compares it, so equal states hash alike.
        return relatedClass == null ? 0 : relatedClass.hashCode();
    }
}

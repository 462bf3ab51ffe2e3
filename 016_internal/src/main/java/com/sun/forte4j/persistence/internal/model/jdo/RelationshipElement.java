/*
 * Holds the relationship properties of a persistent field: update and delete actions, prefetch,
 * cardinality bounds, collection and element class names, and the name of the inverse field. Each
 * setter stores its value and then fires a property change through the inherited
 * firePropertyChange. The inverse is kept only as a name, and getInverseRelationship resolves it
 * through a Model. setInverseRelationship keeps both sides pointing at each other and unlinks any
 * fields they pointed to before.
 */
package com.sun.forte4j.persistence.internal.model.jdo;

import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.impl.RelationshipElementImpl;

/** A persistent field that refers to other persistence-capable objects. */
public class RelationshipElement extends PersistenceFieldElement {

    /**
     * Codes for updateAction and deleteAction; the setters don't check that a value is one of
     * them.
     */
    public static final int NONE_ACTION = 0;
    public static final int NULLIFY_ACTION = 1;
    public static final int RESTRICT_ACTION = 2;
    public static final int CASCADE_ACTION = 3;
    public static final int AGGREGATE_ACTION = 4;

    private int updateAction = NONE_ACTION;
    private int deleteAction = NONE_ACTION;
    private boolean prefetch;
    private int lowerBound = 0;
    /**
     * Bounds start as 0..Integer.MAX_VALUE, so any count is allowed until they are set.
     */
    private int upperBound = Integer.MAX_VALUE;
    private String collectionClass;
    private String elementClass;
    private String inverseRelationshipName;

    /**
     * Only the impl's name is taken; a null impl gives a null name.
     */
    public RelationshipElement(RelationshipElementImpl impl, PersistenceClassElement declaringClass) {
        super(impl == null ? null : impl.getName(), declaringClass);
    }

    public RelationshipElement(String name, PersistenceClassElement declaringClass) {
        super(name, declaringClass);
    }

    public int getUpdateAction() {
        return updateAction;
    }

    public void setUpdateAction(int action) throws ModelException {
        int old = updateAction;
        updateAction = action;
        firePropertyChange(PROP_UPDATE_ACTION, new Integer(old), new Integer(action));
    }

    public int getDeleteAction() {
        return deleteAction;
    }

    public void setDeleteAction(int action) throws ModelException {
        int old = deleteAction;
        deleteAction = action;
        firePropertyChange(PROP_DELETE_ACTION, new Integer(old), new Integer(action));
    }

    public boolean isPrefetch() {
        return prefetch;
    }

    public void setPrefetch(boolean prefetch) throws ModelException {
        this.prefetch = prefetch;
        firePropertyChange(PROP_PREFETCH, null, prefetch ? Boolean.TRUE : Boolean.FALSE);
    }

    public int getLowerBound() {
        return lowerBound;
    }

    /**
     * Keeps 0 <= lower <= upper: with upperBound 5, a bound of 6 or -1 throws and leaves the field
     * as it was.
     */
    public void setLowerBound(int bound) throws ModelException {
        if (bound < 0 || bound > upperBound)
            throw new ModelException("lower bound " + bound + " out of range 0.." + upperBound); // NOI18N
        int old = lowerBound;
        lowerBound = bound;
        firePropertyChange(PROP_LOWER_BOUND, new Integer(old), new Integer(bound));
    }

    public int getUpperBound() {
        return upperBound;
    }

    public void setUpperBound(int bound) throws ModelException {
        // Keeps upper >= 1 and upper >= lower, and the message names the smallest allowed value:
        // lowerBound 3 with bound 2 gives "upper bound 2 is below 3", and lowerBound 0 with bound
        // 0 gives "below 1".
        if (bound < 1 || bound < lowerBound)
            throw new ModelException("upper bound " + bound + " is below " + Math.max(1, lowerBound)); // NOI18N
        int old = upperBound;
        upperBound = bound;
        firePropertyChange(PROP_UPPER_BOUND, new Integer(old), new Integer(bound));
    }

    /** Returns the collection class of a collection field, or null. */
    public String getCollectionClass() {
        return collectionClass;
    }

    public void setCollectionClass(String name) throws ModelException {
        String old = collectionClass;
        collectionClass = name;
        firePropertyChange(PROP_COLLECTION_CLASS, old, name);
    }

    /** Returns the class of the elements of a collection field, or null. */
    public String getElementClass() {
        return elementClass;
    }

    public void setElementClass(String name) throws ModelException {
        String old = elementClass;
        elementClass = name;
        firePropertyChange(PROP_ELEMENT_CLASS, old, name);
    }

    /** Returns the name of the field on the other side, or null. */
    public String getInverseRelationshipName() {
        return inverseRelationshipName;
    }

    /** Returns the field on the other side, found in the related class, or null. */
    public RelationshipElement getInverseRelationship(Model model) {
        // The lookup goes from this field to its related class name through the model, then to
        // that class's relationship of the stored name; any missing step yields null.
        if (inverseRelationshipName == null)
            return null;
        String related = model.getRelatedClass(this);
        if (related == null)
            return null;
        PersistenceClassElement pce = model.getPersistenceClass(related);
        return pce == null ? null : pce.getRelationship(inverseRelationshipName);
    }

    /** Sets the field on the other side; that field's inverse becomes this field (both fields
     * tell their listeners, as the classes of both change). */
    public void setInverseRelationship(RelationshipElement inverse, Model model) throws ModelException {
        String old = inverseRelationshipName;
        // This must be resolved before the name is overwritten, because the lookup uses the
        // current name.
        RelationshipElement oldInverse = getInverseRelationship(model);
        inverseRelationshipName = inverse == null ? null : inverse.getName();
        // The old partner is unlinked only if it still points back at this field, so a partner
        // already paired elsewhere is left alone.
        if (oldInverse != null && oldInverse != inverse && getName().equals(oldInverse.inverseRelationshipName)) {
            oldInverse.inverseRelationshipName = null;
            oldInverse.firePropertyChange(PROP_INVERSE_FIELD, getName(), null);
        }
        if (inverse != null) {
            // If the new partner was paired with a third field that points back at it, that field
            // is unlinked first. With A↔B and C↔D, A.setInverseRelationship(C, m) clears B and D
            // and leaves A↔C.
            RelationshipElement third = inverse.getInverseRelationship(model);
            if (third != null && third != this && inverse.getName().equals(third.inverseRelationshipName)) {
                third.inverseRelationshipName = null;
                third.firePropertyChange(PROP_INVERSE_FIELD, inverse.getName(), null);
            }
            String otherOld = inverse.inverseRelationshipName;
            // The partner is changed directly and fires its own event, so listeners on the partner
            // also see the change.
            inverse.inverseRelationshipName = getName();
            inverse.firePropertyChange(PROP_INVERSE_FIELD, otherOld, getName());
        }
        firePropertyChange(PROP_INVERSE_FIELD, old, inverseRelationshipName);
    }

    /** Sets the name of the field on the other side without changing that field. */
    public void setInverseRelationshipName(String name) {
        // Fires no event.
        inverseRelationshipName = name;
    }
}

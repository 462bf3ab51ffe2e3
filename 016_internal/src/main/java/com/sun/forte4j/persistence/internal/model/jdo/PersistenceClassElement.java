/*
 * Models one persistence-capable class: its fields, concurrency groups, key class name and
 * identity kind, with a property change fired after each mutation. Fields and groups sit in
 * vectors kept in insertion order and searched by name, and each added field or group is pointed
 * back at this class. Removing a field also takes it out of every group that holds it, so the
 * groups only name fields the class still has. Equality and hashing use only the class name.
 */
package com.sun.forte4j.persistence.internal.model.jdo;

import java.util.Vector;

import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.impl.PersistenceClassElementImpl;

/** A persistence-capable class: its persistent fields, key class, identity and field groups. */
public class PersistenceClassElement extends PersistenceElement implements FieldElementHolder {

    /** Objects are identified by the values of their key fields. */
    public static final int APPLICATION_IDENTITY = 0;
    /** Objects are identified by the data store. */
    public static final int DATABASE_IDENTITY = 1;
    /** Objects have no identity of their own. */
    public static final int UNMANAGED_IDENTITY = 2;

    private Vector fields = new Vector();
    /**
     * Filled only by addConcurrencyGroup, so it holds only concurrency groups; the casts in the
     * lookup and removal methods rely on that.
     */
    private Vector groups = new Vector();
    private String keyClass;
    private int identityType = APPLICATION_IDENTITY;

    public PersistenceClassElement(PersistenceClassElementImpl impl) {
        super(impl == null ? null : impl.getName());
    }

    public PersistenceClassElement(String name) {
        super(name);
    }

    /** Returns the persistence element of a persistence-capable class of a model, or null. */
    public static PersistenceClassElement forName(String className, Model model) {
        return model.getPersistenceClass(className);
    }

    /** Returns the package part of the class name. */
    public String getPackage() {
        String n = getName();
        int i = n == null ? -1 : n.lastIndexOf('.');
        // For pkg.sub.Order the last dot is at index 7, which gives pkg.sub; a name with no dot,
        // or a null name, gives the empty string.
        return i < 0 ? "" : n.substring(0, i); // NOI18N
    }

    public PersistenceFieldElement[] getFields() {
        PersistenceFieldElement[] arr = new PersistenceFieldElement[fields.size()];
        fields.copyInto(arr);
        return arr;
    }

    public PersistenceFieldElement getField(String name) {
        for (int i = 0; i < fields.size(); i++) {
            PersistenceFieldElement f = (PersistenceFieldElement) fields.elementAt(i);
            // Fields with a null name are skipped, so they never match and never throw.
            if (f.getName() != null && f.getName().equals(name))
                return f;
        }
        return null;
    }

    /** Returns the relationship field of that name, or null. */
    public RelationshipElement getRelationship(String name) {
        PersistenceFieldElement f = getField(name);
        // A plain field with that name also gives null, the same as an absent name.
        return (f instanceof RelationshipElement) ? (RelationshipElement) f : null;
    }

    public RelationshipElement[] getRelationships() {
        // Collects the relationship fields in the order they were added.
        Vector v = new Vector();
        for (int i = 0; i < fields.size(); i++)
            if (fields.elementAt(i) instanceof RelationshipElement)
                v.addElement(fields.elementAt(i));
        RelationshipElement[] arr = new RelationshipElement[v.size()];
        v.copyInto(arr);
        return arr;
    }

    public void addField(PersistenceFieldElement field) throws ModelException {
        if (getField(field.getName()) != null)
            throw new ModelException("field " + field.getName() + " exists in " + getName()); // NOI18N
        // The back link is set before the field is stored, so the field names this class by the
        // time the event fires.
        field.setDeclaringClass(this);
        fields.addElement(field);
        firePropertyChange(PROP_FIELDS, null, field);
    }

    public void addFields(PersistenceFieldElement[] f) throws ModelException {
        for (int i = 0; i < f.length; i++)
            addField(f[i]);
    }

    public void removeField(PersistenceFieldElement field) throws ModelException {
        PersistenceFieldElement f = getField(field.getName());
        // Unlike removal from a group, an unknown name is an error here.
        if (f == null)
            throw new ModelException("no field " + field.getName() + " in " + getName()); // NOI18N
        fields.removeElement(f);
        // Strips the field from every group that holds it, so no group keeps a field the class no
        // longer has; each group fires its own event before the class does.
        for (int i = 0; i < groups.size(); i++) {
            ConcurrencyGroupElement g = (ConcurrencyGroupElement) groups.elementAt(i);
            if (g.getField(f.getName()) != null)
                g.removeField(g.getField(f.getName()));
        }
        // The old value is the stored element, which may be a different object from the argument
        // when only the names match.
        firePropertyChange(PROP_FIELDS, f, null);
    }

    public String getKeyClass() {
        return keyClass;
    }

    public void setKeyClass(String name) throws ModelException {
        String old = keyClass;
        keyClass = name;
        // PropertyChangeSupport sends nothing when the old and new values are equal and non-null,
        // so setting the same name again notifies no one.
        firePropertyChange(PROP_KEY_CLASS, old, name);
    }

    public int getObjectIdentityType() {
        return identityType;
    }

    public void setObjectIdentityType(int type) throws ModelException {
        int old = identityType;
        identityType = type;
        // The ints are boxed because events carry objects; equal old and new values fire nothing.
        firePropertyChange(PROP_IDENTITY, new Integer(old), new Integer(type));
    }

    public ConcurrencyGroupElement[] getConcurrencyGroups() {
        ConcurrencyGroupElement[] arr = new ConcurrencyGroupElement[groups.size()];
        groups.copyInto(arr);
        return arr;
    }

    public ConcurrencyGroupElement getConcurrencyGroup(String name) {
        for (int i = 0; i < groups.size(); i++) {
            ConcurrencyGroupElement g = (ConcurrencyGroupElement) groups.elementAt(i);
            if (g.getName().equals(name))
                return g;
        }
        return null;
    }

    public void addConcurrencyGroup(ConcurrencyGroupElement group) throws ModelException {
        if (getConcurrencyGroup(group.getName()) != null)
            throw new ModelException("group " + group.getName() + " exists in " + getName()); // NOI18N
        // Adding a group claims it for this class by setting its declaring class here.
        group.setDeclaringClass(this);
        groups.addElement(group);
        firePropertyChange(PROP_GROUPS, null, group);
    }

    public void removeConcurrencyGroup(ConcurrencyGroupElement group) throws ModelException {
        // Removal uses the group's own equals rather than a name lookup.
        groups.removeElement(group);
        firePropertyChange(PROP_GROUPS, group, null);
    }

    public boolean equals(Object o) {
        return (o instanceof PersistenceClassElement) && getName() != null
            && getName().equals(((PersistenceClassElement) o).getName());
    }

    public int hashCode() {
        // Unnamed classes hash to 0; like equals, the hash depends only on the name.
        return getName() == null ? 0 : getName().hashCode();
    }
}

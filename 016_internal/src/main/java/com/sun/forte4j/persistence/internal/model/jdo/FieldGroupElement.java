/*
 * Keeps an ordered list of persistent fields, with unique names, for a group within a class, and
 * fires a fields property change on each add or removal. Lookups scan the list by name, and the
 * bulk methods call the single-field methods in array order.
 */
package com.sun.forte4j.persistence.internal.model.jdo;

import java.util.Vector;

import com.sun.forte4j.persistence.internal.model.ModelException;

/** A named group of fields of a persistence-capable class. */
public abstract class FieldGroupElement extends PersistenceMemberElement implements FieldElementHolder {

    private Vector fields = new Vector();

    protected FieldGroupElement(String name, PersistenceClassElement declaringClass) {
        super(name, declaringClass);
    }

    public PersistenceFieldElement[] getFields() {
        PersistenceFieldElement[] arr = new PersistenceFieldElement[fields.size()];
        fields.copyInto(arr);
        return arr;
    }

    public PersistenceFieldElement getField(String name) {
        for (int i = 0; i < fields.size(); i++) {
            PersistenceFieldElement f = (PersistenceFieldElement) fields.elementAt(i);
            if (f.getName().equals(name))
                return f;
        }
        return null;
    }

    public void addField(PersistenceFieldElement field) throws ModelException {
        // Names must be unique in the group, which lets getField return the first match.
        if (getField(field.getName()) != null)
            throw new ModelException("field " + field.getName() + " is in group " + getName()); // NOI18N
        fields.addElement(field);
        // A null old value with the field as the new value marks an addition; removal uses the
        // reverse.
        firePropertyChange(PROP_FIELDS, null, field);
    }

    public void addFields(PersistenceFieldElement[] f) throws ModelException {
        // Stops at the first duplicate and leaves the fields added before it in place.
        for (int i = 0; i < f.length; i++)
            addField(f[i]);
    }

    public void removeField(PersistenceFieldElement field) throws ModelException {
        // Removes the stored field with the same name, which need not be the same object as the
        // argument.
        fields.removeElement(getField(field.getName()));
        firePropertyChange(PROP_FIELDS, field, null);
    }

    public void removeFields(PersistenceFieldElement[] f) throws ModelException {
        for (int i = 0; i < f.length; i++)
            removeField(f[i]);
    }
}

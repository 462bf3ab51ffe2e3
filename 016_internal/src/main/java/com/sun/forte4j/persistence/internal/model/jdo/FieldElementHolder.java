package com.sun.forte4j.persistence.internal.model.jdo;

import com.sun.forte4j.persistence.internal.model.ModelException;

/** An element holding persistent fields: a class or a field group. */
public interface FieldElementHolder {

    public PersistenceFieldElement[] getFields();

    /**
     * Returns null when no held field has that name.
     */
    public PersistenceFieldElement getField(String name);

    /**
     * Adding a field whose name is already held throws ModelException.
     */
    public void addField(PersistenceFieldElement field) throws ModelException;

    public void removeField(PersistenceFieldElement field) throws ModelException;
}

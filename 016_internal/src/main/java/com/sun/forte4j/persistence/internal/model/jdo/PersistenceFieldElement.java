package com.sun.forte4j.persistence.internal.model.jdo;

import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.impl.PersistenceFieldElementImpl;

/** A persistent field of a persistence-capable class. */
public class PersistenceFieldElement extends PersistenceMemberElement {

    /** The field is stored. */
    public static final int PERSISTENT = 0;
    /** The field is computed from others and not stored. */
    public static final int DERIVED = 1;
    /** The field is not managed. */
    public static final int TRANSIENT = 2;

    /**
     * New fields are stored by default and are not part of the key.
     */
    private int persistenceType = PERSISTENT;
    private boolean key;

    public PersistenceFieldElement(PersistenceFieldElementImpl impl, PersistenceClassElement declaringClass) {
        // Only the impl's name is kept; a null impl gives an unnamed field.
        super(impl == null ? null : impl.getName(), declaringClass);
    }

    public PersistenceFieldElement(String name, PersistenceClassElement declaringClass) {
        super(name, declaringClass);
    }

    public int getPersistenceType() {
        return persistenceType;
    }

    /**
     * Any int is accepted; the three constants above are the known values.
     */
    public void setPersistenceType(int type) throws ModelException {
        int old = persistenceType;
        persistenceType = type;
        firePropertyChange(PROP_PERSISTENCE, new Integer(old), new Integer(type));
    }

    /** True if the field is part of the class's key. */
    public boolean isKey() {
        return key;
    }

    /**
     * Marks only this field; the class's key class is left as it is.
     */
    public void setKey(boolean key) throws ModelException {
        boolean old = this.key;
        this.key = key;
        // Boolean objects are passed to listeners; an unchanged flag fires nothing.
        firePropertyChange(PROP_KEY_FIELD, old ? Boolean.TRUE : Boolean.FALSE, key ? Boolean.TRUE : Boolean.FALSE);
    }
}

/*
 * Names a group of fields, declared by a persistence class, that are checked together for
 * concurrent changes; all list handling comes from the inherited field group.
 */
package com.sun.forte4j.persistence.internal.model.jdo;

import com.sun.forte4j.persistence.internal.model.jdo.impl.ConcurrencyGroupElementImpl;

/** A group of fields checked together for concurrent changes. */
public class ConcurrencyGroupElement extends FieldGroupElement {

    public ConcurrencyGroupElement(ConcurrencyGroupElementImpl impl, PersistenceClassElement declaringClass) {
        // A null impl yields a group whose name is null.
        super(impl == null ? null : impl.getName(), declaringClass);
    }

    public ConcurrencyGroupElement(String name, PersistenceClassElement declaringClass) {
        super(name, declaringClass);
    }
}

/*
 * Models a named member of a persistence-capable class that knows which class declares it. Two
 * members are equal when they have the same concrete class and equal names, where two null names
 * count as equal. Their declaring classes must also be the same object or have equal names.
 * hashCode uses only the name, so equal members always hash alike.
 */
package com.sun.forte4j.persistence.internal.model.jdo;

/** An element declared in a persistence-capable class: a field or a field group. */
public abstract class PersistenceMemberElement extends PersistenceElement {

    private PersistenceClassElement declaringClass;

    protected PersistenceMemberElement(String name, PersistenceClassElement declaringClass) {
        super(name);
        this.declaringClass = declaringClass;
    }

    public PersistenceClassElement getDeclaringClass() {
        return declaringClass;
    }

    void setDeclaringClass(PersistenceClassElement c) {
        declaringClass = c;
    }

    public boolean equals(Object o) {
        if (!(o instanceof PersistenceMemberElement) || o.getClass() != getClass())
            return false;
        PersistenceMemberElement m = (PersistenceMemberElement) o;
        return eq(getName(), m.getName()) && (declaringClass == m.declaringClass
            || (declaringClass != null && m.declaringClass != null
                && eq(declaringClass.getName(), m.declaringClass.getName())));
    }

    public int hashCode() {
        return getName() == null ? 0 : getName().hashCode();
    }

    /**
     * Null-safe equality: two nulls are equal, and a null and a non-null are not.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}

/*
 * Read-write property that exposes the entity descriptor's reentrant setting as a Boolean value.
 */
package com.sun.forte4j.j2ee.ejb.types;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class EntityReentrantProperty
        extends PropertySupport.ReadWrite {

    private final EJBEntityBean bean;

    EntityReentrantProperty(final EJBEntityBean bean,
                          final String name, final Class type,
                          final String displayName,
                          final String description) {
        super(name, type, displayName, description);
        this.bean = bean;
    }

    public Object getValue() {
        return Boolean.valueOf(
            ((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity) bean.getDD()).
            getReentrant());
    }

    /**
     * Writes the text True or False, so the descriptor stores a capitalised word rather than a
     * Java boolean.
     */
    public void setValue(final Object val) throws IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        // Any value that is not a Boolean, including null, is rejected before the descriptor is
        // changed.
        if (!(val instanceof Boolean))
    	    throw new IllegalArgumentException();

        ((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity) bean.getDD()).setReentrant(
	    (((Boolean) val).booleanValue()) ? "True" : "False");
    }

}

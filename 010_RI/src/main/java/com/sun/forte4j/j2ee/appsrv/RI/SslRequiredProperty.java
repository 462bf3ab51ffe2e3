/*
 * Node property bridging to the item's primitive boolean accessors; each read boxes a fresh
 * Boolean and each write unboxes one.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * Reads and sets the SSL-required flag of the item as a Boolean.
 */
class SslRequiredProperty extends PropertySupport.ReadWrite {

    private final RIEJBTopItem item;

    SslRequiredProperty(RIEJBTopItem item, String name, Class valueType, 
            String humanName, String description) {
        super(name, valueType, humanName, description);
        this.item = item;
    }

    public Object getValue() {
        return new Boolean(item.getSslRequired());
    }

    
    public void setValue(Object newVal) 
        throws IllegalArgumentException, 
            IllegalAccessException, 
            InvocationTargetException 
    {
        // Non-Boolean input, null included, is rejected with IllegalArgumentException and leaves
        // the item unchanged.
        if (newVal instanceof Boolean) {
            item.setSslRequired(((Boolean)newVal).booleanValue());
        } else {
            throw new IllegalArgumentException();
        }
    }
}

/*
 * Read-only sheet property that shows the CMP version taken from the entity bean's descriptor;
 * getDD must return an Entity element for the cast to succeed.
 */
package com.sun.forte4j.j2ee.ejb.types;

import org.openide.nodes.PropertySupport;

class EntityCmpVersionProperty
        extends PropertySupport.ReadOnly {

    private final EJBEntityBean bean;

    EntityCmpVersionProperty(final EJBEntityBean bean,
                          final String name, final Class type,
                          final String displayName,
                          final String description) {
        super(name, type, displayName, description);
        this.bean = bean;
    }

    public Object getValue() {
        String value = ((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity)
                        bean.getDD()).getCmpVersion();
        // A descriptor with no cmp-version value is shown as 2.x instead of an empty value.
        if (value == null)
            value = "2.x";

        return value;
    }

}

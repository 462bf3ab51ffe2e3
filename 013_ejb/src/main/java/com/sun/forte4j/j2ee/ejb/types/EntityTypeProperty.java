/*
 * Read-only property that builds a display label for the entity's persistence type, using the
 * value in the descriptor.
 */
package com.sun.forte4j.j2ee.ejb.types;

import org.openide.nodes.PropertySupport;

class EntityTypeProperty
        extends PropertySupport.ReadOnly {

    private final EJBEntityBean bean;

    EntityTypeProperty(final EJBEntityBean bean,
                         final String name, final Class type,
                         final String displayName,
                         final String description) {
        super(name, type, displayName, description);
        this.bean = bean;
    }

    public Object getValue() {
        String persistenceType = ((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity)
                bean.getDD()).getPersistenceType();
        // For example, a persistence type of Container with a resource text of Managed yields
        // Container-Managed Entity Bean. Only the middle word comes from resources.
        return persistenceType + "-"
            + EntJavaBeanImpl.getResourceString("TXT_Managed")
            + " " + "Entity Bean";
    }

}

package com.sun.forte4j.j2ee.ejb.types;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/** This specialized property of an entity bean manages the abstract
 ** schema name. */
class EntityAbstractSchemaNameProperty
        extends PropertySupport.ReadWrite {

    /**
     * Supplies the descriptor for reads and writes, and is bound to each new editor.
     */
    private final EJBEntityBean bean;

    /** Creates the property with a reference to its bean. */
    EntityAbstractSchemaNameProperty(final EJBEntityBean bean,
                          final String name, final Class type,
                          final String displayName,
                          final String description) {
        super(name, type, displayName, description);
        this.bean = bean;
    }

    /** Returns the abstract schema name. */
    public Object getValue() {
        // The descriptor must be an Entity, or this cast throws a ClassCastException. setValue
        // uses the same cast and also casts its value to String, so only a String or null is
        // accepted there.
        return ((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity)
                bean.getDD()).getAbstractSchemaName();
    }

    /** Called whenever the abstract schema name is to be set. */
    public void setValue(final Object value) {
        ((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity)
            bean.getDD()).setAbstractSchemaName((String) value);
    }

    /** Returns the property editor used to edit the property. */
    public PropertyEditor getPropertyEditor() {
        // A new editor is built on every call, bound to this bean.
        return new EJBEntityBean.AbstractSchemaEditor(bean);
    }

}

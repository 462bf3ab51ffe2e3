/*
 * Read-write sheet property for an entity bean's primary key class. It reads the value straight
 * from the descriptor, and it writes through the bean using the editor data that PrimKeyEditor
 * produces.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.PrimKeyEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class EntityPrimKeyClassProperty
        extends PropertySupport.ReadWrite {

    private final EJBEntityBean bean;

    EntityPrimKeyClassProperty(final EJBEntityBean bean, final String name,
                          final Class type, final String displayName,
                          final String description) {
        super(name, type, displayName, description);
        this.bean = bean;
    }

    public Object getValue() {
        return ((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity) bean.getDD()).
            getPrimKeyClass();
    }

    public void setValue(final Object val) throws IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        // Only editor data is accepted. Setting the plain value that getValue returns, or null,
        // fails with IllegalArgumentException before the bean is touched.
        if (!(val instanceof PrimKeyEditor.PkEditorData)) {
            throw new IllegalArgumentException();
        }

        bean.setPrimaryKey((PrimKeyEditor.PkEditorData) val);
    }

    public PropertyEditor getPropertyEditor() {
        // A new editor is built on each call, titled from a resource string and bound to this
        // bean.
        return new PrimKeyEditor(EntJavaBeanImpl.getResourceString("TTL_prim-key-class"), bean);
    }

}

/*
 * Exposes an entity bean's WebLogic query definitions as a node property. Reads return the RDBMS
 * bean produced by the owner's cloneWeblogicRdbmsBeanWithWeblogicQuery. Writes move only its
 * WeblogicQuery entries into the owner's CMP descriptor, so nothing else in a submitted bean
 * reaches the descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.CmpSqlEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class CmpSqlProperty extends PropertySupport.ReadWrite {
    private final WeblogicEjbItem owner;

    CmpSqlProperty(WeblogicEjbItem weblogicEjbItem, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.owner = weblogicEjbItem;
    }

    public Object getValue() {
        return this.owner.cloneWeblogicRdbmsBeanWithWeblogicQuery();
    }

    public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Rejects null as well as any other type, since instanceof is false for null.
        if (!(value instanceof WeblogicRdbmsBean)) {
            throw new IllegalArgumentException();
        }
        try {
            this.owner.cmpDD.setWeblogicQuery(((WeblogicRdbmsBean) value).getWeblogicQuery());
        } catch (Exception e) {
            throw new IllegalArgumentException();
        }
    }

    public PropertyEditor getPropertyEditor() {
        return new CmpSqlEditor(this.owner);
    }
}

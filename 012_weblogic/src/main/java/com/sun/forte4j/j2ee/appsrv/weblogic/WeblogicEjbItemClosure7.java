package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.CmpSqlEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * Property for the CMP queries; it works on a cloned bean so the editor can change it without
 * touching the live descriptor.
 */
class WeblogicEjbItemClosure7 extends PropertySupport.ReadWrite {
    private final WeblogicEjbItem owner;

    WeblogicEjbItemClosure7(WeblogicEjbItem weblogicEjbItem, String str, Class cls, String str2, String str3) {
        super(str, cls, str2, str3);
        this.owner = weblogicEjbItem;
    }

    public Object getValue() {
        return this.owner.cloneWeblogicRdbmsBeanWithWeblogicQuery();
    }

    public void setValue(Object obj) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // The sheet reports IllegalArgumentException when a value is rejected; null also lands
        // here.
        if (!(obj instanceof WeblogicRdbmsBean)) {
            throw new IllegalArgumentException();
        }
        try {
            // Only the queries are copied back from the edited clone; any failure becomes an
            // IllegalArgumentException.
            this.owner.cmpDD.setWeblogicQuery(((WeblogicRdbmsBean) obj).getWeblogicQuery());
        } catch (Exception e) {
            throw new IllegalArgumentException();
        }
    }

    public PropertyEditor getPropertyEditor() {
        return new CmpSqlEditor(this.owner);
    }
}

package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.PoolPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;
import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * Editor-only property: it holds no value and exists to open the pool panel.
 */
class WeblogicEjbItemClosure47 extends PropertySupport.ReadWrite {
    private final WeblogicEjbItem owner;

    WeblogicEjbItemClosure47(WeblogicEjbItem weblogicEjbItem, String str, Class cls, String str2, String str3) {
        super(str, cls, str2, str3);
        this.owner = weblogicEjbItem;
    }

    /**
     * Deliberately ignores input; the pool panel edits the descriptor directly.
     */
    public void setValue(Object obj) {
    }

    public Object getValue() {
        return null;
    }

    public PropertyEditor getPropertyEditor() {
        return new WeblogicPropertyEditor(this.owner.beanDescriptor) {
            public Component getCustomEditor() {
                return new PoolPanel(this.dd);
            }

            protected boolean isConfigured() {
                // Counts as configured once the descriptor has a "Pool" entry.
                return this.dd.getValue("Pool") != null;
            }
        };
    }
}

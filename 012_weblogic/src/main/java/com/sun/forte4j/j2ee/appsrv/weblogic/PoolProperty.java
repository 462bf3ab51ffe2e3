package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.PoolPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;
import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * Editor-only property: it holds no value and exists to open the pool panel.
 */
class PoolProperty extends PropertySupport.ReadWrite {
    private final WeblogicEjbItem owner;

    PoolProperty(WeblogicEjbItem weblogicEjbItem, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.owner = weblogicEjbItem;
    }

    /**
     * Deliberately ignores input; the pool panel edits the descriptor directly.
     */
    public void setValue(Object value) {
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

/*
 * Read-only property whose value is always Boolean.TRUE, whatever bean it was built with.
 */
package com.sun.forte4j.j2ee.ejb.types;

import org.openide.nodes.PropertySupport;

class UnusedTemplateBeanFlagProperty extends PropertySupport.ReadOnly {
    private final EntJavaBeanImpl.TemplateBean bean;

    UnusedTemplateBeanFlagProperty(EntJavaBeanImpl.TemplateBean bean, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.bean = bean;
    }

    public Object getValue() {
        return Boolean.TRUE;
    }
}

package com.sun.forte4j.j2ee.ejb.types;

import org.openide.nodes.PropertySupport;

class EntJavaBeanImpl$20 extends PropertySupport.ReadOnly {
    private final EntJavaBeanImpl.TemplateBean bean;

    EntJavaBeanImpl$20(EntJavaBeanImpl.TemplateBean bean, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.bean = bean;
    }

    public Object getValue() {
        // Always true, whatever the bean holds. The property cannot be set.
        return Boolean.TRUE;
    }
}

/*
 * Read-only property showing a template bean's name, fetched from the bean on each read rather
 * than stored.
 */
package com.sun.forte4j.j2ee.ejb.types;

import org.openide.nodes.PropertySupport;

class UnusedTemplateBeanNameProperty extends PropertySupport.ReadOnly {
    private final EntJavaBeanImpl.TemplateBean bean;

    UnusedTemplateBeanNameProperty(EntJavaBeanImpl.TemplateBean bean, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.bean = bean;
    }

    public Object getValue() {
        return (bean.getTemplateName());
    }
}

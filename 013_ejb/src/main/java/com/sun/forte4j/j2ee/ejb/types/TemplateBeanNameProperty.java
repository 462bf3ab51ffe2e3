/*
 * Read-only property whose value is read on each call from the template bean's getTemplateName(),
 * so it follows later name changes without being rebuilt.
 */
package com.sun.forte4j.j2ee.ejb.types;

import org.openide.nodes.PropertySupport;

class TemplateBeanNameProperty extends PropertySupport.ReadOnly { 
    private final EntJavaBeanImpl.TemplateBean outer;

    TemplateBeanNameProperty(EntJavaBeanImpl.TemplateBean outer, String name, Class valueType, String displayName, String shortDescription) {
        super(name, valueType, displayName, shortDescription);
        this.outer = outer;
    }
        
    public Object getValue () { 
        return outer.getTemplateName(); 
    }
}

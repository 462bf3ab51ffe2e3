/*
 * Read-only property whose value is Boolean.TRUE on every read, independent of the template bean
 * it is built for.
 */
package com.sun.forte4j.j2ee.ejb.types;

import org.openide.nodes.PropertySupport;

class TemplateBeanFlagProperty extends PropertySupport.ReadOnly { 
    private final EntJavaBeanImpl.TemplateBean outer;

    TemplateBeanFlagProperty(EntJavaBeanImpl.TemplateBean outer, String name, Class valueType, String displayName, String shortDescription) {
        super(name, valueType, displayName, shortDescription);
        this.outer = outer;
    }
        
    public Object getValue () { 
        return Boolean.TRUE; 
    }
}

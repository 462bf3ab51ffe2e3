/*
 * Value-less node property for the container descriptor: getValue returns null and setValue does
 * nothing, so edits happen only through the editor that getPropertyEditor builds on the web item's
 * descriptor bean.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.web;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class ContainerDescriptorProperty extends PropertySupport.ReadWrite {
    private final WeblogicWebItem webItem;
        
    ContainerDescriptorProperty(WeblogicWebItem webItem, String name, Class type, String displayName,
                    String shortDesc) {
        super(name, type, displayName, shortDesc);
        this.webItem = webItem;
    }
    
    public void setValue(java.lang.Object val) {
    }

    public java.lang.Object getValue() {
        return null;
    }
        
    public PropertyEditor getPropertyEditor() {
        // The editor gets the root descriptor rather than a sub-bean.
        return new ContainerDescriptorPropertyEditor(this, webItem.dd);
    }
}

/*
 * Presents the JSP descriptor as a value-less node property: getValue returns null and setValue
 * does nothing. The web item's JSP descriptor bean is edited only through the editor made in
 * getPropertyEditor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.web;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.JspDescriptor;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class JspDescriptorProperty extends PropertySupport.ReadWrite {
    private final WeblogicWebItem webItem;
        
    JspDescriptorProperty(WeblogicWebItem webItem, String name, Class type, String displayName,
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
        // The JspDescriptor is passed twice, once as the typed bean and once as the descriptor for
        // the base editor.
        JspDescriptor dd = webItem.getJspDescriptor();
        return new JspDescriptorPropertyEditor(this, dd, dd);
    }
}

/*
 * Presents the session descriptor as a value-less node property: getValue returns null and
 * setValue ignores its argument. All edits go through the editor built on the web item's
 * SessionDescriptor bean in getPropertyEditor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.web;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.SessionDescriptor;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class SessionDescriptorProperty extends PropertySupport.ReadWrite {
    private final WeblogicWebItem webItem;
        
    SessionDescriptorProperty(WeblogicWebItem webItem, String name, Class type, String displayName,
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
        // The same bean is passed as the typed session descriptor and as the base editor's
        // descriptor.
        SessionDescriptor dd = webItem.getSessionDescriptor();
        return new SessionDescriptorPropertyEditor(this, dd, dd);
    }
}

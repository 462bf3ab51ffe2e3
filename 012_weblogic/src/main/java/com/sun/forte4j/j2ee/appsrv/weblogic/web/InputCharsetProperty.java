/*
 * Presents the input charsets as a node property that holds no value: getValue returns null and
 * setValue ignores its argument. Editing happens through the custom editor from getPropertyEditor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.web;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.CharsetParams;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class InputCharsetProperty extends PropertySupport.ReadWrite {
    final WeblogicWebItem webItem;
        
    InputCharsetProperty(WeblogicWebItem webItem, String name, Class type, String displayName,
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
        // One CharsetParams bean serves as both the typed bean the editor edits and the base
        // editor's descriptor.
        CharsetParams dd = webItem.getCharsetParams();
        return new InputCharsetPropertyEditor(this, dd, dd);
    }
}

/*
 * Presents the charset mappings as a node property with no value of its own. getValue returns null
 * and setValue ignores its argument. All editing goes through the custom editor built in
 * getPropertyEditor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.web;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.CharsetParams;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class CharsetMappingProperty extends PropertySupport.ReadWrite {
    final WeblogicWebItem webItem;
        
    CharsetMappingProperty(WeblogicWebItem webItem, String name, Class type,
                    String displayName, String shortDesc) {
        super(name, type, displayName, shortDesc);
        this.webItem = webItem;
    }
    
    public void setValue(java.lang.Object val) {
    }

    public java.lang.Object getValue() {
        return null;
    }
        
    public PropertyEditor getPropertyEditor() {
        // The same CharsetParams bean is passed twice: once as the typed bean the editor counts
        // and edits, once as the descriptor the base editor holds.
        CharsetParams dd = webItem.getCharsetParams();
        return new CharsetMappingPropertyEditor(this, dd, dd);
    }
}

/*
 * Declares the password property of a server instance node; the value methods carry nothing, and
 * display and editing come from PasswordEditor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class PasswordProperty extends PropertySupport.ReadWrite {

	/**
	 * Package-visible so PasswordEditor can reach the node through its owner.
	 */
	final WeblogicServerInstanceNode theNode;
	private final WeblogicServerInstanceNode outer;
    
    PasswordProperty(WeblogicServerInstanceNode outer, WeblogicServerInstanceNode theNode,String name, Class type, 
                       String displayName, String description) {
        super(name, type, displayName, description);
        this.outer = outer;
        this.theNode = theNode;
    }
    
    public Object getValue () {
       return null;
    }
    
    public void setValue (Object value) {
    }

	public PropertyEditor getPropertyEditor() {
		// A fresh editor, with a null bean, is made on every call.
		return new PasswordEditor(this, null);
	}
}

/*
 * Exposes a server instance node's UseAltDD setting as a property whose editor, UseAltDDEditor,
 * offers Auto, True and False, with Auto shown for an unset value.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class UseAltDDProperty extends PropertySupport.ReadWrite {

	private final WeblogicServerInstanceNode theNode;
	private final WeblogicServerInstanceNode outer;
    
    UseAltDDProperty(WeblogicServerInstanceNode outer, WeblogicServerInstanceNode theNode,String name, Class type, 
                       String displayName, String description) {
        super(name, type, displayName, description);
		this.outer = outer;
        this.theNode = theNode;
    }
    
    public Object getValue () {
		String useAltDD = theNode.getUseAltDD();
		// Whitespace-only text such as "  " counts as missing too.
		if (useAltDD == null || "".equals(useAltDD.trim())) {
			// A missing value is shown as Auto
			useAltDD = "Auto";
		}
		return useAltDD;
    }
    
    public void setValue (Object value) {
		String text = (String) value;
		// Only non-blank text is passed to setUseAltDD; for null or blank input the node is not
		// written.
		if (text == null || text.trim().equals("")) {
			text="Auto";
		} else {
			theNode.setUseAltDD(text);
		}
    }

	public PropertyEditor getPropertyEditor() {
		return new UseAltDDEditor(this);
	}
}

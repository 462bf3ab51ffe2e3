/*
 * Exposes a server instance node's username as a read-write string property backed directly by the
 * node.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

class UsernameProperty extends PropertySupport.ReadWrite {

	private final WeblogicServerInstanceNode theNode;
	private final WeblogicServerInstanceNode outer;
    
    UsernameProperty(WeblogicServerInstanceNode outer, WeblogicServerInstanceNode theNode,String name, Class type, 
                       String displayName, String description) {
        super(name, type, displayName, description);
		this.outer = outer;
        this.theNode = theNode;
    }
    
    public Object getValue () {
		String username = theNode.getUsername();
		// An unset username is shown as "".
		if (username == null) 
			return "";
		else
        	return username;
    }
    
    public void setValue (Object value) {
		String text = (String) value;
		// Whitespace-only text like " " is normalised to null before setUsername; other text is
		// kept untrimmed.
		if (text != null && text.trim().equals("")) {
			text = null;
		}
    	theNode.setUsername(text);
    }
}

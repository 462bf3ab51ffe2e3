/*
 * Exposes the port of a server instance node as a string property; the port is kept as text and is
 * not parsed as a number here.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

class PortProperty extends PropertySupport.ReadWrite {

	private final WeblogicServerInstanceNode theNode;
	private final WeblogicServerInstanceNode outer;
    
    PortProperty(WeblogicServerInstanceNode outer, WeblogicServerInstanceNode theNode,String name, Class type, 
                       String displayName, String description) {
        super(name, type, displayName, description);
		this.outer = outer;
        this.theNode = theNode;
    }
    
    public Object getValue () {
		String port = theNode.getPort();
		if (port == null) 
			return "";
		else
        	return port;
    }
    
    public void setValue (Object value) {
		String text = (String) value;
		// Whitespace-only input becomes null; any other text, such as "abc", goes to setPort as
		// given.
		if (text != null && text.trim().equals("")) {
			text = null;
		}
    	theNode.setPort(text);
    }
}

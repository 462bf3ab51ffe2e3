/*
 * Exposes the host of a server instance node as an editable string property backed directly by the
 * node.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

class HostProperty extends PropertySupport.ReadWrite {

	private final WeblogicServerInstanceNode theNode;
	private final WeblogicServerInstanceNode outer;
    
    HostProperty(WeblogicServerInstanceNode outer, WeblogicServerInstanceNode theNode,String name, Class type, 
                       String displayName, String description) {
        super(name, type, displayName, description);
		this.outer = outer;
        this.theNode = theNode;
    }
    
    public Object getValue () {
		String host = theNode.getHost();
		// Null from the node is turned into "" for display.
		if (host == null) 
			return "";
		else
        	return host;
    }
    
    public void setValue (Object value) {
		String text = (String) value;
		// Whitespace-only text is normalised to null before it reaches setHost; other text is
		// passed untrimmed, so " x " keeps its spaces.
		if (text != null && text.trim().equals("")) {
			text = null;
		}
    	theNode.setHost(text);
    }
}

/*
 * Exposes the domain of a server instance node as a read-write string property, reading and
 * writing the node directly on every call.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

class DomainProperty extends PropertySupport.ReadWrite {

	private final WeblogicServerInstanceNode theNode;
	private final WeblogicServerInstanceNode outer;
    
    DomainProperty(WeblogicServerInstanceNode outer, WeblogicServerInstanceNode theNode,String name, Class type, 
                       String displayName, String description) {
        super(name, type, displayName, description);
		this.outer = outer;
        this.theNode = theNode;
    }
    
    public Object getValue () {
		String domain = theNode.getDomain();
		// An unset domain is shown as an empty string rather than null.
		if (domain == null) 
			return "";
		else
        	return domain;
    }
    
    public void setValue (Object value) {
		String text = (String) value;
		// Blank input like "  " is stored as null, so a cleared field reads back as "".
		if (text != null && text.trim().equals("")) {
			text = null;
		}
    	theNode.setDomain(text);
    }
}

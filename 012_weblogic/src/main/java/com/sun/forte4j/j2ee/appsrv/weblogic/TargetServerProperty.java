/*
 * Exposes the target server of a server instance node as a read-write string property that reads
 * and writes the node on each call.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

class TargetServerProperty extends PropertySupport.ReadWrite {

	private final WeblogicServerInstanceNode theNode;
	private final WeblogicServerInstanceNode outer;
    
    TargetServerProperty(WeblogicServerInstanceNode outer, WeblogicServerInstanceNode theNode,String name, Class type, 
                       String displayName, String description) {
        super(name, type, displayName, description);
		this.outer = outer;
        this.theNode = theNode;
    }
    
    public Object getValue () {
		String targetServer = theNode.getTargetServer();
		// Null is mapped to "" so this getter never hands null to the property sheet.
		if (targetServer == null) 
			return "";
		else
        	return targetServer;
    }
    
    public void setValue (Object value) {
		String text = (String) value;
		// Blank text is stored as null, the unset state.
		if (text != null && text.trim().equals("")) {
			text = null;
		}
    	theNode.setTargetServer(text);
    }
}

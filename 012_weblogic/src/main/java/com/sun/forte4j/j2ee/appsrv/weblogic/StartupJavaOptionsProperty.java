/*
 * Exposes a server instance node's startup Java options as a read-write string property, passing
 * every read and write through to the node.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

class StartupJavaOptionsProperty extends PropertySupport.ReadWrite {

	private final WeblogicServerInstanceNode theNode;
	private final WeblogicServerInstanceNode outer;
    
    StartupJavaOptionsProperty(WeblogicServerInstanceNode outer, WeblogicServerInstanceNode theNode,String name, Class type, 
                       String displayName, String description) {
        super(name, type, displayName, description);
		this.outer = outer;
        this.theNode = theNode;
    }
    
    public Object getValue () {
		String startupJavaOptions = theNode.getStartupJavaOptions();
		if (startupJavaOptions == null) 
			return "";
		else
        	return startupJavaOptions;
    }
    
    public void setValue (Object value) {
		String text = (String) value;
		// Only blank input is altered: "   " becomes null, which getValue later shows as "".
		if (text != null && text.trim().equals("")) {
			text = null;
		}
    	theNode.setStartupJavaOptions(text);
    }
}

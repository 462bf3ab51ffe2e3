/*
 * Exposes the deployer Java options of a server instance node as a read-write string property;
 * each get and set goes straight to the node, so nothing is cached here.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

class DeployerJavaOptionsProperty extends PropertySupport.ReadWrite {

	private final WeblogicServerInstanceNode theNode;
	private final WeblogicServerInstanceNode outer;
    
    DeployerJavaOptionsProperty(WeblogicServerInstanceNode outer, WeblogicServerInstanceNode theNode,String name, Class type, 
                       String displayName, String description) {
        super(name, type, displayName, description);
		this.outer = outer;
        this.theNode = theNode;
    }
    
    public Object getValue () {
		String deployerJavaOptions = theNode.getDeployerJavaOptions();
		if (deployerJavaOptions == null) 
			return "";
		else
        	return deployerJavaOptions;
    }
    
    public void setValue (Object value) {
		String text = (String) value;
		// Whitespace-only input such as "  " becomes null, the same state getValue shows as "";
		// the cast throws ClassCastException for a non-String value.
		if (text != null && text.trim().equals("")) {
			text = null;
		}
    	theNode.setDeployerJavaOptions(text);
    }
}

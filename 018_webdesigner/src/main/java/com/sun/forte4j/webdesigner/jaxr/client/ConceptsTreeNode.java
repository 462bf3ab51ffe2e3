/*
 * Tree node that shows a registry object by its name and gives access to the object held in its
 * NodeInfo; the root node, whose user object is a label, returns null from getRegistryObject and
 * shows its label.
 */
package com.sun.forte4j.webdesigner.jaxr.client;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryObject;

public class ConceptsTreeNode extends DefaultMutableTreeNode{
    ConceptsTreeNode(Object userObj) {
        super(userObj);
    }
    
    public RegistryObject getRegistryObject() {
    	if (!isRoot()) {
	    NodeInfo info = (NodeInfo)getUserObject();
            if (info.obj instanceof RegistryObject) {
                return info.obj;
            }
        }
	return null;
    }
    
    public String toString() {
        String string = super.toString();
        if (!isRoot()) {
            NodeInfo info = (NodeInfo)getUserObject();
            if (info.obj instanceof RegistryObject) {
                string = getName(info.obj);
            }
        }
        
        if (string == null) {
            string = "[no name info given]"; //NOI18N
        }
        return string;
    }
    
    /**
     * Returns an empty string when the object has no name or reading the name throws
     * JAXRException, so non-root nodes never display null.
     */
    private String getName(RegistryObject obj) {
        String name = null;
    	try {
            InternationalString xname = obj.getName();
            if (xname != null) 
		name = xname.getValue();
        } catch(JAXRException e) { }
        if (name == null) {
            name = ""; 
	}
	return name;
    }
}

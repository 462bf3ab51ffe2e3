package com.sun.forte4j.j2ee.appclient.actions;

import org.openide.loaders.DataObject;
import org.openide.nodes.Node;

/**
 * Enable exploring the java class as a Node.
 */
public interface ExploreJavaNodeCookie extends Node.Cookie {
    
    /** getClassName
     * @return String class name
     */
    public String getClassName();
    
    /** getjavaDataObject
     * @return DataObject for the class.  Null if no DataObject for the
     * class could be found
     */
    public DataObject getJavaDataObject();
    
    
}

/*
 * Node cookie with a single testXMLOperation action.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.cookies;

import org.openide.nodes.Node;

public interface TestXMLOperationCookie extends Node.Cookie
{    
    public void testXMLOperation();
   
}

/*
 * Node cookie for a delete action that also gives the name, parent node, topmost
 * XMLComponentDataNode, a String array from getMethodParameterReference and a read-only flag.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.cookies;

import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataNode;

import org.openide.nodes.Node;

public interface DeleteParameterCookie extends Node.Cookie
{
    public void delete();
    public String getName();
    public Node getParentNode();
    public XMLComponentDataNode getTopNode();
    public String[] getMethodParameterReference();
    public boolean isReadOnly();    
    
}

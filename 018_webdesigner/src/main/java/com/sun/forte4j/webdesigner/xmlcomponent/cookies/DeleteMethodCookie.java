/*
 * Node cookie for a delete action that also gives the item's name, its parent node, the topmost
 * XMLComponentDataNode and an enableDelete flag.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.cookies;

import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataNode;

import org.openide.nodes.Node;

public interface DeleteMethodCookie extends Node.Cookie{
    
    public void delete();
    public String getName();
    public Node getParentNode();
    public XMLComponentDataNode getTopNode();
    public boolean enableDelete();
    
}

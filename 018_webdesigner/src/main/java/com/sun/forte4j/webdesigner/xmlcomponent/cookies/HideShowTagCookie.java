package com.sun.forte4j.webdesigner.xmlcomponent.cookies;

import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataNode;

import org.openide.nodes.Node;

/**
 * Hiding or showing web page elements in result and/or input.
 */

public interface HideShowTagCookie extends Node.Cookie
{    
    /**
     * toggleTag flips inclusion, and isTagIncluded reports the current state. isTagForInput tells
     * whether the tag concerns input rather than result.
     */
    public void toggleTag();
    public boolean isTagIncluded();    
    public boolean enableIncludeExcludeTag();        
    public XMLComponentDataNode getTopNode();
    boolean isReadOnly();
    public boolean isTagForInput();
    
}

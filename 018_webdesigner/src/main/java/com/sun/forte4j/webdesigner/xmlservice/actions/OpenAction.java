/*
 * Calls open directly on the calling thread, with no background posting. The action is enabled for
 * any single-node selection, and a node without an OpenCookie makes it do nothing.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.xmlservice.cookies.OpenCookie;

import org.openide.nodes.Node;
import org.openide.util.NbBundle;

/** Opens the selected node through its OpenCookie.
 */
 
public class OpenAction extends org.openide.util.actions.CookieAction {

    protected Class[] cookieClasses () {
        return new Class[] {
	    OpenCookie.class
        };
    }
    
    protected int mode () {
        return org.openide.util.actions.CookieAction.MODE_EXACTLY_ONE;
    }
    
    /**
     * Nothing happens when the selection does not hold exactly one node.
     */
    protected void performAction (Node[] nodes) {
        if (nodes.length == 1) {
	    OpenCookie openCookie = (OpenCookie) nodes[0].getCookie(com.sun.forte4j.webdesigner.xmlservice.cookies.OpenCookie.class);
	    if (openCookie != null)
		openCookie.open();
        }
    }
    
    /**
     * The cookie is not checked here, so the action can appear enabled on a node that cannot be
     * opened.
     */
    protected boolean enable (Node[] nodes) {
        if (nodes.length == 1)
            return true;
        return false;
    }
    
    public String getName () {
        return NbBundle.getMessage(AddAction.class, "LBL_OpenAction");
    }
    
    protected String iconResource() {
         return "/com/sun/forte4j/webdesigner/xmlservice/resources/OpenActionIcon.gif";
    }
    
    public org.openide.util.HelpCtx getHelpCtx () {
        return org.openide.util.HelpCtx.DEFAULT_HELP;
    }
    
}

/*
 * Expands the class behind exactly one selected node by delegating to its ExpandClassCookie. Both
 * performAction and enable look up that cookie again, and each does nothing or returns false when
 * it is absent.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.actions;

import com.sun.forte4j.webdesigner.xmlcomponent.cookies.ExpandClassCookie;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class ExpandClassAction extends CookieAction {
	
	protected Class[] cookieClasses() {
		return new Class[] { com.sun.forte4j.webdesigner.xmlcomponent.cookies.ExpandClassCookie.class };
	};

	protected int mode() { 
		return CookieAction.MODE_EXACTLY_ONE; 
	};
    
    protected void performAction( Node[] activatedNodes ) {
		if (activatedNodes.length == 1) {
			ExpandClassCookie cookie = (ExpandClassCookie) activatedNodes[0].getCookie(ExpandClassCookie.class);
			if (cookie != null) {
				cookie.expandClass();
			}
		}
	}

    /**
     * Whether the action is offered is left to the cookie's enableExpandClass, so the cookie
     * decides which class nodes can be expanded.
     */
    protected boolean enable( Node[] activatedNodes ) {
		if (activatedNodes.length == 1) {
			ExpandClassCookie cookie = (ExpandClassCookie) activatedNodes[0].getCookie(ExpandClassCookie.class);
			if (cookie != null) {
				return cookie.enableExpandClass();
			}
		}
        return false;
    }


	public String getName() {
		return org.openide.util.NbBundle.getMessage(ExpandClassAction.class, "LBL_ExpandClassAction");
	}

	protected String iconResource() {
		return "/com/sun/forte4j/webdesigner/xmlcomponent/resources/ExpandClassActionIcon.gif";
	}

	public HelpCtx getHelpCtx() {
		return HelpCtx.DEFAULT_HELP;
	};
}

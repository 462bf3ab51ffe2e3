/*
 * Menu action that takes exactly one selected node, gets its RegisterWSDLCookie and asks it to
 * register the WSDL with UDDI. The action does not survive a focus change and has no help context.
 */
package com.sun.forte4j.j2ee.wsdl.actions;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class RegisterWSDLAction extends CookieAction {

    protected boolean surviveFocusChange() {
        return false;
    }

    public String getName() {
	return NbBundle.getMessage(RegisterWSDLAction.class, "MNU_RegisterWithUDDI");
    }

    public HelpCtx getHelpCtx() {
        return null;
    }

    protected Class[] cookieClasses() {
        return new Class[] { RegisterWSDLCookie.class };
    }

    protected int mode() {
        return CookieAction.MODE_EXACTLY_ONE;
    }

    protected void performAction(org.openide.nodes.Node[] nodes) {
	// This repeats the exactly-one check, and the method returns quietly when the node lacks the
	// cookie.
	if ((nodes == null) || (nodes.length != 1))
	    return;

	RegisterWSDLCookie cookie = (RegisterWSDLCookie)
            nodes[0].getCookie(RegisterWSDLCookie.class);

	if (cookie == null)
	    return;

	cookie.registerWSDLwithUDDI();
    }

}

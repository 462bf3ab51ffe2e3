/*
 * Menu action that takes exactly one selected node, gets its GenClientProxyCookie and asks that
 * cookie to generate a client proxy. The action does not stay enabled when focus moves away, and
 * it offers no help context.
 */
package com.sun.forte4j.j2ee.wsdl.actions;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class GenClientProxyAction extends CookieAction {

    protected boolean surviveFocusChange() {
        return false;
    }

    public String getName() {
	return NbBundle.getMessage(GenClientProxyAction.class, "MNU_GenClientProxy");
    }

    public HelpCtx getHelpCtx() {
        return null;
    }

    protected Class[] cookieClasses() {
        return new Class[] { GenClientProxyCookie.class };
    }

    protected int mode() {
        return CookieAction.MODE_EXACTLY_ONE;
    }

    protected void performAction(org.openide.nodes.Node[] nodes) {
	// These checks repeat the exactly-one mode, so a call with any other selection does nothing.
	if ((nodes == null) || (nodes.length != 1))
	    return;

	GenClientProxyCookie cookie = (GenClientProxyCookie)
            nodes[0].getCookie(GenClientProxyCookie.class);

	if (cookie == null)
	    return;

	cookie.genClientProxy();
    }

}

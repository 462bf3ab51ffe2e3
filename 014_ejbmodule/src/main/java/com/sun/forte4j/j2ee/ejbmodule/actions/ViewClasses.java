/*
 * Compile action that, for one node with a NonEmptyModuleCookie, installs a fresh ClosureCookie on
 * the module's cookie set, then runs the inherited compile. The installed callback hands the
 * computed ClassClosure to the module's viewClasses with a localized title. The classes are
 * therefore shown from inside the compile flow, not called directly. The hook is added before
 * super.performAction so it is present when the compile runs.
 */
package com.sun.forte4j.j2ee.ejbmodule.actions;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;

import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.classclosure.ClassClosureException;
import org.netbeans.modules.classclosure.ClosureCookie;
import org.openide.actions.CompileAction;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;

public class ViewClasses extends CompileAction {

    protected boolean surviveFocusChange () {
        return false;
    }

    public String getName () {
        return EJBModuleBundle.getString("ViewClasses_Menu");
    }

    public HelpCtx getHelpCtx () {
        return null;
    }


    /**
     * Enabled only for exactly one node that has a NonEmptyModuleCookie and also passes the
     * inherited CompileAction check.
     */
    protected boolean enable (Node[] activatedNodes) {
	NonEmptyModuleCookie moduleCookie;

        if (activatedNodes.length != 1)
            return false;
        
	moduleCookie = (NonEmptyModuleCookie)activatedNodes[0].getCookie(NonEmptyModuleCookie.class);
        if (moduleCookie == null)
	    return false;
                
        // Same outcome as returning super.enable(activatedNodes) directly.
        if (!super.enable(activatedNodes))
            return false;
        else return true;
    }
    
    protected void performAction (Node[] activatedNodes) {
        Node n;
        final EJBModuleDataObject m;
	NonEmptyModuleCookie moduleCookie;
        ClosureCookie closureCookie;
        CookieSet cookieSet;
        if (activatedNodes == null || activatedNodes.length != 1)
            return;

        n = activatedNodes[0];

	moduleCookie = (NonEmptyModuleCookie)n.getCookie(NonEmptyModuleCookie.class);
	if (moduleCookie == null)
            return;
        m = moduleCookie.getModule();
        
        
        // add hook to perform class closure generation.
        cookieSet = m.getCookieSet0();
        // remove old cookie, rather than in nodes.
        do {
            closureCookie = (ClosureCookie)cookieSet.getCookie(ClosureCookie.class);
            if (null != closureCookie) 
                cookieSet.remove(closureCookie);
        } while (null != closureCookie);
        // The hook captures m, hence the final declaration. It returns true whenever viewClasses
        // returns, and a ClassClosureException from viewClasses propagates to the caller of
        // computeClosure.
        cookieSet.add(new ClosureCookie() {
            public boolean computeClosure(ClassClosure cc) throws ClassClosureException {
                m.viewClasses(cc, EJBModuleBundle.getString("ViewClasses_Title"));
                return true;
            }
        });
        super.performAction(activatedNodes);
    }


    /**
     * Only NonEmptyModuleCookie is listed, matching the cookie that enable and performAction look
     * up.
     */
    protected Class[] cookieClasses () {
       return new Class[] { NonEmptyModuleCookie.class };
    }

}

package com.sun.forte4j.j2ee.ejb.actions;

import java.util.ResourceBundle;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

/**
 * Enabled only for exactly one selected node that carries NewHomeMethodCookie; running it hands
 * the work to that cookie.
 */
public class NewHomeMethodAction extends CookieAction {
    static final ResourceBundle bundle = NbBundle.getBundle(
            (NewHomeMethodAction.newHomeMethodActionClass == null) ? (NewHomeMethodAction.newHomeMethodActionClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewHomeMethodAction")) : NewHomeMethodAction.newHomeMethodActionClass);
    /**
     * Declared without an initializer, so the value stored while bundle is being built is kept
     * afterwards rather than reset.
     */
    static Class newHomeMethodActionClass;
    static Class newHomeMethodCookieClass;
    
    protected Class[] cookieClasses() {
        return new Class[] {
            (newHomeMethodCookieClass == null) ? (newHomeMethodCookieClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewHomeMethodCookie")) : newHomeMethodCookieClass
        };
    }
    
    protected boolean surviveFocusChange() {
        return false;
    }
    
    protected int mode() {
        return CookieAction.MODE_EXACTLY_ONE;
    }
    
    public String getName() {
        return bundle.getString("ACT_NewHomeMethod");
    }
    
    public HelpCtx getHelpCtx() {
        return null;
    }
    
    protected void performAction(Node [] activatedNodes) {
        // Repeats the single-node rule of mode() for direct calls; a node without the cookie is
        // skipped silently.
        if (activatedNodes == null || activatedNodes.length != 1)
            return;
        NewHomeMethodCookie newHomeMethodCookie = 
                (NewHomeMethodCookie)activatedNodes[0].getCookie(
                    (newHomeMethodCookieClass == null) ? (newHomeMethodCookieClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewHomeMethodCookie")) : newHomeMethodCookieClass);
        if (newHomeMethodCookie != null)
            newHomeMethodCookie.newHomeMethod();
    }
    
    /**
     * Wraps the checked exception in an Error so the loader can be used inside field initializers
     * and expressions.
     */
    static Class loadClass(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
}

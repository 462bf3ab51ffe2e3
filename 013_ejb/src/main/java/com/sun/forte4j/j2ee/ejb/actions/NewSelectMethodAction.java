package com.sun.forte4j.j2ee.ejb.actions;

import java.util.ResourceBundle;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

/**
 * Enabled only for exactly one selected node that carries NewSelectMethodCookie; running it hands
 * the work to that cookie.
 */
public class NewSelectMethodAction extends CookieAction {
    static final ResourceBundle bundle = NbBundle.getBundle(
            (NewSelectMethodAction.newSelectMethodActionClass == null) ? (NewSelectMethodAction.newSelectMethodActionClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewSelectMethodAction")) : NewSelectMethodAction.newSelectMethodActionClass);
    /**
     * Declared without an initializer, so the value stored while bundle is being built is kept
     * afterwards rather than reset.
     */
    static Class newSelectMethodActionClass;
    static Class newSelectMethodCookieClass;
    
    protected Class[] cookieClasses() {
        return new Class[] {
            (newSelectMethodCookieClass == null) ? (newSelectMethodCookieClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewSelectMethodCookie")) : newSelectMethodCookieClass
        };
    }
    
    protected boolean surviveFocusChange() {
        return false;
    }
    
    protected int mode() {
        return CookieAction.MODE_EXACTLY_ONE;
    }
    
    public String getName() {
        return bundle.getString("ACT_NewSelectMethod");
    }
    
    public HelpCtx getHelpCtx() {
        return null;
    }
    
    protected void performAction(Node [] activatedNodes) {
        // Repeats the single-node rule of mode() for direct calls; a node without the cookie is
        // skipped silently.
        if (activatedNodes == null || activatedNodes.length != 1)
            return;
        
        NewSelectMethodCookie newSelectMethodCookie = 
                (NewSelectMethodCookie)activatedNodes[0].getCookie(
                    (newSelectMethodCookieClass == null) ? (newSelectMethodCookieClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewSelectMethodCookie")) : newSelectMethodCookieClass);
        if (newSelectMethodCookie != null)
            newSelectMethodCookie.newSelectMethod();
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

/*
 * Compile action that writes the EJB JAR for one node with a NonEmptyModuleCookie through the
 * class-closure mechanism. First it replaces any ClosureCookie in the module's cookie set with a
 * new one whose callback calls writeEJBJar(true, null, null, cc). Then it compiles the node's own
 * CompilerCookie through AbstractCompileAction.compile with a completion message. A
 * PackagingIOException during writing becomes a false return from computeClosure instead of an
 * exception.
 */
package com.sun.forte4j.j2ee.ejbmodule.actions;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;

import java.util.Enumeration;

import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.classclosure.ClassClosureException;
import org.netbeans.modules.classclosure.ClosureCookie;
import org.openide.actions.AbstractCompileAction;
import org.openide.actions.CompileAction;
import org.openide.cookies.CompilerCookie;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;

public class WriteEJBJarAction extends CompileAction {

    protected boolean surviveFocusChange () {
        return false;
    }

    public String getName () {
        return EJBModuleBundle.getString("WriteEJBJar_Title");
    }

    public HelpCtx getHelpCtx () {
        return null;
    }

    protected boolean enable (Node[] activatedNodes) {
	NonEmptyModuleCookie moduleCookie;

        // Enabling needs one node, a NonEmptyModuleCookie on it, and the inherited CompileAction
        // condition.
        if (activatedNodes.length != 1)
            return false;
        
	moduleCookie = (NonEmptyModuleCookie)activatedNodes[0].getCookie(NonEmptyModuleCookie.class);
        if (moduleCookie == null)
	    return false;
                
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
	CompilerCookie compCook;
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
        // The callback returns false when writeEJBJar throws PackagingIOException and true when it
        // returns normally. It captures m, which is why m is final.
        cookieSet.add(new ClosureCookie() {
            public boolean computeClosure(ClassClosure cc) throws ClassClosureException {
                try {
                    m.writeEJBJar(true, null, null, cc);
                } catch (PackagingIOException e) {
                    return false;
                }
                return true;
            }
        });
	// Unlike ViewClasses, this does not call super.performAction. It passes compile a one-element
	// enumeration holding only this node's CompilerCookie, together with the MSG_Export_Completed
	// text.
	compCook = (CompilerCookie)n.getCookie(CompilerCookie.class);
        AbstractCompileAction.compile(new CookieEnum(compCook), EJBModuleBundle.getString("MSG_Export_Completed"));
       
    }


    protected Class[] cookieClasses () {
       return new Class[] { NonEmptyModuleCookie.class };
    }

    // Enumeration over the single compiler cookie of the node
    private class CookieEnum implements Enumeration {
        /**
         * The flag starts true and nextElement clears it, so a loop sees the cookie once. The
         * first hasMoreElements gives true, nextElement returns compCook, and the second
         * hasMoreElements gives false. Later nextElement calls still return compCook rather than
         * throwing.
         */
        private boolean more = true;
	private CompilerCookie compCook = null;
        public CookieEnum(CompilerCookie e) {
	    compCook = e;
        }
        public boolean hasMoreElements() {
            return more;
        }
        public Object nextElement() {
            more=false;
            return compCook;
        }
    }
}

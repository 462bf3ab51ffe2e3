/*
 * Fills a class closure for an EJB module by calling the module's writeEJBJar with the closure as
 * its last argument, so the closure is built during that run.
 */
package com.sun.forte4j.j2ee.ejbmodule.actions;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;

import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.classclosure.ClassClosureException;
import org.netbeans.modules.classclosure.ClosureCookie;
import org.openide.ErrorManager;

class WriteEJBJarClosureCookie extends ClosureCookie {

    private final EJBModuleDataObject ejbmdo;
    private final WriteEJBJarAction owner;

    WriteEJBJarClosureCookie(WriteEJBJarAction owner, EJBModuleDataObject ejbmdo) throws ClassClosureException {
        this.owner = owner;
        this.ejbmdo = ejbmdo;
    }

    /**
     * Returns true even when writeEJBJar throws PackagingIOException, so callers cannot tell a
     * failed run from a complete one; a ClassClosureException still propagates.
     */
    public boolean computeClosure(ClassClosure closure) throws ClassClosureException {

        try {
            ejbmdo.writeEJBJar(true, null, null, closure);
        } catch (com.sun.forte4j.j2ee.packaging.PackagingIOException ioe) {
            // packaging errors are only logged
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ioe);
        }

        return true;
    }


}

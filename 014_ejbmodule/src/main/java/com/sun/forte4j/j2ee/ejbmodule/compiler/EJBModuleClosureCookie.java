/*
 * Computes an EJB module's class closure by passing the closure to the module's EJB JAR writer;
 * packaging failures are logged and reported as false instead of thrown.
 */
package com.sun.forte4j.j2ee.ejbmodule.compiler;

import com.sun.forte4j.j2ee.packaging.PackagingIOException;

import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.classclosure.ClassClosureException;
import org.netbeans.modules.classclosure.ClosureCookie;
import org.openide.ErrorManager;

class EJBModuleClosureCookie extends ClosureCookie {
    
    /**
     * Its ejbmDO field gives access to the module whose JAR is written.
     */
    private final EJBModuleCompilerSupport support;
    
    EJBModuleClosureCookie (EJBModuleCompilerSupport support) 
            throws ClassClosureException {
        this.support = support;
    }
    
    public boolean computeClosure (ClassClosure closure) throws ClassClosureException {
        
        try {
            
            support.ejbmDO.writeEJBJar(false, null, null, closure);
            
            return true;
            
        } catch (PackagingIOException e) {
            // Logged only at informational level; callers see just the false result.
            ErrorManager.getDefault().notify (ErrorManager.INFORMATIONAL, e);
            return false;
        }
        
    }
    
}

/*
 * Adds an EJB module to an IDE compiler job. addToJob first asks each entity bean for the cookie
 * of the same class (compile, build or clean) and adds its work. It then makes sure the module
 * carries a fresh closure cookie whose class closure is gathered by writing the EJB jar. For
 * Compile and Build only, it adds an EJBModuleCompiler after all compilers already in the job,
 * followed by a ClosureCompiler. The three nested classes only fix which cookie class is used.
 */
package com.sun.forte4j.j2ee.ejbmodule.compiler;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;

import java.util.Iterator;

import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.classclosure.ClassClosureException;
import org.netbeans.modules.classclosure.ClosureCompiler;
import org.netbeans.modules.classclosure.ClosureCookie;
import org.openide.compiler.Compiler;
import org.openide.compiler.CompilerJob;
import org.openide.cookies.CompilerCookie;
import org.openide.loaders.CompilerSupport;
import org.openide.loaders.MultiDataObject;

public class EJBModuleCompilerSupport extends CompilerSupport {
    /**
     * The cookie class requested from each bean, so a Build support asks the beans for their Build
     * cookie.
     */
    Class clazz;
    EJBModuleDataObject ejbmDO;

    /**
    * Construct the compilersupport.
    *
    * @param dataObject the data object to handle
    * @param clazz the class of cookie this support provides
    */
    protected EJBModuleCompilerSupport(EJBModuleDataObject dataObject, Class clazz) {
        super(dataObject.getPrimaryEntry(), clazz);
        this.ejbmDO = dataObject;
        this.clazz = clazz;
    }

    /**
    * Add to compiler job.
    *
    * @param job the job to add to
    * @param depth compilation depth
    */

    public void addToJob(CompilerJob job, Compiler.Depth depth) {
        EntJavaBean[] beans = ejbmDO.getEntJavaBeanArray();
        for (int i = 0; i < beans.length; i++) {
            // The cast and call assume every entity bean supplies a cookie of this class.
            CompilerCookie cc = (CompilerCookie)beans[i].getCookie(clazz);
            cc.addToJob(job, depth);
        }

        // Provide the module's class closure through a closure cookie.
        ClosureCookie cookie = (ClosureCookie)ejbmDO.getCookie(ClosureCookie.class);
        // Check if previously added on this class!
        if (cookie != null && cookie.isAddedToCompilerJob()) {
            // A cookie already used by an earlier job is dropped, so each job gets a new one.
            ejbmDO.getCookieSet0().remove(cookie);
            cookie = null;
        }
        if (cookie == null) {
            cookie = new ClosureCookie() {
                public boolean computeClosure(ClassClosure cc)
                        throws ClassClosureException {
                    try {
                        // The class closure is filled by writing the jar with cc; a packaging
                        // failure makes computeClosure return false instead of throwing.
                        ejbmDO.writeEJBJar(false, null, null, cc);
                    } catch (PackagingIOException pioe) {
                        return false;
                    }
                    return true;
                }
            }
            ;
            ejbmDO.getCookieSet0().add(cookie);
        }
        // Clean stops here: it adds bean work and the closure cookie but no module or closure
        // compiler.
        if (!((this instanceof Compile) || (this instanceof Build)))
            return;
        EJBModuleCompiler ejbModuleCompiler = new EJBModuleCompiler(ejbmDO);
        boolean add = true;
        // see if somebody has already added us
        for (Iterator it = job.compilers().iterator(); it.hasNext(); ) {
            Compiler c = (Compiler)it.next();
            // Whether the module is already in the job depends on EJBModuleCompiler.equals.
            if ((c instanceof EJBModuleCompiler) &&
                ejbModuleCompiler.equals(c)) {
                add = false;
                break;
            }
        }
        if (add) {
            // The dependency list is taken before the module compiler is added, so it runs after
            // every compiler already in the job, including the bean compilers added above.
            ejbModuleCompiler.dependsOn(job.compilers());
            job.add(ejbModuleCompiler);
            ClosureCompiler closureComp = new ClosureCompiler(ejbmDO);
            closureComp.dependsOn(ejbModuleCompiler);
            job.add(closureComp);
            // Marks the cookie as used so the next addToJob call replaces it.
            cookie.setAddedToCompilerJob(true);
        }
    }

    public static class Clean extends EJBModuleCompilerSupport implements CompilerCookie.Clean {

        public Clean(EJBModuleDataObject obj) {
            super(obj, org.openide.cookies.CompilerCookie.Clean.class);
        }

    }

    public static class Build extends EJBModuleCompilerSupport implements CompilerCookie.Build {

        public Build(EJBModuleDataObject obj) {
            super(obj, org.openide.cookies.CompilerCookie.Build.class);
        }

    }

    public static class Compile extends EJBModuleCompilerSupport implements CompilerCookie.Compile {

        public Compile(EJBModuleDataObject obj) {
            super(obj, org.openide.cookies.CompilerCookie.Compile.class);
        }

    }

}

/* Stand-in for the host's class closure module: the last step of a compiler job for an object
 * with a ClosureCookie: once its classes are compiled, the cookie computes the object's class
 * closure (e.g. writes its archive). */
package org.netbeans.modules.classclosure;

import java.util.Iterator;
import java.util.Vector;

import org.openide.ErrorManager;
import org.openide.compiler.Compiler;
import org.openide.compiler.CompilerGroup;
import org.openide.loaders.DataObject;

public class ClosureCompiler extends Compiler {

    private final DataObject dataObject;

    public ClosureCompiler(DataObject dataObject) {
        this.dataObject = dataObject;
    }

    public DataObject getDataObject() {
        return dataObject;
    }

    public Class compilerGroupClass() {
        return Group.class;
    }

    /** The closure is computed each time. */
    protected boolean isUpToDate() {
        return false;
    }

    public boolean equals(Object o) {
        return o instanceof ClosureCompiler && ((ClosureCompiler) o).dataObject == dataObject;
    }

    public int hashCode() {
        return dataObject.hashCode();
    }

    /** Runs the closure compilers of a job. */
    public static class Group extends CompilerGroup {
        private final Vector compilers = new Vector();

        public void add(Compiler c) throws IllegalArgumentException {
            if (!(c instanceof ClosureCompiler))
                throw new IllegalArgumentException(String.valueOf(c));
            if (!compilers.contains(c))
                compilers.addElement(c);
        }

        /** @return false if a closure could not be computed. */
        public boolean start() {
            boolean ok = true;
            for (Iterator it = compilers.iterator(); it.hasNext();) {
                DataObject d = ((ClosureCompiler) it.next()).getDataObject();
                ClosureCookie cookie = (ClosureCookie) d.getCookie(ClosureCookie.class);
                if (cookie == null)
                    continue;
                try {
                    ok &= cookie.computeClosure(new ClassClosure());
                } catch (ClassClosureException e) {
                    ErrorManager.getDefault().notify(ErrorManager.USER, e);
                    ok = false;
                }
            }
            return ok;
        }
    }
}

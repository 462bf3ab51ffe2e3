/* Stand-in for the host's class closure module: cookie of an object that fills a class closure
 * with what it needs. */
package org.netbeans.modules.classclosure;

import org.openide.nodes.Node;

public abstract class ClosureCookie implements Node.Cookie {

    private boolean addedToCompilerJob;

    public ClosureCookie() {
    }

    /** @return whether the closure was already added to a compiler job. */
    public boolean isAddedToCompilerJob() {
        return addedToCompilerJob;
    }

    public void setAddedToCompilerJob(boolean added) {
        addedToCompilerJob = added;
    }

    /** Adds to <code>closure</code> what the object needs; @return true if done. */
    public abstract boolean computeClosure(ClassClosure closure) throws ClassClosureException;
}

/* Stand-in for the host's class closure module: cookie of an object that fills a class closure
 * with what it needs. */
package org.netbeans.modules.classclosure;

import org.openide.nodes.Node;

public abstract class ClosureCookie implements Node.Cookie {

    public ClosureCookie() {
    }

    /** Adds to <code>closure</code> what the object needs; @return true if done. */
    public abstract boolean computeClosure(ClassClosure closure) throws ClassClosureException;
}

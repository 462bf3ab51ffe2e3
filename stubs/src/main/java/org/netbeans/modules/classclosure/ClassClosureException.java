/* Stand-in for the host's class closure module: a class of the closure cannot be found or read. */
package org.netbeans.modules.classclosure;

public class ClassClosureException extends Exception {

    public ClassClosureException(String msg) {
        super(msg);
    }
}

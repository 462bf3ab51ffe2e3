/* Stand-in for the host IDE's debugger cookie: an object that can be debugged. */
package org.openide.cookies;

import org.openide.debugger.DebuggerException;
import org.openide.nodes.Node;

public interface DebuggerCookie extends Node.Cookie {
    public void debug(boolean stopOnMain) throws DebuggerException;
}

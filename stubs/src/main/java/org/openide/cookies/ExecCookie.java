/* Stand-in for the host IDE's execution cookie: an object that can be run. */
package org.openide.cookies;

public interface ExecCookie extends org.openide.nodes.Node.Cookie {
    public void start();
}

/* Stand-in for the host IDE's open cookie: an object that can be opened (usually in an editor). */
package org.openide.cookies;

public interface OpenCookie extends org.openide.nodes.Node.Cookie {
    public void open();
}

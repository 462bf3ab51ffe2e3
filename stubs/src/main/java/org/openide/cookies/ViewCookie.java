/* Stand-in for the host IDE's view cookie: an object that can be viewed. */
package org.openide.cookies;

public interface ViewCookie extends org.openide.nodes.Node.Cookie {
    public void view();
}

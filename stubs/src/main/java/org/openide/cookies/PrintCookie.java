/* Stand-in for the host IDE's print cookie: an object that can be printed. */
package org.openide.cookies;

public interface PrintCookie extends org.openide.nodes.Node.Cookie {
    public void print();
}

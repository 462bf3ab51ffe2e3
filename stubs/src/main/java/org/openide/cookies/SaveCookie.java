/* Stand-in for the host IDE's save cookie: an object with unsaved changes that can be saved. */
package org.openide.cookies;

public interface SaveCookie extends org.openide.nodes.Node.Cookie {
    public void save() throws java.io.IOException;
}

/* Stand-in for the host IDE's line cookie: the lines of a text document. */
package org.openide.cookies;

public interface LineCookie extends org.openide.nodes.Node.Cookie {
    public org.openide.text.Line.Set getLineSet();
}

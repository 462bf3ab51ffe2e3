/* Stand-in for the host IDE's arguments cookie: the program arguments of a runnable object. */
package org.openide.cookies;

public interface ArgumentsCookie extends org.openide.nodes.Node.Cookie {
    public void setArguments(String[] args) throws java.io.IOException;

    public String[] getArguments();
}

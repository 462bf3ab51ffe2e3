/* Stand-in for the host IDE's instance cookie: an object that stands for an instance of a class. */
package org.openide.cookies;

public interface InstanceCookie extends org.openide.nodes.Node.Cookie {
    public String instanceName();

    public Class instanceClass() throws java.io.IOException, ClassNotFoundException;

    public Object instanceCreate() throws java.io.IOException, ClassNotFoundException;

    /** An instance cookie that can tell whether its instance is of a type without loading the class. */
    public interface Of extends InstanceCookie {
        public boolean instanceOf(Class type);
    }
}

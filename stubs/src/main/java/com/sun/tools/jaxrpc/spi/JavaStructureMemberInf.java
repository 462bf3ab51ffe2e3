/* Stand-in for the JAX-RPC tool service-provider view: a member of a Java bean type, with properties callers may attach. */
package com.sun.tools.jaxrpc.spi;

public interface JavaStructureMemberInf {
    public String getName();
    public JavaTypeInf getType();
    public String getReadMethod();
    public String getWriteMethod();
    public Object getProperty(String key);
    public void setProperty(String key, Object value);
}

/* Stand-in for the JAX-RPC tool service-provider view: a parameter of a message, with properties callers may attach. */
package com.sun.tools.jaxrpc.spi;

public interface ParameterInf {
    public String getName();
    public AbstractTypeInf getType();
    public JavaParameterInf getJavaParameter();
    public Object getProperty(String key);
    public void setProperty(String key, Object value);
}

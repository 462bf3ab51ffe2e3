/* Stand-in for the JAX-RPC tool service-provider view: an operation of a port, with properties callers may attach. */
package com.sun.tools.jaxrpc.spi;

public interface OperationInf {
    public String getNameLocalPart();
    public JavaMethodInf getJavaMethod();
    public MessageInf getRequest();
    public MessageInf getResponse();
    public Object getProperty(String key);
    public void setProperty(String key, Object value);
}

/* Stand-in for the JAX-RPC tool service-provider view: the naming rules of the generated classes. */
package com.sun.tools.jaxrpc.spi;

public interface ProcessorEnvironmentInf {
    public String getTypeMemberName(JavaTypeInf type);
    public String interfaceImplClassName(JavaInterfaceInf intf);
}

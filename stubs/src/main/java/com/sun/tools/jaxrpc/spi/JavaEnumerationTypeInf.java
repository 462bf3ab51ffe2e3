/* Stand-in for the JAX-RPC tool service-provider view: a Java enumeration type. */
package com.sun.tools.jaxrpc.spi;

import java.util.Iterator;

public interface JavaEnumerationTypeInf extends JavaTypeInf {
    public JavaTypeInf getBaseType();
    public Iterator getEntries();
}

/* Stand-in for the JAX-RPC tool service-provider view: a Java bean type. */
package com.sun.tools.jaxrpc.spi;

import java.util.Iterator;
import java.util.List;

public interface JavaStructureTypeInf extends JavaTypeInf {
    public Iterator getMembers();
    public List getMembersList();
}

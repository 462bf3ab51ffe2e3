/* Stand-in for the JAX-RPC tool service-provider view: the request or response of an operation. */
package com.sun.tools.jaxrpc.spi;

import java.util.Iterator;
import java.util.List;

public interface MessageInf {
    public Iterator getParameters();
    public List getParametersList();
    public Iterator getBodyBlocks();
}

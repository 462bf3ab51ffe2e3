/* Stand-in for the JAX-RPC tool's WSDL document API: an entity that carries extension elements. */
package com.sun.xml.rpc.wsdl.framework;

import java.util.Iterator;

public interface Extensible {
    public void addExtension(Extension e);
    public Iterator extensions();
}

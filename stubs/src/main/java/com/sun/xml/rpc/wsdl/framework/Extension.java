/* Stand-in for the JAX-RPC tool's WSDL document API: an extension element (soap:binding, soap:body, ...). */
package com.sun.xml.rpc.wsdl.framework;

public class Extension {
}

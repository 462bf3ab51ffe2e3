/* Stand-in for the JAX-RPC tool's WSDL document API: the WSDL kinds and namespaces. */
package com.sun.xml.rpc.wsdl.document;

import com.sun.xml.rpc.wsdl.framework.Kind;

public class WSDLConstants {
    public static final String NS_WSDL = "http://schemas.xmlsoap.org/wsdl/"; // NOI18N
    public static final Kind MESSAGE = new Kind("wsdl:message"); // NOI18N
    public static final Kind PORT_TYPE = new Kind("wsdl:portType"); // NOI18N
    public static final Kind BINDING = new Kind("wsdl:binding"); // NOI18N
    public static final Kind PORT = new Kind("wsdl:port"); // NOI18N
    public static final Kind SERVICE = new Kind("wsdl:service"); // NOI18N
}

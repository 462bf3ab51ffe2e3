/* Stand-in for the JAX-RPC tool's WSDL document API: the kinds of schema declarations (types, elements). */
package com.sun.xml.rpc.wsdl.document.schema;

import com.sun.xml.rpc.wsdl.framework.Kind;

public class SchemaKinds {
    public static final Kind XSD_TYPE = new Kind("xsd:type"); // NOI18N
    public static final Kind XSD_ELEMENT = new Kind("xsd:element"); // NOI18N
}

/* Stand-in for the JAX-RPC tool's web-service model: a SOAP-encoded simple type (xsd:int, xsd:string, ...). */
package com.sun.xml.rpc.processor.model.soap;

import com.sun.xml.rpc.processor.model.java.JavaType;
import javax.xml.namespace.QName;

public class SOAPSimpleType extends SOAPType {
    public SOAPSimpleType(QName name, JavaType javaType) {
        super(name, javaType);
    }
}

/* Stand-in for the JAX-RPC tool's web-service model: a SOAP-encoded enumeration (restricted simple type). */
package com.sun.xml.rpc.processor.model.soap;

import com.sun.xml.rpc.processor.model.java.JavaType;
import javax.xml.namespace.QName;

public class SOAPEnumerationType extends SOAPType {
    public SOAPEnumerationType(QName name, JavaType javaType) {
        super(name, javaType);
    }
}

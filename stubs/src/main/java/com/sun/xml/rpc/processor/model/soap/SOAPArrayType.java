/* Stand-in for the JAX-RPC tool's web-service model: a SOAP-encoded array type and its element type. */
package com.sun.xml.rpc.processor.model.soap;

import com.sun.xml.rpc.processor.model.java.JavaType;
import javax.xml.namespace.QName;

public class SOAPArrayType extends SOAPType {
    private SOAPType elementType;

    public SOAPArrayType(QName name, SOAPType elementType, JavaType javaType) {
        super(name, javaType);
        this.elementType = elementType;
    }

    public SOAPType getElementType() {
        return elementType;
    }
}

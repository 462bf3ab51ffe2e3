/* Stand-in for the JAX-RPC tool's web-service model: a SOAP-encoded structure whose members come in order (xsd:sequence). */
package com.sun.xml.rpc.processor.model.soap;

import com.sun.xml.rpc.processor.model.java.JavaType;
import javax.xml.namespace.QName;

public class SOAPOrderedStructureType extends SOAPStructureType {
    public SOAPOrderedStructureType(QName name, JavaType javaType) {
        super(name, javaType);
    }
}

/* Stand-in for the JAX-RPC tool's web-service model: a SOAP-encoded schema type. */
package com.sun.xml.rpc.processor.model.soap;

import com.sun.xml.rpc.processor.model.AbstractType;
import com.sun.xml.rpc.processor.model.java.JavaType;
import javax.xml.namespace.QName;

public abstract class SOAPType extends AbstractType {
    protected SOAPType(QName name, JavaType javaType) {
        super(name, javaType);
    }
}

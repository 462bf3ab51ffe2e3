/* Stand-in for the JAX-RPC tool's web-service model: a literal (document) schema type. */
package com.sun.xml.rpc.processor.model.literal;

import com.sun.xml.rpc.processor.model.AbstractType;
import com.sun.xml.rpc.processor.model.java.JavaType;
import javax.xml.namespace.QName;

public class LiteralType extends AbstractType {
    public LiteralType(QName name, JavaType javaType) {
        super(name, javaType);
    }
}

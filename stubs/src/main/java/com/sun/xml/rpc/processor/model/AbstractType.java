/* Stand-in for the JAX-RPC tool's web-service model: a schema type (qualified name) mapped to a Java type. */
package com.sun.xml.rpc.processor.model;

import com.sun.xml.rpc.processor.model.java.JavaType;
import javax.xml.namespace.QName;

public abstract class AbstractType extends ModelObject {
    private QName name;
    private JavaType javaType;

    protected AbstractType(QName name, JavaType javaType) {
        this.name = name;
        this.javaType = javaType;
    }

    public QName getName() {
        return name;
    }

    public JavaType getJavaType() {
        return javaType;
    }

    public void setJavaType(JavaType javaType) {
        this.javaType = javaType;
    }
}

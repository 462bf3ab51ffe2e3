/* Stand-in for the JAX-RPC tool's web-service model: a member element of a SOAP-encoded structure. */
package com.sun.xml.rpc.processor.model.soap;

import com.sun.xml.rpc.processor.model.java.JavaStructureMember;
import javax.xml.namespace.QName;

public class SOAPStructureMember {
    private QName name;
    private SOAPType type;
    private JavaStructureMember javaStructureMember;

    public SOAPStructureMember(QName name, SOAPType type, JavaStructureMember javaStructureMember) {
        this.name = name;
        this.type = type;
        this.javaStructureMember = javaStructureMember;
    }

    public QName getName() {
        return name;
    }

    public SOAPType getType() {
        return type;
    }

    public JavaStructureMember getJavaStructureMember() {
        return javaStructureMember;
    }
}

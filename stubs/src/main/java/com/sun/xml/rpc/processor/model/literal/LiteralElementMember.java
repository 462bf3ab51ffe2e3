/* Stand-in for the JAX-RPC tool's web-service model: an element member of a literal structured type. */
package com.sun.xml.rpc.processor.model.literal;

import com.sun.xml.rpc.processor.model.java.JavaStructureMember;
import javax.xml.namespace.QName;

public class LiteralElementMember {
    private QName name;
    private LiteralType type;
    private JavaStructureMember javaStructureMember;

    public LiteralElementMember(QName name, LiteralType type, JavaStructureMember javaStructureMember) {
        this.name = name;
        this.type = type;
        this.javaStructureMember = javaStructureMember;
    }

    public QName getName() {
        return name;
    }

    public LiteralType getType() {
        return type;
    }

    public JavaStructureMember getJavaStructureMember() {
        return javaStructureMember;
    }
}

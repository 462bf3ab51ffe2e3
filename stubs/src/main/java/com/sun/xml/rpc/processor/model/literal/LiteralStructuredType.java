/* Stand-in for the JAX-RPC tool's web-service model: a literal complex type and its element members. */
package com.sun.xml.rpc.processor.model.literal;

import com.sun.xml.rpc.processor.model.java.JavaType;
import java.util.Iterator;
import java.util.Vector;
import javax.xml.namespace.QName;

public class LiteralStructuredType extends LiteralType {
    private Vector elementMembers = new Vector();

    public LiteralStructuredType(QName name, JavaType javaType) {
        super(name, javaType);
    }

    public void add(LiteralElementMember member) {
        elementMembers.addElement(member);
    }

    public Iterator getElementMembers() {
        return elementMembers.iterator();
    }
}

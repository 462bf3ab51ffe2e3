/* Stand-in for the JAX-RPC tool's web-service model: a SOAP-encoded structure (complex type) and its members. */
package com.sun.xml.rpc.processor.model.soap;

import com.sun.xml.rpc.processor.model.java.JavaType;
import java.util.Iterator;
import java.util.Vector;
import javax.xml.namespace.QName;

public abstract class SOAPStructureType extends SOAPType {
    private Vector members = new Vector();

    protected SOAPStructureType(QName name, JavaType javaType) {
        super(name, javaType);
    }

    public void add(SOAPStructureMember member) {
        members.addElement(member);
    }

    public Iterator getMembers() {
        return members.iterator();
    }
}

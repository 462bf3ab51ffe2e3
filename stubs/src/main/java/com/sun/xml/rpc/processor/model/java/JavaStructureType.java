/* Stand-in for the JAX-RPC tool's web-service model: a Java bean class mapped to a schema complex type. */
package com.sun.xml.rpc.processor.model.java;

import java.util.Iterator;
import java.util.Vector;

public class JavaStructureType extends JavaType {
    private Vector members = new Vector();
    private JavaStructureType superclass;
    private Object owner;

    public JavaStructureType(String name, boolean present, Object owner) {
        super(name, present, "null"); // NOI18N
        this.owner = owner;
    }

    public void add(JavaStructureMember member) {
        members.addElement(member);
    }

    public Iterator getMembers() {
        return members.iterator();
    }

    public JavaStructureType getSuperclass() {
        return superclass;
    }

    public void setSuperclass(JavaStructureType superclass) {
        this.superclass = superclass;
    }

    /** The model type (an AbstractType) this class stands for. */
    public Object getOwner() {
        return owner;
    }

    public void setOwner(Object owner) {
        this.owner = owner;
    }
}

/* Stand-in for the JAX-RPC tool's web-service model: a Java type for a schema enumeration (values of a base type). */
package com.sun.xml.rpc.processor.model.java;

import java.util.Iterator;
import java.util.Vector;

public class JavaEnumerationType extends JavaType {
    private JavaType baseType;
    private Vector entries = new Vector();

    public JavaEnumerationType(String name, JavaType baseType, boolean present) {
        super(name, present, "null"); // NOI18N
        this.baseType = baseType;
    }

    public JavaType getBaseType() {
        return baseType;
    }

    public void add(JavaEnumerationEntry entry) {
        entries.addElement(entry);
    }

    public Iterator getEntries() {
        return entries.iterator();
    }
}

/* Stand-in for the JAX-RPC tool's web-service model: a port (endpoint), its operations, address and Java port interface. */
package com.sun.xml.rpc.processor.model;

import com.sun.xml.rpc.processor.model.java.JavaInterface;
import java.util.Iterator;
import java.util.Vector;
import javax.xml.namespace.QName;

public class Port extends ModelObject {
    private QName name;
    private String address;
    private JavaInterface javaInterface;
    private Vector operations = new Vector();

    public Port(QName name) {
        this.name = name;
    }

    public QName getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public JavaInterface getJavaInterface() {
        return javaInterface;
    }

    public void setJavaInterface(JavaInterface javaInterface) {
        this.javaInterface = javaInterface;
    }

    public void addOperation(Operation operation) {
        operations.addElement(operation);
    }

    public Iterator getOperations() {
        return operations.iterator();
    }
}

/* Stand-in for the JAX-RPC tool's web-service model: a service, its ports and its Java service interface. */
package com.sun.xml.rpc.processor.model;

import com.sun.xml.rpc.processor.model.java.JavaInterface;
import java.util.Iterator;
import java.util.Vector;
import javax.xml.namespace.QName;

public class Service extends ModelObject {
    private QName name;
    private JavaInterface javaInterface;
    private Vector ports = new Vector();

    public Service(QName name, JavaInterface javaInterface) {
        this.name = name;
        this.javaInterface = javaInterface;
    }

    public QName getName() {
        return name;
    }

    public JavaInterface getJavaInterface() {
        return javaInterface;
    }

    public void addPort(Port port) {
        ports.addElement(port);
    }

    public Iterator getPorts() {
        return ports.iterator();
    }
}

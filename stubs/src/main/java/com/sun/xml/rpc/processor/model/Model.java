/* Stand-in for the JAX-RPC tool's web-service model: the root, a named list of services. */
package com.sun.xml.rpc.processor.model;

import java.util.Iterator;
import java.util.Vector;
import javax.xml.namespace.QName;

public class Model extends ModelObject {
    private QName name;
    private String targetNamespaceURI;
    private Vector services = new Vector();

    public Model(QName name) {
        this.name = name;
    }

    public QName getName() {
        return name;
    }

    public String getTargetNamespaceURI() {
        return targetNamespaceURI;
    }

    public void setTargetNamespaceURI(String uri) {
        targetNamespaceURI = uri;
    }

    public void addService(Service service) {
        services.addElement(service);
    }

    public Iterator getServices() {
        return services.iterator();
    }
}

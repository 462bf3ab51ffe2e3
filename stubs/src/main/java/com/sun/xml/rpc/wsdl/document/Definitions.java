/* Stand-in for the JAX-RPC tool's WSDL document API: the definitions element (messages, port types, bindings, services). */
package com.sun.xml.rpc.wsdl.document;

import java.util.Iterator;
import java.util.Vector;

public class Definitions {
    private String name;
    private String targetNamespaceURI;
    Vector messages = new Vector();
    Vector portTypes = new Vector();
    Vector bindings = new Vector();
    Vector services = new Vector();

    public Definitions(String name, String targetNamespaceURI) {
        this.name = name;
        this.targetNamespaceURI = targetNamespaceURI;
    }

    public String getName() {
        return name;
    }

    public String getTargetNamespaceURI() {
        return targetNamespaceURI;
    }

    public void add(Message m) { messages.addElement(m); }
    public void add(PortType p) { portTypes.addElement(p); }
    public void add(Binding b) { bindings.addElement(b); }
    public void add(Service s) { services.addElement(s); }

    public Iterator messages() { return messages.iterator(); }
    public Iterator portTypes() { return portTypes.iterator(); }
    public Iterator bindings() { return bindings.iterator(); }
    public Iterator services() { return services.iterator(); }
}

/* Stand-in for the JAX-RPC tool's configuration: a model made from compiled Java interfaces (one port each). */
package com.sun.xml.rpc.processor.config;

import com.sun.xml.rpc.processor.model.Model;
import com.sun.xml.rpc.processor.modeler.rmi.RmiModeler;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

public class RmiModelInfo extends ModelInfo {
    private String targetNamespaceURI;
    private String typeNamespaceURI;
    private Vector interfaces = new Vector();

    public String getTargetNamespaceURI() {
        return targetNamespaceURI;
    }

    public void setTargetNamespaceURI(String uri) {
        targetNamespaceURI = uri;
    }

    public String getTypeNamespaceURI() {
        return typeNamespaceURI;
    }

    public void setTypeNamespaceURI(String uri) {
        typeNamespaceURI = uri;
    }

    public void add(RmiInterfaceInfo info) {
        interfaces.addElement(info);
    }

    public Iterator getInterfaces() {
        return interfaces.iterator();
    }

    public Model buildModel(Properties properties) {
        return new RmiModeler(this, properties).buildModel();
    }
}

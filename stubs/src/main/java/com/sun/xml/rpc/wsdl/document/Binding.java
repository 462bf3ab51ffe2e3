/* Stand-in for the JAX-RPC tool's WSDL document API: a wsdl:binding of a port type (soap:binding as extension). */
package com.sun.xml.rpc.wsdl.document;

import com.sun.xml.rpc.wsdl.framework.AbstractDocument;
import com.sun.xml.rpc.wsdl.framework.GlobalEntity;
import com.sun.xml.rpc.wsdl.framework.Kind;
import java.util.Iterator;
import java.util.Vector;
import javax.xml.namespace.QName;

public class Binding extends GlobalEntity {
    private QName portType;
    private Vector operations = new Vector();

    public Binding(String name, QName portType) {
        super(name);
        this.portType = portType;
    }

    public Kind getKind() {
        return WSDLConstants.BINDING;
    }

    public QName getPortType() {
        return portType;
    }

    public PortType resolvePortType(AbstractDocument document) {
        return (PortType) document.find(WSDLConstants.PORT_TYPE, portType);
    }

    public void add(BindingOperation operation) {
        operations.addElement(operation);
    }

    public Iterator operations() {
        return operations.iterator();
    }
}

/* Stand-in for the JAX-RPC tool's WSDL document API: a wsdl:service and its ports. */
package com.sun.xml.rpc.wsdl.document;

import com.sun.xml.rpc.wsdl.framework.GlobalEntity;
import com.sun.xml.rpc.wsdl.framework.Kind;
import java.util.Iterator;
import java.util.Vector;

public class Service extends GlobalEntity {
    private Vector ports = new Vector();

    public Service(String name) {
        super(name);
    }

    public Kind getKind() {
        return WSDLConstants.SERVICE;
    }

    public void add(Port port) {
        ports.addElement(port);
    }

    public Iterator ports() {
        return ports.iterator();
    }
}

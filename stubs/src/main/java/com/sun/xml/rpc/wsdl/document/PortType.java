/* Stand-in for the JAX-RPC tool's WSDL document API: a wsdl:portType and its operations. */
package com.sun.xml.rpc.wsdl.document;

import com.sun.xml.rpc.wsdl.framework.GlobalEntity;
import com.sun.xml.rpc.wsdl.framework.Kind;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class PortType extends GlobalEntity {
    private Vector operations = new Vector();

    public PortType(String name) {
        super(name);
    }

    public Kind getKind() {
        return WSDLConstants.PORT_TYPE;
    }

    public void add(Operation operation) {
        operations.addElement(operation);
    }

    public Iterator operations() {
        return operations.iterator();
    }

    /** The operations of that name (several when overloaded). */
    public Set getOperationsNamed(String name) {
        Set s = new HashSet();
        for (int i = 0; i < operations.size(); i++) {
            Operation o = (Operation) operations.elementAt(i);
            if (o.getName().equals(name))
                s.add(o);
        }
        return s;
    }
}

/* Stand-in for the JAX-RPC tool's WSDL document API: a wsdl:message and its parts. */
package com.sun.xml.rpc.wsdl.document;

import com.sun.xml.rpc.wsdl.framework.GlobalEntity;
import com.sun.xml.rpc.wsdl.framework.Kind;
import java.util.Iterator;
import java.util.Vector;

public class Message extends GlobalEntity {
    private Vector parts = new Vector();

    public Message(String name) {
        super(name);
    }

    public Kind getKind() {
        return WSDLConstants.MESSAGE;
    }

    /**
     * Duplicate part names are kept here; the JAX-RPC class throws a ValidationException.
     */
    public void add(MessagePart part) {
        parts.addElement(part);
    }

    public Iterator parts() {
        return parts.iterator();
    }

    public MessagePart getPart(String name) {
        for (int i = 0; i < parts.size(); i++) {
            MessagePart p = (MessagePart) parts.elementAt(i);
            if (p.getName().equals(name))
                return p;
        }
        return null;
    }
}

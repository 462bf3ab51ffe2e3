/* Stand-in for the JAX-RPC tool's WSDL document API: a part of a message, described by a schema type or element. */
package com.sun.xml.rpc.wsdl.document;

import com.sun.xml.rpc.wsdl.framework.Kind;
import javax.xml.namespace.QName;

public class MessagePart {
    private String name;
    private Kind descriptorKind;
    private QName descriptor;

    public MessagePart(String name, Kind descriptorKind, QName descriptor) {
        this.name = name;
        this.descriptorKind = descriptorKind;
        this.descriptor = descriptor;
    }

    public String getName() {
        return name;
    }

    /** SchemaKinds.XSD_TYPE or SchemaKinds.XSD_ELEMENT, null when the part names neither. */
    public Kind getDescriptorKind() {
        return descriptorKind;
    }

    public QName getDescriptor() {
        return descriptor;
    }
}

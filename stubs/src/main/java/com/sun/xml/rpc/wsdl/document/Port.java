/* Stand-in for the JAX-RPC tool's WSDL document API: a wsdl:port naming its binding (soap:address as extension). */
package com.sun.xml.rpc.wsdl.document;

import com.sun.xml.rpc.wsdl.framework.AbstractDocument;
import com.sun.xml.rpc.wsdl.framework.ExtensibleBase;
import javax.xml.namespace.QName;

public class Port extends ExtensibleBase {
    private String name;
    private QName binding;

    public Port(String name, QName binding) {
        this.name = name;
        this.binding = binding;
    }

    public String getName() {
        return name;
    }

    public QName getBinding() {
        return binding;
    }

    public Binding resolveBinding(AbstractDocument document) {
        return (Binding) document.find(WSDLConstants.BINDING, binding);
    }
}

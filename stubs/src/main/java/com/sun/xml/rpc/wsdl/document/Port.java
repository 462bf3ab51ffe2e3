/* Stand-in for the JAX-RPC tool's WSDL document API: a wsdl:port naming its binding (soap:address as extension). */
package com.sun.xml.rpc.wsdl.document;

import com.sun.xml.rpc.wsdl.framework.AbstractDocument;
import com.sun.xml.rpc.wsdl.framework.GlobalEntity;
import com.sun.xml.rpc.wsdl.framework.Kind;
import javax.xml.namespace.QName;

public class Port extends GlobalEntity {
    private QName binding;

    public Port(String name, QName binding) {
        super(name);
        this.binding = binding;
    }

    public Kind getKind() {
        return WSDLConstants.PORT;
    }

    public QName getBinding() {
        return binding;
    }

    public Binding resolveBinding(AbstractDocument document) {
        return (Binding) document.find(WSDLConstants.BINDING, binding);
    }
}

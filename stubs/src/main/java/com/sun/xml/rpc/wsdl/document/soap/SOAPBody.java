/* Stand-in for the JAX-RPC tool's WSDL document API: soap:body (use, namespace, encoding style). */
package com.sun.xml.rpc.wsdl.document.soap;

import com.sun.xml.rpc.wsdl.framework.Extension;

public class SOAPBody extends Extension {
    private String use;
    private String namespace;
    private String encodingStyle;

    public SOAPBody(String use, String namespace, String encodingStyle) {
        this.use = use;
        this.namespace = namespace;
        this.encodingStyle = encodingStyle;
    }

    public boolean isLiteral() {
        return "literal".equals(use); // NOI18N
    }

    public boolean isEncoded() {
        return "encoded".equals(use); // NOI18N
    }

    public String getNamespace() {
        return namespace;
    }
}

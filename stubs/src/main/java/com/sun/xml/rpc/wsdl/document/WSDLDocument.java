/* Stand-in for the JAX-RPC tool's WSDL document API: a parsed WSDL file (definitions, entities, schema declarations). */
package com.sun.xml.rpc.wsdl.document;

import com.sun.xml.rpc.wsdl.framework.AbstractDocument;

public class WSDLDocument extends AbstractDocument {
    private Definitions definitions;
    private String systemId;

    public Definitions getDefinitions() {
        return definitions;
    }

    public void setDefinitions(Definitions definitions) {
        this.definitions = definitions;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }
}

/* Stand-in for the JAX-RPC tool's WSDL document API: soap:operation (SOAP action, style). */
package com.sun.xml.rpc.wsdl.document.soap;

import com.sun.xml.rpc.wsdl.framework.Extension;

public class SOAPOperation extends Extension {
    private String soapAction;
    private SOAPStyle style;

    public SOAPOperation(String soapAction, SOAPStyle style) {
        this.soapAction = soapAction;
        this.style = style;
    }

    public String getSOAPAction() {
        return soapAction;
    }

    /** The style, or null when the operation names none. */
    public SOAPStyle getStyle() {
        return style;
    }
}

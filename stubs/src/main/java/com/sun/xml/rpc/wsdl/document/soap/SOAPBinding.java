/* Stand-in for the JAX-RPC tool's WSDL document API: soap:binding (transport and default style). */
package com.sun.xml.rpc.wsdl.document.soap;

import com.sun.xml.rpc.wsdl.framework.Extension;

public class SOAPBinding extends Extension {
    private String transport;
    private SOAPStyle style;

    public SOAPBinding(String transport, SOAPStyle style) {
        this.transport = transport;
        this.style = style;
    }

    public String getTransport() {
        return transport;
    }

    /** The style; document when the binding names none. */
    public SOAPStyle getStyle() {
        return style == null ? SOAPStyle.DOCUMENT : style;
    }
}

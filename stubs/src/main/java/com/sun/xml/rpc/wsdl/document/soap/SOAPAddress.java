/* Stand-in for the JAX-RPC tool's WSDL document API: soap:address of a port. */
package com.sun.xml.rpc.wsdl.document.soap;

import com.sun.xml.rpc.wsdl.framework.Extension;

public class SOAPAddress extends Extension {
    private String location;

    public SOAPAddress(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }
}

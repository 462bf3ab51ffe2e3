/* Stand-in for the JAX-RPC tool's WSDL document API: the SOAP binding style (rpc or document). */
package com.sun.xml.rpc.wsdl.document.soap;

public final class SOAPStyle {
    public static final SOAPStyle RPC = new SOAPStyle("rpc"); // NOI18N
    public static final SOAPStyle DOCUMENT = new SOAPStyle("document"); // NOI18N

    private String name;

    private SOAPStyle(String name) {
        this.name = name;
    }

    /** The style of the attribute text, or null when absent. */
    public static SOAPStyle forName(String s) {
        if (s == null || s.length() == 0)
            return null;
        return "document".equals(s) ? DOCUMENT : RPC; // NOI18N
    }

    public String toString() {
        return name;
    }
}

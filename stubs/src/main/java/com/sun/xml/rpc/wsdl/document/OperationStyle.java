/* Stand-in for the JAX-RPC tool's WSDL document API: the transmission style of a port type operation. */
package com.sun.xml.rpc.wsdl.document;

public final class OperationStyle {
    public static final OperationStyle ONE_WAY = new OperationStyle();
    public static final OperationStyle REQUEST_RESPONSE = new OperationStyle();
    public static final OperationStyle SOLICIT_RESPONSE = new OperationStyle();
    public static final OperationStyle NOTIFICATION = new OperationStyle();

    private OperationStyle() {
    }
}

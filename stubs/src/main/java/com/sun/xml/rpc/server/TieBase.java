/* Stand-in for the JAX-RPC runtime's tie base: the generated ties register their operations (request and
 * response element names, parameter and result classes) and call the servant; processRequest turns a SOAP
 * request into the reply (or a fault). */
package com.sun.xml.rpc.server;

import com.sun.xml.rpc.encoding.SOAPCodec;
import java.util.Hashtable;
import org.w3c.dom.Element;

public abstract class TieBase {
    private Object target;
    private Hashtable operations = new Hashtable();

    private static class Op {
        String response;
        String namespace;
        String result;
        boolean encoded;
        Class[] parameterTypes;
        Class returnType;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public Object getTarget() {
        return target;
    }

    protected void addOperation(String request, String response, String namespace, String result,
                                boolean encoded, Class[] parameterTypes, Class returnType) {
        Op op = new Op();
        op.response = response;
        op.namespace = namespace;
        op.result = result;
        op.encoded = encoded;
        op.parameterTypes = parameterTypes;
        op.returnType = returnType;
        operations.put(request, op);
    }

    protected abstract Object _invoke(String operation, Object[] args) throws Exception;

    /** Answers the request whose Body is given; the reply's Body is returned. A failed call gives a fault. */
    public Element processRequest(Element requestBody) throws Exception {
        Element reply = SOAPCodec.newBody();
        Element call = SOAPCodec.firstChild(requestBody, null);
        Op op = call == null ? null : (Op) operations.get(call.getLocalName());
        if (op == null) {
            SOAPCodec.addFault(reply, "Client", "no such operation: " + (call == null ? "(none)" : call.getLocalName())); // NOI18N
            return reply;
        }
        Object result;
        try {
            Element[] params = SOAPCodec.children(call);
            if (params.length != op.parameterTypes.length)
                throw new IllegalArgumentException(call.getLocalName() + " takes " + op.parameterTypes.length + " parameters, got " + params.length); // NOI18N
            Object[] args = new Object[params.length];
            for (int i = 0; i < params.length; i++)
                args[i] = SOAPCodec.decode(params[i], op.parameterTypes[i]);
            result = _invoke(call.getLocalName(), args);
        } catch (Exception e) {
            SOAPCodec.addFault(reply, e instanceof IllegalArgumentException ? "Client" : "Server", e.toString()); // NOI18N
            return reply;
        }
        Element r = SOAPCodec.addOperation(reply, op.namespace, op.response, op.encoded);
        if (op.returnType != Void.TYPE)
            SOAPCodec.encode(r, op.result, result, op.encoded);
        return reply;
    }
}

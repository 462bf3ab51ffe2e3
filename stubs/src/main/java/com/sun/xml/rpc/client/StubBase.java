/* Stand-in for the JAX-RPC runtime's stub base: the generated client stubs call _invoke, which sends the call
 * as a SOAP request to the endpoint address and reads the result or the fault from the reply. */
package com.sun.xml.rpc.client;

import com.sun.xml.rpc.client.http.HttpClientTransportFactory;
import com.sun.xml.rpc.encoding.SOAPCodec;
import java.io.ByteArrayInputStream;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Iterator;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.Stub;
import org.w3c.dom.Element;

public abstract class StubBase implements Stub {
    private Hashtable properties = new Hashtable();
    private ClientTransportFactory transportFactory;

    protected StubBase(String address) {
        if (address != null)
            properties.put(ENDPOINT_ADDRESS_PROPERTY, address);
    }

    /**
     * Any name is stored here, and a null value removes the entry; the Stub interface lets an
     * implementation throw JAXRPCException for an unsupported name or a value of the wrong type,
     * which this stub never does.
     */
    public void _setProperty(String name, Object value) {
        if (value == null)
            properties.remove(name);
        else
            properties.put(name, value);
    }

    public Object _getProperty(String name) {
        return properties.get(name);
    }

    public Iterator _getPropertyNames() {
        return properties.keySet().iterator();
    }

    public void _setTransportFactory(ClientTransportFactory factory) {
        transportFactory = factory;
    }

    public ClientTransportFactory _getTransportFactory() {
        return transportFactory;
    }

    protected Object _invoke(String operation, String namespace, String soapAction, boolean encoded,
                             String[] names, Object[] args, Class returnType) throws RemoteException {
        String address = (String) properties.get(ENDPOINT_ADDRESS_PROPERTY);
        if (address == null)
            throw new JAXRPCException("no endpoint address set"); // NOI18N
        byte[] reply;
        try {
            Element body = SOAPCodec.newBody();
            Element op = SOAPCodec.addOperation(body, namespace, operation, encoded);
            for (int i = 0; i < args.length; i++)
                SOAPCodec.encode(op, names[i], args[i], encoded);
            // When no factory has been set, each call makes a new HTTP transport that does no
            // logging.
            ClientTransportFactory t = transportFactory != null ? transportFactory : new HttpClientTransportFactory();
            reply = t.invoke(address, soapAction, SOAPCodec.toBytes(body.getOwnerDocument()));
        } catch (java.io.IOException e) {
            throw new RemoteException("HTTP transport error: " + e.getMessage(), e); // NOI18N
        } catch (Exception e) {
            throw new JAXRPCException(e);
        }
        Element result;
        try {
            Element rbody = SOAPCodec.parseBody(new ByteArrayInputStream(reply));
            Element first = SOAPCodec.firstChild(rbody, null);
            if (first == null)
                throw new RemoteException("empty SOAP reply"); // NOI18N
            if ("Fault".equals(first.getLocalName())) { // NOI18N
                Element s = SOAPCodec.firstChild(first, "faultstring"); // NOI18N
                throw new RemoteException(s == null ? "SOAP fault" : SOAPCodec.text(s)); // NOI18N
            }
            if (returnType == Void.TYPE)
                return null;
            result = SOAPCodec.firstChild(first, null);
            if (result == null)
                throw new RemoteException("SOAP reply without result"); // NOI18N
            return SOAPCodec.decode(result, returnType);
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new RemoteException("bad SOAP reply: " + e.getMessage(), e); // NOI18N
        }
    }
}

/* Stand-in for the JAX-RPC runtime's generated-service base: knows the ports of the generated service
 * implementation and hands out their stubs; dynamic calls (createCall) are not supported by this stand-in. */
package com.sun.xml.rpc.client;

import java.net.URL;
import java.rmi.Remote;
import java.util.Iterator;
import java.util.Vector;
import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.rpc.handler.HandlerRegistry;

public abstract class BasicService implements javax.xml.rpc.Service {
    private QName name;
    private Vector portNames = new Vector();
    private Vector portClasses = new Vector();
    private Vector getters = new Vector();

    protected BasicService(QName name) {
        this.name = name;
    }

    protected void addPort(QName portName, Class portClass, String getter) {
        portNames.addElement(portName);
        portClasses.addElement(portClass);
        getters.addElement(getter);
    }

    private Remote port(int i) throws ServiceException {
        try {
            return (Remote) getClass().getMethod((String) getters.elementAt(i), new Class[0]).invoke(this, new Object[0]);
        } catch (Exception e) {
            throw new ServiceException(e);
        }
    }

    /**
     * The class argument is ignored in this stub: the port is found by name alone, and the
     * getter's result is returned without checking that it implements that class, whereas the
     * Service interface returns a stub for the given endpoint interface.
     */
    public Remote getPort(QName portName, Class c) throws ServiceException {
        int i = portNames.indexOf(portName);
        if (i < 0)
            throw new ServiceException("no port " + portName); // NOI18N
        return port(i);
    }

    public Remote getPort(Class c) throws ServiceException {
        int i = portClasses.indexOf(c);
        if (i < 0)
            throw new ServiceException("no port of " + c.getName()); // NOI18N
        return port(i);
    }

    public QName getServiceName() {
        return name;
    }

    public Iterator getPorts() {
        return portNames.iterator();
    }

    public Call[] getCalls(QName portName) throws ServiceException {
        throw new ServiceException("dynamic calls are not supported"); // NOI18N
    }

    public Call createCall(QName portName) throws ServiceException {
        throw new ServiceException("dynamic calls are not supported"); // NOI18N
    }

    public Call createCall(QName portName, QName operationName) throws ServiceException {
        throw new ServiceException("dynamic calls are not supported"); // NOI18N
    }

    public Call createCall(QName portName, String operationName) throws ServiceException {
        throw new ServiceException("dynamic calls are not supported"); // NOI18N
    }

    public Call createCall() throws ServiceException {
        throw new ServiceException("dynamic calls are not supported"); // NOI18N
    }

    public URL getWSDLDocumentLocation() {
        return null;
    }

    public TypeMappingRegistry getTypeMappingRegistry() {
        throw new UnsupportedOperationException();
    }

    public HandlerRegistry getHandlerRegistry() {
        throw new UnsupportedOperationException();
    }
}

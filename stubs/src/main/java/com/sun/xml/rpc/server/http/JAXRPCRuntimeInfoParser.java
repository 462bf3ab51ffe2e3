/* Stand-in for the JAX-RPC runtime: reads the runtime descriptor (<endpoints><endpoint name interface
 * implementation tie wsdl service port urlpattern/>) with the JDK's DOM. */
package com.sun.xml.rpc.server.http;

import com.sun.xml.rpc.encoding.SOAPCodec;
import java.io.InputStream;
import javax.xml.namespace.QName;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class JAXRPCRuntimeInfoParser {
    private ClassLoader loader;

    public JAXRPCRuntimeInfoParser(ClassLoader loader) {
        this.loader = loader;
    }

    public ClassLoader getClassLoader() {
        return loader;
    }

    public JAXRPCRuntimeInfo parse(InputStream in) throws JAXRPCServletException {
        if (in == null)
            throw new JAXRPCServletException("servlet.error.noRuntimeDescriptor", null); // NOI18N
        Element root;
        try {
            root = SOAPCodec.newFactory().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new JAXRPCServletException("servlet.error.cannotReadRuntimeDescriptor", new Object[] {e.getMessage()}); // NOI18N
        }
        if (!"endpoints".equals(root.getLocalName())) // NOI18N
            throw new JAXRPCServletException("servlet.error.notRuntimeDescriptor", new Object[] {root.getNodeName()}); // NOI18N
        JAXRPCRuntimeInfo info = new JAXRPCRuntimeInfo();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element) || !"endpoint".equals(n.getLocalName())) // NOI18N
                continue;
            Element e = (Element) n;
            RuntimeEndpointInfo ep = new RuntimeEndpointInfo();
            ep.setName(e.getAttribute("name")); // NOI18N
            ep.setRemoteInterface(e.getAttribute("interface")); // NOI18N
            ep.setImplementation(e.getAttribute("implementation")); // NOI18N
            ep.setTie(e.getAttribute("tie")); // NOI18N
            ep.setWSDL(e.hasAttribute("wsdl") ? e.getAttribute("wsdl") : null); // NOI18N
            ep.setServiceName(e.hasAttribute("service") ? QName.valueOf(e.getAttribute("service")) : null); // NOI18N
            ep.setPortName(e.hasAttribute("port") ? QName.valueOf(e.getAttribute("port")) : null); // NOI18N
            ep.setUrlPattern(e.getAttribute("urlpattern")); // NOI18N
            if (ep.getTie().length() == 0 || ep.getImplementation().length() == 0 || ep.getUrlPattern().length() == 0)
                throw new JAXRPCServletException("servlet.error.incompleteEndpoint", new Object[] {ep.getName()}); // NOI18N
            info.addEndpoint(ep);
        }
        return info;
    }
}

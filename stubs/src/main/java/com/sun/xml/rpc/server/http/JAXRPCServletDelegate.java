/* Stand-in for the JAX-RPC runtime's servlet delegate: reads the runtime info (servlet context attribute or
 * WEB-INF/jaxrpc-ri-runtime.xml), makes a tie with its servant per endpoint, answers SOAP POSTs on the
 * endpoint's URL pattern through the tie, gives the endpoint's WSDL on GET ?WSDL and a status page on GET. */
package com.sun.xml.rpc.server.http;

import com.sun.xml.rpc.encoding.SOAPCodec;
import com.sun.xml.rpc.server.TieBase;
import com.sun.xml.rpc.soap.message.SOAPMessageContext;
import com.sun.xml.rpc.soap.message.SOAPMessageImpl;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.rpc.server.ServiceLifecycle;
import javax.xml.rpc.server.ServletEndpointContext;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import org.w3c.dom.Element;

public class JAXRPCServletDelegate {
    public static final String INFO_ATTRIBUTE = "com.sun.xml.rpc.server.http.info"; // NOI18N
    private static final String RUNTIME_DESCRIPTOR = "/WEB-INF/jaxrpc-ri-runtime.xml"; // NOI18N

    protected ServletConfig servletConfig;
    protected ServletContext servletContext;
    private Hashtable ties = new Hashtable();      // url pattern -> TieBase
    private Hashtable endpoints = new Hashtable(); // url pattern -> RuntimeEndpointInfo

    public void init(ServletConfig config) throws ServletException {
        servletConfig = config;
        servletContext = config.getServletContext();
        JAXRPCRuntimeInfo info = (JAXRPCRuntimeInfo) servletContext.getAttribute(INFO_ATTRIBUTE);
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null)
            loader = getClass().getClassLoader();
        if (info == null) {
            try {
                info = new JAXRPCRuntimeInfoParser(loader).parse(servletContext.getResourceAsStream(RUNTIME_DESCRIPTOR));
            } catch (JAXRPCServletException e) {
                throw new ServletException(e.getMessage());
            }
        }
        for (Iterator i = info.getEndpoints().iterator(); i.hasNext();) {
            RuntimeEndpointInfo ep = (RuntimeEndpointInfo) i.next();
            try {
                TieBase tie = (TieBase) Class.forName(ep.getTie(), true, loader).newInstance();
                Object servant = Class.forName(ep.getImplementation(), true, loader).newInstance();
                if (servant instanceof ServiceLifecycle)
                    ((ServiceLifecycle) servant).init(new EndpointContext());
                tie.setTarget(servant);
                ties.put(ep.getUrlPattern(), tie);
                endpoints.put(ep.getUrlPattern(), ep);
            } catch (Exception e) {
                throw new ServletException("endpoint " + ep.getName() + ": " + e); // NOI18N
            }
        }
    }

    public void destroy() {
        for (Iterator i = ties.values().iterator(); i.hasNext();) {
            Object servant = ((TieBase) i.next()).getTarget();
            if (servant instanceof ServiceLifecycle)
                ((ServiceLifecycle) servant).destroy();
        }
        ties.clear();
        endpoints.clear();
    }

    /** What a servant's ServiceLifecycle.init gets: the servlet context (no per-call message context). */
    private class EndpointContext implements ServletEndpointContext {
        /**
         * In this stub, getMessageContext always returns null. The JAX-RPC ServletEndpointContext
         * contract instead gives the MessageContext of the call in progress, and throws
         * IllegalStateException when called outside a remote method invocation.
         */
        public javax.xml.rpc.handler.MessageContext getMessageContext() {
            return null;
        }

        /**
         * This stub always returns null, as if no caller were ever authenticated. Under the
         * JAX-RPC contract, this returns the authenticated caller's Principal and gives null only
         * when the user is not authenticated.
         */
        public java.security.Principal getUserPrincipal() {
            return null;
        }

        /**
         * This stub always returns null. The JAX-RPC contract returns the active HTTP session of
         * the current call and gives null only when no session is active.
         */
        public javax.servlet.http.HttpSession getHttpSession() {
            return null;
        }

        public ServletContext getServletContext() {
            return servletContext;
        }

        /**
         * This stub answers false for every role. The JAX-RPC contract checks the authenticated
         * caller against the named role and gives false only when the caller is not authenticated
         * or lacks the role.
         */
        public boolean isUserInRole(String role) {
            return false;
        }
    }

    private String path(HttpServletRequest request) {
        String p = request.getServletPath() == null ? "" : request.getServletPath(); // NOI18N
        if (request.getPathInfo() != null)
            p += request.getPathInfo();
        return p;
    }

    /** The endpoint of the request's path; the only endpoint when there is one. */
    private String endpointFor(HttpServletRequest request) {
        String p = path(request);
        if (ties.containsKey(p))
            return p;
        return ties.size() == 1 ? (String) ties.keys().nextElement() : null;
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = request.getInputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0;)
                buf.write(b, 0, n);
            String key = endpointFor(request);
            Element reply;
            boolean failure;
            if (key == null) {
                reply = SOAPCodec.newBody();
                SOAPCodec.addFault(reply, "Client", "no endpoint at " + path(request)); // NOI18N
            } else {
                try {
                    reply = ((TieBase) ties.get(key)).processRequest(SOAPCodec.parseBody(new ByteArrayInputStream(buf.toByteArray())));
                } catch (Exception e) {
                    reply = SOAPCodec.newBody();
                    SOAPCodec.addFault(reply, "Client", "bad SOAP request: " + e.getMessage()); // NOI18N
                }
            }
            Element first = SOAPCodec.firstChild(reply, null);
            failure = first != null && "Fault".equals(first.getLocalName()); // NOI18N
            SOAPMessageContext context = new SOAPMessageContext();
            context.setMessage(new SOAPMessageImpl(SOAPCodec.toBytes(reply.getOwnerDocument())));
            context.setFailure(failure);
            writeReply(response, context);
        } catch (Exception e) {
            throw new ServletException(e.toString());
        }
    }

    protected void writeReply(HttpServletResponse response, SOAPMessageContext context) throws SOAPException, IOException {
        SOAPMessage message = context.getMessage();
        response.setStatus(context.isFailure() ? HttpServletResponse.SC_INTERNAL_SERVER_ERROR : HttpServletResponse.SC_OK);
        String[] ct = message.getMimeHeaders().getHeader("Content-Type"); // NOI18N
        response.setContentType(ct != null && ct.length > 0 ? ct[0] : "text/xml; charset=utf-8"); // NOI18N
        OutputStream out = response.getOutputStream();
        message.writeTo(out);
        out.flush();
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException {
        try {
            String q = request.getQueryString();
            String key = endpointFor(request);
            if (q != null && q.equalsIgnoreCase("WSDL") && key != null) { // NOI18N
                RuntimeEndpointInfo ep = (RuntimeEndpointInfo) endpoints.get(key);
                InputStream in = ep.getWSDL() == null ? null : servletContext.getResourceAsStream(ep.getWSDL());
                if (in == null) {
                    response.sendError(HttpServletResponse.SC_NOT_FOUND);
                    return;
                }
                response.setContentType("text/xml"); // NOI18N
                OutputStream out = response.getOutputStream();
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0;)
                    out.write(b, 0, n);
                in.close();
                out.flush();
                return;
            }
            response.setContentType("text/html"); // NOI18N
            PrintWriter w = response.getWriter();
            w.println("<html><head><title>Web Services</title></head><body><h1>Web Services</h1><table border=\"1\">"); // NOI18N
            for (Iterator i = endpoints.values().iterator(); i.hasNext();) {
                RuntimeEndpointInfo ep = (RuntimeEndpointInfo) i.next();
                w.println("<tr><td>" + ep.getName() + "</td><td>" + ep.getUrlPattern() + "</td><td>" + ep.getPortName() + "</td></tr>"); // NOI18N
            }
            w.println("</table></body></html>"); // NOI18N
            w.flush();
        } catch (IOException e) {
            throw new ServletException(e.toString());
        }
    }
}

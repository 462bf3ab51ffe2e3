/*
 * Servlet delegate that makes sure the JAX-RPC runtime info is loaded before the inherited
 * initialization runs, and rewrites the SOAP reply's Content-Type before the reply is written.
 */
package com.sun.forte4j.webdesigner.jaxrpc;

import com.sun.xml.rpc.server.http.JAXRPCRuntimeInfo;
import com.sun.xml.rpc.server.http.JAXRPCRuntimeInfoParser;
import com.sun.xml.rpc.server.http.JAXRPCServletDelegate;
import com.sun.xml.rpc.server.http.JAXRPCServletException;
import com.sun.xml.rpc.soap.message.SOAPMessageContext;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

public class JAXRPCServletDelegateForWeblogic extends com.sun.xml.rpc.server.http.JAXRPCServletDelegate {

    public void init(ServletConfig config) throws ServletException {
	ServletContext context = config.getServletContext();
	// Loads the runtime info only when the context listener has not stored it already.
	if ((JAXRPCRuntimeInfo) context.getAttribute("com.sun.xml.rpc.server.http.info") == null) {
	    ClassLoader loader = Thread.currentThread().getContextClassLoader();
	    try {
		JAXRPCRuntimeInfo info = new JAXRPCRuntimeInfoParser(loader).parse(
		    context.getResourceAsStream("WEB-INF/jaxrpc-ri-runtime.xml"));
		context.setAttribute("com.sun.xml.rpc.server.http.info", info);
		// Set together with the attribute, as JAXRPCContextListenerForWeblogic does, so the
		// MessageFactory choice holds whichever of the two loads the descriptor.
		System.setProperty("javax.xml.soap.MessageFactory", "com.sun.xml.messaging.saaj.soap.MessageFactoryImpl");
	    } catch (JAXRPCServletException e) {
		e.printStackTrace();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	// Runs even when the parse failed, in which case the attribute is still absent.
	super.init(config);
    }

    protected void writeReply(HttpServletResponse httpServletResponse,
                              SOAPMessageContext context)
                       throws SOAPException, IOException {
	SOAPMessage soapMessage = context.getMessage();
	String[] h = soapMessage.getMimeHeaders().getHeader("Content-Type");
	// Only an exact match of the first value is rewritten: "text/xml; charset=\"utf-8\"" becomes
	// "text/xml; charset=utf-8", and other spellings, such as different spacing or case, pass
	// through unchanged.
	if (h != null && h.length > 0 && h[0].equals("text/xml; charset=\"utf-8\"")) {
	    soapMessage.getMimeHeaders().setHeader("Content-Type", "text/xml; charset=utf-8");
	}
	// The header is changed on the message itself before the inherited writer sends it.
	super.writeReply(httpServletResponse, context);
    }
}

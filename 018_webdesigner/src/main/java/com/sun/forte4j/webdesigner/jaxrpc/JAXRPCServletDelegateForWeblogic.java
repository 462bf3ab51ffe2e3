package com.sun.forte4j.webdesigner.jaxrpc;

import com.sun.xml.rpc.server.http.JAXRPCServletDelegate;
import com.sun.xml.rpc.soap.message.SOAPMessageContext;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

public class JAXRPCServletDelegateForWeblogic extends com.sun.xml.rpc.server.http.JAXRPCServletDelegate {

    protected void writeReply(HttpServletResponse httpServletResponse,
                              SOAPMessageContext context)
                       throws SOAPException, IOException {
	SOAPMessage soapMessage = context.getMessage();
	String[] h = soapMessage.getMimeHeaders().getHeader("Content-Type");
	// Rewrites the quoted charset form to the unquoted form before the reply is written. Only the
	// first header value is checked, and other values pass through unchanged.
	if (h != null && h.length > 0 && h[0].equals("text/xml; charset=\"utf-8\"")) {
	    soapMessage.getMimeHeaders().setHeader("Content-Type", "text/xml; charset=utf-8");
	}
	super.writeReply(httpServletResponse, context);
    }
}

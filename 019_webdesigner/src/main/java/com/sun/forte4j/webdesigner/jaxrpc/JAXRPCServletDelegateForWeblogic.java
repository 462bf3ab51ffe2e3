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

public class JAXRPCServletDelegateForWeblogic extends JAXRPCServletDelegate {

    public void init(ServletConfig paramServletConfig) throws ServletException {
        
        ServletContext context = paramServletConfig.getServletContext();
        // only load runtime info if it isn't already available
        if ((JAXRPCRuntimeInfo) context.getAttribute(
            "com.sun.xml.rpc.server.http.info") == null) {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            try {
                // read the runtime descriptor
                JAXRPCRuntimeInfo info =
                    new JAXRPCRuntimeInfoParser(loader).parse(
                    context.getResourceAsStream("WEB-INF/jaxrpc-ri-runtime.xml"));    
                
                // store runtime descriptor info in servlet context
                context.setAttribute("com.sun.xml.rpc.server.http.info", info);
                // This is a JVM-wide property. It is set only when the descriptor parsed without
                // error.
                System.setProperty("javax.xml.soap.MessageFactory", "com.sun.xml.messaging.saaj.soap.MessageFactoryImpl");
            } catch (JAXRPCServletException e) {
                // Failures are only printed and init carries on, leaving the context attribute
                // unset.
                e.printStackTrace();
            } catch  (Exception e) {
                e.printStackTrace();
            }
        }
        
        // Runs in every case, after any stored runtime info.
        super.init(paramServletConfig);
    }
        

    protected void writeReply(
        HttpServletResponse paramHttpServletResponse,
        SOAPMessageContext paramSOAPMessageContext)
        throws SOAPException, IOException {
            
            SOAPMessage message = paramSOAPMessageContext.getMessage();
            String[] contentType = 
                message.getMimeHeaders().getHeader("Content-Type");
            // replace the quoted charset with an unquoted one
            if ((contentType != null) && (contentType.length>0) && contentType[0].equals("text/xml; charset=\"utf-8\"")) {
                message.getMimeHeaders().setHeader("Content-Type", 
                    "text/xml; charset=utf-8");
            }
            
        // The header is changed on the message before the reply is written.
        super.writeReply(paramHttpServletResponse, paramSOAPMessageContext);
    }   
}

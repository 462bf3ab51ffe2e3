/*
 * At web-application startup, parses the JAX-RPC runtime descriptor with the thread's context
 * class loader and stores the result as a servlet-context attribute, in place of the inherited
 * startup logic.
 */
package com.sun.forte4j.webdesigner.jaxrpc;

import com.sun.xml.rpc.server.http.JAXRPCContextListener;
import com.sun.xml.rpc.server.http.JAXRPCRuntimeInfoParser;
import com.sun.xml.rpc.server.http.JAXRPCServletException;
import com.sun.xml.rpc.util.exception.JAXRPCExceptionBase;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextAttributeListener;
import javax.servlet.ServletContextEvent;

public class JAXRPCContextListenerForWeblogic 
    extends JAXRPCContextListener 
    implements ServletContextAttributeListener {
    
    
    private static final String JAXRPC_RI_RUNTIME = "WEB-INF/jaxrpc-ri-runtime.xml";

    public void contextInitialized(ServletContextEvent event) {
	ServletContext ctx = event.getServletContext();
	ClassLoader ctxLoader = Thread.currentThread().getContextClassLoader();
        try {
            JAXRPCRuntimeInfoParser parser = new JAXRPCRuntimeInfoParser(ctxLoader);
            // This attribute name is the key JAXRPCServletDelegateForWeblogic checks, so a
            // successful parse here lets that delegate skip its own.
            ctx.setAttribute("com.sun.xml.rpc.server.http.info", parser.parse(ctx.getResourceAsStream(JAXRPC_RI_RUNTIME)));
            // Chooses the SAAJ MessageFactory implementation through the system property; it runs
            // only after a successful parse.
            System.setProperty("javax.xml.soap.MessageFactory","com.sun.xml.messaging.saaj.soap.MessageFactoryImpl");
        } catch(JAXRPCServletException e) {
            ((JAXRPCExceptionBase)e).printStackTrace();
        } catch(Exception any) {
            // Failures are only printed, so startup goes on without the attribute.
            any.printStackTrace();
        }
    }

}

/*
 * Context listener that keeps the JAX-RPC listener type but does no startup work;
 * JAXRPCServletDelegateForOracle.init parses the runtime descriptor itself instead.
 */
package com.sun.forte4j.webdesigner.jaxrpc;

import com.sun.xml.rpc.server.http.JAXRPCContextListener;

import javax.servlet.ServletContextAttributeListener;
import javax.servlet.ServletContextEvent;

public class JAXRPCContextListenerForOracle 
    extends JAXRPCContextListener 
    implements ServletContextAttributeListener {

    
    public void contextInitialized(ServletContextEvent event) {
	// intentionally skips the inherited initialization
    }

}

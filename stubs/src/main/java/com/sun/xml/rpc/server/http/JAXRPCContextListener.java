/* Stand-in for the JAX-RPC runtime's context listener: reads WEB-INF/jaxrpc-ri-runtime.xml when the web
 * module starts and keeps the runtime info as the servlet context attribute the delegate reads. */
package com.sun.xml.rpc.server.http;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextAttributeEvent;
import javax.servlet.ServletContextAttributeListener;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class JAXRPCContextListener implements ServletContextListener, ServletContextAttributeListener {

    public void contextInitialized(ServletContextEvent event) {
        ServletContext ctx = event.getServletContext();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            ctx.setAttribute(JAXRPCServletDelegate.INFO_ATTRIBUTE,
                new JAXRPCRuntimeInfoParser(loader).parse(ctx.getResourceAsStream("/WEB-INF/jaxrpc-ri-runtime.xml"))); // NOI18N
        } catch (JAXRPCServletException e) {
            ctx.log("JAX-RPC runtime descriptor: " + e.getMessage()); // NOI18N
        }
    }

    public void contextDestroyed(ServletContextEvent event) {
        event.getServletContext().removeAttribute(JAXRPCServletDelegate.INFO_ATTRIBUTE);
    }

    public void attributeAdded(ServletContextAttributeEvent event) {
    }

    public void attributeRemoved(ServletContextAttributeEvent event) {
    }

    public void attributeReplaced(ServletContextAttributeEvent event) {
    }
}

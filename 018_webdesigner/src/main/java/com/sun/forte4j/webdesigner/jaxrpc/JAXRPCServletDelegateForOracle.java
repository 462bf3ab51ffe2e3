/*
 * Servlet delegate that always parses the JAX-RPC runtime descriptor into the servlet-context
 * attribute before running the inherited initialization.
 */
package com.sun.forte4j.webdesigner.jaxrpc;

import com.sun.xml.rpc.server.http.JAXRPCRuntimeInfoParser;
import com.sun.xml.rpc.server.http.JAXRPCServletDelegate;
import com.sun.xml.rpc.server.http.JAXRPCServletException;
import com.sun.xml.rpc.util.exception.JAXRPCExceptionBase;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

public class JAXRPCServletDelegateForOracle extends JAXRPCServletDelegate
{
    
    /**
     * getResourceAsStream resolves this path against the web application root.
     */
    private static final String JAXRPC_RI_RUNTIME = "/WEB-INF/jaxrpc-ri-runtime.xml";

    public void init(ServletConfig config) throws ServletException {

        ServletContext ctx = config.getServletContext();

	ClassLoader ctxLoader = Thread.currentThread().getContextClassLoader();
	try {
	    JAXRPCRuntimeInfoParser parser = new JAXRPCRuntimeInfoParser(ctxLoader);
	    ctx.setAttribute("com.sun.xml.rpc.server.http.info", parser.parse(ctx.getResourceAsStream(JAXRPC_RI_RUNTIME)));
	} catch(JAXRPCServletException e) {
	    ((JAXRPCExceptionBase)e).printStackTrace();
	} catch(Exception any) {
	    // Parse failures are printed and swallowed, so super.init still runs.
	    any.printStackTrace();
	}
        // Runs last so that the inherited initialization sees the attribute stored above.
        super.init(config);
    }
    
}

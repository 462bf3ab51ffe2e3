/* Stand-in for the JAX-RPC runtime's servlet: hands GET and POST to a JAXRPCServletDelegate (the class named
 * by the init parameter "delegate", else the plain one). */
package com.sun.xml.rpc.server.http;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class JAXRPCServlet extends HttpServlet {
    private JAXRPCServletDelegate delegate;

    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        String cls = config.getInitParameter("delegate"); // NOI18N
        try {
            delegate = cls == null ? new JAXRPCServletDelegate()
                : (JAXRPCServletDelegate) Class.forName(cls, true, Thread.currentThread().getContextClassLoader()).newInstance();
        } catch (Exception e) {
            throw new ServletException("delegate " + cls + ": " + e); // NOI18N
        }
        delegate.init(config);
    }

    public void destroy() {
        if (delegate != null)
            delegate.destroy();
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException {
        delegate.doPost(request, response);
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException {
        delegate.doGet(request, response);
    }
}

package com.sun.forte4j.webdesigner.webtier;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>Controller servlet for Sun ONE Studio Web Services Designer
 * web applications.  This servlet serves as a simple forwarder
 * to the context-relative resource identifier passed as the
 * path info.</p>
 */

public class KomodoController extends HttpServlet {

    /**
     * This method is called to handle HTTP GET requests for this 
     * servlet.  It simply forwards the request to the component 
     * identified by the path info.
     * 
     * @param request Servlet request
     * @param response Servlet response
     *
     * @throws ServletException if thrown during processing
     * @throws IOException if an input/output error occurs
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
	String selectedURL = null;
	selectedURL = request.getPathInfo();
	// A forward can reach WEB-INF and META-INF content that the container never serves directly,
	// so such paths get a plain 404 instead.
	if (isProtectedPath(selectedURL)) {
	    response.sendError(HttpServletResponse.SC_NOT_FOUND);
	    return;
	}
	System.out.println("KomodoController.doGet forwarding to: " + selectedURL);
	ServletContext context = getServletConfig().getServletContext();
	RequestDispatcher dispatcher = 
	    context.getRequestDispatcher(selectedURL);	 
	dispatcher.forward(request, response);
    }

    /**
     * This method is called to handle HTTP POST requests for this 
     * servlet.  It simply forwards the request to the component
     * identified by the path info.
     *
     * @param request Servlet request
     * @param response Servlet response
     *
     * @throws ServletException if thrown during processing
     * @throws IOException if an input/output error occurs
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) 
            throws ServletException, IOException {
	String selectedURL = null;
	selectedURL = request.getPathInfo();
	// Same check as in doGet; both entry points must keep it before forwarding.
	if (isProtectedPath(selectedURL)) {
	    response.sendError(HttpServletResponse.SC_NOT_FOUND);
	    return;
	}
	System.out.println("KomodoController.doPost forwarding to: " + selectedURL);
	ServletContext context = getServletConfig().getServletContext();
	RequestDispatcher dispatcher =
	    context.getRequestDispatcher(selectedURL);
	dispatcher.forward(request, response);
    }

    private static boolean isProtectedPath(String path) {
	// With no path info there is no segment to match, so the request goes on to the forward.
	if (path == null) {
	    return false;
	}
	// Backslashes become slashes first, so "\WEB-INF\web.xml" splits the same way as
	// "/WEB-INF/web.xml"; every segment is checked, not just the first, so "/a/../WEB-INF/x" is
	// caught too.
	String[] segments = path.replace('\\', '/').split("/");
	for (int i = 0; i < segments.length; i++) {
	    // "/WEB-INF;x/web.xml" is dispatched without its path parameter
	    int semi = segments[i].indexOf(';');
	    String segment = semi >= 0 ? segments[i].substring(0, semi) : segments[i];
	    // The comparison ignores case, so "/web-inf/web.xml" is refused as well as
	    // "/WEB-INF/web.xml".
	    if (segment.equalsIgnoreCase("WEB-INF")
		    || segment.equalsIgnoreCase("META-INF")) {
		return true;
	    }
	}
	return false;
    }

    /**
     * This method is called to return information to Application Server
     * about the servlet.
     *
     * @return brief description of this servlet
     */ 
    public String getServletInfo() {
	return  "Controller servlet for Sun ONE Studio Web Services Designer applications"; 
    }
}

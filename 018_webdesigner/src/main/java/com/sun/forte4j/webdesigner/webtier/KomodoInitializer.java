package com.sun.forte4j.webdesigner.webtier;

import java.io.IOException;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
A servlet that initializes Komodo in the the servlet context.
In particular, it does the following:
-Creates the XMLRequestor that will be used by the client-side controller.
-Forwards the request to another resource, specified by the path info.

Intended to be one of the first servlets loaded in every webapp that uses
Komodo on the web tier.
Requires a servlet container to run.

To run this servlet, add it to your WEB-INF/web.xml file as follows:

<servlet>
<servlet-name>KomodoInit</servlet-name>
<servlet-class>com.sun.forte4j.webdesigner.webtier.KomodoInitializer</servlet-class>
<load-on-startup>1</load-on-startup>
</servlet>


It should be installed first, to ensure that Komodo gets initialized first.

Then, create a servlet mapping for the KomodoInit servlet:

<servlet-mapping>
<servlet-name>KomodoInit</servlet-name>
<url-pattern>/actions/init/*</url-pattern>
</servlet-mapping>


To use it in a JSP, the JSP can do this from within a <jsp:bean> or
<jsp:setProperty> tag:

<jsp:forward page="/actions/init/path/to/original/page_that_uses_komodo" />

*/

public class KomodoInitializer extends HttpServlet
{
  /**
   * The requestor is stored under "LocalXMLRequestor", the same key KomodoOperation reads.
   * KomodoOperation creates its own if this servlet has not run, so the two key strings must stay
   * identical.
   */
  public void init()
  {
    // Create the KomodoRequestor
    KomodoRequestor xmlRequestor = new KomodoRequestor();
    getServletContext().setAttribute("LocalXMLRequestor", xmlRequestor);
	 System.out.println("KomodoInitializer.init: created and stashed KomodoRequestor as LocalXMLRequestor");
  }

  public void doGet(HttpServletRequest request, HttpServletResponse response)
  throws ServletException, IOException
  {
    // Path info is the part of the URI after the servlet mapping. For "/actions/init/a/b.jsp" it
    // is "/a/b.jsp", and that path is forwarded within this webapp.
    String forwardPath = request.getPathInfo();
	 System.out.println("KomodoInitializer.doGet forwarding to: " + forwardPath);
    // A RequestDispatcher forward can reach WEB-INF and META-INF, which the container will not
    // serve directly. Such paths are checked first and answered with 404.
    if (!isPublicPath(forwardPath))
    {
      response.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }
    getServletConfig().getServletContext().getRequestDispatcher(forwardPath).forward(request, response);
  }

  /**
   * POST follows the same check and forward as GET.
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response)
  throws ServletException, IOException
  {
    String forwardPath = request.getPathInfo();
	 System.out.println("KomodoInitializer.doPost forwarding to: " + forwardPath );
    if (!isPublicPath(forwardPath))
    {
      response.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }
    getServletConfig().getServletContext().getRequestDispatcher(forwardPath).forward(request, response);
  }

  /**
   * Splits on both '/' and '\' and cuts each segment at ';', so "..;x" counts as "..". Empty and
   * "." segments are skipped. Any ".." rejects the path. WEB-INF and META-INF, in any case, reject
   * it only as the first real segment: "/./web-inf/x" gives false, "/a/WEB-INF/x" gives true. A
   * null path gives true.
   */
  private static boolean isPublicPath(String path)
  {
    if (path == null)
      return true;
    String[] segments = path.split("[/\\\\]");
    boolean first = true;
    for (int i = 0; i < segments.length; i++)
    {
      String segment = segments[i];
      int semi = segment.indexOf(';');
      if (semi >= 0)
        segment = segment.substring(0, semi);
      if (segment.length() == 0 || segment.equals("."))
        continue;
      if (segment.equals(".."))
        return false;
      if (first && (segment.equalsIgnoreCase("WEB-INF") || segment.equalsIgnoreCase("META-INF")))
        return false;
      first = false;
    }
    return true;
  }

  public String getServletInfo()
  {
    return "Initialization servlet for Sun ONE Studio Web Services Designer applications";
  }
}

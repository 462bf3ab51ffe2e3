package com.sun.forte4j.webdesigner.webtier;

import com.sun.forte4j.webdesigner.basecomponent.KResources;
import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.basecomponent.KomodoService;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * KomodoOperation
 * A servlet that takes raw XML requests and passes them on to KomodoRequestor.
 * Returns the resulting XML document, typically representing an updated object graph.
 * For example, used to set and store properties in EJB being edited in Sun ONE Studio.
 * Uses a (local) KomodoRequestor object from the servlet context, creating one
 * if none is present.
 */

public class KomodoOperation extends HttpServlet
{
	/**
	 * Static, so it is shared by every instance. The setDebugLevel methods write this shared
	 * field, and a level taken from one session changes the output for all requests. At 210,
	 * messages of level 210 or lower print.
	 */
	protected static int debugLevel = 210;
    public PrintStream debugOut = System.out;

	public void debugPrintln(String val, int level)
	{
		// A message prints when its level is at or below the current debug level, so higher
		// numbers mean more detail.
		if (debugLevel >= level)
			debugOut.println(val);
	}

	public void setDebugLevel(int debugLevel)
	{
		this.debugLevel = debugLevel;
		debugOut.println("debugLevel is now set to " + this.debugLevel);
	}

    /**
     * Null means the session holds no "KomodoDebugLevel", and the current level is kept.
     */
    public void setDebugLevel(Integer debugLevel)
	{
		if (debugLevel == null)
			return;
		this.debugLevel = debugLevel;
		debugOut.println("debugLevel is now set to " + this.debugLevel);
	}

	private ServletContext context;

	public void init(ServletConfig config) throws ServletException
	{
		super.init(config);
		context = config.getServletContext();
	}

	protected void processRequest(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException
	{
		KomodoRequestor xmlRequestor;
		KomodoService komodoService;
		String xmlResponse = "";
		Object tmpObj = null;


		// getSession creates a session if there is none, so a session always exists from here on.
		HttpSession session = request.getSession();
		tmpObj = session.getAttribute("KomodoDebugLevel");
		debugPrintln("kdl="+tmpObj, 201);
		// KomodoRequestor stores this attribute as an Integer. Any other type under this key
		// throws ClassCastException here.
		Integer kdl = (Integer)tmpObj;
		setDebugLevel(kdl);
		
		// The default of 210 is above 200, so headers and locales are dumped unless a lower level
		// is set.
		if (debugLevel > 200)
		{
			for (Enumeration e = request.getHeaderNames(); e.hasMoreElements(); )
			{
				String tmpName = (String)e.nextElement();
				String tmpVal = request.getHeader(tmpName);
				// Cookie and authorization header values are masked before logging. Header names
				// are compared without regard to case.
				if ("cookie".equalsIgnoreCase(tmpName) || "authorization".equalsIgnoreCase(tmpName)
					|| "proxy-authorization".equalsIgnoreCase(tmpName))
					tmpVal = "(hidden)";
				debugOut.println("HTTP header: " + "name=" + tmpName + " value=" + tmpVal);
			}
			Locale preferredLocale = request.getLocale();
			debugOut.println("HTTP header: " + "Preferred locale is " + preferredLocale);
			for (Enumeration e = request.getLocales(); e.hasMoreElements(); )
			{
				Locale tmpLocale = (Locale)e.nextElement();
				debugOut.println("Locale="+tmpLocale);
			}
		}
		
		/* NOTE: this attempt to access the KomodoSession as the context attribute will get the
		 * one from the servlet context! What we really need is the one stored as the SESSION
		 * attribute. Don't use this one. */

		if ((komodoService = (KomodoService)context.getAttribute("KomodoSession" )) != null)
		{
			// hack!  access the object to ensure it's still valid. Need a better way...
			// this starts failing with "org.omg.CORBA.INV_OBJREF: SunORB:IllegalServantException; minor code: 20; completed: No" if the object has timed out and been removed.
			try
			{
				komodoService.getUserObject("dummy", "dummyop");
			}
			catch (RemoteException re)
			{
				re.printStackTrace();
		        throw new ServletException(KResources.getString("CannotCreateKomodoService"));
			}
			catch (KomodoException ke)
			{
				// Komodo will get a runtime exception if we set the return 
				// class with setUserStringMode so we don't worry about not
				// getting an Exception here
			}
		}
		 
		tmpObj = context.getAttribute("LocalXMLRequestor");
		xmlRequestor = (KomodoRequestor)tmpObj;
		if (xmlRequestor == null)
		{
			debugPrintln ("KomodoOperation.processRequest: requestor not found, creating a new one.", 100);
			xmlRequestor = new KomodoRequestor();
			context.setAttribute("LocalXMLRequestor", xmlRequestor);
		}

		// Set the debug level in the KomodoRequestor
			xmlRequestor.setDebugLevel(debugLevel);

		// May be null. KomodoRequestor then looks for a rootElement parameter under any
		// capitalisation.
		String rootElement = request.getParameter("rootElement");
		debugPrintln ("KomodoOperation.processRequest: calling kRequestor for rootElement " + rootElement, 100);
		try
		{
			// Any failure from the requestor becomes a ServletException that keeps the original as
			// its cause.
			xmlResponse = xmlRequestor.doRequest(rootElement, request);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new ServletException(e.getMessage(), e);
		}
		
		debugPrintln ("KomodoOperation.processRequest: xmlResponse = " + xmlResponse, 100);

		// Must come before getWriter so the writer encodes in UTF-8.
		response.setContentType("text/plain; charset=UTF-8");
		try
		{
			PrintWriter out = response.getWriter();
			out.print(xmlResponse);
			out.close();
		}
		catch (IOException e)
		{
			// A failed write is only logged, and the request still completes normally.
			e.printStackTrace();
		}

	}

	/**
	 * GET and POST are handled identically.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException
	{
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException
	{
		processRequest(request, response);
	}

	public String getServletInfo()
	{
		return "Servlet to field direct XML Operation requests from Sun ONE Studio Web Services Designer applications";
	}
}

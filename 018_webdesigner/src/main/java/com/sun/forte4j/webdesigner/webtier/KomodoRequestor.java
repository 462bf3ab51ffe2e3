/*
 * Gives each HTTP session one cached service object and turns the parameters of an HTTP request
 * into a small XML document. doRequest looks for the service under the session attribute
 * "KomodoSession". If it is missing, createKomodoService builds one, either as an EJB session bean
 * or as a class loaded by name, and records the client locale and session id on it.
 * createXMLRequest then writes each request parameter as an escaped child element of the root
 * element. The helpers that create the service read initialContext, so createKomodoService must
 * assign it before calling either of them.
 */
package com.sun.forte4j.webdesigner.webtier;

import com.sun.forte4j.webdesigner.basecomponent.KResources;
import com.sun.forte4j.webdesigner.basecomponent.KomodoBaseXMLServiceWeb;
import com.sun.forte4j.webdesigner.basecomponent.KomodoService;
import com.sun.forte4j.webdesigner.basecomponent.KomodoServiceSessionHome;
import com.sun.forte4j.webdesigner.basecomponent.KomodoServiceSessionRemote;

import java.io.PrintStream;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Enumeration;

import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.rmi.PortableRemoteObject;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * KomodoRequestor
 * Code that resides on the web tier and functions as a client-side controller (CC)
 * on behalf of Komodo clients in the middle tier.
 * Handles the following tasks:
 * 1) Creates the KomodoService for the middle tier Komodo and keeps it
 * in the user-specific session.
 * 2) Builds an XML request from the HTTP request parameters. The HTTP request
 * parameters are converted to name-value pairs that are attached to an XML node.
 * The client locale and session id are set as user objects on the KomodoService.
 */

public class KomodoRequestor
{
	/**
	 * Assigned in createKomodoService; createKomodoServiceSession and createKomodoServiceWebObject
	 * look names up through it without checking it for null.
	 */
	private InitialContext initialContext;
	/**
	 * Static, so a level set through any instance applies to every instance loaded by the same
	 * class loader. debugPrintln prints a message only when this is at least the message's level:
	 * at the default 0, a level-100 message stays silent.
	 */
	protected static int debugLevel = 0; 
    public PrintStream debugOut = System.out; // may want to create a log file and print to that...
	/**
	 * JNDI name of the EJB home interface, used when the session-bean path is chosen.
	 */
	protected String komodoSessionJNDIName = "java:comp/env/ejb/komodo"; // sync this with deployment descriptor in webapp!!
	/**
	 * When this environment entry resolves to a non-null value, that value is used as the class
	 * name of the web-object service.
	 */
	protected String komodoServiceName = "java:comp/env/komodoServiceName"; // sync this with deployment descriptor in webapp!!
	protected HttpSession session;

	/**
	 * Package-private, so only classes in this package, such as the two servlets, can create a
	 * requestor.
	 */
	KomodoRequestor()
	{
	}

	public void debugPrintln(String val, int level)
	{
		if (debugLevel >= level)
			debugOut.println(val);
	}

	public void setDebugLevel(int debugLevel)
	{
		this.debugLevel = debugLevel;
	}

    /**
     * A null value leaves the level unchanged. Text that is not a number makes parseInt throw
     * NumberFormatException.
     */
    public void setDebugLevel(String val)
	{
		if (val == null)
			return;
		this.debugLevel = Integer.parseInt(val);
	}

	public String doRequest(String rootElement, HttpServletRequest request)
	throws ServletException
	{
		String xmlResponse = "";
		KomodoService komodoService = null;

		debugPrintln ("KomodoRequestor.doRequest: entered with rootElement " + rootElement, 100);
		debugPrintln ("KomodoRequestor.doRequest: character encoding is " + request.getCharacterEncoding(), 200);
		// getSession() creates a session when none exists, so every caller gets its own cached
		// service.
		HttpSession session = request.getSession();
		if (debugLevel > 200)
		{
			debugOut.println("KomodoRequestor.doRequest: session.getId=" + session.getId());
			debugOut.println("KomodoRequestor.doRequest: session.getCreationTime=" + session.getCreationTime());
			debugOut.println("KomodoRequestor.doRequest: session.getMaxInactiveInterval=" + session.getMaxInactiveInterval());
			Enumeration names = session.getAttributeNames();
			while (names.hasMoreElements())
			{
				String tmpName = (String)names.nextElement();
				debugOut.println("Found this name in session: " + tmpName);
			}
		}
		
        // The first request in a session creates the service and stores it. Later requests in the
        // same session reuse that reference.
        if ((komodoService = (KomodoService)session.getAttribute("KomodoSession" )) == null)
		{
			komodoService = createKomodoService(request);
			debugPrintln("KomodoRequestor.doRequest adding reference to session", 210);
			session.setAttribute("KomodoSession", komodoService);
		}
		else
			debugPrintln("KomodoRequestor.doRequest: found existing KomodoService reference", 210);

		// The top-level element is expected from the client; the XML is built here
		// from the request parameters.

		String xmlRequest = createXMLRequest(rootElement, request);
		debugPrintln("KomodoRequestor.doRequest: xmlRequest = " + xmlRequest, 150);

		// Need to contact webtier somehow to submit request and receive response...
		
		debugPrintln("KomodoRequestor.doRequest: done with xmlResponse = " + xmlResponse, 150);
		return xmlResponse;
	}

	private String createXMLRequest(String rootElement, HttpServletRequest request)
	{		
		StringBuffer xmlRequest = new StringBuffer("");
				
		Enumeration names = request.getParameterNames();
		// With no usable rootElement argument, the code takes the value of the first parameter
		// whose name matches "rootElement" in any case. For example, "ROOTELEMENT=order" gives the
		// root element "order".
		if (rootElement == null || rootElement.equals(""))
		{
			while (names.hasMoreElements())
			{
				String name = (String)names.nextElement();
				if (name.equalsIgnoreCase("rootElement"))
				{
					rootElement = request.getParameter(name);
					break;
				}
			}
			// The scan above may have used up part of the enumeration, so a fresh one is taken to
			// make sure every parameter is written.
			names = request.getParameterNames();
		}
		xmlRequest.append("<?xml version='1.0' ?>\n");
		xmlRequest.append("<" + rootElement + ">\n");
		while (names.hasMoreElements())
		{
			String name = (String)names.nextElement();
			// The root parameter is matched case-insensitively, so none of its spellings becomes a
			// child element.
			if (!name.equalsIgnoreCase("rootElement")) // skip this, we have rootElement separately
			{
				// For a parameter with several values, getParameter returns only the first one.
				String value = request.getParameter(name);
				xmlRequest.append("  <");
				xmlRequest.append(escapeToXML(name));
				xmlRequest.append(">");
				xmlRequest.append(escapeToXML(value));
				xmlRequest.append("</");
				xmlRequest.append(escapeToXML(name));
				xmlRequest.append(">\n");
				// make sure debugLevel is set locally and saved in session
				if (name.equals("debugLevel"))
				{
					// Only the exact name "debugLevel" triggers this. The level is stored in the
					// session as "KomodoDebugLevel", which KomodoOperation reads back on later
					// requests.
					setDebugLevel(value);
					request.getSession().setAttribute("KomodoDebugLevel", new Integer(value));
				}
			}
		}
		xmlRequest.append("</" + rootElement + ">\n");

		return xmlRequest.toString();
	}
	
	protected KomodoService createKomodoService(HttpServletRequest request)
	throws ServletException
	{
		KomodoService komodoService;
		// true selects the EJB session-bean path. It stays true when the name lookup returns null
		// or throws NameNotFoundException. Any other lookup failure ends in a ServletException.
		boolean kit = true;
		
		debugPrintln("KomodoRequestor.createKomodoService getting initial context", 210);
		
			try
			{
				this.initialContext = new InitialContext();
				Object obj = this.initialContext.lookup(komodoServiceName);
				if (obj == null)
					kit = true;
				else
					kit = false;
			}
			catch (NameNotFoundException nnfe)
			{
				kit = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw new ServletException(KResources.getString("CannotCreateKomodoService"));
			}

		if (kit)
			komodoService = createKomodoServiceSession();
		else	
			komodoService = createKomodoServiceWebObject(request);

		debugPrintln("KomodoRequestor.createKomodoService turning exception on", 210);

		try
		{
			debugPrintln("KomodoRequestor.createKomodoService setting user objects from HttpServletRequest", 210);
			// Both implementations receive these two user objects. A RemoteException is turned
			// into a ServletException.
			komodoService.setUserObjectSerializable("ClientLocale", request.getLocale());
			komodoService.setUserObjectSerializable("SessionId", request.getSession().getId());
		}
		catch (RemoteException e) 
		{
			e.printStackTrace();
			throw new ServletException(KResources.getString("CannotCreateKomodoService"));
		}
		
		return komodoService;
	}
	
	protected KomodoService createKomodoServiceSession()
	throws ServletException
	{
		KomodoServiceSessionHome komodoSessionHome = null;
		KomodoServiceSessionRemote komodoSession = null;
		Object homeRef;

		debugPrintln("KomodoRequestor.createKomodoServiceSession creating KomodoServiceSessionRemote EJB", 150);

		try
		{
			debugPrintln("KomodoRequestor.createKomodoServiceSession doing JNDI lookup of " + komodoSessionJNDIName, 210);
			homeRef = this.initialContext.lookup(komodoSessionJNDIName);
			debugPrintln("KomodoRequestor.createKomodoServiceSession getting home interface reference", 200);
			// narrow is applied to the looked-up RMI-IIOP reference before the cast to the home
			// interface.
			komodoSessionHome = (KomodoServiceSessionHome)PortableRemoteObject.narrow(homeRef, KomodoServiceSessionHome.class);
			debugPrintln("KomodoRequestor.createKomodoServiceSession calling create()", 200);
			komodoSession = komodoSessionHome.create();
			debugPrintln("KomodoRequestor.createKomodoServiceSession: home obj=" + komodoSession, 200);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new ServletException(KResources.getString("CannotCreateKomodoService"));
		}

		return (KomodoService)komodoSession;
	}
	
	protected KomodoBaseXMLServiceWeb createKomodoServiceWebObject(HttpServletRequest request)
	throws ServletException
	{
		KomodoBaseXMLServiceWeb komodoWebService = null;
		Object obj = null;
		String serviceName = null;
		
		debugPrintln("KomodoRequestor.createKomodoServiceWebObject creating KomodoBaseXMLServiceWeb", 150);
		try
		{
			obj = this.initialContext.lookup(komodoServiceName);
			// The environment entry's value must be a String naming a class with a public
			// no-argument constructor. Any failure here, such as a missing class or the wrong
			// type, is reported with that name in the message.
			serviceName = (String)obj;
			debugPrintln("KomodoRequestor.createKomodoServiceWebObject serviceName=" + serviceName, 150);
			komodoWebService = (KomodoBaseXMLServiceWeb)Class.forName(serviceName).newInstance();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new ServletException(MessageFormat.format(KResources.getString("CannotCreateKomodoServiceWeb"),
				new String[] { serviceName }));
		}
		
		//careful, we're calling methods not on the interface!
		komodoWebService.setRequest(request);

		return komodoWebService;
	}
	
	// utility method for making text-transform attributes more tolerable...
	public static String changeString(String source, String oldSubstr, String newSubstr)
	{
		// A blank oldSubstr, empty or whitespace only, returns source unchanged. With an empty
		// one, indexOf would keep matching at the same position and the loop below would never
		// advance.
		if (oldSubstr.trim().equals(""))
			return source;
		else
		{
			int ftPos = 0;
			int ltPos = 0;		
			StringBuffer returnString = new StringBuffer("");
			int len = oldSubstr.length();
			// Worked example with changeString("a&b&", "&", "&amp;"): a match at 1 appends
			// "a&amp;" and ftPos becomes 2; a match at 3 appends "b&amp;" and ftPos becomes 4; no
			// match is left, so the empty tail is appended, giving "a&amp;b&amp;".
			ltPos = source.indexOf(oldSubstr, ltPos);
			while (ltPos != -1)
			{
				returnString.append(source.substring(ftPos, ltPos) + newSubstr);
				ltPos = ltPos + len;
				ftPos = ltPos;
				ltPos = source.indexOf(oldSubstr, ltPos);
			}
			returnString.append(source.substring(ftPos));
			return returnString.toString();
		}
	}
	
	public String escapeToXML(String source)
	{
		// The ampersand is replaced first so that the "&" inside "&lt;" and "&gt;" added later is
		// not escaped a second time.
		String result = changeString(source, "&", "&amp;");
		result = changeString(result, "<", "&lt;");
		result = changeString(result, ">", "&gt;");
		return result;
	}
}

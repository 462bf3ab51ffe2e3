/*
 * Shared string constants for packaging: package and class names, file names, file extensions,
 * folder names and property keys used when building service and client archives. Interface fields
 * are implicitly public, static and final. PackagerUtil implements this interface to use them
 * unqualified; for instance, createWarFile deletes a file with the WEBWAR extension and creates
 * one with warSuffix, and getLibExtPath searches for libPrefix.
 */
package com.sun.forte4j.webdesigner.xmlservice.packager;

import java.io.File;

public interface PackagingConstants {
    
    /**
     * Dotted package name, while the names that follow it are simple class names without a
     * package.
     */
    String	komodoBaseComponent = "com.sun.forte4j.webdesigner.basecomponent";	// NOI18N
    
    String	KomodoEJBRemote     = "KomodoServiceSessionRemote";		// NOI18N	
    String	KomodoEJBHome       = "KomodoServiceSessionHome";		// NOI18N
    
    String	komodoWebTier = "com.sun.forte4j.webdesigner.webtier";		// NOI18N
    String	KomodoController    = "KomodoController";				// NOI18N
    String	KomodoInitializer   = "KomodoInitializer";			// NOI18N
    String	KomodoOperation   = "KomodoOperation";			// NOI18N
    String	KomodoRequestor   = "KomodoRequestor";			// NOI18N
    
    String	waimeaTaglibPath    = "com.forte.esp.taglib";			// NOI18N
    String	waimeaProperties  = "ESPTaglib";                        // NOI18N
    String	propertiesSuffix  = "properties";			// NOI18N
    
    String	WSDaccess	    = "WSDaccess";				// NOI18N
    
    /**
     * Stylesheet file names with their extension included, unlike the suffix constants, which hold
     * a bare extension without a dot.
     */
    String	ejbJarXSLFile= "ejb-jar.xsl";                           // NOI18N
    String	webXSLFile = "web.xsl";                                 // NOI18N
    String      warDDFile  = "komodoWebXML";			  // NOI18N
    
    String	xmlServiceJar  = "xmlservices.jar";	                  // NOI18N
    String	waimeaJar  = "esp.jar";					  // NOI18N
    /**
     * Appended to a name rather than used as a file extension.
     */
    String	buildSuffix = "_Build";					  // NOI18N
    String	jarSuffix = "jar";					  // NOI18N
    String	warSuffix = "war";					  // NOI18N
    String      jspSuffix = "jsp";					 // NOI18N
    
    String	classSuffix = "class";					// NOI18N
    String	comPrefix   = "com";					// NOI18N
    String	includePrefix = "include";				// NOI18N	
    String	libPrefix   = "lib";					// NOI18N
    String	tldsPrefix  = "tlds";					// NOI18N
    String      xmlSuffix = "xml";
    
    String	netbeansHome = "netbeans.home";
    String	modulesDir   = "modules";
    String	scriptsDir   = "scripts";
    String      documentsDir = "Documents";
    
    String	XMSJARDD  = "xmsjar";
    String	XMSWARDD  = "xmswar";
    String      WEBWAR = "webwar";
    String      EJBJAR = "ejbjar";
    String      zipSuffix = "zip";
    /**
     * Uses a fixed forward slash whatever the platform, unlike libextDir.
     */
    String      webinflib = "WEB-INF/lib";
    String      xercesJar = "xerces.jar";
    String      xalanJar = "xalan.jar";
    /**
     * Built with File.separator, so it reads lib\ext on Windows and lib/ext elsewhere;
     * getLibExtPath builds the same string inline.
     */
    String      libextDir = "lib" + File.separator + "ext";
    /**
     * The same segments as waimeaTaglibPath, written as a slash-separated path.
     */
    String      espTaglib = "com/forte/esp/taglib";
    String      apacheMsg = "org.apache.xerces.msg";
    String      apacheXMLMsg = "XMLMessages";
    String      orgPrefix = "org";
    String      Messages = "Messages";
    String      RPC = "RPC";
    String      RPCBean = "RPCBean";
    String	RPCHome = "RPCHome";
    
    String      soapJar = "soap.jar";
    String      mailJar = "mail.jar";
    String      activationJar = "activation.jar";
    String      SOAPWARDD = "soapwardd";
    String      SOAPWAR = "soapwar";
    String      soapWebXSLFile = "soapweb.xsl";
    String      SOAP = "SOAP";
    String      soap = "soap";
    String	SOAPSerializer = "DD2BeansSOAPSerializer";
    String	CollectionSOAPSerializer = "CollectionSOAPSerializer";
    String	DeploySOAP = "DeploySOAP";
    String	clientSuffix = "_Client";
    String      clientWarXSLFile = "clientWebXML.xsl";
    String      schema2beansJar = "schema2beans.jar";
    String	CLIENTDD = "clientdd";
    String 	J2EE_JAR = "j2ee-1.3.jar";
}

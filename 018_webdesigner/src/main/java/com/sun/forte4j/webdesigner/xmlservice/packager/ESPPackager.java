package com.sun.forte4j.webdesigner.xmlservice.packager;

import com.sun.forte4j.j2ee.lib.util.AppServerSupport;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;
import com.sun.forte4j.j2ee.packaging.PackagingUtil;
import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.classclosure.ClassClosureException;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.jarpackager.CompressionLevel;
import org.netbeans.modules.jarpackager.JarContent;
import org.netbeans.modules.web.war.packager.FileObjectWarEntry;
import org.netbeans.modules.web.war.packager.WarContent;
import org.netbeans.modules.web.war.packager.WarException;
import org.netbeans.modules.web.war.packager.WarPackager;
import org.netbeans.modules.web.war.packager.WarPackagerFactory;
import org.openide.TopManager;
import org.openide.execution.NbClassPath;
import org.openide.filesystems.AbstractFileSystem;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.JarFileSystem;
import org.openide.filesystems.LocalFileSystem;
import org.openide.loaders.MultiDataObject;
import org.openide.util.NbBundle;

/**
 * This is the packager for an ESP EJBApp
 *
 */
public class ESPPackager extends KomodoPackager {

    /**
     * ESP specific. Contains ESP Runtime library
     */
    private JarFileSystem waimeafs;
    /**
     * Contains the xerces xml parser library
     */
    private JarFileSystem xercesfs;
    /**
     * Contains the xerces xml parser library for war packaging
     */
    private FileSystem xercesLibExtFS;
    /**
     * Contains the xalan transformer library for war packaging
     */
    private FileSystem xalanModuleFS;
    /**
     * ejb.jar FileObject
     */
    private FileObject theJarFile;
    /**
     * war FileObject
     */
    private FileObject theWarFile;

    /**
     * Creates a new ESPPackager object.
     * @param xmsn  the XMLServiceDataNode for which this packaging is done
     * @param svr  the target AppServer for this XMLService
     * @param ejb  the J2eeAppStandardData for the ejb component app
     * @exception KomodoPackagerException if an irrecoverable error is encoutered
     */
    public ESPPackager(XMLServiceDataNode xmsn, Server svr, J2eeAppStandardData ejb) 
	throws KomodoPackagerException {
	super(xmsn, svr, ejb);
    }

    /**
     * Method specific to ESP.  This method mounts ESP specific filesystems.  i.e. jarfs for a jar
     * file and localfs for a folder containing ESP runtime classes.
     * @exception KomodoPackagerException this exception is thrown when an irrecoverable error
     *                            is encountered
     */
    protected void mountFileSystems()
	throws KomodoPackagerException {

	// All three jars must be located before anything is mounted; a missing one stops packaging,
	// naming that jar in the message.
	String xmsPath = Util.getJarLocation("xmlservices.jar");
	if (xmsPath == null) {
	    throw new KomodoPackagerException (node.getName(), NbBundle.getMessage(XMLServiceDataObject.class, "MSG_JAR_NOT_FOUND", "xmlservices.jar"));
	}

	String waimeaPath = Util.getJarLocation("esp.jar");
	if (waimeaPath == null) {
	    throw new KomodoPackagerException (node.getName(), NbBundle.getMessage(XMLServiceDataObject.class, "MSG_JAR_NOT_FOUND", "esp.jar"));
	}
	String xercesPath = Util.getJarLocation("xerces.jar");
	if (xercesPath == null) {
	    throw new KomodoPackagerException (node.getName(), NbBundle.getMessage(XMLServiceDataObject.class, "MSG_JAR_NOT_FOUND", "xerces.jar"));
	}
	try {
	    xmsfs = (JarFileSystem)PackagerUtil.mountFileSystem(xmsPath, false);
	    waimeafs = (JarFileSystem)PackagerUtil.mountFileSystem(waimeaPath, false);
	    xercesfs = (JarFileSystem)PackagerUtil.mountFileSystem(xercesPath, false);

	    String modLibPath = PackagerUtil.getLibExtPath("xerces.jar");

	    // The lib/ext xerces folder is optional here; packageWAR fails later if it was not
	    // mounted.
	    if (modLibPath != null) {
		xercesLibExtFS = (LocalFileSystem)PackagerUtil.mountFileSystem(modLibPath, true);
	    }

	    // Unlike the xerces path, the xalan path is not checked for null before mounting.
	    String moduleJarPath = PackagerUtil.getJarPath("xalan.jar");
	    xalanModuleFS = (LocalFileSystem)PackagerUtil.mountFileSystem(moduleJarPath, true);

	}
	catch (IOException ex) {
	    // IO and veto errors while mounting are rethrown as a packaging error tagged with the node
	    // name, keeping only their message.
	    throw new KomodoPackagerException (node.getName(), ex.getMessage());
	} catch (PropertyVetoException ex2) {
	    throw new KomodoPackagerException (node.getName(), ex2.getMessage());
	}
    }

    /**
     * Packages the EJB jar for this ESP XML service.
     * @return a FileObject representing the jar file created
     * @exception KomodoPackagerException throws this if packaging fails
     */
    public org.openide.filesystems.FileObject packageEJB()
	throws KomodoPackagerException {

	theJarFile = createEJBJarFile();
	Set jarFilesSet = new HashSet();

	getJarInput(jarFilesSet);
	JarContent jarcontent = new JarContent();

	// Add the KomodoService classes and resources
	String[] filters = {
	    "KomodoServiceSessionRemote", "KomodoServiceSessionHome"
	};
	
	// Only the two session classes named in the filter are taken from the basecomponent package of
	// xmlservices.jar.
	PackagerUtil.populateFileObjects(xmsfs, jarFilesSet, 
					 "com.sun.forte4j.webdesigner.basecomponent", filters, "class");
	

	// add the qualified bean to the jar file
	FileObject bean = TopManager.getDefault().getRepository().find(beanPackage, beanName, "class");
	// A bean class that cannot be found is skipped; the jar is still built without it.
	if (bean != null)  {
		jarFilesSet.add(bean);
	}

	// get the transitive closure of all classes needed by this jar file
	Set classes = computeDependencies(jarFilesSet, 0);

	// The sorted set fixes the order of the entries and drops duplicates by the file object
	// comparator.
	TreeSet closedset = new TreeSet(PackagingUtil.fileObjectComparator);
	closedset.addAll(classes);

	// The final jar input is recorded before the xerces classes and the bundle are added, so those
	// later entries are not part of it.
	getFinalJarInput(new Vector(closedset));



	// add the xerces classes
	closedset.addAll(PackagerUtil.getFileObjectsFromRootDir(xercesfs, "org"));

	// The Messages bundle is not a class, so the dependency closure does not reach it; it is added
	// by hand.
	FileObject base_comp_bundle = ((AbstractFileSystem)xmsfs).find("com.sun.forte4j.webdesigner.basecomponent", 
					    "Messages", "properties");
	if (base_comp_bundle != null) {
	    closedset.add(base_comp_bundle);
	}

	try {
	    PackagingUtil.addJarContentsToSet(closedset, jarcontent);
	}
	catch (ClassClosureException ex) {
	    throw new KomodoPackagerException (node.getName(), ex.getMessage());
	}

	XMLServiceDataObject dobj = node.getXMLServiceDataObject();
	try {

	    // The descriptor and the recorded jar input go to the archive controller. The empty
	    // strings leave the jar properties and the manifest extension unset.
	    PackagingUtil.writeJarFile(closedset, ((MultiDataObject)node.getXMLServiceDataObject()).getPrimaryEntry().getFile(), 
		theJarFile, 
		"",	// jarproperties for ejbjar ?? TODO
		"",	// manifestextension for ejb ?? TODO
		new KomodoEJBArchiveController(dobj.getEJBJarDDFileObject(), jarInput));
	}
	catch (PackagingIOException ex) {
	    throw new KomodoPackagerException (node.getName(), ex.getMessage());
	}


	((AppServerSupport)appsrv).jarCreated((AppServer)server,null);


	return theJarFile;
    }

    /**
     * Packages an ESP WebApp.
     * @return a FileObject representing the war file that has been created
     * @exception KomodoPackagerException throws this if packaging fails
     */
    public org.openide.filesystems.FileObject packageWAR()
	throws KomodoPackagerException {

	// The war content and compression level 6 must be set on the packager before the target file
	// and the entries are added.
	WarPackager warpkg = WarPackagerFactory.getWarPackager();
	WarContent warContent = new WarContent();
	// set compression
	warContent.setCompLevel(new CompressionLevel(6));
	try {
	    warpkg.setWarContent(warContent);
	}
	catch (WarException ex1) {
	    throw new KomodoPackagerException (node.getName(), ex1.getMessage());
	} 


	// The war is first created under the service name and renamed to the webwar extension only
	// after it has been written.
	String warResPath = xmls.getName();
	try {
	    theWarFile = PackagerUtil.createWarFile(warResPath, parentFolder);
	    File wrf = null;
	}
	catch (IOException ex) {
	    throw new KomodoPackagerException (node.getName(), ex.getMessage());
	} // end of try-catch

	
	try {
	    warpkg.setWarFile(NbClassPath.toFile(theWarFile));
	}
	catch (WarException ex) {
	    throw new KomodoPackagerException (node.getName(), ex.getMessage());
	} //end of catch


	Set webFilesSet = new HashSet();
	String[] servletfilters = {
	    "KomodoController", "KomodoInitializer", "KomodoOperation", "KomodoRequestor"};
	// These four web-tier servlet classes, plus the ESP taglib classes, are the roots of the war's
	// class closure.
	PackagerUtil.populateFileObjects(xmsfs, webFilesSet, 
					 "com.sun.forte4j.webdesigner.webtier", servletfilters, "class");


	// add the esp taglib classes to the jars set
	webFilesSet.addAll(PackagerUtil.getFileObjectsFromRootDir(waimeafs, "com/forte/esp/taglib"));


	Set closedSet = computeDependencies(webFilesSet, 1);

	// The taglib properties bundle is not a class and must be added to the closure by hand.
	FileObject messages = ((AbstractFileSystem)waimeafs).find("com.forte.esp.taglib", "ESPTaglib", "properties");

	if (messages != null) {
	    closedSet.add(messages);
	}




	try {


	    warpkg.addFilesToClassesDir(closedSet);


	    // From esp.jar, include and tlds go under WEB-INF and lib goes to WEB-INF/lib.
	    warpkg.addFilesToWebInfDir(PackagerUtil.getFileObjectsFromRootDir(waimeafs, "include"));
	    warpkg.addFilesToWebInfDir(PackagerUtil.getFileObjectsFromRootDir(waimeafs, "tlds"));
	    warpkg.addFilesToLibDir(PackagerUtil.getFileObjectsFromRootDir(waimeafs, "lib"));

	    // Add the client files to the root of the war
	    PackagerUtil.populateClientFiles(xmls, parentFolder, otherFiles);
	    if (otherFiles.size() > 0) {
		warpkg.addFilesToRoot(otherFiles);
	    }

	    // add the xml libraries for complete web app

	    if (xercesLibExtFS == null) {
		throw new KomodoPackagerException(node.getName(),
		    NbBundle.getMessage(XMLServiceDataObject.class, "MSG_XERCES_NOT_FOUND"));
	    }

	    FileObject xercesFO = xercesLibExtFS.findResource("xerces.jar");
	    if (xercesFO == null) {
		throw new KomodoPackagerException(node.getName(),
		    NbBundle.getMessage(XMLServiceDataObject.class, "MSG_XERCES_NOT_FOUND"));
	    }

	    FileObject xalanFO = xalanModuleFS.findResource("xalan.jar");
	    if (xalanFO == null) {
		throw new KomodoPackagerException(node.getName(),
		    NbBundle.getMessage(XMLServiceDataObject.class, "MSG_XALAN_NOT_FOUND"));
	    }

	    Set libFilesSet = new HashSet();
	    if (xercesFO != null) 
		libFilesSet.add(xercesFO);
	    if (xalanFO != null) 
		libFilesSet.add(xalanFO);
	    if (libFilesSet.size() > 0)
		warpkg.addFilesToLibDir(libFilesSet);

	    // Libraries referenced by the service are added only when the list is non-null and
	    // non-empty.
	    libFiles = PackagerUtil.getAllLibFileObjects(xmls.getLibraryRef());
	    if (libFiles != null && libFiles.size() > 0) {
		warpkg.addFilesToLibDir(libFiles);
	    }




	    //----------------------------------------------------------
	    // Add the web.xml file to the war file
	    // -------------------------------------------------------
	    warpkg.addWebXml(node.getXMLServiceDataObject().getWebWarDDFileObject());
	    
	    // add the esp taglib descriptor to META-INF and WEB-INF of the war file
	    Set warNameFileObjs = new HashSet();
	    // The same tld is written to both META-INF and WEB-INF; if it is absent, the war is
	    // generated without either entry.
	    FileObject espTaglibFo = ((AbstractFileSystem)waimeafs).find("tlds", "esp-taglib", "tld");
	    if (espTaglibFo != null) {
		FileObjectWarEntry taglibEntry = new FileObjectWarEntry(espTaglibFo, "META-INF/esp-taglib.tld");
		FileObjectWarEntry taglibEntry2 = new FileObjectWarEntry(espTaglibFo, "WEB-INF/esp-taglib.tld");
		warNameFileObjs.add(taglibEntry);
		warNameFileObjs.add(taglibEntry2);
		warpkg.addWarEntries(warNameFileObjs);
	    }
	    warpkg.generateWarFile();
	}
	catch (WarException we) {
	    throw new KomodoPackagerException (node.getName(), we.getMessage());
	}


	FileLock warLock = null;
	try {
	    // give the war file its webwar extension
	    warLock = theWarFile.lock();
	    theWarFile.rename(warLock, warResPath, "webwar");
	}
	catch (IOException ioe) {
	    throw new KomodoPackagerException (node.getName(), ioe.getMessage());
	}
	finally {
	    if (warLock != null) {
		warLock.releaseLock();
	    }
	}


	return theWarFile;

    }

    /**
     * Registers exclusions for the javax and XML library packages with the class closure,
     * so that these classes are not packaged into the EJB jar.
     * @param classclosure  pass in the ClassClosure to register an exclusion with
     */

    public void excludeClassesFromEJBJar(ClassClosure classclosure) {
	// The second argument applies each exclusion to subpackages as well, so javax and the DOM, SAX
	// and Apache XML classes stay out of the archive.
	classclosure.addExcludedPackage("javax", true);
	classclosure.addExcludedPackage("org/w3c", true);
	classclosure.addExcludedPackage("org/xml", true);
	classclosure.addExcludedPackage("org/apache", true);
    }

    /**
     * Registers the same exclusions as {@link #excludeClassesFromEJBJar} for the war.
     * @param classclosure  pass in the ClassClosure to register an exclusion with
     */
    public void excludeClassesFromWar(ClassClosure classclosure) {
	excludeClassesFromEJBJar(classclosure);
    }

    /**
     * This packager does not create a client war.
     *
     * @return  returns null
     */
    public FileObject packageClientWAR () 
	throws KomodoPackagerException {

	return null;
    }

}

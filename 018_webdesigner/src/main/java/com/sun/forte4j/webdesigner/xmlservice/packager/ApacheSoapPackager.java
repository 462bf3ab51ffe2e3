/*
 * Builds the deployable archives for an XML service that runs on Apache SOAP: an EJB jar from
 * packageEJB and a WAR from packageWAR. mountFileSystems must run first, because it mounts
 * xmlservices.jar (into xmsfs), the soap, schema2beans, mail and activation jars and, when
 * isAddXmlLibs is set, xerces.jar. Both packaging methods then read classes and jars from those
 * mounts. Each method gathers file objects into sets, expands class sets through
 * computeDependencies and hands the result to a writer. The EJB jar is written by PackagingUtil
 * and the WAR by a WarPackager. Every failure is turned into a KomodoPackagerException or a
 * KomodoNestedException.
 */
package com.sun.forte4j.webdesigner.xmlservice.packager;

import com.sun.forte4j.j2ee.lib.util.AppServerSupport;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;
import com.sun.forte4j.j2ee.packaging.PackagingUtil;
import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.basecomponent.KomodoNestedException;
import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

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
import org.openide.filesystems.Repository;
import org.openide.loaders.DataNode;
import org.openide.loaders.MultiDataObject;
import org.openide.util.NbBundle;

/**
 * Packager for Apache Soap
 */
public class ApacheSoapPackager extends KomodoPackager {
    /**
     * The EJB jar written by packageEJB and returned from it.
     */
    private FileObject theJarFile;
    /**
     * The WAR written by packageWAR; it is renamed to the "webwar" extension unless the service is
     * truly web-centric.
     */
    private FileObject theWarFile;
    
    /**
     * These three mounts give access to the folders of soap.jar, mail.jar and activation.jar.
     * packageWAR looks up each jar there by file name and puts it in WEB-INF/lib.
     */
    private FileSystem soapLibExtFS;
    private FileSystem mailModuleExtFS;
    private FileSystem activationModuleExtFS;
        
    /**
     * Mounted only when isAddXmlLibs is set; packageEJB then copies its "org" tree into the EJB
     * jar.
     */
    private JarFileSystem xercesfs;
    /**
     * Folder mount from which packageWAR takes schema2beans.jar for the lib directory.
     */
    private FileSystem schema2beansModuleFS;
    
    /**
     * The service node being packaged, kept here so that messages and model access can use its
     * name and data object.
     */
    private XMLServiceDataNode node;
    
    public ApacheSoapPackager(XMLServiceDataNode node, Server server, J2eeAppStandardData standardData) throws KomodoPackagerException {
        // super class will create some stuff that we need
        super(node, server, standardData);
        this.node = node;
    }
    
    /**
     * Description : method to mount the necessary filesystems from
     * where to extract the jar sets for this particular
     * implementation.
     */
    protected void mountFileSystems() throws KomodoPackagerException {
        // Get the path of the necessary jars
               
        String soapJarPath = PackagerUtil.getJarPath("soap.jar");            
        
        // Looks up every needed jar path first, then mounts them one at a time. The xerces and
        // xmlservices jars are mounted as jar filesystems (flag false). The other four are mounted
        // with flag true and cast to LocalFileSystem, which packageWAR relies on when it calls
        // findResource with the jar's file name. A null path stops the work with a "jar not found"
        // message, leaving any earlier mounts in place.
        String schema2beansJarPath = PackagerUtil.getJarPath("schema2beans.jar");

        String mailJarPath = PackagerUtil.getJarPath("mail.jar");
            
        String activationJarPath = PackagerUtil.getJarPath("activation.jar");
        
        String xmsJarLocation = Util.getJarLocation("xmlservices.jar");
        
        // Get the xerces.jar from the NB IDE
        if (isAddXmlLibs) {
            // xerces.jar is looked up and mounted only when XML libraries go into the EJB jar;
            // otherwise xercesfs stays null and is never read.
            String xercesLoc = Util.getJarLocation("xerces.jar");
            
            if (xercesLoc == null)
                throw new KomodoPackagerException(node.getName(), 
                                                    NbBundle.getMessage(XMLServiceDataObject.class, "MSG_JAR_NOT_FOUND", "xerces.jar"));
            
            try {                
                xercesfs = (JarFileSystem) PackagerUtil.mountFileSystem(xercesLoc, false);
            } catch (IOException e) {
                throw new KomodoPackagerException(node.getName(), e.getMessage());
            } catch (PropertyVetoException e) {
                throw new KomodoPackagerException(node.getName(), e.getMessage());
            }
        }
                
        // Mount all the file systems
        try {
            if (xmsJarLocation == null)
                throw new KomodoPackagerException(node.getName(), 
                                                    NbBundle.getMessage(XMLServiceDataObject.class, "MSG_JAR_NOT_FOUND", "xmlservices.jar"));
                                                                
            // xmsfs holds the helper classes such as DeploySOAP and the SOAP serializers that
            // packageWAR adds to WEB-INF/classes.
            xmsfs = (JarFileSystem) PackagerUtil.mountFileSystem(xmsJarLocation, false);
                        
            if (soapJarPath == null)
                throw new KomodoPackagerException(node.getName(), 
                                                    NbBundle.getMessage(XMLServiceDataObject.class, "MSG_JAR_NOT_FOUND", "soap.jar"));
            
            soapLibExtFS = (LocalFileSystem)PackagerUtil.mountFileSystem(soapJarPath, true);
        
            if (schema2beansJarPath == null)
                throw new KomodoPackagerException(node.getName(), 
                                                    NbBundle.getMessage(XMLServiceDataObject.class, "MSG_JAR_NOT_FOUND", "schema2beans.jar"));
            
            schema2beansModuleFS = (LocalFileSystem)PackagerUtil.mountFileSystem(schema2beansJarPath, true);
        
            if (mailJarPath == null)
                throw new KomodoPackagerException(node.getName(), 
                                                    NbBundle.getMessage(XMLServiceDataObject.class, "MSG_JAR_NOT_FOUND", "mail.jar"));
            
            mailModuleExtFS = (LocalFileSystem)PackagerUtil.mountFileSystem(mailJarPath, true);
                                    
            if (activationJarPath == null)
                throw new KomodoPackagerException(node.getName(), 
                                                    NbBundle.getMessage(XMLServiceDataObject.class, "MSG_JAR_NOT_FOUND", "activation.jar"));

            activationModuleExtFS = (LocalFileSystem)PackagerUtil.mountFileSystem(activationJarPath, true);
        } catch (IOException e) {
            // IO and veto failures from mounting are rethrown with only their message, tagged with
            // the node name.
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        } catch (PropertyVetoException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        }
    }
    
    /**
     * Description : method to package the WebService into an EJB jar
     *
     * @return the file object of the EJB jar that was created.
     */
    public FileObject packageEJB() throws KomodoPackagerException {
        // Creates the target jar file first, then builds the content set. It adds the service's
        // own inputs and the DD, then the RPC bean, then every class they depend on (dependency
        // mode 0).
        theJarFile = createEJBJarFile();
        
        Set theContent = new HashSet();
        // Get the data components from the sources directory
        // & the DD
        getJarInput(theContent);
                
        // now load additional jar contents...
        JarContent bufferContent = new JarContent();
                
        // add the RPCBean to the stuff needing dependency check
        addRPCBean(theContent);
                        
        // Calculate the dependent classes and add them to the jar
        Set requiredContent = computeDependencies(theContent, 0);
        
        // The content is sorted with PackagingUtil's file-object comparator, so the jar's entry
        // order is the same from run to run whatever order the HashSet had.
        TreeSet sortedContent = new TreeSet(PackagingUtil.fileObjectComparator);
        sortedContent.addAll(requiredContent);
                
        if (isAddXmlLibs) {
            // Every file under the "org" root of the mounted xerces.jar is added after the
            // dependency step, so these files are copied as they are and are not scanned.
            sortedContent.addAll(PackagerUtil.getFileObjectsFromRootDir(xercesfs, "org"));
        }
        
        // Passes the final sorted list to getFinalJarInput before the jar is written, so that the
        // controller built below works with the finished input.
        getFinalJarInput(new Vector(sortedContent));
                
        try {
            PackagingUtil.addJarContentsToSet(sortedContent, bufferContent);
        } catch (ClassClosureException cce) {
            throw new KomodoPackagerException(node.getName(), cce.getMessage());
        }
        
        // create the controller and packgae the EJB
        XMLServiceDataObject dob = node.getXMLServiceDataObject();
        
        // The controller gets the EJB deployment descriptor and jarInput. The data object's
        // primary file is passed as the source for the archive.
        try {
            // Write the contents into the Jar.
            PackagingUtil.writeJarFile(sortedContent,
                                    ((MultiDataObject) node.getXMLServiceDataObject()).getPrimaryEntry().getFile(),
                                    theJarFile,
                                    "",
                                    "",
                                    new KomodoEJBArchiveController(dob.getEJBJarDDFileObject(), jarInput));
        } catch ( PackagingIOException ioe ) {
            throw new KomodoPackagerException(node.getName(), ioe.getMessage());
        }        
        
        // Kick the event that we have created the JAR file so that the deployment object
        // is refreshed.
        ((AppServerSupport)appsrv).jarCreated((AppServer)server, null);
                
        // The app server support is told the jar exists before returning, so the deployment side
        // sees the new file.
        return theJarFile;
    }
    
    /**
     * Description : method to package the Web Components into a WAR file.
     */
    public FileObject packageWAR() throws KomodoException {
        // Get an instance of the WAR packager
        WarPackager packager = WarPackagerFactory.getWarPackager();
                
        // Builds the WAR in stages, in this order: classes with dependencies, extra client
        // classes, root docs, soap.xml and WSDL entries, lib jars, root presentation files,
        // collected warInput entries, and finally web.xml. Each packager call turns a WarException
        // into a KomodoPackagerException, except the warInput step, which wraps any exception in a
        // KomodoNestedException. nodeName is also the WAR's base name and the name used in the
        // final rename.
        String nodeName = xmls.getName();
        
        // Set the content buffer from initial jar input
        WarContent encContent = new WarContent();
        
        // set level 6 compression
        encContent.setCompLevel(new CompressionLevel(6));
        
        // The Manifest needed for the War file.
        Manifest warManifest = new Manifest();
        // A new Manifest has no version attribute, so the check always finds null here and sets
        // one before the manifest goes to the packager.
        Attributes mainAttribs = warManifest.getMainAttributes();
        
        if (mainAttribs.getValue(Attributes.Name.MANIFEST_VERSION) == null)
            mainAttribs.put(Attributes.Name.MANIFEST_VERSION, "Version 1.0");
        
        encContent.setManifest(warManifest);
        
        try {
            // Set the Jar Content onto the Packager.
            packager.setWarContent(encContent);
        } catch (WarException wex) {
            throw new KomodoPackagerException(node.getName(), wex.getMessage());
        }
        
        try {
            // The WAR file is created in parentFolder under the service name before the packager
            // is pointed at it as a java.io.File.
            theWarFile = PackagerUtil.createWarFile(nodeName, parentFolder);
        } catch (IOException ioe) {
            throw new KomodoPackagerException(node.getName(), ioe.getMessage());        
        }
                
        try {
            packager.setWarFile(NbClassPath.toFile(theWarFile));
        } catch (WarException wex) {
            throw new KomodoPackagerException(node.getName(), wex.getMessage());
        }
        
        // add appropriate files to the classes directory...
        Set classesFilesSet = new HashSet();
        
        // Only web-centric services get the generated RPCBean class in WEB-INF/classes; it is
        // found through the repository by beanPackage and beanName plus "RPCBean".
        if (xmls.getArchitecture().isWebCentric()) {
            FileObject rpcBean = TopManager.getDefault()
            .getRepository().find(beanPackage,
            beanName + "RPCBean", "class");
            
            if (rpcBean != null)
                classesFilesSet.add(rpcBean);
        }
                
        // Helper classes from xmlservices.jar are added only when they are found in xmsfs; a
        // missing one is skipped without an error.
        FileObject sup = ((AbstractFileSystem)xmsfs).find("com.sun.forte4j.webdesigner.basecomponent", "DeploySOAP", "class");
        
        if (sup != null)
            classesFilesSet.add(sup);
        
        Collection bindingFiles = node.getXMLServiceDataObject().getBindingFiles();
        
        if (bindingFiles != null && bindingFiles.size() > 0) {
            classesFilesSet.addAll(bindingFiles);
        }
        
       FileObject dd2BeansSOASPSerializer = ((AbstractFileSystem)xmsfs).find("com.sun.forte4j.webdesigner.basecomponent", "DD2BeansSOAPSerializer", "class");
        
        if (dd2BeansSOASPSerializer != null)
            classesFilesSet.add(dd2BeansSOASPSerializer);
        
        // The test client needs its generated Proxy class. If the class is missing or empty, the
        // proxy is generated again. A second lookup is made only if the first returned null,
        // because an existing empty file object now holds the new content.
        if (hasTestClient) {
            // get the Test Proxy
            FileObject proxyClass = Repository.getDefault().find(testClient.getPackageName(),
            testClient.getSimpleName() + "Proxy",
            "class");
            
            // check if we need to create the proxy
            if (proxyClass == null || proxyClass.getSize() <= 0) {
                clientNode.genClientProxy();
                
                if (proxyClass == null)
                    proxyClass = Repository.getDefault().find(testClient.getPackageName(),
                    testClient.getSimpleName() + "Proxy",
                    "class");
            }
            
            if (proxyClass != null)
                classesFilesSet.add(proxyClass);
        }
        
        FileObject xmlBean = ((AbstractFileSystem)xmsfs).find("com.sun.forte4j.webdesigner.basecomponent", "CollectionSOAPSerializer", "class");
        
        if (xmlBean != null)
            classesFilesSet.add(xmlBean);
        
        // Calculate the dependent classes and add them to the jar
        Set tempSet = computeDependencies(classesFilesSet, 1);
                
        try {
            packager.addFilesToClassesDir(tempSet);
        } catch (WarException wex) {
            throw new KomodoPackagerException(node.getName(), wex.getMessage());
        }
           
        // clear the temp set and add the other files
        classesFilesSet.clear();
        
        if (hasTestClient) {
            // add the client files
            addClientUserClasses(classesFilesSet);
        }
        
        // now place them in the war/WEB-INF/classes directory
        try {
            packager.addFilesToClassesDir(classesFilesSet);
        } catch (WarException wex) {
            throw new KomodoPackagerException(node.getName(), wex.getMessage());
        }
        
        if (hasTestClient) {
            classesFilesSet.clear();
            // Client documents go to the WAR root and are added only when there are some.
            addClientUserDocs(classesFilesSet);
        
            if (classesFilesSet.size() > 0) {
                try {
                    packager.addFilesToRoot(classesFilesSet);
                } catch (WarException wex) {
                    throw new KomodoPackagerException(node.getName(), wex.getMessage());
                }
            }
        }
         
        FileObject soapFile = null;
        
        // The set is reused for root-level WAR entries: soap.xml and the WSDL are wrapped as
        // FileObjectWarEntry under their plain file names, so they sit at the top of the WAR.
        classesFilesSet.clear();
        
        try {
            soapFile = getSoapXML();
        } catch (IOException ioe) {
            throw new KomodoNestedException(ioe);
        }
        
        if (soapFile != null) {
            FileObjectWarEntry warEntry = new FileObjectWarEntry(soapFile, soapFile.getNameExt());

            classesFilesSet.add(warEntry);
        }
        
        FileObject wsdlFile = null;
        
        try {
            // The WSDL is generated again before packaging, then read back from parentFolder by
            // the service name with the "wsdl" extension. If no such file exists, it is left out.
            node.generateWSDL();     // Regenerate WSDL
        } catch (IOException ioe) {
            throw new KomodoNestedException(ioe);
        }
        
        wsdlFile = parentFolder.getFileObject(node.getXmlService().getName(), "wsdl");        
                
        if (wsdlFile != null) {
            FileObjectWarEntry warEntry = new FileObjectWarEntry(wsdlFile, wsdlFile.getNameExt());
            
            classesFilesSet.add(warEntry);            
        }
        
        // now place them in the war directory
        if (classesFilesSet.size() > 0) {
            try {
                packager.addWarEntries(classesFilesSet);
            } catch (WarException wex) {
                throw new KomodoPackagerException(node.getName(), wex.getMessage());
            }
        }
            
        // add class files to lib dir
        classesFilesSet.clear();
        
        if (hasTestClient) {
            // add the client files
            addClientUserJars(classesFilesSet);
        }
                            
        // WEB-INF/lib gets the client jars, if any, then the four library jars from their folder
        // mounts, then any archives defined by the XML service.
        classesFilesSet.add(schema2beansModuleFS.findResource("schema2beans.jar"));

        classesFilesSet.add(soapLibExtFS.findResource("soap.jar"));
        classesFilesSet.add(mailModuleExtFS.findResource("mail.jar"));
        classesFilesSet.add(activationModuleExtFS.findResource("activation.jar"));

        // add archives defined in the XmlService
        addArchives(classesFilesSet);
        
        try {
            packager.addFilesToLibDir(classesFilesSet);
        } catch (WarException wex) {
            throw new KomodoPackagerException(node.getName(), wex.getMessage());
        }
        
        classesFilesSet.clear();
        
        // Without a test client a placeholder welcome page is generated, and the client files are
        // collected from the data object's folder; with one, the client presentation files are
        // used instead.
        if (hasTestClient) {
            // add the other client stuff
            addClientPresentation(classesFilesSet);
        } else {
            node.generateDummyWelcomePage();
                    
            PackagerUtil.populateClientFiles(xmls, ((DataNode)node).getDataObject().getFolder().getPrimaryFile(), classesFilesSet);            
        }
        
        try {
            if (classesFilesSet.size() > 0)
                packager.addFilesToRoot(classesFilesSet);
        } catch (WarException wex) {
            throw new KomodoPackagerException(node.getName(), wex.getMessage());
        }
        
        // set the temp array to our input
        getFinalWebJarInput(new Vector(classesFilesSet));
        
        try {
            // Add any collected war input entries to the packager.
            if (warInput.size() > 0)
                packager.addWarEntries(warInput);
        } catch (WarException wex) {
            throw new KomodoNestedException(node.getName(), wex);
        } catch (Exception wex) {
            throw new KomodoNestedException(node.getName(), wex);
        }
        
        // web.xml comes from the data object and has to be set before generateWarFile, which
        // writes the archive.
        try {
            // First get the web.xml from the Web Component.
            FileObject wDDFile = node.getXMLServiceDataObject().getWebWarDDFileObject();
            
            // Now set the web.xml onto the packager.
            packager.addWebXml(wDDFile);
            
            // now create the WAR file now...
            packager.generateWarFile();
        } catch (WarException wex) {
            throw new KomodoPackagerException(node.getName(), wex.getMessage());
        }
                
        // A WAR that is not truly web-centric is renamed to the "webwar" extension, keeping
        // nodeName. The lock is released in the finally block even if the rename fails.
        if (!com.sun.forte4j.webdesigner.xmlservice.Util.isTrueWebCentric(xmls)) {
            FileLock lock = null;
        
            // Rename the file to make it a J2EE enterprise artifact.
            try {
                lock = theWarFile.lock();
                theWarFile.rename(lock, nodeName, "webwar");
            } catch (IOException ioe) {
                throw new KomodoPackagerException(node.getName(), ioe.getMessage());
            } finally {
                if (lock != null)
                    lock.releaseLock();
            }
        }
        
        return theWarFile;
    }
    
    /**
     * Excludes classes we are not packaging into the EJB jar.
     * @param excluder The class closure object used to exclude classes from EJBJar. 
     */
    public void excludeClassesFromEJBJar(ClassClosure excluder) {
        // Class-closure excludes for the EJB jar; classes under these slash-separated package
        // paths are not pulled in as dependencies.
        excluder.addExcludedPackage("javax", true);
        excluder.addExcludedPackage("org/apache", true); 
        excluder.addExcludedPackage("org/xml/sax", true); 
        excluder.addExcludedPackage("org/w3c/dom", true);  
    }
    
    /**
     * Excludes classes we are not packaging into the war.
     * @param excluder The class closure object used to exclude classes from WAR. 
     */
    public void excludeClassesFromWar(ClassClosure excluder) {
        // The WAR excludes also cover org/apache/soap and the schema2beans package, whose classes
        // reach the WAR through soap.jar and schema2beans.jar in WEB-INF/lib. With a test client,
        // org/apache/xml/serialize is excluded as well.
        excluder.addExcludedPackage("javax", true);
        excluder.addExcludedPackage("org/apache", true);
        excluder.addExcludedPackage("org/apache/soap", true);
        excluder.addExcludedPackage("org/xml/sax", true);        
        excluder.addExcludedPackage("org/w3c/dom", true);
        excluder.addExcludedPackage("org/netbeans/modules/schema2beans", true);
        if (hasTestClient) {
            // test client code excludes.
            excluder.addExcludedPackage("org/apache/xml/serialize", true);        
        }
    }
    
    /**
     * Reuses soap.xml in parentFolder, or creates it when it is absent. It then overwrites the
     * file with the data object's SOAP XML while holding a lock. The lock is released even when
     * reading or copying fails, and the IOException is passed on to packageWAR.
     */
    private FileObject getSoapXML() throws IOException {
        FileObject soapFile = parentFolder.getFileObject("soap", "xml");
        FileLock lock = null;
        
        try {
            if (soapFile == null)
                soapFile = parentFolder.createData("soap", "xml");
            
            lock = soapFile.lock();
            
            InputStream is = node.getXMLServiceDataObject().getSoapXML();            
            
            OutputStream os = soapFile.getOutputStream(lock);
            
            Util.copyStream(os, is);
        } finally {
            if (lock != null)
                lock.releaseLock();
        }
        
        return soapFile;
    }
}

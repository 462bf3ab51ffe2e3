/*
 * Builds a JAX-RPC client WAR in a fixed sequence. The JAX-RPC and SAAJ runtime jars go into the
 * lib directory. The generated proxy classes, their class closure and the client's class
 * references go into the classes directory. Referenced libraries go into lib, and referenced
 * documents and client files go into the root. Server-specific entries follow, and a generated
 * web.xml is added last. Every WarException, IOException or ClassClosureException raised along the
 * way is rethrown as a KomodoPackagerException carrying the node's name, which stops packaging at
 * that stage. A single file set is reused and cleared between stages.
 */
package com.sun.forte4j.webdesigner.client.packager;

import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;
import com.sun.forte4j.webdesigner.client.dd.client.ClassRef;
import com.sun.forte4j.webdesigner.client.dd.client.DocumentRef;
import com.sun.forte4j.webdesigner.client.dd.client.LibraryRef;
import com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient;
import com.sun.forte4j.webdesigner.jaxrpc.JAXRPCUtil;
import com.sun.forte4j.webdesigner.xmlservice.packager.KomodoPackagerException;
import com.sun.forte4j.webdesigner.xmlservice.packager.PackagerUtil;
import com.sun.forte4j.webdesigner.xmlservice.packager.PackagingConstants;
import com.sun.forte4j.webdesigner.xmlservice.serverintegration.KomodoWebServerSupport;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.classclosure.ClassClosureException;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.jarpackager.CompressionLevel;
import org.netbeans.modules.web.war.packager.WarContent;
import org.netbeans.modules.web.war.packager.WarException;
import org.netbeans.modules.web.war.packager.WarPackager;
import org.netbeans.modules.web.war.packager.WarPackagerFactory;
import org.openide.TopManager;
import org.openide.execution.NbClassPath;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataNode;
import org.openide.util.NbBundle;

public class JAXRPCClientPackager extends ClientPackager 
                                  implements PackagingConstants {
    
    private WebServiceClientDataNode node;
    
    private WebServiceClient client;
    
    /**
     * Folder containing the client data object. The WAR file is created here and client files are
     * collected from here.
     */
    private FileObject parentFolder;
    
    /**
     * Set by packageClientWAR and returned as its result.
     */
    private FileObject clientWarFile;
    
    /**
     * These names are looked up with Repository.findResource as given, so each jar must be
     * resolvable at the repository root.
     */
    static final String JAXRPC_RI_JAR = "jaxrpc-ri.jar";
    
    static final String JAXRPC_API_JAR = "jaxrpc-api.jar";
    
    static final String SAAJ_RI_JAR = "saaj-ri.jar";
    
    static final String SAAJ_API_JAR = "saaj-api.jar";
    
    public JAXRPCClientPackager(WebServiceClientDataNode node, Server server, KomodoWebServerSupport websrv) throws KomodoPackagerException {
        super(node.getWebServiceClientDataObject(), server, websrv);
        this.node = node;
        client = node.getWebServiceClient();
        // Assumes the client node is a DataNode.
        parentFolder = ((DataNode)node).getDataObject().getFolder().getPrimaryFile();
        try {
            mountFileSystems();
        }
        catch(Exception e) {
            // Any failure, including a KomodoPackagerException from mountFileSystems, is
            // re-wrapped with just its message.
            throw new KomodoPackagerException(node.getName(),e.getMessage());
        }
    }
    
    protected void mountFileSystems() throws IOException, PropertyVetoException, KomodoPackagerException {
        // Only the location of jaxrpc-ri.jar is mounted. A null path means the jar could not be
        // located, and construction fails.
        String loc1 = PackagerUtil.getJarPath(JAXRPC_RI_JAR);
        if (loc1 != null) {
            PackagerUtil.mountFileSystem(loc1,true);
        }
        else {
            throw new KomodoPackagerException(node.getName(),
                NbBundle.getMessage(com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject.class, "MSG_PATH_NOT_MOUNTED"));
        }
    }
    
    
    /**
     * Fails on the first name that cannot be found. Resources found before it have already been
     * added to the set.
     */
    private void addResources(java.util.Set files, String[] names) throws KomodoPackagerException {
        for(int i = 0; i < names.length; i++) {
            FileObject resource = Repository.getDefault().findResource(names[i]);
            if (resource == null) {
                throw new KomodoPackagerException(node.getName(),
                    NbBundle.getMessage(com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject.class, "MSG_JAR_NOT_FOUND", names[i]));
            }
            files.add(resource);
        }
    }
    
    public FileObject packageClientWAR() throws KomodoPackagerException {
        
        WarPackager warPackager = WarPackagerFactory.getWarPackager();
        
        // E.g. a client node named "Stock" produces "Stock_Client".
        String warName = node.getName()+"_Client";
        
        WarContent content = new WarContent();
        content.setCompLevel(new CompressionLevel(6));
        
        try {
            warPackager.setWarContent(content);
        }
        catch (WarException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        }
            
    
        try {
            clientWarFile = PackagerUtil.createWarFile(warName, parentFolder);
        }
        catch (IOException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        }
        
        try {
            warPackager.setWarFile(NbClassPath.toFile(clientWarFile));
        }
        catch (WarException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        }
        
        
        Set files = new HashSet();
        
        /* add jaxrpc jars into the lib dir of the client war file */
        addResources(files, new String[]{JAXRPC_RI_JAR, JAXRPC_API_JAR, SAAJ_RI_JAR, SAAJ_API_JAR});
        try {
            warPackager.addFilesToLibDir(files);
        }
        catch (WarException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        }
        // The set is cleared after each stage so that entries do not leak into the next target
        // directory.
        files.clear();
        
        FileObject packageDir = JAXRPCUtil.getPackageDir(((DataNode)node).getDataObject(), false);
        FileObject[] proxyFiles = packageDir.getChildren();
        // If the package directory holds no files yet, the client proxies are generated first and
        // the directory is listed again.
        if (proxyFiles.length == 0) {
            // proxies not generated -> generate them
            node.genClientProxy();
            proxyFiles = packageDir.getChildren();
        }
        /* add web service files to the jarpackager data */
        for (int i = 0; i < proxyFiles.length; i++) {
            // Only class files are packaged from the proxy directory. Sources and subfolders are
            // ignored.
            if (proxyFiles[i].isData() && proxyFiles[i].getExt().equals("class")) {
                files.add(proxyFiles[i]);
            }
        }
        
        // Classes in these packages are left out of the computed dependency set. The JAX-RPC and
        // SAAJ packages correspond to the runtime jars already placed in lib.
        ClassClosure closure = new ClassClosure();
        closure.addExcludedPackage("javax", true);
        closure.addExcludedPackage("sun", true);
        closure.addExcludedPackage("com/sun/xml/rpc", true);
        closure.addExcludedPackage("com/sun/xml/messaging", true);
        closure.addExcludedPackage("org/xml/sax", true);
        closure.addExcludedPackage("org/w3c/dom", true);
        Set dependencies = null;
        try {
            dependencies = PackagerUtil.computeDependencies(files, closure);
        }
        catch (ClassClosureException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        }
        files.clear();
           
        /*
            Add classes, libraries and docs to the Jar package data
         */
        ClassRef[] classRef = client.getClassRef();
        if (classRef.length > 0) {
            for(int i = 0; i < classRef.length; i++) {
                FileObject nextFO = Repository.getDefault().find(classRef[i].getPackageName(), classRef[i].getSimpleName(), classRef[i].getExtension() );
                if(nextFO != null) files.add(nextFO);
            }
        }
        if (files.size() > 0) {
            dependencies.addAll(files);
        }
        
        try {
            warPackager.addFilesToClassesDir(dependencies);
        }
        catch (WarException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        }
        files.clear();
        
        
        LibraryRef[] libraryRefs = client.getLibraryRef();

        // traverse libraries
        Set libs = null;
        // Each library reference is looked up by package, simple name and extension. Missing
        // archives are skipped, and lib is written only when at least one was found.
        for (int i = 0; i < libraryRefs.length; i++) {
            LibraryRef libRef = libraryRefs[i];
            FileObject libraryFO = TopManager.getDefault().getRepository().find(libRef.getPackageName(), libRef.getSimpleName(), libRef.getExtension());
            if (libraryFO != null) {
                files.add(libraryFO);
            }
        }
        
        try {
            if (files.size() > 0) {
                warPackager.addFilesToLibDir(files);
            }
        }
        catch (WarException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        }
        
        
        files.clear();

        Repository repository = Repository.getDefault();
        DocumentRef[] documentRefs = client.getDocumentRef();

        // traverse documents
        if (documentRefs.length > 0) {
            // Referenced documents that can be found go to the WAR root. Missing ones are skipped.
            for(int i = 0; i < documentRefs.length; i++) {
                FileObject nextFO = repository.find(documentRefs[i].getPackageName(), documentRefs[i].getSimpleName(), documentRefs[i].getExtension() );
                if(nextFO != null) files.add(nextFO);
            }
        }
        
        if (files.size()>0) {
            try {
                warPackager.addFilesToRoot(files); 
            }
            catch (WarException e) {
                throw new KomodoPackagerException(node.getName(), e.getMessage());
            }
        }
        files.clear();
                
 
        FileObject pagesFolder = null;
        try {
            // An IOException is ignored here and leaves pagesFolder null, which below counts as
            // needing presentation generation.
            pagesFolder = node.getDocumentsFolder();
        }
        catch (IOException e) {
        }
        boolean hasJsp = false;
        boolean hasHtml = false;
        if (pagesFolder != null) {
            // Only direct children are checked. Extensions are compared without regard to case.
            Enumeration kids = pagesFolder.getChildren(false);
            while(kids.hasMoreElements()) {
                FileObject fo = (FileObject)kids.nextElement();
                if (fo.getExt().equalsIgnoreCase("jsp")) {
                    hasJsp = true;
                }
                else if (fo.getExt().equalsIgnoreCase("html")) {
                    hasHtml = true;
                }
            }
        }
        // Presentation pages are generated only when the client asks for them and the folder is
        // missing or lacks a JSP or an HTML file. For example, a folder holding only index.jsp has
        // hasHtml false, so generation runs.
        if (client.isGeneratePresentation() && (
            pagesFolder == null || 
            !hasJsp || 
            !hasHtml)) {
            try {
                node.generatePresentation();
            }
            catch (KomodoException e) {
                throw new KomodoPackagerException(node.getName(), e.getMessage());
            }
            catch (IOException e) {
                throw new KomodoPackagerException(node.getName(), e.getMessage());
            }            
        }
        
        // Runs after the optional presentation generation. The collected files are added to the
        // root only if the set is non-empty.
        PackagerUtil.populateClientFiles(client, parentFolder, files);
        try {
            if (files.size() > 0) {
                warPackager.addFilesToRoot(files);
            }
            Set ret = new HashSet();
            // An empty vector is passed as the existing implementations. Server entries are added
            // only when the server returned some.
            getFinalWebJarInput(new Vector(), ret);
            if (ret.size() > 0) {
                warPackager.addWarEntries(ret);
            }
        }
        catch (WarException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        }
        
        
        // generate standard web application deployment descriptor
        WebServiceClientDataObject wsdobj = node.getWebServiceClientDataObject();
        // web.xml is regenerated from the client model before it is added. generateWarFile is
        // called only after every other entry has been registered with the packager.
        wsdobj.generateClientWarDD();
        try {
            warPackager.addWebXml(wsdobj.getClientWarDD());
            warPackager.generateWarFile();
        }
        catch (WarException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        }

        
        return clientWarFile; 
    
    }

    
}

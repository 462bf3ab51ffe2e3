/*
 * Gathers the inputs for packaging an XML web service into an EJB jar or a WAR. The constructor
 * reads the service model from the node, resolves the containing folder and the server-support
 * objects, and looks up the test client if one is configured. It then calls the subclass's
 * mountFileSystems hook. Subclasses do the packaging: the protected helpers here add archive
 * entries to the shared jarInput vector or warInput set, or add repository file objects to a set
 * the caller passes in. computeDependencies lets the subclass choose which classes the class
 * closure excludes for each archive type.
 */
package com.sun.forte4j.webdesigner.xmlservice.packager;

import com.sun.forte4j.j2ee.lib.util.AppServerSupport;
import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;
import com.sun.forte4j.webdesigner.client.dd.client.ClassRef;
import com.sun.forte4j.webdesigner.client.dd.client.DocumentRef;
import com.sun.forte4j.webdesigner.client.dd.client.LibraryRef;
import com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient;
import com.sun.forte4j.webdesigner.jaxrpc.WSCompileHelper;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.TestClient;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;
import com.sun.forte4j.webdesigner.xmlservice.serverintegration.KomodoEJBModuleAppServerSupport;
import com.sun.forte4j.webdesigner.xmlservice.serverintegration.KomodoWebServerSupport;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.classclosure.ClassClosureException;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.web.WebServer;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.jarpackager.api.FOArchiveEntry;
import org.netbeans.modules.web.war.packager.StringWarEntry;
import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.JarFileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;

public abstract class KomodoPackager implements PackagingConstants {

    /**
     * Both are taken from the service's data object in the constructor; getJarInput uses appsrv,
     * while getFinalJarInput and getFinalWebJarInput fetch the supports from the data object
     * again.
     */
    protected KomodoEJBModuleAppServerSupport appsrv;
    protected KomodoWebServerSupport websrv;
    protected Server server;
    protected J2eeAppStandardData appData;
    /**
     * Values for the app argument of computeDependencies, which treats any value other than
     * TYPE_EJB_JAR as a WAR.
     */
    public static final int TYPE_EJB_JAR = 0;
    public static final int TYPE_WAR = 1;
    protected XMLServiceDataNode node;
    protected WebService xmls;
    protected String beanPackage;
    protected String beanName;
    protected JarFileSystem xmsfs;

    /**
     * True only when the service model names a test client; in that case clientNode and client are
     * non-null after construction, otherwise both stay null, so the addClient helpers need a test
     * client.
     */
    protected boolean hasTestClient;
    protected WebServiceClientDataNode clientNode;
    protected TestClient testClient;
    protected WebServiceClient client;
    protected Set libFiles;
    /**
     * Primary file of the folder that holds the service's data object; createEJBJarFile puts the
     * .ejbjar file here.
     */
    protected FileObject parentFolder;
    /**
     * Filled by getFinalJarInput and getJarInput and never cleared here, so calling them more than
     * once adds the same entries again.
     */
    protected Vector jarInput;

    /**
     * Field initializers such as warInput run before this body, even though they are declared
     * further down.
     */
    public KomodoPackager(XMLServiceDataNode node, Server server, J2eeAppStandardData appData) throws KomodoPackagerException {
        libFiles = new HashSet();
        jarInput = new Vector();
        this.node = node;
        xmls = node.getXmlService();
        isAddXmlLibs = xmls.isAddXmlLibs();
        beanPackage = xmls.getPackage();
        beanName = xmls.getName();
        // Casts the data object's folder to DataObject to get the directory's FileObject.
        parentFolder = ((DataObject) ((DataObject) node.getXMLServiceDataObject()).getFolder()).getPrimaryFile();
        appsrv = node.getXMLServiceDataObject().getEJBModuleAppSrv();
        websrv = node.getXMLServiceDataObject().getWebSrv();
        this.server = server;
        this.appData = appData;
        testClient = xmls.getTestClient();
        hasTestClient = testClient != null;
        if (hasTestClient) {
            // getClientNode can return null when no .wsc file or data object is found, which is
            // reported as a packager error.
            clientNode = getClientNode(testClient);
            if (clientNode == null) {
                throw new KomodoPackagerException(node.getName(), "Test client not found: " + testClient.getSimpleName());
            }
            client = clientNode.getWebServiceClient();
        }
        // Called last, so all the fields above are already set; because it runs from the
        // superclass constructor, the subclass's own field initializers have not run yet when the
        // override executes.
        mountFileSystems();
    }

    /**
     * Holds StringWarEntry objects built by getFinalWebJarInput; as a set it merges entries that
     * compare equal.
     */
    protected HashSet warInput = new HashSet();
    protected boolean isAddXmlLibs;

    protected abstract void mountFileSystems() throws KomodoPackagerException;

    public abstract FileObject packageEJB() throws KomodoPackagerException;

    public abstract FileObject packageWAR() throws KomodoException;

    public abstract void excludeClassesFromEJBJar(ClassClosure cl);

    public abstract void excludeClassesFromWar(ClassClosure cl);

    /**
     * Returns the existing <service name>.ejbjar file in parentFolder unchanged, or creates it
     * empty if missing; an IOException from creation becomes a KomodoPackagerException tagged with
     * the node name.
     */
    protected FileObject createEJBJarFile() throws KomodoPackagerException {
        FileObject f = null;
        String jarName = xmls.getName();
        f = parentFolder.getFileObject(jarName, "ejbjar");
        try {
            if (f == null) {
                f = parentFolder.createData(jarName, "ejbjar");
            }
        } catch (IOException exc) {
            throw new KomodoPackagerException(node.getName(), exc.getMessage());
        }
        return f;
    }

    /**
     * Does nothing when no server is set; otherwise asks the EJB module support for the final
     * entries given the excluded list, skipping a null set and null entries, and appends the rest
     * to jarInput.
     */
    protected void getFinalJarInput(Vector excluded) {
        if (server == null) {
            return;
        }
        AppServerSupport pt = (AppServerSupport) node.getXMLServiceDataObject().getEJBModuleAppSrv();
        Set pi = pt.getFinalJarInput((AppServer) server, appData, excluded);
        if (pi != null) {
            for (Iterator it = pi.iterator(); it.hasNext();) {
                ArchiveEntry f = (ArchiveEntry) it.next();
                if (f != null) {
                    jarInput.add(f);
                }
            }
        }
    }

    /**
     * Asks the web server support for the final entries and converts each non-null entry to a
     * StringWarEntry before adding it to warInput; a null result adds nothing.
     */
    protected void getFinalWebJarInput(Vector excluded) {
        Set pi = node.getXMLServiceDataObject().getWebSrv().getFinalJarInput((WebServer) server, appData, excluded);
        if (pi != null) {
            for (Iterator it = pi.iterator(); it.hasNext();) {
                ArchiveEntry f = (ArchiveEntry) it.next();
                if (f != null) {
                    StringWarEntry we = PackagerUtil.archiveEntryToStringWarEntry(f);
                    warInput.add(we);
                }
            }
        }
    }

    /**
     * Keeps only FileObject-backed entries whose extension is exactly "class", compared
     * case-sensitively. Entries of any other type raise ClassCastException on the cast and are
     * skipped. For example, an entry for Foo.class is added, while entries for Foo.java or a plain
     * ArchiveEntry are dropped.
     */
    protected void getJarInput(Set excluded) {
        if (server == null) {
            return;
        }
        AppServerSupport pt = appsrv;
        Set pi = pt.getJarInput((AppServer) server, appData, excluded);
        if (pi != null) {
            Iterator it = pi.iterator();
            while (it.hasNext()) {
                FOArchiveEntry f = null;
                try {
                    f = (FOArchiveEntry) it.next();
                } catch (ClassCastException cce) {
                    continue;
                }
                if (f != null) {
                    FileObject fo = f.getFileObject();
                    if (fo != null) {
                        if (fo.getExt().equals("class")) {
                            jarInput.add(f);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh ClassClosure, lets the subclass register its exclusions for the chosen
     * archive type, then computes the closure over files; a ClassClosureException is rethrown as a
     * KomodoPackagerException.
     */
    public Set computeDependencies(Set files, int app) throws KomodoPackagerException {
        ClassClosure cl = new ClassClosure();
        if (app == TYPE_EJB_JAR) {
            excludeClassesFromEJBJar(cl);
        } else {
            excludeClassesFromWar(cl);
        }
        Set cc = null;
        try {
            cc = PackagerUtil.computeDependencies(files, cl);
        } catch (ClassClosureException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        }
        return cc;
    }

    /**
     * Looks up the three generated classes in the servant package and adds those that are found.
     * For example, with beanName "Stock" it adds StockRPC.class, StockRPCBean.class and
     * StockRPCHome.class; missing ones are skipped silently.
     */
    protected void addRPCBean(Set result) {
        FileObject fobj = null;
        String servantPackage = WSCompileHelper.getServantPackageName(node.getXMLServiceDataObject());
        fobj = TopManager.getDefault().getRepository().find(servantPackage, beanName + "RPC", "class");
        if (fobj != null) {
            result.add(fobj);
        }
        fobj = TopManager.getDefault().getRepository().find(servantPackage, beanName + "RPCBean", "class");
        if (fobj != null) {
            result.add(fobj);
        }
        fobj = TopManager.getDefault().getRepository().find(servantPackage, beanName + "RPCHome", "class");
        if (fobj != null) {
            result.add(fobj);
        }
    }

    /**
     * Resolves <simpleName>.wsc in the client's package. It returns null if the file is missing,
     * if DataObject.find fails, or if the data object is not a WebServiceClientDataObject.
     */
    protected WebServiceClientDataNode getClientNode(TestClient client) {
        DataObject dobj = null;
        WebServiceClientDataNode clientNd = null;
        FileObject f = Repository.getDefault().find(client.getPackageName(), client.getSimpleName(), "wsc");
        if (f != null) {
            try {
                dobj = DataObject.find(f);
            } catch (DataObjectNotFoundException e) {
                return null;
            }
            if (dobj != null && dobj instanceof WebServiceClientDataObject) {
                clientNd = (WebServiceClientDataNode) dobj.getNodeDelegate();
            }
        }
        return clientNd;
    }

    /**
     * Adds every library file object the service references; a null or empty result leaves files
     * unchanged.
     */
    protected void addArchives(Set files) {
        Set srvLibs = PackagerUtil.getAllLibFileObjects(xmls.getLibraryRef());
        if (srvLibs != null && srvLibs.size() > 0) {
            files.addAll(srvLibs);
        }
    }

    /**
     * Scans only the top level of the client's documents folder; an IOException while getting it
     * is ignored and treated as having no folder.
     */
    protected void addClientPresentation(Set files) throws KomodoPackagerException {
        FileObject documentsFolder = null;
        try {
            documentsFolder = clientNode.getDocumentsFolder();
        } catch (IOException e) {
        }
        boolean jsp = false;
        boolean html = false;
        if (documentsFolder != null) {
            for (Enumeration it = documentsFolder.getChildren(false); it.hasMoreElements();) {
                FileObject fo = (FileObject) it.nextElement();
                if (fo.getExt().equalsIgnoreCase("jsp")) {
                    jsp = true;
                } else if (fo.getExt().equalsIgnoreCase("html")) {
                    html = true;
                }
            }
        }
        // Presentation is regenerated, if the client allows it, when the folder is missing or
        // lacks either a .jsp or an .html file; for example, a folder with only index.jsp has html
        // false and triggers regeneration.
        if (documentsFolder == null || !jsp || !html) {
            if (client.isGeneratePresentation()) {
                try {
                    clientNode.generatePresentation();
                } catch (KomodoException exc) {
                    throw new KomodoPackagerException(node.getName(), exc.getMessage());
                } catch (IOException exc) {
                    throw new KomodoPackagerException(node.getName(), exc.getMessage());
                }
            }
        }
        // Runs whether or not regeneration happened, collecting the client files from the folder
        // that holds the client's data object.
        PackagerUtil.populateClientFiles(client, ((DataObject) clientNode.getDataObject().getFolder()).getPrimaryFile(), files);
    }

    /**
     * Each client library reference is resolved by package, simple name and extension; references
     * that do not resolve are skipped.
     */
    protected void addClientUserJars(Set files) {
        LibraryRef[] libraries = client.getLibraryRef();
        FileObject f = null;
        for (int i = 0; i < libraries.length; i++) {
            LibraryRef libref = libraries[i];
            f = Repository.getDefault().find(libref.getPackageName(), libref.getSimpleName(), libref.getExtension());
            if (f != null) {
                files.add(f);
            }
        }
    }

    /**
     * Resolves document references the same way as the library references; unresolved ones are
     * skipped.
     */
    protected void addClientUserDocs(Set files) {
        DocumentRef[] docs = client.getDocumentRef();
        FileObject f = null;
        for (int i = 0; i < docs.length; i++) {
            f = Repository.getDefault().find(docs[i].getPackageName(), docs[i].getSimpleName(), docs[i].getExtension());
            if (f != null) {
                files.add(f);
            }
        }
    }

    /**
     * Resolves class references the same way as the library references; unresolved ones are
     * skipped.
     */
    protected void addClientUserClasses(Set files) {
        ClassRef[] classes = client.getClassRef();
        FileObject f = null;
        for (int i = 0; i < classes.length; i++) {
            f = Repository.getDefault().find(classes[i].getPackageName(), classes[i].getSimpleName(), classes[i].getExtension());
            if (f != null) {
                files.add(f);
            }
        }
    }

    protected Set otherFiles = new HashSet();

}

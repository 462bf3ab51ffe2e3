/*
 * Builds a WAR archive for a web service client. The constructor takes the client node, its
 * descriptor and the folder that holds the client data, then mounts the xmlservices, SOAP,
 * schema2beans, mail and activation jars as file systems. packageClientWAR then sets up a
 * WarPackager and creates the war file in that folder. It fills the archive in stages: runtime and
 * referenced library jars go to the lib dir, the class closure of the generated proxy and any
 * referenced classes go to the classes dir, and referenced documents and client files go to the
 * root. Final entries and web.xml are added last, then the archive is generated.
 */
package com.sun.forte4j.webdesigner.client.packager;

import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;
import com.sun.forte4j.webdesigner.client.dd.client.ClassRef;
import com.sun.forte4j.webdesigner.client.dd.client.DocumentRef;
import com.sun.forte4j.webdesigner.client.dd.client.LibraryRef;
import com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient;
import com.sun.forte4j.webdesigner.xmlcomponent.Util;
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
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.JarFileSystem;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.util.NbBundle;

/**
 * Packager for client side of web service. Produces a war ball.
 *
 *
 */
public class KomodoClientPackager extends ClientPackager
        implements PackagingConstants {

    /**
     * Supplies the name used for the war file and in every exception, the client data object, and
     * the proxy, presentation and documents-folder operations.
     */
    private WebServiceClientDataNode node;
    /**
     * Client descriptor taken from the node; its library, document and class references and its
     * presentation flag drive what packageClientWAR adds.
     */
    private WebServiceClient client;

    /* local file systems */
    // xmlservicesfs, for Util, Service class.
    private JarFileSystem xmsfs;

    // soap file system
    private FileSystem soapModuleFS;

    // schema2beans file system
    private FileSystem schema2beansModuleFS;

    // mail/lib/ext file system
    private FileSystem mailModuleExtFS;

    // activation/lib/ext file system
    private FileSystem activationModuleExtFS;

    // xmlservice folder in docBase, holding client data
    private FileObject parentFolder;

    // package file
    private FileObject clientWarFile;


    /** Creates a new instance of KomodoClientPackager */
    public KomodoClientPackager(WebServiceClientDataNode node,
            Server server,
            KomodoWebServerSupport ks)
            throws KomodoPackagerException {

        // The superclass gets the client data object together with the target server and its
        // support object.
        super(node.getWebServiceClientDataObject(), server, ks);
        this.node = node;
        this.client = node.getWebServiceClient();
        // The war file is created in this folder, and client files are collected from it.
        DataFolder df = node.getDataObject().getFolder();
        parentFolder = ((DataObject)df).getPrimaryFile();

        // Mounting must succeed for packaging to work, so an I/O failure or a vetoed property
        // change is rethrown as a KomodoPackagerException carrying the node name.
        try {
            mountFileSystems();
        } catch (IOException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        } catch (PropertyVetoException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        }
    }

    /**
     * xmlservices.jar is required, so a null location raises an IOException. The other four jars
     * are mounted only when PackagerUtil resolves a path for them; otherwise their fields stay
     * null.
     */
    private void mountFileSystems() throws IOException, PropertyVetoException {
        String soapJarFile = PackagerUtil.getJarPath("soap.jar");
        String schema2beansJarFile = PackagerUtil.getJarPath("schema2beans.jar");
        String mailJarFile = PackagerUtil.getJarPath("mail.jar");
        String activationJarFile = PackagerUtil.getJarPath("activation.jar");

        // find xmlservice's jar
        String xmsjar = Util.getJarLocation("xmlservices.jar");
        // A null location means the jar could not be found; the localized message names the jar
        // and is later wrapped by the constructor.
        if (xmsjar == null) {
            throw new IOException(NbBundle.getMessage(
                                      com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject.class,
                                      "MSG_JAR_NOT_FOUND",
                                      "xmlservices.jar"));
        }

        // mount xmlservices.jar
        xmsfs = (JarFileSystem)PackagerUtil.mountFileSystem(xmsjar, false);

        // The mounted result is cast to LocalFileSystem, while xmlservices.jar is mounted with
        // false and cast to JarFileSystem.
        if (soapJarFile != null ) {
            soapModuleFS = (LocalFileSystem)
                           PackagerUtil.mountFileSystem(soapJarFile, true);
        }

        if (schema2beansJarFile != null) {
            schema2beansModuleFS = (LocalFileSystem)
                                   PackagerUtil.mountFileSystem(schema2beansJarFile, true);
        }
        if (mailJarFile != null) {
            mailModuleExtFS = (LocalFileSystem)
                              PackagerUtil.mountFileSystem(mailJarFile, true);
        }
        if (activationJarFile != null) {
            activationModuleExtFS = (LocalFileSystem)
                                    PackagerUtil.mountFileSystem(activationJarFile, true);
        }
    }

    /**
     * Packages whole war ball for client. Returns the FileObject of
     * war ball.
     */
    public FileObject packageClientWAR() throws KomodoPackagerException {
        WarPackager wp = WarPackagerFactory.getWarPackager();

        // The war name is derived from the node name, e.g. a node named Weather gives
        // Weather_Client.
        String clientWarName = node.getName() + "_Client";

        // set compression level
        WarContent wc = new WarContent();
        // Sets compression level 6 on the content object before it is handed to the packager.
        wc.setCompLevel(new CompressionLevel(6));
        try {
            wp.setWarContent(wc);
        } catch (WarException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        }

        // create war file
        try {
            // The war file is created inside the client data folder. NbClassPath.toFile then
            // converts it to a java.io.File for the packager.
            clientWarFile = PackagerUtil.createWarFile(clientWarName,
                    parentFolder);
        } catch (IOException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        }
        try {
            wp.setWarFile(NbClassPath.toFile(clientWarFile));
        } catch (WarException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        }

        // go to real packaging

        FileObject tmp, tmp1;
        Set dependencies;
        ClassClosure cc;
        // One set is reused for every stage and cleared after each one; being a HashSet, a file
        // referenced twice is added only once.
        Set libs = new HashSet();

        // soap runtime jars
        FileObject soapJar = soapModuleFS.findResource("soap.jar");
        // Each runtime jar is looked up at the root of its mounted file system. A missing jar
        // stops packaging before any library is handed to the packager.
        if (soapJar == null)
            throw new KomodoPackagerException(node.getName(),
                                              NbBundle.getMessage(
                                                  com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject.class,
                                                  "MSG_JAR_NOT_FOUND",
                                                  "soap.jar"));
        libs.add(soapJar);

        FileObject schema2beansJar = schema2beansModuleFS.findResource("schema2beans.jar");
        if (schema2beansJar == null)
            throw new KomodoPackagerException(node.getName(),
                                              NbBundle.getMessage(
                                                  com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject.class,
                                                  "MSG_JAR_NOT_FOUND",
                                                  "schema2beans.jar"));
        libs.add(schema2beansJar);


        FileObject mailJar = mailModuleExtFS.findResource("mail.jar");
        if (mailJar == null)
            throw new KomodoPackagerException(node.getName(),
                                              NbBundle.getMessage(
                                                  com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject.class,
                                                  "MSG_JAR_NOT_FOUND",
                                                  "mail.jar"));
        libs.add(mailJar);

        FileObject activationJar = activationModuleExtFS.findResource("activation.jar");
        if (activationJar == null)
            throw new KomodoPackagerException(node.getName(),
                                              NbBundle.getMessage(
                                                  com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject.class,
                                                  "MSG_JAR_NOT_FOUND",
                                                  "activation.jar"));
        libs.add(activationJar);

        // library references
        LibraryRef[] libs1 = client.getLibraryRef();

        // Each library reference is resolved through the repository by package, name and
        // extension. References that do not resolve are skipped without error.
        for (int i = 0; i < libs1.length; i++) {

            LibraryRef tmpLib = libs1[i];
            tmp = TopManager.getDefault().getRepository().find(tmpLib.getPackageName(),
                             tmpLib.getSimpleName(),
                             tmpLib.getExtension());
            if (tmp != null)
                libs.add(tmp);
        }

        // The four runtime jars are always in the set by this point, so the size check only
        // matters if that part changes.
        try {
            if (libs.size() > 0)
                wp.addFilesToLibDir(libs);
        } catch (WarException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        }
        libs.clear();

        /* Class and library closure. */
        // class closure for proxy class
        // <clientName>Proxy is generated by node
        String pkg = client.getPackageName();
        // The proxy class name is built from the client's simple name, e.g. Weather gives
        // WeatherProxy, looked up as a .class file in the client's package.
        String cls = client.getSimpleName() + "Proxy";
        tmp1 = TopManager.getDefault().getRepository().find(pkg, cls, "class");
        // A missing or empty proxy class triggers regeneration. The repository is searched again
        // only when nothing was found, so an empty file found earlier stays referenced.
        if (tmp1 == null || tmp1.getSize() <= 0) {
            // try to generate proxy
            node.genClientProxy();
            if (tmp1 == null)
                tmp1 = TopManager.getDefault().getRepository().find(pkg, cls, "class");
        }
        // If the proxy still cannot be found, the closure below is computed over an empty set.
        if (tmp1 != null)
            libs.add(tmp1);

        // The closure follows the proxy's class dependencies, so classes it references are
        // packaged with it.
        cc = new ClassClosure();

        // exclude xml and j2ee classes
        cc.addExcludedPackage("javax", true);
        cc.addExcludedPackage("org/apache/soap", true);
        cc.addExcludedPackage("org/apache/xml/serialize", true);
        cc.addExcludedPackage("org/xml/sax", true);
        cc.addExcludedPackage("org/w3c/dom", true);
        cc.addExcludedPackage("org/netbeans/modules/schema2beans", true);
        try {
            // The dependency set computed from the proxy and the exclusions is what goes into the
            // classes dir.
            dependencies = PackagerUtil.computeDependencies(libs, cc);
        } catch (ClassClosureException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        }
        try {
            wp.addFilesToClassesDir(dependencies);
        } catch (WarException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        }
        libs.clear();

        Repository repos = Repository.getDefault();

        // documents compilations
        DocumentRef[] docRefs = client.getDocumentRef();
        // Referenced documents that resolve in the repository are placed at the war root;
        // unresolved ones are skipped.
        if (docRefs.length > 0) {
            for (int i = 0; i < docRefs.length; i++) {
                tmp = repos.find(docRefs[i].getPackageName(),
                                 docRefs[i].getSimpleName(),
                                 docRefs[i].getExtension());
                if (tmp != null)
                    libs.add(tmp);
            }

        }

        if (libs.size() > 0) {
            try {
                wp.addFilesToRoot(libs);
            } catch (WarException e) {
                throw new KomodoPackagerException(node.getName(), e.getMessage());
            }
        }
        libs.clear();

        // class references
        ClassRef[] clsRefs = client.getClassRef();
        // Referenced classes are resolved the same way, but go to the classes dir rather than the
        // root.
        if (clsRefs.length > 0) {
            for (int i = 0; i < clsRefs.length; i++) {
                tmp = repos.find(clsRefs[i].getPackageName(),
                                 clsRefs[i].getSimpleName(),
                                 clsRefs[i].getExtension());
                if (tmp != null)
                    libs.add(tmp);
            }
        }
        if (libs.size() > 0) {
            try {
                wp.addFilesToClassesDir(libs);
            } catch (WarException e) {
                throw new KomodoPackagerException(node.getName(), e.getMessage());
            }
        }
        libs.clear();

        // generate presentation if JSP or HTML documents are missing
        FileObject docFolder = null;
        // An I/O failure here is ignored; docFolder stays null and is treated as having no
        // documents.
        try {
            docFolder = node.getDocumentsFolder();
        } catch (IOException e) {
        }
        boolean hasJSP = false;
        boolean hasHTML = false;
        if (docFolder != null) {
            // Only direct children are examined, so JSP or HTML files in subfolders do not count.
            Enumeration docs = docFolder.getChildren(false);
            while (docs.hasMoreElements()) {
                tmp = (FileObject)docs.nextElement();
                if (tmp.getExt().equalsIgnoreCase("jsp"))
                    hasJSP = true;
                else if (tmp.getExt().equalsIgnoreCase("html"))
                    hasHTML = true;
            }
        }
        // Presentation is regenerated only when the flag is set and either file type is missing.
        // For example, a folder holding only index.jsp leaves hasHTML false, so generation runs.
        if (client.isGeneratePresentation() &&
                (docFolder == null || !hasJSP || !hasHTML))
            try {
                node.generatePresentation();
            } catch (KomodoException e) {
                throw new KomodoPackagerException(node.getName(), e.getMessage());
            } catch (IOException e) {
                throw new KomodoPackagerException(node.getName(), e.getMessage());
            }

        // client files
        PackagerUtil.populateClientFiles(client, parentFolder, libs);

        // libs was filled by populateClientFiles from the client data folder, and those files go
        // to the war root.
        try {
            if (libs.size() > 0)
                wp.addFilesToRoot(libs);

            //provide schemas, source and class sets to WarPackager.
            Set warEntries = new HashSet();
            // The inherited getFinalWebJarInput is given a fresh Vector and fills warEntries,
            // which are passed on only if non-empty.
            getFinalWebJarInput(new Vector(), warEntries);
            if (warEntries.size() > 0)
                wp.addWarEntries(warEntries);

        } catch (WarException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        }
        // The client war deployment descriptor is generated first, so getClientWarDD returns the
        // current web.xml content.
        WebServiceClientDataObject webClientDO =
            node.getWebServiceClientDataObject();

        // generate web.xml dd for war ball
        webClientDO.generateClientWarDD();
        try {
            wp.addWebXml(webClientDO.getClientWarDD());
        } catch (WarException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        }
        // go!
        try {
            // Runs last, after every file set and web.xml have been given to the packager; any
            // failure surfaces as a KomodoPackagerException.
            wp.generateWarFile();
        } catch (WarException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        }

        // Returns the FileObject created at the start of packaging, which now refers to the
        // generated archive.
        return clientWarFile;
    }

}

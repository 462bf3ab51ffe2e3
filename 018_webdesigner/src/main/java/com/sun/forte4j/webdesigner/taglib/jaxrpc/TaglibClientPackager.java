/*
 * Packages a web-service client as a JSP tag library, on top of the JAX-RPC client packaging it
 * extends. It mounts folders under the IDE install and adds JSTL and helper jars to the library
 * set. It also adds a freshly built taglib jar to that set and copies generated TLD files into the
 * WAR's WEB-INF. The taglib jar holds the generated and handler classes, one TLD as
 * META-INF/taglib.tld, the XML files under conf and the documentation under docs. Each helper that
 * reads generated output first runs client proxy generation if the folder it reads is empty.
 * Failures are rethrown as KomodoPackagerException carrying the node name.
 */
package com.sun.forte4j.webdesigner.taglib.jaxrpc;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.packager.JAXRPCClientPackager;
import com.sun.forte4j.webdesigner.jaxrpc.JAXRPCUtil;
import com.sun.forte4j.webdesigner.taglib.common.TagCompilerConstants;
import com.sun.forte4j.webdesigner.xmlservice.packager.KomodoPackagerException;
import com.sun.forte4j.webdesigner.xmlservice.packager.PackagerUtil;
import com.sun.forte4j.webdesigner.xmlservice.packager.PackagingConstants;
import com.sun.forte4j.webdesigner.xmlservice.serverintegration.KomodoWebServerSupport;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.jarpackager.ContentMemberList;
import org.netbeans.modules.jarpackager.JarContent;
import org.netbeans.modules.jarpackager.JarCreator;
import org.netbeans.modules.web.war.packager.FileObjectWarEntry;
import org.netbeans.modules.web.war.packager.WarException;
import org.netbeans.modules.web.war.packager.WarPackager;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

public class TaglibClientPackager extends JAXRPCClientPackager 
                                  implements PackagingConstants, TagCompilerConstants {
                             
    /**
     * Jar file names handed to addResources in addLibsToSet; they are bare names, not paths.
     */
    static final String JSTL_JAR = "jstl.jar";
    static final String STANDARD_JAR = "standard.jar";
    static final String SCHEMA2BEANS_JAR = "schema2beans.jar";
    static final String COMMONS_BEANUTILS_JAR = "commons-beanutils-1.3.jar";
    static final String COMMONS_FILEUPLOAD_JAR = "commons-fileupload-1.0-dev.jar";
    
    public TaglibClientPackager(WebServiceClientDataNode node, 
                                Server server, 
                                KomodoWebServerSupport websrv) throws KomodoPackagerException {
        super(node, server, websrv);
    }
    
    protected void mountFileSystems() throws IOException, PropertyVetoException, 
                                             KomodoPackagerException {
        // The inherited mounts go first, then the tag-library and module folders under the IDE
        // home.
        super.mountFileSystems();        
        String ideh = System.getProperty("netbeans.home");        
        // With a home of /ide this mounts /ide/system/TagLibrary/standard and then
        // /ide/system/TagLibrary.
        String jstlStdPath = ideh+File.separator+"system"+File.separator+"TagLibrary";
        String jstlPath = jstlStdPath+File.separator+"standard";
        PackagerUtil.mountFileSystem(jstlPath, true);
        PackagerUtil.mountFileSystem(jstlStdPath, true);
        
        String modulesPath = ideh+File.separator+"modules";
        PackagerUtil.mountFileSystem(modulesPath, true);
        
        // With a home of /ide this is /ide/modules/autoload/ext, mounted after /ide/modules
        // itself.
        String autoloadExtModulesPath = modulesPath+File.separator+"autoload"+File.separator+"ext";
        PackagerUtil.mountFileSystem(autoloadExtModulesPath, true);     
    }
    
    // additional classes that should be excluded from the war's classpath
    public void excludeClassesFromWar(ClassClosure closure) {
        // Keeps the inherited exclusions and adds three more package prefixes to the same closure.
        super.excludeClassesFromWar(closure);
        closure.addExcludedPackage("org/exolab", true);
        closure.addExcludedPackage("org/apache/commons/fileupload", true);
        closure.addExcludedPackage("org/netbeans/modules/schema2beans", true);        
    }
    
    public void addLibsToSet(Set itemSet) throws KomodoPackagerException {
        // add the jaxrpc libraries
        super.addLibsToSet(itemSet);
        // The five library jars are added in this order after the JAX-RPC libraries from the
        // superclass.
        String[] jars = {JSTL_JAR, STANDARD_JAR, 
                         SCHEMA2BEANS_JAR, COMMONS_BEANUTILS_JAR, 
                         COMMONS_FILEUPLOAD_JAR};
        addResources(itemSet, jars);
        
        // package and add the TAGLIB JAR
        FileObject taglibJar = packageTaglibJar();
        itemSet.add(taglibJar);        
        
    }    
    
    /**
     * Makes sure the node's package folder holds generated output, running client proxy generation
     * once when the folder has no children. Any exception from generation becomes a
     * KomodoPackagerException with the node name and the exception message.
     */
    public void addGeneratedClassesToSet(Set itemSet) throws KomodoPackagerException {
     
        // get the package folder and ensure it has contents
        FileObject packageDir = JAXRPCUtil.getPackageDir(node.getDataObject(), false);
        FileObject[] generated = packageDir.getChildren();
        
        // generate the client proxy if nothing has been generated yet
        if (generated.length == 0) {
            try {
                node.genClientProxy_I();
            } catch (Exception e) {
                throw new KomodoPackagerException(node.getName(), e.getMessage());
            }   
            generated = packageDir.getChildren();
        }
        
    }
    
    // no separate closure is computed; same as addGeneratedClassesToSet
    public void addGeneratedClassesToSetWithClosure(Set itemSet) throws KomodoPackagerException {
        addGeneratedClassesToSet(itemSet);
    }
    
    
    /**
     * Returns every child of the node's documents folder, or an empty set when the node has no
     * such folder. If the folder is empty, proxy generation runs and the folder is read again, so
     * the result can still be empty.
     */
    private Set getGeneratedDocuments() throws KomodoPackagerException {
        int t;        
        Set itemSet = new HashSet();
        itemSet.clear();
 
        FileObject docDir = null;
        try {
            docDir = node.getDocumentsFolder();
        } catch (IOException e) {
            throw new KomodoPackagerException(node.getName(), e.getMessage());
        } 
    
        if (docDir == null) {
            return itemSet;
        }       
   
        // get the documentation files
        FileObject[] generated = docDir.getChildren();
        if (generated.length == 0) {
            try {
                node.genClientProxy_I();
            } catch (Exception e) {
                throw new KomodoPackagerException(node.getName(), e.getMessage());
            }            
            generated = docDir.getChildren();
        }
        
        for (t=0; t<generated.length; t++) {
            FileObject file = generated[t];
            itemSet.add(file);
        }        
        
        return itemSet;
    }
    
    /**
     * Collects the plain files in the package folder whose extension is exactly "tld". The
     * comparison is case-sensitive, so Foo.tld is included but Foo.TLD is not, and folders are
     * skipped by isData.
     */
    private Set getGeneratedTLDs() throws KomodoPackagerException {
 
        Set itemSet = new HashSet();
        itemSet.clear();
 
        // get the tld files
        FileObject packageDir = JAXRPCUtil.getPackageDir(node.getDataObject(), false);
        FileObject[] generated = packageDir.getChildren();
        if (generated.length == 0) {
            try {
                node.genClientProxy_I();
            } catch (Exception e) {
                throw new KomodoPackagerException(node.getName(), e.getMessage());
            }               
            generated = packageDir.getChildren();
        }
        for (int t=0; t<generated.length; t++) {
            FileObject file = generated[t];
            if (file.isData() && file.getExt().equals("tld")) {
                itemSet.add(file);
            }
        }        
        
        return itemSet;
    }
    
    /**
     * Same scan as getGeneratedTLDs but keeps files whose extension is exactly "xml", for example
     * a generated mapping file Foo.xml.
     */
    private Set getGeneratedMappings() throws KomodoPackagerException {
 
        Set itemSet = new HashSet();
        itemSet.clear();
 
        // get the xml mapping files
        FileObject packageDir = JAXRPCUtil.getPackageDir(node.getDataObject(), false);
        FileObject[] generated = packageDir.getChildren();
        if (generated.length == 0) {
            try {
                node.genClientProxy_I();
            } catch (Exception e) {
                throw new KomodoPackagerException(node.getName(), e.getMessage());
            }               
            generated = packageDir.getChildren();
        }
        for (int t=0; t<generated.length; t++) {
            FileObject file = generated[t];
            if (file.isData() && file.getExt().equals("xml")) {
                itemSet.add(file);
            }
        }        
        
        return itemSet; 
    }    
    
    // this returns the packaged jar file 
    public FileObject packageTaglibJar() throws KomodoPackagerException {
        
        try {

            JarContent jcontent = new JarContent();
        
            // add the class files
            Set classes = getGeneratedAndHandlerClasses(true);
            jcontent.putFiles(classes);
            ContentMemberList jmlist = jcontent.getContentList();
            
            // get the first tld document and add it to META-INF
            Set tlds = getGeneratedTLDs();
            Iterator i = tlds.iterator();
            // Only one TLD goes into the jar, renamed to META-INF/taglib.tld. The set is a
            // HashSet, so which one is taken when several exist follows its iteration order.
            if ( i.hasNext())
            {
                FileObject fobj = (FileObject)i.next();
                DataObject dobj = DataObject.find( fobj );
                jmlist.addMember( dobj, "META-INF", "taglib.tld" );  //NOI18N
            }
            
            // get the mapping xml documents and add them to conf
            Set mappings = getGeneratedMappings();
            for(Iterator mappingIterator = mappings.iterator(); mappingIterator.hasNext();) {
                FileObject fobj = (FileObject)mappingIterator.next();
                DataObject dobj = DataObject.find( fobj );
                jmlist.addMember( dobj, "conf"); //NOI18N
            }
            
            // get the help docs and add them to docs
            Set docSet = getGeneratedDocuments();
            for (Iterator docIterator=docSet.iterator(); docIterator.hasNext();) {
                FileObject f = (FileObject)docIterator.next();
                DataObject dobj = DataObject.find( f );
                jmlist.addMember( dobj, "docs"); //NOI18N
            }
            
            // create the jar
            JarCreator jcreator = new JarCreator(jcontent);
            FileObject jarFile = getTaglibJarFile();
            // The jar is written into the file object from getTaglibJarFile, which already exists
            // or is created there.
            jcreator.createJar(jarFile); 
        
            return jarFile;
        } catch (Exception e) {
            e.printStackTrace();
            throw new KomodoPackagerException(node.getName(),  e.getMessage());
        }
    }
    
    /** get the taglib JAR file, creating it if needed */
    public FileObject getTaglibJarFile() throws IOException {
        // A node named Foo gives Foo_TAGLIB.jar inside the inherited parentFolder.
        String jarName = node.getName()+"_TAGLIB"; //NOI18N
        
        FileObject jarFile = parentFolder.getFileObject(jarName, "jar");//NOI18N
        
        // The jar is created only if missing; an existing one is reused and its content replaced
        // by createJar.
        if (jarFile == null) {
            jarFile = PackagerUtil.createJarFile(jarName, parentFolder);
        }
        
        return jarFile;
        
    }       
    
    public void addExtraToWar(WarPackager warPackager) throws KomodoPackagerException {
        Set itemSet = new HashSet();
        itemSet.clear();
        
        // get the tld documents and add it to WEB-INF 
        Set gtlds = getGeneratedTLDs();
        for (Iterator i=gtlds.iterator();i.hasNext();) {
            FileObject f = (FileObject)i.next();
            // Each TLD keeps its own file name, so Foo.tld lands directly as WEB-INF/Foo.tld.
            FileObjectWarEntry wentry = new FileObjectWarEntry(f, f.getNameExt());
            itemSet.add(wentry);            
        }
        
        // The packager is called only when at least one TLD was found, and a WarException is
        // rewrapped with the node name.
        if (itemSet.size() > 0) {
            try {
                warPackager.addFilesToWebInfDir(itemSet);
            } catch (WarException e) {
                throw new KomodoPackagerException(node.getName(), e.getMessage());
            }        
        }
        
    }    
    
}

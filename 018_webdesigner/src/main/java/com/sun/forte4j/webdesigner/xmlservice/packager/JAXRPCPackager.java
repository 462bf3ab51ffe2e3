package com.sun.forte4j.webdesigner.xmlservice.packager;

import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.util.AppServerSupport;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;
import com.sun.forte4j.j2ee.packaging.PackagingUtil;
import com.sun.forte4j.webdesigner.client.dd.client.RuntimeType;
import com.sun.forte4j.webdesigner.jaxrpc.JAXRPCUtil;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;

import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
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
import org.openide.execution.NbClassPath;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.loaders.MultiDataObject;
import org.openide.util.NbBundle;

/**
 * Packages an XML service node backed by the JAX-RPC runtime into an EJB jar or a WAR, taking
 * class-closure exclusions from the two exclude methods below.
 */
public class JAXRPCPackager extends KomodoPackager {
    private XMLServiceDataNode node;
    private FileObject theWarFile;


    public JAXRPCPackager(XMLServiceDataNode xmlsvcNode, Server app, J2eeAppStandardData app_data) throws KomodoPackagerException {
        super(xmlsvcNode,app,app_data);
        node = xmlsvcNode;
    }
    
    
    // JAXRPC packager does not need to mount anything.
    protected void mountFileSystems() throws KomodoPackagerException{}               
    

    // package up an EJB artifact
    public FileObject packageEJB() throws KomodoPackagerException {
        // create output EJB file
        FileObject jarFile = createEJBJarFile();

        // init JarInput set.
        Set jarInputSet = new HashSet();
        // This must run before addRPCBean and the closure, because the closure only follows from
        // files already in the input set.
        getJarInput(jarInputSet);

        // make JarContent
        JarContent jarContent = new JarContent();
        
        // now add the RPC runtime bean
        addRPCBean(jarInputSet);
        
        // compute the closure of dependencies from above input set
        Set jarSet = computeDependencies(jarInputSet,0);

        // Sort the closured input.
        TreeSet sortedInputSet = new TreeSet(PackagingUtil.fileObjectComparator);
        // A TreeSet with the file-object comparator drops duplicates and gives a stable entry
        // order, so the same input always yields the same jar layout.
        sortedInputSet.addAll(jarSet); 
        
        // get the final input set for the EJBJar
        getFinalJarInput(new Vector(sortedInputSet));
        
        try{
            // Generate contents for the jar file
            PackagingUtil.addJarContentsToSet(sortedInputSet, jarContent);
        } catch(ClassClosureException cce){
            // Closure failures are rethrown with the node name so the caller can report which
            // service failed to package.
            throw new KomodoPackagerException(
                node.getName(), cce.getMessage());
        }
        
        XMLServiceDataObject xmlsvcDO = node.getXMLServiceDataObject();
        try {
            // The controller receives jarInput, which getFinalJarInput filled from the sorted set,
            // and adds those entries beside META-INF/ejb-jar.xml.
            PackagingUtil.writeJarFile(sortedInputSet, 
                ((MultiDataObject) node.getXMLServiceDataObject()).getPrimaryEntry().getFile(),
                               jarFile, "", "", 
                               new KomodoEJBArchiveController(
                                   xmlsvcDO.getEJBJarDDFileObject(), 
                                   jarInput));
        } catch(PackagingIOException pioe){
            throw new KomodoPackagerException(
                node.getName(), pioe.getMessage());
        }
        // successfully created your jar file - notify app. server
        if(server!=null){
            ((AppServerSupport)appsrv).jarCreated((AppServer)server, null);
        }
        return jarFile;
    }

    // package up a WAR artifact
    public FileObject packageWAR() throws KomodoPackagerException {
        WarPackager warPackager = WarPackagerFactory.getWarPackager();

        String warName = xmls.getName();

        // war content with a manifest carrying a default version
        WarContent warContent = new WarContent();
        // Level 6 is the usual deflate middle ground between size and speed.
        warContent.setCompLevel(new CompressionLevel(6));
        Manifest manifest = new Manifest();
        Attributes attributes = manifest.getMainAttributes();
        // A new Manifest has no attributes, so this check always passes here and the version is
        // always set.
        if (attributes.getValue(Attributes.Name.MANIFEST_VERSION) == null)
            attributes.put(Attributes.Name.MANIFEST_VERSION, "Version 1.0"); // NOI18N
        warContent.setManifest(manifest);

        try {
            // set warContent
            warPackager.setWarContent(warContent);

            // get output war file
            theWarFile = PackagerUtil.createWarFile(warName, parentFolder);

            // set output war file
            warPackager.setWarFile(NbClassPath.toFile(theWarFile));
        } catch(WarException we){
            throw new KomodoPackagerException(
                node.getName(), we.getMessage());
        } catch(IOException ioe) {
            throw new KomodoPackagerException(
                node.getName(), ioe.getMessage());
        }

        // Now start adding files to the war
        
        // first collect the class files for the "classes" directory and the
        // xml/wsdl files for WEB-INF
        FileObject xmlsvcDO = null;
        Set filesToBin = new HashSet();
        Set filesToRoot = new HashSet();

        // locate jaxrpc artifacts generated in the package dir
        Enumeration packageFiles = JAXRPCUtil.getPackageDir(node.getXMLServiceDataObject(), true).getChildren(true);
        while(packageFiles.hasMoreElements()){
            FileObject f = (FileObject)packageFiles.nextElement();
            if(f.isData()){
                if(f.getExt().equals("class")){
                    filesToBin.add(f);
                } else if (f.getExt().equals("xml") || f.getExt().equals("wsdl")) {
                    filesToRoot.add(f);
                }
            }
        }

        // now add the bindings if any
        Collection c = node.getXMLServiceDataObject().getBindingFiles();
        // The null check is needed because the binding collection may be null, and an empty
        // collection is skipped.
        if(c != null && c.size() >0){
           filesToBin.addAll(c);
        }

        // add test client deps that went to war package
        // and generate proxy if never done before
        if(hasTestClient){
            RuntimeType rt = clientNode.getWebServiceClient().getRuntimeType();

            if(rt.isJaxrpc()){
                FileObject dir = JAXRPCUtil.getPackageDir(clientNode.getDataObject(), false);
                FileObject[] children = dir.getChildren();
                // An empty package dir is taken to mean the proxy was never generated, so it is
                // generated and the dir read again. Only direct children are taken here, unlike
                // the recursive service scan.
                if (children.length == 0) { // proxy was never generated
                    clientNode.genClientProxy();   
                    children = dir.getChildren(); 
                }

                for(int i=0;i<children.length;i++){
                    FileObject f = children[i];
                    if(f.isData()){
                        if(f.getExt().equals("class")){
                            filesToBin.add(f);
                        }
                    }
                }                             
            }else if(rt.isApacheSoap()){
                FileObject proxyFO = Repository.getDefault().find(
                    testClient.getPackageName(), testClient.getSimpleName()+"Proxy", "class");
                // A zero-size proxy class is regenerated too, but the file is looked up again only
                // when it was missing. An existing FileObject still refers to the same path after
                // regeneration. If the proxy is still missing, it is left out without error.
                if(proxyFO == null || proxyFO.getSize() <= 0){
                    clientNode.genClientProxy();
                    if (proxyFO == null) {  
                        proxyFO = Repository.getDefault().find(
                            testClient.getPackageName(), testClient.getSimpleName()+"Proxy", "class");
                    }
                }
                if(proxyFO != null){
                    filesToBin.add(proxyFO);
                }
            }
        }

        // Compute the binary closure from the input
        Set warInputSet1 = computeDependencies(filesToBin,1);

        try {
            // add files to WEB-INF/classes in the war
            warPackager.addFilesToClassesDir(warInputSet1);
            // The set is reused as a scratch buffer, so it must be cleared after each commit or
            // files would be added again.
            filesToBin.clear();

            // now add files directly to the wars
            // add any clientIDE test classes
            if(hasTestClient){
                addClientUserClasses(filesToBin);
            }
            // Commit the files to the war
            if(filesToBin.size() > 0){
                warPackager.addFilesToClassesDir(filesToBin);
            }


            // clear set for next round
            filesToBin.clear();

            // check if need to add weblogic/oracle specific classes
            if(server != null){
                // The Weblogic prefix comes from this class's resource bundle, while Oracle is
                // matched by a literal prefix. A null server skips both checks.
                if(server.getID().startsWith(NbBundle.getMessage(
                    XMLServiceDataNode.class,
                    "TXT_Weblogic_Prefix"))){   // NOI18N 
                    addWeblogicClasses(filesToBin);
                    // Commit the files to the war
                    warPackager.addFilesToClassesDir(filesToBin);
                } else if(server.getID().startsWith("Oracle")){ // NOI18N 
                    addOracleClasses(filesToBin);
                    // Commit the files to the war
                    warPackager.addFilesToClassesDir(filesToBin);
                }
            }

            // now package the xml and wsdl files into WEB-INF
            Set warMetaSet = new HashSet();

            // add the collected xml/wsdl files
            Iterator rootIter = filesToRoot.iterator();
            while(rootIter.hasNext()){
                FileObject f = (FileObject) rootIter.next();
                // Entries are named by bare name and extension, so files in different subpackages
                // with the same name collide at the top of WEB-INF.
                warMetaSet.add(new FileObjectWarEntry(f,f.getNameExt()));
            }

            // add the WSDL
            FileObject wsdlFo = ((DataObject) node.getXMLServiceDataObject())
                .getPrimaryFile().getParent().getFileObject(
                    node.getXmlService().getName(), "wsdl");  

            if (wsdlFo != null) {
                warMetaSet.add(new FileObjectWarEntry(wsdlFo,wsdlFo.getNameExt()));
            }

            warPackager.addFilesToWebInfDir(warMetaSet);
             
            // add client presentation and user doc
            if(hasTestClient){
                filesToRoot.clear();
                addClientPresentation(filesToRoot);
                addClientUserDocs(filesToRoot);

                if(filesToRoot.size() >0){
                    warPackager.addFilesToRoot(filesToRoot);
                }
            }


            // add services archives and entries to WEB-INF/lib
            filesToRoot.clear();
            addArchives(filesToRoot);
            // add any clientIDE jars
            if(hasTestClient){
                addClientUserJars(filesToRoot);
            }
            // This is called even when no archives were found, unlike the guarded calls above it.
            warPackager.addFilesToLibDir(filesToRoot);
     
            // add the final war entries
            getFinalWebJarInput(new Vector());
            if(warInput.size() >0){
                warPackager.addWarEntries(warInput);
            }

            // attach web.xml to the war
            warPackager.addWebXml(node.getXMLServiceDataObject().getWebWarDDFileObject()); 

            // generate war from above [end of input assembly]
            warPackager.generateWarFile();
     
        } catch(WarException we){
            throw new KomodoPackagerException(
                node.getName(), we.getMessage());
        } catch(Exception  e){
            throw new KomodoPackagerException(
                node.getName(), e.getMessage());
        }
        
        // done. Return the war output file
        return theWarFile;
    }
    


    /**
     * The whole javax tree is excluded from the EJB jar closure, on the assumption that the
     * container provides it.
     */
    public void excludeClassesFromEJBJar(ClassClosure cc){
        // exclude all javax package from dependency calculation for 
        // the ejb jar
        cc.addExcludedPackage("javax",true);
    }
    
    // compute the runtime type
    private RuntimeType clientRuntimeType(){
        if(hasTestClient){
            return clientNode.getWebServiceClient().getRuntimeType();
        } else {
            return null;
        }
        
    }
    /**
     * Platform, JAX-RPC runtime and XML parser packages are excluded from the WAR closure so that
     * they are not bundled into WEB-INF/classes.
     */
    public void excludeClassesFromWar(ClassClosure cc){
        // exclude standard stuff from war jar
        cc.addExcludedPackage("javax/naming",true);
        cc.addExcludedPackage("javax/rmi",true);
        cc.addExcludedPackage("javax/servlet",true);
        cc.addExcludedPackage("javax/xml",true);
 
        J2eeDataObject.omitJarContentsFromClosure(cc,"j2ee-1.3.jar");  // NOI18N

        cc.addExcludedPackage("com/sun/xml/rpc",true);  
        cc.addExcludedPackage("com/sun/xml/messaging",true);  
        cc.addExcludedPackage("sun",true);

        // With no test client, the runtime type is null and no Apache exclusion applies. A JAX-RPC
        // client drops all of org/apache, while an Apache SOAP client drops only the Base64 class.
        if(clientRuntimeType() != null){
            if(clientRuntimeType().isApacheSoap()){  
                cc.addExcludedClass("org/apache/soap/encoding/soapenc/Base64");
            } else if(clientRuntimeType().isJaxrpc()){  
                cc.addExcludedPackage("org/apache",true);
            }
        }

        cc.addExcludedPackage("org/w3c/dom",true);
        cc.addExcludedPackage("org/xml/sax",true);
    }

    // for handling weblogic specific stuff
    private void addWeblogicClasses(Set fileSet){
        // findResource can return null for a missing path, and that null would then be added to
        // the set.
        fileSet.add(Repository.getDefault().findResource(
            "com/sun/forte4j/webdesigner/jaxrpc/JAXRPCContextListenerForWeblogic.class"));   
        
        fileSet.add(Repository.getDefault().findResource(
            "com/sun/forte4j/webdesigner/jaxrpc/JAXRPCServletDelegateForWeblogic.class"));    
        
        fileSet.add(Repository.getDefault().findResource(
            "javax/servlet/ServletContextAttributesListener.class"));  
    }

    // for handling oracle specific stuff
    private void addOracleClasses(Set fileSet){
        fileSet.add(Repository.getDefault().findResource(
            "com/sun/forte4j/webdesigner/jaxrpc/JAXRPCContextListenerForOracle.class"));  
        
        fileSet.add(Repository.getDefault().findResource(
            "com/sun/forte4j/webdesigner/jaxrpc/JAXRPCServletDelegateForOracle.class"));  
    }

}

/*
 * Runs the wscompile tool for an XML web service held by a data node and writes the JAX-RPC
 * artifacts that go with it. It first builds an RMI model naming the servant interface and class,
 * then runs the compiler into the root of the service's filesystem. From the compiled model it
 * writes a runtime descriptor, and it keeps the list of generated sources still to be compiled.
 * For multi-tier services, building the model first generates a servant class and interface
 * through the servant generator and compiles them, so getServantFO and getServantIntfFO return
 * null until that has happened. generateWSDL uses the same compiler setup but sends non-class
 * output to a temporary directory and copies the resulting WSDL to a caller's stream.
 */
package com.sun.forte4j.webdesigner.jaxrpc;

import com.sun.forte4j.jaxrpc.WSCompile;
import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.basecomponent.KomodoNestedException;
import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.AdditionalType;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;
import com.sun.xml.rpc.processor.config.RmiInterfaceInfo;
import com.sun.xml.rpc.processor.config.RmiModelInfo;
import com.sun.xml.rpc.processor.config.TypeMappingRegistryInfo;
import com.sun.xml.rpc.processor.model.ModelObject;
import com.sun.xml.rpc.processor.model.Port;
import com.sun.xml.rpc.processor.model.Service;
import com.sun.xml.rpc.processor.model.java.JavaInterface;
import com.sun.xml.rpc.tools.wsdeploy.EndpointInfo;
import com.sun.xml.rpc.tools.wsdeploy.WebServicesInfo;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.openide.TopManager;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.src.ClassElement;
import org.openide.util.NbBundle;

/** Helper to run wscompile for an XML service
 *
 */
public class WSCompileHelper {
    /**
     * Serves both as the tool name passed to WSCompile and as the prefix of the temporary
     * directory made by createTempDir.
     */
    private final String WSCOMPILE_NAME = "wscompile";
    private XMLServiceDataNode node;
    private XMLServiceDataObject dobj;
    private WebService xmls;
    private FileObject servantFO;
    private FileObject servantIntfFO;
    /**
     * Read once in the constructor from the service's architecture; it decides how servants are
     * named and whether createRmiModelInfo generates and compiles servant sources first.
     */
    private boolean isMultiTier;
    private OutputStream out;
    /**
     * Each successful generateJAXRPC appends the compiler's file list here and nothing in this
     * class clears it, so entries from earlier runs stay.
     */
    private List filesToCompile = new ArrayList();
    /**
     * Base name of the runtime descriptor, written as jaxrpc-ri-runtime.xml into the service's
     * package directory.
     */
    public static final String JAXRPC_RI_RUNTIME = "jaxrpc-ri-runtime";

    /** Creates new WSCompileHelper
     *  @param out OutputStream where info gets printed
     */
    public WSCompileHelper(XMLServiceDataNode node, OutputStream out) {
        this.node = node;
        this.dobj=node.getXMLServiceDataObject();
        this.xmls=node.getXmlService();
        this.isMultiTier=xmls.getArchitecture().isMultiTier();
        this.out = out;
    }

    /**
     * Calls createRmiModelInfo, so in the multi-tier case every call regenerates and recompiles
     * the servant. Generated output goes to the root of the filesystem holding the service's
     * primary file, and the containing directory is that file's parent converted to a
     * java.io.File.
     */
    protected WSCompile createWSCompile() throws KomodoException {
        WSCompile wsCompile = new WSCompile(out,WSCOMPILE_NAME,true,createRmiModelInfo(),getEndPointUrl());
        try {
            wsCompile.setDestDir(((DataObject)dobj).getPrimaryFile().getFileSystem().getRoot());
            wsCompile.setContainingDir(FileUtil.toFile(((DataObject)dobj).getPrimaryFile().getParent()));
        } catch (FileStateInvalidException e) {
            // Wrapped so that callers only have to handle KomodoException.
            throw new KomodoNestedException(e);
        }
        
        return wsCompile;
        
    }
    
    /** Generates JAX-RPC files
     *  @return true if success
     */
    public boolean generateJAXRPC() throws KomodoException {
        TopManager tm=TopManager.getDefault();
        tm.setStatusText(NbBundle.getMessage(WSCompileHelper.class, "TXT_Generating_JAXRPC_files"));
        WSCompile wsCompile =createWSCompile();
        wsCompile.run(new String[]{""});
        // Checked before createWebServicesInfo, which reads the compiled model; on error no
        // descriptor is written and no files are added to filesToCompile.
        if (wsCompile.isError()) {
            throw new KomodoException(wsCompile.getErrorMessages());
        }
        // Must follow a successful run because the descriptor's service name, port name and tie
        // class come from the compiler's model and environment.
        createRuntimeDescriptor(createWebServicesInfo(wsCompile));
        tm.setStatusText(NbBundle.getMessage(WSCompileHelper.class, "TXT_Finished_Generating_JAXRPC_files"));
        this.filesToCompile.addAll(wsCompile.getFilesToCompile());
        // Never returns false: failures surface as KomodoException, or as runtime exceptions
        // raised while generating the servant.
        return true;
    }
    
    /** Returns list of files to be compiled
     *  @return List of files
     */
    public List getFilesToCompile() {
        return this.filesToCompile;
    }

    public FileObject getJAXRPCServiceDir(XMLServiceDataObject dobj) {
        return JAXRPCUtil.getPackageDir(dobj,true);
    }
    
    private RmiModelInfo createRmiModelInfo() {
        // The model names the servant interface and class, so in the multi-tier case their sources
        // are generated and compiled before wscompile sees them. DataObject.find relies on the
        // FileObjects that generateServant stored.
        if (isMultiTier) {
            try {
                generateServant(JAXRPCUtil.getPackageDir(dobj,true));
                List list = new ArrayList();
                list.add(DataObject.find(getServantFO()));
                list.add(DataObject.find(getServantIntfFO()));
                Util.compile(list);
            } catch (DataObjectNotFoundException doe) {
                doe.printStackTrace();
                // Rethrown unchecked with only the message, since this method declares no checked
                // exceptions.
                throw new RuntimeException(doe.getMessage());
            }
        }
        RmiInterfaceInfo rmiInterfaceInfo = new RmiInterfaceInfo();
        rmiInterfaceInfo.setName(getQualifiedServantInterfaceName());
        rmiInterfaceInfo.setServantName(getQualifiedServantName());
        
        RmiModelInfo modelInfo = new RmiModelInfo();
        String name = xmls.getName();
        modelInfo.setName(name);
        // For a service named Quote this gives target namespace urn:Quote/wsdl and type namespace
        // urn:Quote/types.
        modelInfo.setTargetNamespaceURI("urn:" + name + "/wsdl");
        modelInfo.setTypeNamespaceURI("urn:" + name + "/types");
        modelInfo.setJavaPackageName(getServantPackageName(dobj));

        // A type mapping registry is set only when the service declares additional types;
        // otherwise the model has none.
        AdditionalType additionalTypes = xmls.getAdditionalType();
        if (additionalTypes != null) {
            TypeMappingRegistryInfo reg = new TypeMappingRegistryInfo();
            String extraTypes[] = additionalTypes.getClassName();
            for (int i=0;i<extraTypes.length;i++) {
                reg.addExtraTypeName(extraTypes[i]);
            }
            modelInfo.setTypeMappingRegistry(reg);
        }
        modelInfo.add(rmiInterfaceInfo);
        return modelInfo;
    }
    
    /**
     * Must be called after a successful wsCompile.run, because it reads the compiler's model and
     * environment. Unlike the model info, the namespace bases carry no urn: prefix: Quote gives
     * Quote/wsdl, Quote/types, URL pattern /Quote and runtime WSDL /WEB-INF/Quote.wsdl.
     */
    public WebServicesInfo createWebServicesInfo(WSCompile wsCompile) {
        String name = xmls.getName();
        
        WebServicesInfo webServicesInfo = new WebServicesInfo();
        String targetNamespaceBase = name + "/wsdl";
        String typeNamespaceBase = name + "/types";
        webServicesInfo.setTargetNamespaceBase(targetNamespaceBase);
        webServicesInfo.setTypeNamespaceBase(typeNamespaceBase);
        String urlPatternBase = "/" + name;
        webServicesInfo.setUrlPatternBase(urlPatternBase);
        
        EndpointInfo epi = new EndpointInfo();
        epi.setName(name);
        epi.setDisplayName(name);
        epi.setDescription(name);
        epi.setInterface(getQualifiedServantInterfaceName());
        epi.setImplementation(getQualifiedServantName());
        // createRuntimeDescriptor skips endpoints not marked as deployed, so this flag is what
        // puts this endpoint in the descriptor.
        epi.setRuntimeDeployed(true);
        epi.setRuntimeWSDL("/WEB-INF/" + name + ".wsdl");
        
        // Only the first service and its first port are used; if the model has none, the runtime
        // service name, port name and tie are left unset.
        Iterator services = wsCompile.getModel().getServices();
        if (services.hasNext()) {
            Service service = (Service)services.next();
            epi.setRuntimeServiceName(service.getName());
            Iterator ports = service.getPorts();
            if (ports.hasNext()) {
                Port port = (Port)ports.next();
                // Prefers the WSDL port name kept as a model property and falls back to the port's
                // own name when the property is absent.
                QName wsdlPortName = (QName) ((ModelObject)port).getProperty("com.sun.xml.rpc.processor.model.WSDLPortName");
                if (wsdlPortName==null) {
                    wsdlPortName = port.getName();
                }
                epi.setRuntimePortName(wsdlPortName);
                JavaInterface ji = port.getJavaInterface();
                // The tie class name is derived by the compiler environment's naming rules from
                // the port's Java interface.
                epi.setRuntimeTie(wsCompile.getEnvironment().getNames().tieFor(ji));
            }
        }
        epi.setRuntimeUrlPattern(urlPatternBase);
        webServicesInfo.add(epi);
        return webServicesInfo;
    }
    
    public static String getServantPackageName(XMLServiceDataObject dobj) {
        // Takes the package directory's name with the platform file separator between its parts
        // and hands it to Util.changeString with "." as the replacement, giving the package prefix
        // used in qualified class names.
        return Util.changeString(JAXRPCUtil.getPackageDir(dobj,true).getPackageName(File.separatorChar),File.separator,".");
    }
    
    public ServantGeneratorController getServantGeneratorController(Writer servantWriter, Writer servantInterfaceWriter, FileObject packageDir) {
        // For a service named Quote in package pkg, the generator reads interfaces pkg.QuoteRPC
        // and pkg.QuoteRPCHome, produces class QuoteServant and uses EJB name ejb/Quote.
        String expression = getServantPackageName(dobj) + "." + xmls.getName();
        ClassElement servantInterface = ClassElement.forName(expression + "RPC");
        ClassIntf servantIntf = new ClassElementImpl(servantInterface);
        ClassElement homeInterface = ClassElement.forName(expression + "RPCHome");
        ClassIntf homeIntf = new ClassElementImpl(homeInterface);
        // The servant class name given here matches what getServantName returns in the multi-tier
        // case, which is the only case in which this controller is built.
        return new ServantGeneratorImpl(servantIntf,homeIntf,servantWriter, servantInterfaceWriter, xmls.getName()+"Servant",getServantPackageName(dobj),"ejb/"+xmls.getName());
    }
    
    public String getQualifiedServantName() {
        return getServantPackageName(dobj)+"."+getServantName();
    }
    
    public String getQualifiedServantInterfaceName() {
        return getServantPackageName(dobj)+"."+getServantInterfaceName();
    }
    
    /**
     * For Quote, multi-tier gives QuoteServant and QuoteServantInterface; otherwise QuoteRPCBean
     * and QuoteRPC.
     */
    public String getServantName() {
        if (isMultiTier) {
            return xmls.getName()+"Servant";
        } else {
            return xmls.getName()+"RPCBean";
        }
    }
    
    public String getServantInterfaceName() {
        if (isMultiTier) {
            return getServantName()+"Interface";
        } else {
            return xmls.getName()+"RPC";
        }
    }
    
    public FileObject getServantFO() {
        return servantFO;
    }
    
    public FileObject getServantIntfFO() {
        return servantIntfFO;
    }
    
    /**
     * The generator writes into two in-memory UTF-8 buffers first. Each buffer is then decoded as
     * UTF-8 and passed through native2ascii into its .java file, which is created if missing and
     * overwritten otherwise. Both locks are released in finally even when writing fails, and an
     * IOException is rethrown as a RuntimeException.
     */
    private void generateServant(FileObject srcDir) {
        FileLock lock = null;
        FileLock lock2 = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            Writer servantOutput = new OutputStreamWriter(bos,"UTF-8");
            ByteArrayOutputStream bos2 = new ByteArrayOutputStream();
            Writer servantInterfaceOutput = new OutputStreamWriter(bos2,"UTF-8");
            ServantGenerator servantGenerator = ServantGenerator.getGenerator();
            servantGenerator.generate(getServantGeneratorController(servantOutput, servantInterfaceOutput,srcDir));
            
            // The FileObject is stored in a field because createRmiModelInfo reads it through
            // getServantFO right after this method returns.
            servantFO = srcDir.getFileObject(getServantName(),"java");
            if (servantFO == null) {
                servantFO = srcDir.createData(getServantName(),"java");
            }
            lock = servantFO.lock();
            Writer writer = new PrintWriter(servantFO.getOutputStream(lock));
            com.sun.forte4j.j2ee.wsdl.Util.native2ascii(writer,new InputStreamReader(new ByteArrayInputStream(bos.toByteArray()),"UTF-8"));
            // Closing flushes the PrintWriter while the lock is still held; the lock is released
            // only in finally.
            writer.close();
            
            servantIntfFO = srcDir.getFileObject(getServantInterfaceName(),"java");
            if (servantIntfFO == null) {
                servantIntfFO = srcDir.createData(getServantInterfaceName(),"java");
            }
            lock2 = servantIntfFO.lock();
            writer = new PrintWriter(servantIntfFO.getOutputStream(lock2));
            com.sun.forte4j.j2ee.wsdl.Util.native2ascii(writer,new InputStreamReader(new ByteArrayInputStream(bos2.toByteArray()),"UTF-8"));
            writer.close();
            
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw new RuntimeException(ioe.getMessage());
        } finally {
            if (lock != null) {
                lock.releaseLock();
            }
            if (lock2 != null) {
                lock2.releaseLock();
            }
        }
    }
    
    /**
     * Builds the descriptor text with one endpoint element for each deployed endpoint; the wsdl
     * attribute appears only when a runtime WSDL is set. The result overwrites
     * jaxrpc-ri-runtime.xml in the package directory. IOExceptions are only printed, so the method
     * returns normally even if the file was not written.
     */
    public void createRuntimeDescriptor(WebServicesInfo info) {
        FileLock lock = null;
        BufferedWriter writer = null;
        
        StringBuffer s = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?> \n");
        
        s.append("<endpoints xmlns='http://java.sun.com/xml/ns/jax-rpc/ri/runtime' version='1.0'> \n");
        
        Map endpoints = info.getEndpoints();
        for (Iterator iter = endpoints.values().iterator(); iter.hasNext();) {
            EndpointInfo epi = (EndpointInfo)iter.next();
            if (epi.isRuntimeDeployed() == false)
                continue;
            
            s.append("<endpoint \n");
            s.append("    name='").append(epi.getName()).append("' \n");
            s.append("    interface='").append(epi.getInterface()).append("' \n");
            s.append("    implementation='").append(epi.getImplementation()).append("' \n");
            s.append("    tie='").append(epi.getRuntimeTie()).append("' \n");
            s.append("    model='").append(epi.getRuntimeModel()).append("' \n");
            if (epi.getRuntimeWSDL() != null)
                s.append("    wsdl='").append(epi.getRuntimeWSDL()).append("' \n");
            s.append("    service='").append(epi.getRuntimeServiceName().toString()).append("' \n");
            s.append("    port='").append(epi.getRuntimePortName().toString()).append("' \n");
            s.append("    urlpattern='").append(epi.getRuntimeUrlPattern().toString()).append("' \n");
            s.append("></endpoint>\n");
        }
        
        s.append("</endpoints>");

        FileObject srcDir=JAXRPCUtil.getPackageDir(dobj,true);
        try {
            FileObject iri = srcDir.getFileObject(JAXRPC_RI_RUNTIME,"xml");
            if (iri == null)
                iri = srcDir.createData(JAXRPC_RI_RUNTIME,"xml");
            lock = iri.lock();
            writer = new BufferedWriter(new OutputStreamWriter(iri.getOutputStream(lock),"UTF-8"));
            writer.write(s.toString());
        } catch (IOException ce) {
            ce.printStackTrace();
        } finally {
            try {
                // Releasing the lock and closing the writer share one try, so an exception from
                // one skips the other.
                if (lock != null)
                    lock.releaseLock();
                if (writer != null)
                    writer.close();
            } catch (IOException ce) {
                ce.printStackTrace();
            }
        }
    }
    
    protected String getEndPointUrl() {
        if (xmls.getSoapRpcUrl() != null) {
            return xmls.getSoapRpcUrl();
        }
        return "http://localhost:8080/"+xmls.getName();
    }
    /**
     * The WSDL file is named after the local part of the compiled model's name, for example
     * Quote.wsdl. The caller's stream is left open. The file and the temporary directory are
     * deleted only if the copy completes, and deleting the directory succeeds only if nothing else
     * remains in it.
     */
    public void generateWSDL(OutputStream out) throws IOException, KomodoException {
        WSCompile wsCompile =createWSCompile();
        wsCompile.setGenWSDL(true);
        
        // A fresh directory keeps the WSDL output apart from the sources written to the filesystem
        // root.
        File wscompileOut = createTempDir();
        wsCompile.setNonclassDestDir(wscompileOut);
        
        wsCompile.run(new String[]{""});
        
        if (wsCompile.isError()) {
            throw new KomodoException(wsCompile.getErrorMessages());
        }
        
        File dir = new File(wscompileOut,wsCompile.getModel().getName().getLocalPart()+".wsdl");
        FileInputStream fis = new FileInputStream(dir);
        try {
            FileUtil.copy(fis,out);
        } finally {
            fis.close();
        }

        dir.delete();
        wscompileOut.delete();
    }

    private File createTempDir() throws IOException {
        // createTempFile reserves a unique name; deleting that file and making a directory under
        // the same name turns it into a temporary directory.
        File wsdir = File.createTempFile(WSCOMPILE_NAME,"");
        wsdir.delete();
        wsdir.mkdir();
        return wsdir;
    }

    /**
     * The controller handed to ServantGenerator supplies the two interfaces, the two output
     * writers and the names. It accepts every method it is asked about, rethrows reported errors
     * unchanged, and prints warnings to standard error before returning true.
     */
    class ServantGeneratorImpl implements ServantGeneratorController {
        ClassIntf servantInterface;
        ClassIntf homeInterface;
        Writer servantOutputFile;
        Writer servantInterfaceOutputFile;
        String servantClassName;
        String packageName;
        String ejbName;
        
        public boolean includeMethod(MethodIntf method) {
            return true;
        }
        
        public ClassIntf getServantInterface() {
            return servantInterface;
        }
        
        public ClassIntf getHomeInterface() {
            return homeInterface;
        }
        
        public Writer getServantOutputFile() {
            return servantOutputFile;
        }
        
        public Writer getServantInterfaceOutputFile() {
            return servantInterfaceOutputFile;
        }
        
        public String getServantClassName() {
            return servantClassName;
        }
        
        public void reportError(Exception e) throws Exception {
            throw e;
        }
        
        public boolean reportWarning(Exception e) throws Exception {
            System.err.println(e.getMessage());
            return true;
        }
        
        public String getEjbName() {
            return ejbName;
        }
        
        public String getPackageName() {
            return packageName;
        }
        
        ServantGeneratorImpl(ClassIntf servantInterface, ClassIntf homeInterface, Writer servantOutputFile, Writer servantInterfaceOutputFile, String servantClassName, String packageName, String ejbName) {
            this.servantInterface = servantInterface;
            this.homeInterface = homeInterface;
            this.servantOutputFile = servantOutputFile;
            this.servantInterfaceOutputFile = servantInterfaceOutputFile;
            this.servantClassName = servantClassName;
            this.packageName = packageName;
            this.ejbName = ejbName;
        }
        
    }
    
}

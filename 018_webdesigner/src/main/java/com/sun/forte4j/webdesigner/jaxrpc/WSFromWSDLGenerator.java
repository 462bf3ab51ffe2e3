/*
 * Turns a WSDL document, given as a WSDL data object or as a location string, into a session EJB
 * and a SOAP web service that publishes its business methods. Each constructor stores the inputs
 * and builds a WSCompile from a WSDLModelInfo. generateWebService calls generateEJB, which runs
 * wscompile, compiles the generated files and maps every operation of every port of every service
 * to a MethodElement for a new session EJB and its EJB module. The EJB's business method nodes are
 * then added as references to a WebService bean, which is written to an .xms file inside a
 * filesystem atomic action.
 */
package com.sun.forte4j.webdesigner.jaxrpc;

import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejb.methods.EJBMethodBusiness;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.wsdl.WSDLDataObject;
import com.sun.forte4j.jaxrpc.WSCompile;
import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ApplicationType;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.Architecture;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;
import com.sun.forte4j.webdesigner.xmlservice.wizard.CreateXMLServiceWizard;
import com.sun.xml.rpc.processor.config.WSDLModelInfo;
import com.sun.xml.rpc.processor.model.Model;
import com.sun.xml.rpc.processor.model.Operation;
import com.sun.xml.rpc.processor.model.Port;
import com.sun.xml.rpc.processor.model.Service;
import com.sun.xml.rpc.processor.model.java.JavaMethod;
import com.sun.xml.rpc.processor.model.java.JavaParameter;
import com.sun.xml.rpc.processor.model.java.JavaType;
import com.sun.xml.rpc.processor.util.ProcessorEnvironment;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.util.NbBundle;

public class WSFromWSDLGenerator {
    /**
     * Set only by the first constructor; when null, wsdlURL supplies the WSDL location and the
     * model gets no name or Java package.
     */
    private WSDLDataObject dobj; // if this is an existing WSDL
    /**
     * Created at the end of each constructor, after the other fields are assigned, because
     * createWSDLModelInfo reads dobj, wsdlURL, wsPackage and wsName.
     */
    private WSCompile wscompile;
    /**
     * Null until createMethodElements has run wscompile; javaTypeToString takes its name mapping
     * from here.
     */
    private ProcessorEnvironment env;
    private String wsName;
    private DataFolder wsPackage;
    private String ejbName;
   
    //EJB params
    private DataFolder ejbPackage;
    
   	private String wsdlURL;


    public WSFromWSDLGenerator(WSDLDataObject dobj, String name, DataFolder paraPkg, String ejbName,DataFolder ejbPkg) {
        this.dobj = dobj;        
        this.wsName = name;
       
	    this.wsPackage = paraPkg;
		this.ejbName = ejbName;
		this.ejbPackage = ejbPkg;
		wscompile = createWSCompile();
    }
    
    public WSFromWSDLGenerator(String wsdlLocation, String name, DataFolder paraPkg, String ejbName,DataFolder ejbPkg) {
	    this.wsdlURL = wsdlLocation;
	    this.wsName = name;
	    
	    this.wsPackage = paraPkg;
		this.ejbName = ejbName;
		this.ejbPackage = ejbPkg;
		wscompile = createWSCompile();
    }


    /**
     * Protected so a subclass can supply another compiler; its model info comes from
     * createWSDLModelInfo, so the location fields must already be set.
     */
    protected WSCompile createWSCompile() {
        return new WSCompile(System.out, "wscompile", false, createWSDLModelInfo(), null);
    }

    protected WSDLModelInfo createWSDLModelInfo() {
        WSDLModelInfo model = new WSDLModelInfo();
        FileObject primFile = null;
        if (dobj != null) {
        	primFile = dobj.getPrimaryFile();
        	model.setName(dobj.getName());
        	// The generated classes go into the package of the folder returned by getGenClassDir,
        	// so building the model info can already create that folder under wsPackage.
        	model.setJavaPackageName(getGenClassDir().getPackageName('.'));
        }

        // location is the WSDL file path, or the given URL when there is no WSDL data object
        String locationstr = null;
        if (dobj != null) locationstr = FileUtil.toFile(primFile).getAbsolutePath();
        else locationstr = wsdlURL;
        model.setLocation(locationstr);

        return model;

    }

    private FileObject getGenClassDir() {
		DataFolder wsPackageFolder = null;
		try {
			// Obtains the subfolder named wsName plus a bundle suffix, for example wsName "Stock"
			// and suffix "Classes" gives "StockClasses"; an IOException is rethrown unchecked with
			// only its message.
			wsPackageFolder = DataFolder.create(wsPackage, wsName+ NbBundle.getMessage(WSFromWSDLGenerator.class, "TXT_USER_CLASSES"));
		} catch (java.io.IOException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex.getMessage());
		}
		if (wsPackageFolder!= null) return wsPackageFolder.getPrimaryFile();
		else return null;
	}

    private String javaTypeToString(JavaType type, Port port, ProcessorEnvironment env) {
        // Holder types are named by the holder class generated for this port; all other types use
        // their plain class name.
        if (type.isHolder()) {
            // its a holder
            return env.getNames().holderClassName(port, type);
        }
        return env.getNames().typeClassName(type);
    }

    // once source file is generated, 
    // make DataObject from File
    // process it props etc
    private void processGeneratedFiles(List filesList) throws KomodoException, SourceException, DataObjectNotFoundException{
        List dataObjs = new LinkedList();
        Iterator itrFileObj = filesList.iterator();
        while (itrFileObj.hasNext()) {
            FileObject fileObj = (FileObject)itrFileObj.next();
            // Each file is wrapped as a DataObject for the later compile, and the class found
            // under the file's dotted resource name gets java.io.Serializable as an interface.
            dataObjs.add(DataObject.find(fileObj));
            ClassElement classElement = ClassElement.forName(fileObj.getPackageName('.'));
            if ( classElement != null ) classElement.addInterface(Identifier.create("java.io.Serializable"));            
        }
        // Compiles once, after every class has been given the interface, so the compiled output
        // includes it.
        compileGeneratedFiles(dataObjs);
        
    }

    // create MethodElement for EJB /Web Service
    protected List createMethodElements() throws SourceException,IOException,KomodoException,DataObjectNotFoundException{
        Model model  = null;        
        LinkedList mElements = new LinkedList();
        
        // Generation writes its custom files under wsPackage; on an error nothing is compiled and
        // the wscompile messages become the exception text.
        model = wscompile.generateModelAndCustomFiles(wsPackage);
        if (wscompile.isError()) {
            throw new KomodoException(wscompile.getErrorMessages());
        }
        processGeneratedFiles(wscompile.getFilesToCompile());
        // Taken after generation so that javaTypeToString can resolve names for the model just
        // built.
        this.env = wscompile.getEnvironment();
        Port port = null;
        Service service = null;
            // Walks services, then ports, then operations; each operation adds one method, so an
            // operation reached through two ports yields two methods with the same name.
            Iterator svcItr = model.getServices();
            while (svcItr.hasNext()) {
                service = (Service)svcItr.next();
                if (service != null) {
                    Iterator portItr = service.getPorts();
                    while (portItr.hasNext()) {
	                    port = (Port)portItr.next();
	                    Iterator operItr  = port.getOperations();

	                    while(operItr.hasNext()) {
	                        MethodElement mElement = new MethodElement();
	                        Operation op = (Operation)operItr.next();
		                    JavaMethod jm = op.getJavaMethod();
                            mElement.setName(org.openide.src.Identifier.create(jm.getName()));
		                    JavaType retType = jm.getReturnType();
                            String type = retType.getRealName();
	                        // A null real name is treated as no return value.
	                        if (type == null)
			                    type = "void";
	                        mElement.setReturn(org.openide.src.Type.parse(type));
	                        // Sized by the parameter count and filled in iteration order, with i
	                        // as the next free slot.
	                        MethodParameter[] mParams = new MethodParameter[jm.getParameterCount()];
	                        int i = 0;
                            Iterator paramItr = jm.getParameters();
	                        while (paramItr.hasNext()) {
                                JavaParameter jp = (JavaParameter)paramItr.next();
		                        String jt = javaTypeToString(jp.getType(),port,this.env);
		                        org.openide.src.Type aType = org.openide.src.Type.parse(jt);
	                            String name = jp.getName();
		                        // The false argument marks the parameter as not final.
		                        MethodParameter mp = new MethodParameter(name,
                                                                    aType,false);
		
		                        mParams[i] = mp;
	                            i++;
	                        }
                            ((ConstructorElement)mElement).setParameters(mParams);
	                        mElements.add(mElement);
                        }
                    }
	            }
            }

        return mElements;
    }

    private void compileGeneratedFiles(List filesList)
	    throws KomodoException
    {
	    // A false result from Util.compile becomes a KomodoException with the bundle failure
	    // message.
	    if (!Util.compile(filesList)) {
	        throw new KomodoException(NbBundle.getMessage(WSFromWSDLGenerator.class, "MSG_Failed_To_Compile"));
	    }
    }

    /**
     * Returns null when no EJB is created, when it has no business method nodes, or when the
     * written .xms file has no data object; failures in EJB or file generation are thrown as
     * GenerateException subtypes.
     */
    public DataObject generateWebService() throws GenerateException {
	    // create the xms file for WebService
	    //--------- create the XMLService -------------
	    ApplicationType at = new ApplicationType();
	    at.setSoap(true);
	    Architecture ar = new Architecture();
	    ar.setMultiTier(true);
	    
	    // The bean is named wsName, placed in wsPackage's dotted package and marked SOAP with a
	    // multi-tier architecture.
	    WebService xmls = XMLServiceDataNode.newWebServiceBean(wsName, wsPackage.getPrimaryFile().getPackageName('.'), at);
	    xmls.setArchitecture(ar);

	    EJBeanDataObject ejbDataObj = null;
	    try {
	    	ejbDataObj = generateEJB();	    	
	    } catch (IOException ioe) {
	    	throw new GenerateWebServiceException(wsName, ioe, null);
	    } catch (GenerateEjbException ex) {
	    	throw ex;
	    }
	    
	    if (ejbDataObj == null) return null;
	    Node[] expNodes = getBusinessMethodNodes(ejbDataObj);
	    if (expNodes.length == 0) return null;
	    	    
	    for(int i=0; i<expNodes.length; i++){
	    	com.sun.forte4j.webdesigner.xmlservice.Util.addReferenceFromNode(expNodes[i], xmls, wsPackage);
	    }
	    // The SOAP RPC URL is set only after every reference has been added, from the bean in that
	    // state.
	    xmls.setSoapRpcUrl(CreateXMLServiceWizard.getSoapRPCURL(xmls));
	    CreateWebServiceAtomicAction caa = new CreateWebServiceAtomicAction(xmls, wsPackage, wsName);
	    try {
	        // Creating the .xms file and writing the bean run as one atomic filesystem action.
	        wsPackage.getPrimaryFile().getFileSystem().runAtomicAction(caa);
	    } catch (java.io.IOException ioe) {
	    	throw new GenerateWebServiceException(wsName, ioe, null);
	    }
	    // Null if run() failed before createData, because run() catches its own exceptions.
	    FileObject fo = caa.getPrimaryFile();
	    if(fo != null) {
	        try {
	        	return (XMLServiceDataObject)DataObject.find(fo);
	        } catch(DataObjectNotFoundException donfe) {
	        	return null;
	        }
	    } else return null;
    }
    
    public EJBeanDataObject generateEJB() throws IOException, GenerateEjbException {
    	//set the status text.
    	TopManager tmgr = TopManager.getDefault();
    	// The finished status text is shown only on success; an exception leaves the generating
    	// text in place.
    	tmgr.setStatusText(NbBundle.getMessage(WSFromWSDLGenerator.class, "TXT_Generating_Session_EJB"));
    	
    	List methods;
    	try {
    	    methods = createMethodElements();
	    } catch(java.lang.Exception ex) {
	    	// Any failure while generating, compiling or building methods is wrapped with the EJB
	    	// name.
	    	throw new GenerateEjbException(ejbName, ex, null);
	    }
	    EJBeanDataObject eb = EJBeanDataObject.newSessionEJB(ejbPackage, ejbName, methods);
	    if(eb != null) {
	        Vector vec = new Vector();
	        vec.add(eb);
	    	//substitute this name for a unique one.
	    	String modName = NbBundle.getMessage(WSFromWSDLGenerator.class, "TXT_EJBModule_PREFIX") + ejbName;
	    	String uniqueModuleName = makeNameUnique(modName, ejbPackage, "ejbmodule");
	    	EJBModuleDataObject.newEJBModule(vec, uniqueModuleName, ejbPackage);
	    }
	    tmgr.setStatusText(NbBundle.getMessage(WSFromWSDLGenerator.class, "TXT_Finished_Generating_Session_EJB"));
	    return eb;
    }
    
    private String makeNameUnique(String name, DataFolder fold, String ext) {
    	String result = name;
    	int suffix = 0;
    	// Suffixes accumulate: if "Mod" exists it tries "Mod1", then "Mod12", then "Mod123", since
    	// each new number is appended to the previous result, not to the original name.
    	while(com.sun.forte4j.webdesigner.xmlcomponent.Util.existsInFolder(fold, result, ext)) {
    		suffix++;
    		result = "" + result + suffix;
    	}
    	return result;
    }
    
    /**
     * Gives every non-void method of the bean class a placeholder body, "return 0;" for primitive
     * return types and "return null;" otherwise; void methods are left unchanged.
     */
    private void massageMethodsInEJB(EJBeanDataObject dobj) {
		ClassElement element = dobj.getEntJavaBean().getEjbClassElement();
		MethodElement elements[] = element.getMethods();
		for(int i=0; i<elements.length; i++) {
			MethodElement meth = elements[i];
			Type retType = meth.getReturn();
			try {
			    if(!retType.equals(Type.VOID)) {
					if(retType.isPrimitive()) {
					    ((ConstructorElement)meth).setBody("return 0;");
					} else {
				        ((ConstructorElement)meth).setBody("return null;");
					}
			    }
			} catch(Exception ex) {
				// A failure on one method is reported in a dialog and the loop goes on with the
				// rest.
				ex.printStackTrace();
				NotifyDescriptor.Message messageDesc = new NotifyDescriptor.Message(NbBundle.getMessage(WSFromWSDLGenerator.class, "MSG_Unable_To_Complete_EJB_Method_Body"), NotifyDescriptor.ERROR_MESSAGE);
				TopManager.getDefault().notify(messageDesc);
			}
		}
			
    }
    
    public Node[] getBusinessMethodNodes(EJBeanDataObject ejbDataObj) {
    	// Without categories the user sees an error and gets an empty array, which
    	// generateWebService treats as nothing to publish.
    	EjbStandardData.MethodCategory[] categories = ejbDataObj.getEntJavaBean().getMethodCategories();
		if (categories == null) {
			NotifyDescriptor.Message messageDesc = new NotifyDescriptor.Message(NbBundle.getMessage(WSFromWSDLGenerator.class, "MSG_Unable_To_Find_MethodCategory"), NotifyDescriptor.ERROR_MESSAGE);
			TopManager.getDefault().notify(messageDesc);
			return new Node[0];
		}
		
		//now get the business method node from the business method category
		EJBMethodBusiness methBus = null;
		// The first business category found is used; any later ones are ignored.
		for (int i=0; i<categories.length; i++) {
		    if (categories[i] instanceof EJBMethodBusiness) {
		    	methBus = (EJBMethodBusiness)categories[i];
		    	break;
		    }
		}
		if (methBus == null) {
			NotifyDescriptor.Message messageDesc = new NotifyDescriptor.Message(NbBundle.getMessage(WSFromWSDLGenerator.class, "MSG_Unable_To_Find_BusinessMethods"), NotifyDescriptor.ERROR_MESSAGE);
			TopManager.getDefault().notify(messageDesc);
			return new Node[0];
		}
		
		return methBus.getMethodNodes();
	}
    
    /**
     * Holds its inputs and the created file so the caller can read the result once runAtomicAction
     * returns.
     */
    class CreateWebServiceAtomicAction implements FileSystem.AtomicAction {
    
	    DataFolder folder;
	    String webServiceName;
	    WebService xmls;
	    FileObject primaryFile;
	    
	    public CreateWebServiceAtomicAction(WebService xmls, DataFolder folder, String webServiceName) {
	        this.xmls = xmls;
	        this.folder = folder;
	        this.webServiceName = webServiceName;
	    }
	    
	    public void run() {
            try {
                // Creates wsName.xms in the folder; an IOException, for example when that file
                // already exists, is caught below, and primaryFile stays null.
                primaryFile = folder.getPrimaryFile().createData(webServiceName, "xms");
                com.sun.forte4j.webdesigner.xmlservice.Util.writeXMLService(xmls, primaryFile);
            } catch (Exception exc) {
		        exc.printStackTrace();
		        NotifyDescriptor.Message messageDesc = new NotifyDescriptor.Message(NbBundle.getMessage(WSFromWSDLGenerator.class, "MSG_Unable_To_Create_MetaData"));
                TopManager.getDefault().notify(messageDesc);
            }
	    }

	    /**
	     * Meaningful only after run() has been executed.
	     */
	    FileObject getPrimaryFile() {
	        return this.primaryFile;
	    }
    }
}

/*
 * Drives a NetBeans template wizard that collects the settings for a new SOAP web service and then
 * generates it. The panels are created by reflection and cached in a static array. Each of three
 * branches lists its own order of steps, and the static branch index together with currentPanel
 * picks the panel being shown. Every panel shares one CreateXMLServiceWizardHelper, which holds
 * the user's choices. When the wizard finishes, instantiate builds a WebService bean on a
 * background request, adds method references or generates an EJB from WSDL, and writes a .xms file
 * in the chosen package.
 */
package com.sun.forte4j.webdesigner.xmlservice.wizard;

import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.webdesigner.jaxr.ProgressObject;
import com.sun.forte4j.webdesigner.jaxrpc.GenerateException;
import com.sun.forte4j.webdesigner.jaxrpc.GenerateWebServiceException;
import com.sun.forte4j.webdesigner.jaxrpc.WSFromWSDLGenerator;
import com.sun.forte4j.webdesigner.xmlservice.LogFlags;
import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ApplicationType;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.Architecture;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.ServerException;
import org.netbeans.modules.j2ee.server.app.AppServerInstance;
import org.netbeans.modules.j2ee.server.web.WebServerInstance;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

public class CreateXMLServiceWizard  implements TemplateWizard.Iterator, WizardStepController {

    /**
     * Position within the current branch's row of stepPaths, not a STEP_* constant. For example,
     * in branch 1 (WSDL file), position 2 maps to STEP_SPECIFY_NEW_EJB.
     */
    public int currentPanel = 0;
    /**
     * Holds the user's choices. It is replaced on each initialize and handed to every panel, both
     * in getStep and again in current().
     */
    private CreateXMLServiceWizardHelper wizHelper;
    /**
     * WebService bean that instantiate builds in the background and then writes to the new .xms
     * file.
     */
    private WebService xmls;
    private DataFolder folder;
    /**
     * Lazily created shared instance, returned by singleton().
     */
    private static CreateXMLServiceWizard single;
    /**
     * Set to the created .xms file, or set back to null inside the atomic action when creating or
     * writing it fails. Code after the action uses it as the success flag.
     */
    private FileObject primaryFile;

    /**
     * Indexes into stepClassNames and steps. Their values are what stepPaths rows hold.
     */
    private static final int STEP_ENTER_NAME = 0;
    private static final int STEP_SELECT_METHOD = 1;
    private static final int STEP_SELECT_WSDL_FILE = 2;
    private static final int STEP_SPECIFY_NEW_EJB = 3;
    private static final int STEP_MAX = 3;


    /**
     * Display names for the step list, looked up from the bundle once at class load.
     */
    private static final String STEPNAME_ENTER_NAME = NbBundle.getMessage(CreateXMLServiceWizard.class,
						"SpecifyService_stepname");
    private static final String STEPNAME_SELECT_METHOD = NbBundle.getMessage(CreateXMLServiceWizard.class,
						"SelectMethods_stepname");
    private static final String STEPNAME_SELECT_WSDL_FILE = NbBundle.getMessage(CreateXMLServiceWizard.class,
						"SelectWsdlFile_stepname");
    private static final String STEPNAME_SPECIFY_NEW_EJB = NbBundle.getMessage(CreateXMLServiceWizard.class,
						"SpecifyNewEjb_stepname");

/*
    Current Wizard paths:

			CREATE_FROM_METHODS        1
			CREATE_FROM_WSDL_FILE      2
			CREATE_FROM_WSDL_URL       3

                   Step Name                 Alt 1   Alt 2   Alt3
                   ----------------           -----   -----   ----
                   ENTER_NAME                    x       x       x
                   SELECT_METHOD                 x        
                   SELECT_WSDL_FILE                      x
                   SPECIFY_NEW_EJB                       x       x       
*/
    public static final int PATH_CREATE_FROM_METHODS = 0;
    public static final int PATH_CREATE_FROM_WSDL_FILE = 1;
    public static final int PATH_CREATE_FROM_WSDL_URL = 2;

    /**
     * Static row index into stepPaths and stepPathNames, taking the values 0 to 2 of the PATH_*
     * constants. It is shared by all instances and set by initialize and setPanelsAndSteps.
     */
    private static int currentWizardBranch = PATH_CREATE_FROM_METHODS; 

    /**
     * Fully qualified panel class names indexed by STEP_* constant. getStep loads them by
     * reflection, so each class needs an accessible no-argument constructor and must implement
     * HasWizardHelper.
     */
    private static String[] stepClassNames = {
        "com.sun.forte4j.webdesigner.xmlservice.wizard.CreateXMLServicePanel",
        "com.sun.forte4j.webdesigner.xmlservice.wizard.CreateXMLServiceWizardReferencesPanel",
        "com.sun.forte4j.webdesigner.xmlservice.wizard.CreateXMLServiceSelectWsdlFile",
        "com.sun.forte4j.webdesigner.xmlservice.wizard.CreateXMLServiceSpecifyNewEjb",
    };

    /**
     * Static cache of created panels indexed by STEP_* constant. Entries stay null until first
     * requested, and they outlive a single wizard run.
     */
    private static WizardDescriptor.Panel[] steps = {
	null,
        null,
        null,
        null
    };

    /**
     * One row per PATH_* branch, giving the order of STEP_* constants shown. Each row must match
     * the length of the same row in stepPathNames, because the listener loops take their bound
     * from that array.
     */
    private static int[][] stepPaths =
	{
	    // alternative 1
	    {
                STEP_ENTER_NAME, 
                STEP_SELECT_METHOD,
            },
                
            // alternative 2
            {
                STEP_ENTER_NAME,        // enter service name
                STEP_SELECT_WSDL_FILE,  // select wsdl file
                STEP_SPECIFY_NEW_EJB    // specify new ejb
                },
            // alternative 3
            {
                STEP_ENTER_NAME,        // enter service name
                STEP_SPECIFY_NEW_EJB,   // specify new ejb
                },

        };

    /**
     * Parallel to stepPaths. Each row is handed whole to the panel component as the step list to
     * display.
     */
    private static String[][] stepPathNames = {
	// alternative 1
	{	
                STEPNAME_ENTER_NAME,
                STEPNAME_SELECT_METHOD,
            },
                // alternative 2
                {
                    STEPNAME_ENTER_NAME,
                    STEPNAME_SELECT_WSDL_FILE,
                    STEPNAME_SPECIFY_NEW_EJB,
                    },
                // alternative 3
                {
                    STEPNAME_ENTER_NAME,        // enter service name
                    STEPNAME_SPECIFY_NEW_EJB,   // specify new ejb
                    },
        };





    /**
     * Used in instantiate to compare the architecture label chosen by the user against
     * LBL_MULTI_TIER.
     */
    private static ResourceBundle bundle = NbBundle.getBundle(CreateXMLServiceWizard.class);

    /**
     * Fallback returned when no default server instance exists or its URL cannot be read.
     */
    public static String defaultSoapRPCURL = "http://localhost:8080/defaultContext";


    /**
     * Double-checked creation guarded by the class lock, so concurrent first calls yield one
     * instance.
     */
    public static CreateXMLServiceWizard singleton() {
        if (single == null) {
            synchronized(CreateXMLServiceWizard.class) {
                if (single == null) {
                    single = new CreateXMLServiceWizard();
                }
            }
        }
        return single;
    }

    /**
     * Registers the listener only with the panels of the branch that is current now. Panels that
     * getStep could not create are skipped.
     */
    public void addChangeListener(ChangeListener l) {
        Object o = null;

        // The bound comes from stepPathNames, while the index is used on stepPaths; the two rows
        // have equal lengths (2, 3 and 2).
        for(int i = 0; i <  stepPathNames[currentWizardBranch].length; i++){
            WizardDescriptor.Panel panel = getStep(stepPaths[currentWizardBranch][i]);                
            if(panel != null){
                panel.addChangeListener(l);
            }
        }
    }

    /**
     * Mirrors addChangeListener, so it only reaches the panels of the branch that is current at
     * call time.
     */
    public void removeChangeListener(ChangeListener l) {

        Object o = null;
 
        for(int i = 0; i <  stepPathNames[currentWizardBranch].length; i++){
            WizardDescriptor.Panel panel = getStep(stepPaths[currentWizardBranch][i]);
            if(panel != null){
                panel.removeChangeListener(l);
            }
        }      
    }


    public boolean hasPrevious() {
        return currentPanel > 0;
    }

    /**
     * For example, in the three-step WSDL file branch, position 1 gives 2 < 3, which is true,
     * while position 2 gives 3 < 3, which is false.
     */
    public boolean hasNext() {
        return currentPanel + 1 < stepPaths[currentWizardBranch].length;
    }


    /**
     * Resolves the STEP_* constant for the current position, re-attaches the shared helper, and
     * tags the component so the wizard shows the branch's step list with this step highlighted.
     * The panel must be a JComponent and implement HasWizardHelper, or the casts throw.
     */
    public WizardDescriptor.Panel current() {
        WizardDescriptor.Panel curStep = getStep(stepPaths[currentWizardBranch][currentPanel]);
        JComponent comp = (JComponent)curStep.getComponent ();
        ((HasWizardHelper)curStep).setWizardHelper(wizHelper);

        // These client property keys are read by the wizard to draw its left-hand list of steps.
        comp.putClientProperty ("WizardPanel_contentData", // NOI18N
                                stepPathNames[currentWizardBranch]);
        comp.putClientProperty ("WizardPanel_contentSelectedIndex", // NOI18N
                                new Integer (currentPanel));
        // Looks the panel up again; after the first call getStep returns the same cached object.
        return getStep(stepPaths[currentWizardBranch][currentPanel]);
    }

    /**
     * Does no bounds check. current() indexes stepPaths with the new value, so it must stay within
     * the branch row described by hasNext.
     */
    public void nextPanel() {
        currentPanel++;
    }

    /**
     * Does no bounds check either; hasPrevious limits the value to zero or above.
     */
    public void previousPanel() {
        currentPanel--;
    }

    /**
     * Passes a one-based step number and the branch length to the title message. Position 1 in the
     * three-step branch gives the arguments 2 and 3.
     */
    public String name() {
        return NbBundle.getMessage(CreateXMLServiceWizard.class, "TITLE_XMLServiceWizardTitle", new Integer(currentPanel+1),new Integer(stepPaths[currentWizardBranch].length) );
    }

    /**
     * Resets to the methods branch at its first step and creates a fresh helper. Panels cached in
     * steps from an earlier run are kept, and they receive the new helper when current() shows
     * them.
     */
    public void initialize(TemplateWizard wiz) {
        currentWizardBranch = PATH_CREATE_FROM_METHODS;
        currentPanel = 0;
        wizHelper = new CreateXMLServiceWizardHelper();
        wizHelper.setWizard(this);
    }

    /**
     * Returns the cached panel or creates it from stepClassNames by reflection. On failure it
     * shows an error dialog and returns null without caching anything, so a later call tries
     * again.
     */
    private WizardDescriptor.Panel getStep(int stepNum) {

	if(steps[stepNum] != null){
	    return steps[stepNum];
	}

	Class wizClass = null;
	try {
	    wizClass = Class.forName(stepClassNames[stepNum]);
	} catch (ClassNotFoundException e) {
	    org.openide.TopManager.getDefault().notify(new org.openide.NotifyDescriptor.Message(NbBundle.getMessage(this.getClass(),"ClassNotFoundException_msg", stepClassNames[stepNum]), org.openide.NotifyDescriptor.ERROR_MESSAGE));
	    return null;
	}

	try {
	    // newInstance invokes the no-argument constructor. An abstract class causes
	    // InstantiationException, and an inaccessible constructor causes IllegalAccessException;
	    // both are reported below.
	    WizardDescriptor.Panel step = (WizardDescriptor.Panel)wizClass.newInstance();
	    ((HasWizardHelper)step).setWizardHelper(wizHelper);
	    steps[stepNum] = step;
	    return step;
	} catch (InstantiationException e) {
	    org.openide.TopManager.getDefault().notify(new org.openide.NotifyDescriptor.Message(NbBundle.getMessage(this.getClass(),"InstantiationException_msg", stepClassNames[stepNum]), org.openide.NotifyDescriptor.ERROR_MESSAGE));
            
	} catch (IllegalAccessException e){
	    org.openide.TopManager.getDefault().notify(new org.openide.NotifyDescriptor.Message(NbBundle.getMessage(this.getClass(),"IllegalAccessException_msg",stepClassNames[stepNum]), org.openide.NotifyDescriptor.ERROR_MESSAGE));
	}
	return null;
    }


    /**
     * Does nothing, so the helper, the cached panels and the static branch survive until the next
     * initialize.
     */
    public void uninitialize(TemplateWizard wiz) {
    }
    

    /**
     * Picks the default web server instance for a web-centric architecture and the default
     * application server otherwise. It falls back to defaultSoapRPCURL when the registry has no
     * such default. The architecture must already be set on the bean.
     */
    public static String getSoapRPCURL(WebService wservice){
	
	ServerRegistryImpl registry = ServerRegistryImpl.getRegistry();
	if(wservice.getArchitecture().isWebCentric()){
	    WebServerInstance wServer = (WebServerInstance)registry.getDefaultWebInstance();
	    if( wServer != null ){
		return getSoapRPCURLFromServerInstance(wServer,wservice);
	    }
	}else{
	    //try to get the default appserver instance from registry
	    AppServerInstance aServer = (AppServerInstance)registry.getDefaultAppInstance();
	    if( aServer != null){
		//get soap rpc url from default appserver
		return getSoapRPCURLFromServerInstance(aServer,wservice);
	    }
	}
	return defaultSoapRPCURL;
    }   

    /**
     * Keeps only the server's host and port and appends the service name twice as the path.
     */
    public static String getSoapRPCURLFromServerInstance(WebServerInstance server, WebService wservice){

	URL url = null;
	try {
	    url = server.getURLInfo().getURL();
	} catch (ServerException se){
	    // If the server's URL cannot be read, the stack trace is printed and the fixed fallback
	    // URL is returned.
	    se.printStackTrace();
	    return defaultSoapRPCURL;
	}
	String host = url.getHost();
	int port = url.getPort(); 
	String urlString = "http://"+host+":"+new Integer(port).toString()+"/"+wservice.getName()+"/"+wservice.getName();
	return urlString;
    }

    /**
     * Instantiates the object(s) represented by this template. Called
     * after the user finishes with the wizard interface. The work is
     * posted to a background request.
     *
     * @return an empty set
     */
    public Set instantiate(TemplateWizard wiz) throws IOException {

        // The same manager is used by every status update below, all of which run on the AWT event
        // thread through invokeLater.
        TopManager mgr = TopManager.getDefault();
        // set status line for instant feedback because following process
        // can get slow
        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                     mgr.setStatusText(NbBundle.getMessage(WSFromWSDLGenerator.class,"TXT_Generating_WebService"));
                }
            }
        );

        // Posted with zero delay, so generation runs off the event thread and instantiate returns
        // at once.
        RequestProcessor.postRequest(new java.lang.Runnable() {
           public void run() {
              
                ProgressObject progress = new ProgressObject();
                // The task is sized at 100 units; recordWork then reports 5, 10, 80 and 100 at
                // fixed points in the flow.
                progress.startTask(NbBundle.getMessage(WSFromWSDLGenerator.class,"TXT_Generating_WebService"), 100);
                progress.recordWork(5);

      
                // Reads the service name and package folder from the helper. The new bean always
                // has SOAP enabled and uses the folder's dotted package name.
                String xmlServiceName = wizHelper.getXMLServiceName();

                
                folder = wizHelper.getPackageFolder();
                ApplicationType appType = new ApplicationType();
                appType.setSoap(true);        
                Architecture arch = new Architecture();                

                xmls = XMLServiceDataNode.newWebServiceBean(xmlServiceName, 
                                                            folder.getPrimaryFile().getPackageName('.'),appType);

                // Any label other than the bundle's multi-tier text, including a different
                // localisation, selects web-centric.
                if(wizHelper.getArchitectureTypeString().equals(bundle.getString("LBL_MULTI_TIER"))){
                    arch.setMultiTier(true);
                }else {
                    arch.setWebCentric(true);
                }
                xmls.setArchitecture(arch);

                progress.recordWork(10);
                
                // decide here which code gen is required.. alternative 1, 2 or 3
                EJBeanDataObject newEjb = null;
                boolean error = false;

                // The helper reports its choice as 1, 2 or 3, matching the table of paths above.
                // These numbers are not the PATH_* constants (0 to 2).
                switch (wizHelper.getCreateFrom()) {
                case 1: // create from methods
                    progress.addMessage(NbBundle.getMessage(this.getClass(),"GeneratingWebServiceDotDotDot_msg",xmlServiceName));
                    // Folder nodes are dropped first, so only non-folder selections become
                    // references. A null or empty selection adds nothing and is not treated as an
                    // error.
                    Node[] selNodes = removeFolderNodes(wizHelper.getSelectedMethodNodes());
                    if(selNodes!=null && selNodes.length>0){
                        for(int i=0; i<selNodes.length; i++){
                            Util.addReferenceFromNode(selNodes[i], xmls, folder);
                        }
                    }
                    break;
                // Builds the generator from the local WSDL file plus the new EJB name and folder;
                // the defaulted getters supply those two. A null EJB result counts as an error.
                case 2: { // create from a local wsdl file
                        progress.addMessage(NbBundle.getMessage(this.getClass(),"GeneratingWebServiceAndEjbDotDotDot_msg",xmlServiceName,wizHelper.getNewEjbName()));
                        // Create the new ejb then reference all business methods
                        WSFromWSDLGenerator generator = new WSFromWSDLGenerator(wizHelper.getLocalWsdlFile(), wizHelper.getXMLServiceName(),
							    wizHelper.getPackageFolder(), wizHelper.getDefaultedNewEjbName(),
							    wizHelper.getDefaultedNewEjbFolder());
			try {
                            newEjb = generateFromWSDL(generator, xmls, folder);
                           
			    if (newEjb == null) {
                                error = true;
			    }
			}
			catch (GenerateException ex) {
			    // The exception is reported from a separate request processor instead of this
			    // background thread. This thread then goes on to the error handling below.
			    RequestProcessor rp = new RequestProcessor();
			    final GenerateException e = ex;
			    rp.post(
				   new Runnable() {
				       public void run() {
					   org.openide.TopManager.getDefault().notifyException(e);
				       }
				   }
				   );
                            error = true;
			}
		    break;
                    }
                // Same as case 2, except that the generator reads the WSDL from the URL the user
                // entered.
                case 3: { // create from a wsdl url
                        progress.addMessage(NbBundle.getMessage(this.getClass(),"GeneratingWebServiceAndEjbDotDotDot_msg",xmlServiceName,wizHelper.getNewEjbName()));
                        // Create the new ejb then reference all business methods
			WSFromWSDLGenerator generator = new WSFromWSDLGenerator(wizHelper.getWsdlUrl(), wizHelper.getXMLServiceName(),
							    wizHelper.getPackageFolder(), wizHelper.getDefaultedNewEjbName(),
							    wizHelper.getDefaultedNewEjbFolder());
			try {
                            newEjb = generateFromWSDL(generator, xmls, folder);
			    if (newEjb == null) {
                                error = true;
			    }
			}
			catch (GenerateException ex) {
			    RequestProcessor rp = new RequestProcessor();
			    final GenerateException e = ex;
			    rp.post(
				   new Runnable() {
				       public void run() {
					   org.openide.TopManager.getDefault().notifyException(e);
				       }
				   }
				   );
                            error = true;
			}
		    break;
                    }
                // Any other value skips generation but continues, so a service with no references
                // is still written.
                default:
                    break;
                }
                // On failure the progress bar is closed and an error status shown. Nothing is
                // written, and the built bean is discarded.
                if (error) {
                    progress.finished();
                    SwingUtilities.invokeLater(
                       new Runnable() {
                           public void run() {
                               mgr.setStatusText(NbBundle.getMessage(this.getClass(),"ErrorCreatingWebService_statusmsg",xmlServiceName));
                           }
                       }
                    );
                    return;
                }

                progress.recordWork(80);

                // debug logging: dump the data collected by the wizard
                if (LogFlags.lgr.test(7, LogFlags.module, 2, 100)) {
                    dumpCodeGenArgs();
                }

                // configuration flag to stop before the web service is created
                if (LogFlags.lgr.test(5, LogFlags.module, 2, 11)) {
                    System.out.println("Returning without creating Web Service due to configuration flag.");
                    progress.finished();
                    return;
                }

                // create the operations of the xml service
                Util.createXMLOperationsFromDataObject(wizHelper.getStartDataObject(), folder, xmls);
                // Must follow setArchitecture, because getSoapRPCURL reads the architecture to
                // choose the server type.
                xmls.setSoapRpcUrl(CreateXMLServiceWizard.getSoapRPCURL(xmls));

                // The file creation and the write are done as one filesystem action, so listeners
                // see a single change. A failure is reported, primaryFile is cleared and the flow
                // stops with an error status.
                new FileSystem.AtomicAction() {
                        public void run() { 
                            try {
                                // create the .xms file and write the web service into it
                                primaryFile = folder.getPrimaryFile().createData(wizHelper.getXMLServiceName(), "xms");
                                Util.writeXMLService(xmls, primaryFile);
                            }
                            catch (Exception e){
                                e.printStackTrace();
				org.openide.ErrorManager em = TopManager.getDefault().getErrorManager();
				em.notify(65536, e);
                                // Signals the failure to the check right after this action, which
                                // then shows the error status and returns.
                                primaryFile = null;
                            }
                        }
                    }.run();
                if (primaryFile == null) {
                    progress.finished();
                    SwingUtilities.invokeLater(
                       new Runnable() {
                           public void run() {
                               mgr.setStatusText(NbBundle.getMessage(this.getClass(),"ErrorCreatingWebService_statusmsg",xmlServiceName));
                           }
                       }
                    );
                    return;
                }
                // The success status is set before the template step below, so a failure there
                // still leaves it shown.
                SwingUtilities.invokeLater(
                    new Runnable() {
                        public void run() {
                            mgr.setStatusText(NbBundle.getMessage(this.getClass(),"WebServiceCreated_statusmsg",xmlServiceName));
                        }
                    }
                );

                // primaryFile is an instance field; a failed write clears it and returns above.
                if(primaryFile != null){
                    try{
                        // Finds the data object for the written .xms file and asks it to create
                        // from template in the same folder under the service name. It is cast to
                        // XMLServiceDataObject.
                        Object obj = DataObject.find(primaryFile);
                        ((XMLServiceDataObject)obj).createFromTemplate(folder, xmlServiceName);
                    } catch(IOException e){
                        e.printStackTrace();
                    }
            
                } 
                progress.recordWork(100);
            
                progress.finished();

            }
        }, 0);

        // The returned empty set never includes the created object, because creation finishes
        // later on the background request.
        return Collections.EMPTY_SET;        
               
    }

    /**
     * Returns only the nodes whose DataObject cookie is not a DataFolder. Null input returns null,
     * and an empty array returns an empty array.
     */
    private Node[] removeFolderNodes(Node[] nodes){

        ArrayList al = new ArrayList();
        if(nodes == null) return null;

        DataObject dataObj = null;

        for(int i=0; i<nodes.length; i++){
            dataObj = (DataObject)nodes[i].getCookie(DataObject.class);

            // A node with no DataObject cookie yields null, which is not an instance of
            // DataFolder, so such nodes are kept.
            if( !(dataObj instanceof DataFolder )){
                //it is some type of file object
                al.add(nodes[i]);
            }

        }
        return (Node[])al.toArray(new Node[al.size()]);

    }

    /**
     * Expects a PATH_* value (0 to 2) because it indexes stepPaths and stepPathNames directly. It
     * leaves currentPanel unchanged, so the caller must keep that position valid in the new
     * branch.
     */
    public void setPanelsAndSteps(int wizardPathChoice){
        currentWizardBranch = wizardPathChoice;
    }

    /**
     * Call the code generator to generate the ejb and business method references if there were any
     * @return the generated ejb, or null if none was generated.
     */
    private EJBeanDataObject generateFromWSDL(WSFromWSDLGenerator generator, WebService xmsbean, DataFolder datafolder) throws GenerateException {
        // IOException from generation is wrapped with the service name; a GenerateException is
        // rethrown unchanged for instantiate to report.
        EJBeanDataObject ejb = null;
        try { 
            ejb = generator.generateEJB();
        } catch (GenerateException ex) {
            throw ex;
        } catch (IOException ex) {
            throw new GenerateWebServiceException(xmsbean.getName(), ex, null);
        }

        // A null EJB is passed back as null, which instantiate treats as an error.
        if (ejb == null) return null;
        Node[] businessMethodNodes = generator.getBusinessMethodNodes(ejb);
        // An EJB without business methods is still returned as a success, with no references
        // added.
        if (businessMethodNodes.length == 0) {
            // no business methods to reference
            return ejb;
        }
        for (int i = 0; i < businessMethodNodes.length; i++) {
            Util.addReferenceFromNode(businessMethodNodes[i], xmsbean, datafolder);
        }
        return ejb;
    }

    /**
     * Returns the name of the current step in the current branch.
     */
    public String getCurrentStepName() {
        // Uses the same static branch and instance position as current(), so it names the step now
        // shown.
        return stepPathNames[currentWizardBranch][currentPanel];
    }

    /** **********************************************
     * This is private debug output code only.
     ************************************************/
    private void dumpCodeGenArgs() {

        // Builds one line per creation choice from the helper's values, writing null for a missing
        // package, file or folder, and prints it to standard output. It is called only when the
        // debug logging flag is on.
        StringBuffer sb = new StringBuffer();
        Node[] nodes;
        switch (wizHelper.getCreateFrom()) {
        case 1:
            sb.append("***Dump of metadata collected for CREATE_FROM_METHODS:\n");
            // ServiceName and pkg
            sb.append("Service=" + this.wizHelper.getXMLServiceName());
            sb.append(", Pkg=" + (wizHelper.getPackageFolder() != null ? 
                wizHelper.getPackageFolder().getName() : "null"));
            // arch type
            sb.append(", Arch=" + wizHelper.getArchitectureTypeString());

            // Methods 
            sb.append(", Methods=\n\t");
            // Uses the same folder filtering as instantiate, so the dump lists the methods that
            // will actually be referenced.
            nodes = removeFolderNodes( wizHelper.getSelectedMethodNodes());
            if (nodes != null && nodes.length > 0) {
                for (int i = 0; i < nodes.length; i++)
                {
                    if (i != 0)
                    {
                        sb.append(", ");
                    }
                    sb.append( nodes[i] != null ? nodes[i].getName() : "null");
                }
            }
            else {
                sb.append( "<No Methods Selected>");
            }
            break;
        case 2:
            sb.append("***Dump of metadata collected for CREATE_FROM_WSDLFILE:\n");
            // ServiceName and pkg
            sb.append("Service=" + this.wizHelper.getXMLServiceName());
            sb.append(", Pkg=" + (wizHelper.getPackageFolder() != null ? 
                wizHelper.getPackageFolder().getName() : "null"));

            // wsdl file
            sb.append(", WSDL file=" + (wizHelper.getLocalWsdlFile() != null ? 
                wizHelper.getLocalWsdlFile().getName() : "null"));
            // EJB Name
            sb.append(", EJB Name=" + wizHelper.getNewEjbName());
            sb.append(", EJB Folder=" + (wizHelper.getNewEjbFolder() != null ? 
                wizHelper.getNewEjbFolder().getName() : "null"));

            break;
        case 3:
            sb.append("***Dump of metadata collected for CREATE_FROM_WSDLURL:\n");
            // ServiceName and pkg
            sb.append("Service=" + this.wizHelper.getXMLServiceName());
            sb.append(", Pkg=" + (wizHelper.getPackageFolder() != null ? 
                wizHelper.getPackageFolder().getName() : "null"));

            // wsdl url
            sb.append(", WSDL URL=" + this.wizHelper.getWsdlUrl());

            // EJB Name
            sb.append(", EJB Name=" + wizHelper.getNewEjbName());
            sb.append(", EJB Folder=" + (wizHelper.getNewEjbFolder() != null ? 
                wizHelper.getNewEjbFolder().getName() : "null"));

            break;
        default:
            break;
        }

        // Any createFrom value other than 1 to 3 prints an empty line.
        System.out.println(sb.toString());
    }

    /**
     * Every panel class in stepClassNames must implement this, because getStep and current() cast
     * to it to share the helper.
     */
    public static interface HasWizardHelper {
        public void setWizardHelper(CreateXMLServiceWizardHelper helper);
    }
}

/*
 * Runs a branching template wizard that creates a web service client, then builds the client's
 * files on a background task. initialize builds a fixed table of panel rows and matching
 * step-label rows, one per source kind. setPanelsAndSteps swaps the active row, and the iterator
 * methods move currentPanel and position through that row. createClient fills a WebServiceClient
 * bean from the helper's answers and makes a .wsdx file from the chosen source: generated from a
 * local service, copied from a local .wsdl, or downloaded from a UDDI overview URL. It then writes
 * a .wsc file and creates a data object from it as a template; initialize must run first, because
 * instantiate passes the helper that initialize creates.
 */
package com.sun.forte4j.webdesigner.client.wizard;

import com.sun.forte4j.genericgenerator.GenericGeneratorWizardIterator;
import com.sun.forte4j.genericgenerator.GenericGeneratorWizardPanel;
import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.client.Util;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;
import com.sun.forte4j.webdesigner.client.dd.client.LocalWebService;
import com.sun.forte4j.webdesigner.client.dd.client.LocalWsdl;
import com.sun.forte4j.webdesigner.client.dd.client.PresentationType;
import com.sun.forte4j.webdesigner.client.dd.client.RuntimeType;
import com.sun.forte4j.webdesigner.client.dd.client.Source;
import com.sun.forte4j.webdesigner.client.dd.client.UddiBusinessService;
import com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient;
import com.sun.forte4j.webdesigner.client.wizard.fromUDDI.UDDIUIWizardIterator;
import com.sun.forte4j.webdesigner.jaxr.JaxrUtilities;
import com.sun.forte4j.webdesigner.jaxr.ProgressObject;
import com.sun.forte4j.webdesigner.jaxrpc.GenerateWebServiceClientException;
import com.sun.forte4j.webdesigner.jaxrpc.WSFromWSDLGenerator;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Service;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.TopManager;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.TemplateWizard;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

/**
 * Serves as both the wizard's panel iterator and, through setUserCtx, the context of the UDDI
 * panels; currentPanel indexes wizardPanels and steps, and position is the 1-based page number
 * shown in the title.
 */
public class CreateWebServiceClientWizard implements TemplateWizard.Iterator, WizardStepController {
    /**
     * The active branch's panels, one row of allPanels, replaced whenever setPanelsAndSteps is
     * called.
     */
    private WizardDescriptor.Panel[] wizardPanels;
    // start at index 0
    public int currentPanel = 0;
    /**
     * Each nextPanel or previousPanel call sets this to the index of the page being left.
     */
    public int previouslyVisitedPanel = 0;
    /**
     * Within this class it is set only in initialize, from branch 0's row of one panel, and name()
     * shows it as the page count.
     */
    public int totalPanels;
    /**
     * Moves in step with currentPanel, so normally position equals currentPanel + 1.
     */
    public int position = 1;
    
    /**
     * Holds the user's answers; a new one is created on each initialize with this wizard as its
     * controller.
     */
    private CreateWebServiceClientWizardHelper wizHelper;
    /**
     * Both are assigned inside createClient's background task and read by the file action that
     * writes the .wsc file.
     */
    private WebServiceClient wsc;
    private DataFolder folder;
    
    private static CreateWebServiceClientWizard single;
    /**
     * The .wsc file made by the background task; it is null after a failed create or write, which
     * ends the task early.
     */
    private FileObject primaryFile;

    /**
     * Metadata bean of the UDDI wizard iterator, handed out by getMetaData.
     */
    private BaseBean wizardData;
    
    /** Resource bundle. */
    private static ResourceBundle bundle = NbBundle.getBundle (CreateWebServiceClientWizard.class);
    
    /** Stuff for message format */
    private static final Object[] arguments1 = new Object []{ bundle.getString ("LBL_Web_Service_Client") };
    
    /** Message format for first step */
    private static final String firstStep = MessageFormat.format (bundle.getString ("LBL_Specify"), arguments1);  // NOI18N

    /** First step for branch 0 */
    private static String[] steps = new String[] {
        firstStep,
    };

    /** All panels */
    private static WizardDescriptor.Panel[][] allPanels;
    
    /** All steps */
    private static String[][] allSteps;

    /** Indices into panel arrays for different branches. */
    public static final int INDEX_NONE = 0;
    /**
     * Each of these values is a row index into both allPanels and allSteps, so the two tables must
     * keep the same row order.
     */
    public static final int INDEX_LOCAL_WEB_SERVICE = 1;
    public static final int INDEX_LOCAL_WSDL_FILE = 2;
    public static final int INDEX_UDDI_BUSINESS_SERVICE = 3;
    /**
     * This branch skips the query panel and goes straight from the registry panel to the service
     * panel.
     */
    public static final int INDEX_UDDI_BUSINESS_SERVICE_USERSEARCH = 4;

    /** Current branch (one of the INDEX_ constants). */
    private static int wizardBranch = INDEX_NONE;
    
    /**
     * The following is only set if the wizard is invoked 
     * from the comp panel of the xml service editor
     */
    private XMLServiceDataNode webServiceDataNode = null;
    
    /**
     * Creates the shared instance lazily; the null check is repeated inside the class lock so that
     * two threads passing the first check create only one instance.
     */
    public static CreateWebServiceClientWizard singleton() {
        if (single == null) {
            synchronized(CreateWebServiceClientWizard.class) {
                if (single == null)
                    single = new CreateWebServiceClientWizard();
            }
        } 
        return single;
    }

    /** Add listener to changes of the current panel.
     */
    public void addChangeListener(ChangeListener l) {
        // Registers on every panel of the active row, not just the shown one, so the listener
        // hears changes from any page of the branch.
        for (int i = 0; i < wizardPanels.length; i++){
            wizardPanels[i].addChangeListener(l);
        }
    }
    
    public void removeChangeListener(ChangeListener l) {
        // Works on whatever row is active at the time of the call.
        for (int i = 0; i < wizardPanels.length; i++){
            wizardPanels[i].removeChangeListener(l);
        }
    }
    
    public boolean hasPrevious() {
        // Every page after the first can go back; the first panel is the same object in all
        // branches.
        if (currentPanel > 0)
            return true;
        else
            return false;
    }
    
    public boolean hasNext() {
        // Uses the active row's length, so with branch 0 (one panel) it is false until a branch is
        // chosen; in branch 3 (four panels) it is true at index 2 (3 < 4) and false at index 3.
        if (currentPanel+1 < wizardPanels.length)
            return true;
        else
            return false;
    }
    
    /**
     * Precondition: hasNext() was true, or current() will index past the end of wizardPanels.
     */
    public void nextPanel() {
        previouslyVisitedPanel = currentPanel;
        currentPanel++;
        position++;
    }
    
    /**
     * Precondition: hasPrevious() was true.
     */
    public void previousPanel() {
        previouslyVisitedPanel = currentPanel;
        currentPanel--;
        position--;
    }
    
    public WizardDescriptor.Panel current() {
        
        // Sets the client properties the wizard frame reads to draw the step list and bold the
        // active entry; this is done on every call because the steps row changes with the branch.
        JComponent c = (JComponent)wizardPanels[currentPanel].getComponent();
        c.putClientProperty("WizardPanel_contentData", steps);   // NOI18N
        c.putClientProperty("WizardPanel_contentSelectedIndex", new Integer(currentPanel)); // NOI18N
        return wizardPanels[currentPanel];
    }
    
    /** @return the name of current step. Used to decide
     * if we should use bold/plain font for names in list. */
    public String getCurrentStepName () {
        // steps is parallel to wizardPanels, so the same index gives the label of the shown panel.
        return steps[currentPanel];
    }


    /** Gets the name of the wizard, which usually appears in the title */
    public String name() {
        // The bundle pattern gets position as argument 0 and totalPanels as argument 1; on the
        // second page after initialize, these are 2 and 1.
        Object[] arguments = new Object[] {
            new Integer(position),
            new Integer(totalPanels),
        };
        return (new java.text.MessageFormat
            (bundle.getString ("TITLE_WebServiceClientWizardTitle")).format (arguments));
    }
    
    
    /**
     * Initialize wizard
     */
    public void initialize(TemplateWizard wizard) {
        
        // Reset page counter
        currentPanel = 0;
        // The instance is a reused singleton, so the counters are reset so that a new run starts
        // on page 1.
        position = 1;
        
        // A fresh helper means answers from an earlier run do not carry over; every panel created
        // below shares this one.
        wizHelper = new CreateWebServiceClientWizardHelper(this);
        

        // This single instance heads every branch row, so the source chosen on it stays shown when
        // the branch changes.
        CreateWebServiceClientPanel firstPanel =
            new CreateWebServiceClientPanel(wizHelper,true);
            
       // create UDDI UI
        UDDIUIWizardIterator iterator = UDDIUIWizardIterator.createWizard();

        // Only elements 1 to 3 of the generated UDDI panels are used, as the registry, query and
        // service pages.
        WizardDescriptor.Panel[] uddi = iterator.getGeneratedWizardPanels();
        this.wizardData = ((GenericGeneratorWizardIterator)iterator).getMetadata();
        WizardDescriptor.Panel registryPanel = uddi[1];
        GenericGeneratorWizardPanel r = (GenericGeneratorWizardPanel) registryPanel;
        WizardDescriptor.Panel queryPanel    = uddi[2];
        WizardDescriptor.Panel servicePanel  = uddi[3];
        ((GenericGeneratorWizardPanel) registryPanel).setUserCtx(this);
        ((GenericGeneratorWizardPanel) queryPanel).setUserCtx(this);
        ((GenericGeneratorWizardPanel) servicePanel).setUserCtx(this);
        // Rows are indexed by the INDEX_ constants, and rows 3 and 4 share the same registry and
        // service panel objects, so values entered there persist across those two branches; the
        // static table is rebuilt on every initialize.
        allPanels = new WizardDescriptor.Panel[][] {
            /** 0: Basic step defining Web Service Type. */
            { firstPanel },

            /** 1: Local Web Service properties step. */
            { firstPanel, new CreateWebServiceClientLocalWebServicePanel(wizHelper) },

            /** 2: Local WSDL File properties step. */
            { firstPanel, new CreateWebServiceClientLocalWSDLFilePanel(wizHelper) },

            /** 3: Connect to UDDI Registry. */
            { firstPanel, registryPanel, queryPanel, servicePanel },
            
            /** 4: Out of search panel */
            { firstPanel,registryPanel, servicePanel },
            
            
        };
        // current() and getCurrentStepName index a row with currentPanel, so each row needs at
        // least as many labels as its panel row; row 0 lists a second label for its single panel,
        // so the step list shows an entry past the first page before a branch is chosen.
        allSteps = new String[][] {
            /** First step for branch 0 */
            { firstStep, "..." }, // NOI18N
            
            /** First step for branch 1 */
            { firstStep, bundle.getString ("LBL_Select_Local_Web_Service") }, // NOI18N
            
            /** First step for branch 2 */
            { firstStep, bundle.getString ("LBL_Select_Local_WSDL_File") }, // NOI18N
            
            /** 3: branch definition for UDDI. */
            { firstStep, bundle.getString ("SelectUDDIRegistry_stepText"), // NOI18N
              bundle.getString ("EnterQueryParameters_stepText"), // NOI18N
              bundle.getString ("SelectServiceInterface_stepText") }, // NOI18N
            
            /** 4: out of search panel */
            { firstStep, bundle.getString ("SelectUDDIRegistry_stepText"), // NOI18N
              bundle.getString ("SelectServiceInterface_stepText") }, // NOI18N
        };


        // Starts on branch 0 until the first panel picks a source.
        setPanelsAndSteps(INDEX_NONE);
        
        // Measured while branch 0 is active, so this is the length of the one-panel row.
        this.totalPanels = this.wizardPanels.length;
    }
    
    public void uninitialize(TemplateWizard wizard) {
        
    }


    /**
     * Changes the active row but keeps currentPanel; because every row starts with firstPanel,
     * switching while on page 0 keeps the same page shown. A branch outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException, and the static fields mean the choice is shared by every
     * instance.
     */
    public void setPanelsAndSteps(int branch) {
        wizardBranch = branch;
        wizardPanels = allPanels[branch];
        steps = allSteps[branch];
    }
    

    public CreateWebServiceClientWizardHelper getWizardHelper() {
        return wizHelper;
    }



     
     /**
      * Downloads the document at a UDDI overview URL into the new file
      * parentFolder/fileName.extension, copying it line by line. The steps run in order: check the
      * preconditions, set the proxy, parse the URL, create and lock the file, connect, require
      * status 200, then copy. An IOException from creating, connecting or copying deletes the
      * partly written file and is rethrown as an Exception with a bundle message.
      */
     private void createHiddenWsdlFileFromUrl(String overviewUrl, FileObject parentFolder, String fileName, String extension) throws Exception {
        
 	URL url = null;
        FileLock nbfileLock = null;
        BufferedReader in = null;
        BufferedWriter out = null;
        FileObject nbfile = null;

        Concept wsdlTModel = wizHelper.getWsdlTModel();
        // The helper's WSDL tModel must be set before a download, or this throws
        // IllegalStateException.
        if (wsdlTModel == null) {
            throw new IllegalStateException(NbBundle.getMessage(this.getClass(), "WsdlTmodelNotSet_msg"));
        }

        if ((overviewUrl == null) || overviewUrl.equals("")) {
            throw new IllegalStateException(NbBundle.getMessage(this.getClass(), "BadOverviewURL_msg"));
        }

        // normalize the overview URL taken from UDDI
        String fixedUrl = JaxrUtilities.fixWsdlUrl(overviewUrl);

        // setup proxy host and port if it is set
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        // Only when both http.proxyHost and http.proxyPort are non-empty are they copied into the
        // system properties proxySet, proxyHost and proxyPort; this changes properties for the
        // whole JVM.
        if ((proxyHost != null) && !proxyHost.equals("") && (proxyPort != null) && !proxyPort.equals("")) {
            Properties prop = System.getProperties();
            prop.put("proxySet", "true");

            prop.put("proxyHost", proxyHost);
            prop.put("proxyPort", proxyPort);
        } 

	try {
	    url = new URL(fixedUrl);
	} catch (MalformedURLException e) {
	    // A malformed URL becomes an Exception whose message includes the normalized URL and the
	    // parser's reason.
	    throw new Exception(NbBundle.getMessage(this.getClass(), "BadURLFormat_msg", fixedUrl, e.getMessage()));
	}
	
	try {
	
            // createData throws IOException if a file of that name already exists; the lock taken
            // next is needed for the output stream and is released in the finally block.
            nbfile = parentFolder.createData(fileName, extension);
            nbfileLock = nbfile.lock();
            out = new BufferedWriter(new OutputStreamWriter(nbfile.getOutputStream(nbfileLock)));

            URLConnection conn = null;
            InputStreamReader myReader = null;
            conn = url.openConnection();

            // The cast assumes an HTTP or HTTPS URL.
            HttpURLConnection httpConnection = (HttpURLConnection) conn;
            int rc = httpConnection.getResponseCode();
            // Only status 200 is accepted; any other code raises an Exception carrying the code
            // and the server's message.
            if (rc != 200) {
                throw new Exception(NbBundle.getMessage(this.getClass(), "CantReadWsdlFile_msg", new Integer(rc), 
                    httpConnection.getResponseMessage()));
            }

            try {
                // If the response has no content encoding, the null charset name makes this
                // constructor throw, which leads to the fallback below.
                myReader = new InputStreamReader(httpConnection.getInputStream(), conn.getContentEncoding());
            } catch (Exception e) {
                // no usable content encoding, fall back to the platform default
                myReader = new InputStreamReader(httpConnection.getInputStream());
            }
            in = new BufferedReader(myReader);

            String line;
            // readLine strips line terminators and newLine writes the platform separator, so the
            // saved copy uses the platform's line endings.
            while ((line = in.readLine()) != null) {
                out.write(line);
                out.newLine();                        
            }
        } catch (IOException e) {
            // Closes the writer before the delete so the partial content is flushed and the stream
            // released.
            try { // on error, remove new file
                if (nbfile != null) {                    
                    if (out != null) {
                        out.close();
                    }
                    nbfile.delete(nbfileLock);
                }
            } catch (IOException ee) {
                // ignored so that the original exception is reported
            }
            throw new Exception(NbBundle.getMessage(this.getClass(), "UnableToReadURL_msg", fixedUrl, e.getMessage()));
        } finally {
    	    // Closes both streams and releases the lock on every path; closing the writer a second
    	    // time after the error path has no effect.
    	    try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                if (nbfileLock != null) {
                    nbfileLock.releaseLock();
                }
    	    } catch (IOException e) {
                throw new Exception(NbBundle.getMessage(this.getClass(), "CantCloseFiles_msg", e.getMessage()));
    	    }
        }

        // Debug-only trace of the created file's name and size.
        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module,
                1, 50, 
                "WSDL File created: "+nbfile.getNameExt()+", size="+nbfile.getSize());
        }

        // we are ready now to attempt to generate a client!
    }
    
    /**
     * Instantiate new object(s) from template.
     */
    public Set instantiate(TemplateWizard wizard) throws IOException {
        // Passes no data node, so the local-service branch looks one up from the bean; the
        // returned set is always empty, because generation runs in the background.
        return createClient(wizHelper, null);
    }
    
    /**
     * Create the client from the wizard helper. This is split off for the case
     * where they have a webServiceDataNode from the editor and you just need
     * components and you don't want to go through the wizard.
     */
    public Set createClient
            (final CreateWebServiceClientWizardHelper wizHelper, XMLServiceDataNode dataNode) {
        
        // Stored in a field so that the background task can read it, or replace it with a lookup
        // when it is null.
        this.webServiceDataNode = dataNode;

        // Posted with no delay to a request processor thread, so createClient returns before
        // generation finishes; results appear only through status text, progress and error
        // notices.
        RequestProcessor.postRequest(new Runnable() {
        public void run() {
        
        ProgressObject po = null;
        try {
            
            TopManager.getDefault().setStatusText(NbBundle.getMessage(CreateWebServiceClientWizard.class, "GeneratingWebServiceClient_dotdotdot_msg"));
            po = new ProgressObject();
            // The task is sized at 100 units, and recordWork is called with the rising values 5,
            // 10, 33, 90 and 100 at fixed stages below.
            po.startTask(NbBundle.getMessage(WSFromWSDLGenerator.class, "TXT_Generating_WebServiceClient"), 100);
            po.recordWork(5); 
            
            // A new bean on each run, kept in the field wsc so that the file action below can
            // write it.
            wsc = new WebServiceClient();
            String clientName = wizHelper.getClientName();
            wsc.setSimpleName(clientName);
            wsc.setVersion("1.0");
        
            folder = wizHelper.getPackageFolder();
            // The dotted package path of the target folder, for example a/b/c becomes a.b.c.
            wsc.setPackageName(
                folder.getPrimaryFile().getPackageName('.'));
            wsc.setGeneratePresentation(true);
            
            // Derived from the client name: a client named Foo gets /Foo_SOAP.html and
            // /Foo_Error.jsp.
            wsc.setWelcomePage("/"+clientName+"_SOAP.html");
            wsc.setExceptionPage("/"+clientName+"_Error.jsp");

            // Every other runtime flag is cleared, so only the JAX-RPC runtime is selected.
            RuntimeType rt = new RuntimeType();
            rt.setApacheSoap(false);
            rt.setAxis(false);
            rt.setKsoap(false);
            rt.setJaxrpc(true);
            wsc.setRuntimeType(rt);

            PresentationType pt = new PresentationType();
            pt.setJsp(true);
            wsc.setPresentationType(pt);
            

            // Each client gets one Source, and the branch below fills in at most one kind of
            // source on it.
            Source source = new Source();
            wsc.addSource(source);
            
            // Compared with localized labels from the same bundle; a string matching none of them
            // sets no source kind and makes no .wsdx, but the .wsc is still written.
            String sourceString = wizHelper.getSourceString();
            boolean wsdxCreated = false;
        
            po.recordWork(10);

            if (sourceString.equals(
                    bundle.getString("LBL_Local_Web_Service"))) { //NOI18N
                    LocalWebService service = new LocalWebService();
                    service.setSimpleName(wizHelper.getLocalWebServiceName());
                    service.setPackageName(wizHelper.getLocalWebServicePackage());
                    source.setLocalWebService(service);

                    // Looked up from the bean only when the editor did not pass a data node in.
                    if (webServiceDataNode == null) {
                        webServiceDataNode = Util.getXMLServiceDataNode(wsc);
                    }

                    // register this client as the default test client of the web service
                    if (wizHelper.getMakeDefaultTestClient()) {
                        // Records this client as the service's test client and writes the service
                        // descriptor now, then writes it again after the WSDL is generated.
                        com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService wsCD 
                            = webServiceDataNode.getXmlService();
                        com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.TestClient ctc 
                            = new com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.TestClient();
                        ctc.setPackageName(wsc.getPackageName());
                        ctc.setSimpleName(wsc.getSimpleName());
                        wsCD.setTestClient(ctc);
                        com.sun.forte4j.webdesigner.xmlservice.Util.writeXMLService(webServiceDataNode);
                    }

                     // create the wsdx file .....
                     FileObject wsdxFile = null;
                     FileObject folderPrimFile = folder.getPrimaryFile();
                     // Reuses an existing .wsdx of the client's name, or creates one; generateWSDL
                     // writes into it either way.
                     wsdxFile = folderPrimFile.getFileObject(clientName, "wsdx"); //NOI18N
                     try {
                         // The if guards only the createData assignment; recordWork and WSDL
                         // generation run whether or not the file already existed.
                         if (wsdxFile == null)
                           wsdxFile =
                              folderPrimFile.createData(clientName, "wsdx"); //NOI18N
                           po.recordWork(33);

                           webServiceDataNode.generateWSDL(wsdxFile); //throws KomodoException
                           wsdxCreated = true;
                        if (wizHelper.getMakeDefaultTestClient()) {
                            com.sun.forte4j.webdesigner.xmlservice.Util.writeXMLService(webServiceDataNode);
                        }
                      
                    } catch (KomodoException e) {
                        // Both failure types are wrapped into GenerateWebServiceClientException,
                        // which the end of run catches and reports.
                        throw new GenerateWebServiceClientException(wsc.getSimpleName(), e, null);
                    } catch (IOException e) {
                        throw new GenerateWebServiceClientException(wsc.getSimpleName(), e, null);
                    }

                } else if (sourceString.equals(
                    bundle.getString("LBL_Local_WSDL_File"))) { //NOI18N
                    LocalWsdl wsdl = new LocalWsdl();
                    String wsdlFileName = wizHelper.getLocalWSDLFileName();
                    wsdl.setSimpleName(wsdlFileName);
                    String wsdlFilePackage = 
                        wizHelper.getLocalWSDLFilePackage();
                    wsdl.setPackageName(wsdlFilePackage);
                    source.setLocalWsdl(wsdl);
                    
                    // copy the contents of the wsdl file to the wsdx file
                    FileObject nbFile = 
                              TopManager.getDefault().getRepository().
                                find(wsdlFilePackage, wsdlFileName, "wsdl");
                    // If the repository cannot find the .wsdl, nothing is copied, wsdxCreated
                    // stays false, and the client is written with no .wsdx reference.
                    if (nbFile != null) {
                        try {
                            po.recordWork(33);
                            // copy creates clientName.wsdx in the target folder and throws
                            // IOException if that file already exists.
                            nbFile.copy(folder.getPrimaryFile(), clientName, "wsdx"); //NOI18N
                            wsdxCreated = true;
                        } catch (IOException e) {
                            throw new GenerateWebServiceClientException(wsc.getSimpleName(), e, null);
                        }
                    }
                } else if (sourceString.equals(
                    bundle.getString("LBL_UDDI"))) { //NOI18N
                    // create the wsdx file
                    UddiBusinessService uddiService = populateUddiMetaData();
                    // Records the registry details and endpoint, then downloads the overview URL's
                    // WSDL into the client's .wsdx file.
                    source.setUddiBusinessService(uddiService);
                    source.setEndpointUrl(wizHelper.getAccessPoint());
                    try {
                        po.recordWork(33);
                        createHiddenWsdlFileFromUrl(
                            uddiService.getOverviewUrl(), 
                            folder.getPrimaryFile(),
                            clientName, "wsdx");
                        wsdxCreated = true;
                    } catch (Exception e) {
                        throw new GenerateWebServiceClientException(wsc.getSimpleName(), e, null);
                    }
                    // Reached only after a successful download, because any failure above throws
                    // first.
                    wizHelper.getConnection().doDisconnect();
                } 

                po.recordWork(90); 
           
                if (wsdxCreated) {
                    // The .wsdx name is recorded only when one of the branches actually produced
                    // the file.
                    source.setWsdxFile(clientName);
                }
          
                // The .wsc file is made and written inside one filesystem action. An error is
                // reported, primaryFile is cleared and the flow stops with an error status.
                // createData throws if a .wsc of that name already exists.
                new FileSystem.AtomicAction() {
			public void run() {
				try {
            
                                    primaryFile = 
                                        folder.getPrimaryFile().createData(
                                          wizHelper.getClientName(), "wsc");

                                    // Serializes the finished bean into the newly created .wsc
                                    // file.
                                    Util.
                                      writeClient(wsc, primaryFile);
				} catch (Exception e)	{
                                        // Print the error to the console
                                        e.printStackTrace();
                                        // Also report the error to the user
					TopManager.getDefault().notifyException(new GenerateWebServiceClientException(wsc.getSimpleName(), e, null));
                                        primaryFile = null;
				}
			}
		}.run();
            
            // primaryFile is an instance field; a failed create or write clears it and stops below.
            if (primaryFile != null) {
                Object[] targets = new Object[1];
                try {
                    // The .wsc file acts as a template: its data object is cast to
                    // WebServiceClientDataObject, and createFromTemplate makes an object named
                    // after the client in the same folder.
                    DataObject client = DataObject.find(primaryFile);

                    WebServiceClientDataObject wsDO = 
                        (WebServiceClientDataObject) client;
                    targets[0] = wsDO.createFromTemplate(folder, clientName);
                } catch (DataObjectNotFoundException e) {
                    throw new GenerateWebServiceClientException(wsc.getSimpleName(), e, null);
                } catch (IOException e) {
                    throw new GenerateWebServiceClientException(wsc.getSimpleName(), e, null);
                }
            } else {
                // On failure the status bar shows the error and the task ends; the finally block
                // still closes the progress task.
                TopManager.getDefault().setStatusText(NbBundle.getMessage(CreateWebServiceClientWizard.class, "CantGenerateWebServiceClient_msg"));
                return;
            }
            
        po.recordWork(100);
        TopManager.getDefault().setStatusText(NbBundle.getMessage(CreateWebServiceClientWizard.class, "FinishedGeneratingWebServiceClient_msg")); 
        } catch (GenerateWebServiceClientException e) { 
            po.finished();
            e.printStackTrace();
            
            TopManager.getDefault().setStatusText(NbBundle.getMessage(CreateWebServiceClientWizard.class, "CantGenerateWebServiceClient_msg"));
            TopManager.getDefault().getErrorManager().notify(65536, e);
        } finally {
            po.finished();
        }
     
	} }, 0);
        
        // Returned at once, before the background task has created anything.
        return Collections.EMPTY_SET;
    }
    
   
    /**
     * Populate UDDI MEtaData
     */
    private UddiBusinessService populateUddiMetaData() {

        // Copies the service's name and key, the tModel's name, key and external URI (the overview
        // URL), and the registry's inquiry URL; all of these are read from the helper field set by
        // initialize.
        UddiBusinessService um = new UddiBusinessService();

        Service s = wizHelper.getService();
        Concept t = wizHelper.getWsdlTModel();
 
        um.setServiceName(JaxrUtilities.getName(s));
        um.setServiceKey(JaxrUtilities.getKey(s));
        um.setTmodelName(JaxrUtilities.getName(t));
        um.setTmodelKey(JaxrUtilities.getKey(t));
        um.setOverviewUrl(JaxrUtilities.getExternalURI(t));
        um.setRegistryQueryUrl(
          wizHelper.getRegistry().getInquiryURL());

        return um;
    }
  
    /**
     * The UDDI iterator's metadata, which is null until initialize has run.
     */
    public BaseBean getMetaData(){
        return this.wizardData;
    }
    
}

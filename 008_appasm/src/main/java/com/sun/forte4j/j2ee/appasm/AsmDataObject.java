package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.appasm.actions.AsmSaveCookie;
import com.sun.forte4j.j2ee.appasm.dd.appasm.gen.AppAsm;
import com.sun.forte4j.j2ee.appasm.dd.appasm.gen.AppComponent;
import com.sun.forte4j.j2ee.appasm.dd.appasm.gen.IconRef;
import com.sun.forte4j.j2ee.appasm.dd.application.gen.Application;
import com.sun.forte4j.j2ee.appasm.dd.application.gen.Module;
import com.sun.forte4j.j2ee.appasm.dd.application.gen.Web;
import com.sun.forte4j.j2ee.appasm.editors.ViewEJBNamesPanel;
import com.sun.forte4j.j2ee.appasm.util.AsmArchiveController;
import com.sun.forte4j.j2ee.appasm.util.AsmUtil;
import com.sun.forte4j.j2ee.appasm.util.AssemblerRegistry;
import com.sun.forte4j.j2ee.appasm.util.DDBindingManager;
import com.sun.forte4j.j2ee.appasm.util.DDUpdateManager;
import com.sun.forte4j.j2ee.appasm.util.DescriptionAccessor;
import com.sun.forte4j.j2ee.lib.actions.NewApplicationFromModuleAction;
import com.sun.forte4j.j2ee.lib.appasm.Assemblee;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeReference;
import com.sun.forte4j.j2ee.lib.appasm.AssemblerNotifier;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.AssembleeDescriptor;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.EventDesc;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.EventsDesc;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.InData;
import com.sun.forte4j.j2ee.lib.cookies.EjbRefCookie;
import com.sun.forte4j.j2ee.lib.cookies.J2EEApplicationCookie;
import com.sun.forte4j.j2ee.lib.data.ChangeMap;
import com.sun.forte4j.j2ee.lib.data.DataValue;
import com.sun.forte4j.j2ee.lib.data.DataValueElement;
import com.sun.forte4j.j2ee.lib.data.DataValueFactory;
import com.sun.forte4j.j2ee.lib.data.DataValueList;
import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.datamap.MappingRegistry;
import com.sun.forte4j.j2ee.lib.ui.ExportPanel;
import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;
import com.sun.forte4j.j2ee.lib.ui.NameAndLocationPanel;
import com.sun.forte4j.j2ee.lib.util.AppServerSupport;
import com.sun.forte4j.j2ee.lib.util.StreamArchiveEntry;
import com.sun.forte4j.j2ee.lib.util.UTF8ArchiveEntry;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;
import com.sun.forte4j.j2ee.packaging.PackagingUtil;

import java.awt.Dialog;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.netbeans.modules.j2ee.impl.ServerExecSupport;
import org.netbeans.modules.j2ee.impl.ServerInstanceData;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.impl.ServerUtilities;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.app.AppServerInstance;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebAppStandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.DDParser;
import org.netbeans.modules.schema2beans.DDRegistry;
import org.netbeans.modules.schema2beans.DDRegistryParser;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.execution.NbClassPath;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.Utilities;

public class AsmDataObject extends MultiDataObject implements 
            J2EEApplicationCookie, AssemblerRegistry, AssemblerNotifier {
    
    // Version written into the saved file.
    static final int MAJOR_VERSION = 0;
    static final int MINOR_VERSION = 1;

    // Caches the filteredExplorer's DataObjects list between calls to 
    // addModule().
    static private Vector filteredExplorerDataObjects = null;

    // hash map of app components, i.e., modules.
    private HashMap componentList;

    private boolean changedFlag;
    private boolean refreshFlag;
    private FileObject appEar;

    private DDRegistry ddRegistry;
    private MappingRegistry mapRegistry;
    private DataValueFactory dvFactory;
    private String asmMainDescName;
    private AppServer appEarServer;
    private ServerExecSupport serverExecSupport = null;

    public static final String APP_HIDDEN_EAR = "ear";
    public static final String WS_EXTENSION = ".xms";
    private static final String WS_EJBJAR_SUFFIX = "_EjbJar";
    private static final String WS_WAR_SUFFIX = "_War";

    private AsmAppSrvs appsrv;
    private DDBindingManager bindingMgr;
    private DDUpdateManager updateMgr;
    private AsmSaveCookie saveCookie;
    private boolean renaming = false;
    private boolean eventInitialized = false;

    static final int EVENT_INITIALIZE = 1;
    static final int EVENT_ADD = 2;
    static final int EVENT_REMOVE = 3;
    static final int EVENT_PACKAGE = 4;
    static final int EVENT_UPDATE = 5;

    static String DEFAULT_DESCRIPTION = "J2EE Application";
    static String APPLICATION_ASSEMBLEE_DESC = "com/sun/forte4j/j2ee/appasm/resources/ApplicationDesc.xml";
    static String ENV_ENTRY_MAIN = "EnvEntryOverrideMain";
    static String ENV_ENTRY_LIST = "EnvEntryOverrideList";
    static String ENV_ENTRY_OVERRIDEN = "dv-env-entry-overridden";
    static String ENV_ENTRY_NEWVALUE = "dv-env-entry-override-value";
    static String ENV_ENTRY_DDVALUE = "dd-env-entry-value";
    static String ENV_ENTRY_ORGVALUE = "env-entry-value";
    static String EJBREF_MAIN = "EJBReferencesMain";
    static String EJBREF_LIST = "EJBReferences";
    static String EJBREF_OVERRIDEN = "EJBLinkOverride";
    static String EJBREF_NEWVALUE = "EJBLinkOverrideValue";
    static String EJBREF_DDVALUE = "dd-ejb-link";
    static String EJBREF_ORGVALUE = "ejb-link";
    static String EJBLOCALREF_MAIN = "EJBLocalReferencesMain";
    static String EJBLOCALREF_LIST = "EJBLocalReferences";
    static String ROLEMAP_MAIN = "EJBSecurityRoleMain";
    static String ROLEMAP_LIST = "SecurityRoleRefList";
    static String ROLEMAP_SET = "SecurityRoleRef";
    static String ROLEMAP_NAME = "ref-role-name";
    static String ROLEMAP_MAPTO = "dv-equivalent-to";
    static String ROLEMAP_REFBY = "dv-referenced-by";
    static String ROLEMAP_LINK = "RoleLink";
    static String EJB_NAME_ACTION = "ViewEjbNamesAction";
    static String EJB_NAME = "EjbName";
    static String EJB_NAME_LIST = "EJBNamesList";
    static String EJB_NAME_NEWNAME = "ejb-name";
    static String EJB_NAME_ORGNAME = "dv-original-ejb-name";
    static String EJB_NAME_MODULE_NAME = "dv-module-name";
    static String DISPLAY_NAME = "DisplayName";
    static String SINGLE_STRING_VALUE = "SingleStringValue";
    static String WEB_CONTEXT = "WebContext";
    public static String ROLE_NAME = "RoleName";
    public static String MAP_NAME = "MapName";
    public static String NAME = "Name";
    public static String STRING_VALUE = "StringValue";
    public static String DESCRIPTION = "Description";

    // Get the full pathname to this application's EAR file.
    public String getEarFilePathName(AppServer server) {

	checkInitialized();
        try {
            writeEAR(server, false);
        } catch (PackagingIOException ex) {
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 100,
                                              "AsmDataObject.getEarFilePathName " +
                                              " caught PackagingIOException " +
                                              ex.toString());
                if(LogFlags.lgr.test(7, LogFlags.module, 1, 200)) {
                    ex.printStackTrace();
                }
            }
            return null;
        }
        
        if (appEar == null) return null;
        File ear = NbClassPath.toFile(appEar);
        if (ear == null) return null;
        try {
            return ear.getCanonicalPath();
        } catch(Exception ex) {
            System.out.println("AsmDataObject.getEarFilePathName:  " + ex);
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * gets the FileObject for the  EAR File
     * @return FileObject for the app.ear file, or null if it could not be written
     */
    public FileObject getEarFile(AppServer server){

	checkInitialized();
        try {
            writeEAR(server, false);
        } catch (PackagingIOException ex){
            return null;
        }

        return appEar;
    }

    // Instantiate an asm type data object.
    // Attach an "ear" entry to the asm object; it is created if it does
    // not exist and this is not a template.
    public AsmDataObject( FileObject fo, AsmDataLoader loader ) 
    throws DataObjectExistsException {
        super( fo, loader );
        if(LogFlags.debug) {
            LogFlags.lgr.put(7, LogFlags.module, 1, 1, 1,
                             (fo==null) ? "<null fo>" : fo.toString());
        }
        init();
    }

    private void init() {
	FileObject fo     = null;

        try {
            fo = (FileObject)(getPrimaryEntry().getFile());
            fo.setImportant(true);

            FileObject ear    = FileUtil.findBrother(fo, "ear");
            
            if (ear != null) { // found brother
                registerEntry(ear);
            }
            else {
                if (!isTemplate()) { // create it
                    ear = fo.getParent().createData(fo.getName(), "ear");
                    registerEntry(ear);
                }
            }    
            if (ear != null) ear.setImportant(false);
            appEar = ear;
        } catch (Exception ex) {
            if(LogFlags.debug) {
                LogFlags.lgr.put(7, LogFlags.module, 1, 1, 9, ex.getMessage());
            }
            System.err.println(AsmBundle.getString("CantInitAppFromSavedFile_msg",
            (fo==null)?"null":fo.getName(), ex));
            ex.printStackTrace();
        }
    }

    // lazy initialization fields
    private boolean isInitialized;
    private boolean inLazyInit;
    /**
     * Lazily builds the registries, components and cookies on first use. The inLazyInit guard
     * makes a re-entrant call from inside delayedInit return at once, so every getter that itself
     * calls checkInitialized can be used during init without recursing. isInitialized is set only
     * when delayedInit returns normally.
     */
    synchronized void checkInitialized() {
        if(isInitialized())
            return;
        if(inLazyInit)
            return;
        inLazyInit = true;
        try {
            delayedInit();
            // delayedInit catches its own exceptions, so a failure part way through still marks
            // the object initialized and it is never retried.
            isInitialized = true;
        } finally {
            inLazyInit = false;
        }
    }
    /**
     * The order matters. The registries and factory are created first, then the saved AppAsm is
     * read, then the main dd and descriptor are registered, then components are rebuilt. Events
     * are only enabled by the final EVENT_INITIALIZE call.
     */
    private void delayedInit() {

        try {
            FileObject fo = (FileObject)(getPrimaryEntry().getFile());

            ddRegistry = new DDRegistry();
            mapRegistry = new MappingRegistry();
            dvFactory = new DataValueFactory();
            saveCookie = new AsmSaveCookie(this);
            setRefreshFlag( false );
            componentList = new HashMap();

            AppAsm appAsm;

            FileObject ddFo = null;
            try {
                ddFo = getPrimaryEntry().getFile();
                InputStream fis = ddFo.getInputStream();
    
                // create appAsm
                appAsm = AppAsm.createGraph(fis);
                fis.close();
            } catch (Exception e) {
                if(LogFlags.debug) {
                    LogFlags.lgr.put(7, LogFlags.module, 1, 1, 9, e.getMessage());
                }
                System.err.println(AsmBundle.getString("CantInitAppFromSavedFile_msg",
                  (ddFo==null)?"null":ddFo.getName(), e));
                e.printStackTrace();
                // An unreadable saved file falls back to an empty AppAsm, so the object still
                // comes up, but with no components.
                appAsm = new AppAsm();
            }

            // check to see to see if it's a new AppAsm or an existing one
            int i = 0;
            boolean isNewAppAsm = false;

            try {
                // A file written by save() always carries a major-version attribute, so its
                // absence marks a new application.
                isNewAppAsm =
                (null == appAsm.getAttributeValue("major-version"));
            }
            catch (Exception ex) {
                isNewAppAsm = true;
            }
            
            if(LogFlags.debug) {
                LogFlags.lgr.put(7, LogFlags.module, 1, 1, 10, appAsm.dumpBeanNode());
            }

            // main dd is kept in a root of ddRegistry under id "maindd", all
            // the other beans and mapping to it.
            
            BaseBean app;   

            // The main dd is stored as a string in the saved AppAsm; it is
            // dropped from the AppAsm once it has been parsed.
            String mainDdString = appAsm.getMainDd();
            if(mainDdString != null)  {
                //create main dd
                app = asmCreateMainDD(mainDdString);
            } else {
                 app = asmCreateMainDD();
            }

            // Once it has been parsed, the main dd lives only in ddRegistry under "maindd". save()
            // writes it back into the AppAsm.
            appAsm.setMainDd(null);
            bindingMgr = new DDBindingManager( this );
            updateMgr = new DDUpdateManager( this );

            // main description is a graph (maybe with submodules) and is kept
            // together with a map (mapRegistry) and a dataValue tree (dvFactory).
            // map and dataValue tree factory are populated here.
            AssembleeDescriptor asmDesc = asmGetMainDescriptor();
            String scopeName = asmDesc.getScopeName();
            asmMainDescName = asmDesc.getName();
            addNewDescription( asmDesc, asmMainDescName );

            ddRegistry.createEntry(app, "maindd", getName()); // NOI18N
            ddRegistry.addType( app, "public" ); // NOI18N
            ddRegistry.addType( app, scopeName );

            // save stuff is kept in a root of ddRegistry under id "save", all
            // the other beans not kept in ddRegistry belonging to it.
            ddRegistry.createEntry(appAsm, "save", getName()); // NOI18N
            ddRegistry.addType( appAsm, "public" ); // NOI18N
            ddRegistry.addType( appAsm, "save" ); // NOI18N

            AppComponent[] components= appAsm.getAppComponent();
            AssembleeReference assembleeRef;
            for (i = 0; i < components.length; i++) {
                assembleeRef = buildReference(components[i]);
                addAssembleeReference( assembleeRef );
            }
            // Components are rebuilt from their AppComponent entries and then cleared. save()
            // regenerates the entries from componentList.
            appAsm.setAppComponent(null);

            if (!isTemplate()) {
                if (isNewAppAsm) {
                    AppServerSupport.newComponentCreated(fo.getName(), getFolder(), 1);
                }
                appsrv = new AsmAppSrvs( this );
            }

            // In any case, we have to refresh the ddobj so it can at least reflect
            // its children DDs.
            refresh();
            // Adding components above set the changed flag. Loading is not a user edit, so the
            // flag is cleared here.
            setChangedFlag(false);
            setChangeEvents();
            
            try {
                // Copy the cross-module ServerId and InstanceId to the module level
                // ServerId and InstanceId, then clear the old name and key values.
                String fmtSer = "Values/Module.name=main/Key.name=ServerId/Value"; // NOI18N
                String ftmIns = "Values/Module.name=main/Key.name=InstanceId/Value"; // NOI18N
                String fmtKSer = "Values/Module.ModuleName=common/Group.GroupName=main/KeyValue.KeyName=ServerId/Value!";
                String ftmKIns = "Values/Module.ModuleName=common/Group.GroupName=main/KeyValue.KeyName=InstanceId/Value!";
                // Old files keep ServerId/InstanceId under Module.name=main/Key.name. Their values
                // are copied into the newer Module.ModuleName=common layout. Only the first match
                // is copied, and the target node must already exist.
                DDParser par = new DDParser(appAsm, fmtSer);
                DDParser kpar = new DDParser(appAsm, fmtKSer);
                if (par.hasNext())
                {
                     kpar.next();
                     kpar.getLocation().setValue((String)par.next());
                }

                par = new DDParser(appAsm, ftmIns);
                kpar = new DDParser(appAsm, ftmKIns);
                if (par.hasNext())
                {
                     kpar.next();
                     kpar.getLocation().setValue((String)par.next());
                }

                // After migration, the old name and key attributes of every Module are cleared so
                // the old layout is not written again.
                par = new DDParser(appAsm, "Values/Module");    // NOI18N
                while (par.hasNext())
                {
                        BaseBean tmp = (BaseBean)par.next();
                        tmp.setValue("name", null);
                        tmp.setValue("key", null);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            final CookieSet cookies = getCookieSet();
            cookies.add(new AsmCompilerSupport.Compile(this));
            cookies.add(new AsmCompilerSupport.Build(this));
            cookies.add(new AsmCompilerSupport.Clean(this));

            bindingMgr.addGraph( appAsm );
            // This must come last, because processEvents ignores every event until
            // EVENT_INITIALIZE has been seen. It also installs the init-time bindings and update
            // rules.
            processEvents(EVENT_INITIALIZE, app, "maindd"); 

        } catch (Exception e) {
            System.out.println("!!! APPASM DO ERROR: " + e);
            e.printStackTrace();
        }
    }

    // returns mapping registry kept in this asmdataobject
    public MappingRegistry getMappingRegistry() {
        checkInitialized();
        return mapRegistry;
    }
    
    // returns asm description name kept in this asmdataobject
    String getAsmMainDescName() {
        checkInitialized();
        return asmMainDescName;
    }

    // returns data value factory kept in this asmdataobject
    public DataValueFactory getDataValueFactory() {
        checkInitialized();
        return dvFactory;
    }

    public BaseBean getMainDD() {
        checkInitialized();
        return ddRegistry.getRoot("maindd"); // NOI18N
    }

    // return ddRegistry kept in this asmdataobject
    public DDRegistry getDDRegistry() {
        checkInitialized();
        return ddRegistry;
    }

    public Node.Cookie getCookie(Class type) {
        // The Class objects are resolved by name once and cached in static fields. The
        // J2EEApplicationCookie request is answered by this object itself.
        if(type == (j2eeApplicationCookieClass != null ? j2eeApplicationCookieClass : (j2eeApplicationCookieClass = AsmDataObject.classForName("com.sun.forte4j.j2ee.lib.cookies.J2EEApplicationCookie"))))
            return this;
        else if(type.isAssignableFrom(serverExecSupportClass != null ? serverExecSupportClass : (serverExecSupportClass = AsmDataObject.classForName("org.netbeans.modules.j2ee.impl.ServerExecSupport")))) {
            return getServerExecSupport();
            
        } else {
            return super.getCookie(type);
        }
    }
    
    /**
     * Construct a serverExecSupport when we are requested for an instance of
     * ServerExecSupport.
     */
    private ServerExecSupport getServerExecSupport() {
        checkInitialized();
    
        if (serverExecSupport == null)
            serverExecSupport = new ServerExecSupport(this);
        
        // The support object is created even when a component is broken. Null is returned in that
        // case, so execution is not offered for an application with a broken module.
        if (hasBrokenComponent()) {
            return null;
        }
        
        return serverExecSupport;
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    // This method is called to create node delegate for this data object.
    protected Node createNodeDelegate() {
        return new AsmMainNode( this );
    }

    /**
     * Update the APPASM node if a refresh is pending.
     */
    public synchronized void refresh() {
        // This only runs when a refresh is pending and initialization has finished. The refreshing
        // flag stops a nested call while the node is refreshing.
        if(!refreshFlag || refreshing || !isInitialized()) 
            return;
        refreshing = true;
        ((AsmDescNode)getNodeDelegate()).refresh();
        refreshFlag = false;
        refreshing = false;
    }

    /**
     * Refreshes the node whether or not a refresh is pending, and leaves refreshFlag unchanged.
     */
    public synchronized void forceRefresh() {
        if(refreshing) 
            return;
        refreshing = true;
        ((AsmDescNode)getNodeDelegate()).refresh();
        refreshing = false;
    }

    // add a description, add bean and map to the ddRegistry
    private void addNewDescription(AssembleeDescriptor assembleeDesc, String descName) { 
        checkInitialized();
        
        // Each description name is registered once. Its mapping and data-value definitions are
        // added only on first registration.
        if (ddRegistry.getName(descName) != null) { // already registered
            return;
        }

        //register them 
        ddRegistry.createEntry(assembleeDesc, descName , descName); // NOI18N
        ddRegistry.addType( assembleeDesc, "public" ); // NOI18N
        ddRegistry.addType( assembleeDesc, "descriptor" ); // NOI18N
        //register mapping
        InputStream fileStream;
        if( (assembleeDesc.getDescMapping()) != null) {
            String theMap = assembleeDesc.getDescMapping().getDesc();
            if(theMap != null) {
                //need to convert to a stream of bytes
                fileStream = null;
                try {
                    // The inline mapping text is fed to the registry as UTF-8 bytes. If UTF-8 is
                    // unavailable, the failure is turned into a RuntimeException.
                    fileStream = new ByteArrayInputStream(theMap.getBytes("UTF8")); // NOI18N
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    throw new RuntimeException(AsmBundle.getString("EncodingExceptionReading_msg", theMap));
                }

                // The inline mapping is registered before the referenced files.
                mapRegistry.registerMapping(fileStream);
            }
            String[] fileRefs = assembleeDesc.getDescMapping().getFileRef();
            for(int i =0; i < fileRefs.length; i++) {
                // File references that do not resolve to a resource are skipped silently.
                fileStream = AsmUtil.getResourceInputStream(this, fileRefs[i]);
                if (fileStream != null)
                    mapRegistry.registerMapping(fileStream);
            }
        }

        //register data value
        //locate the maps and mapping files 
        if ((assembleeDesc.getDescDataValue()) != null) {
                    String theMap = assembleeDesc.getDescDataValue().getDesc();

            if(theMap != null) {
                //need to convert to a stream of bytes
                fileStream = null;
                try {
                    fileStream = new ByteArrayInputStream(theMap.getBytes("UTF8")); // NOI18N
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    throw new RuntimeException(AsmBundle.getString("EncodingExceptionReading_msg", theMap));
                }

                dvFactory.register(fileStream);
            }
            String[] fileRefs = assembleeDesc.getDescDataValue().getFileRef();
            for(int i =0; i < fileRefs.length; i++) {
                fileStream = AsmUtil.getResourceInputStream(this, fileRefs[i]);
                if (fileStream != null)
                    dvFactory.register(fileStream);
            }
        }
    }

    /**
    * add a component, also add its description to ddRegistry
    */
    public void addComponent(AsmComponent ac) {

	checkInitialized();
        // The main dd module entry is added before the component's own graphs are registered.
        asmAddComponent(getMainDD(), ac);

        BaseBean dd = ac.getDeploymentDescriptor();
        BaseBean orgDD = ac.getOriginalDeploymentDescriptor();
        AssembleeDescriptor asmDesc = ac.getAssembleeDescriptor();

        // register the deployment descriptor
        ddRegistry.createEntry(dd, ac.getUniqueName(), ac.getName());
        // The doctype comes from the assemblee descriptor, so the written dd and the original dd
        // carry the descriptor's public and system ids.
        dd.graphManager().setDoctype(asmDesc.getDoctypePublicId(), asmDesc.getDoctypeSystemId());

        //register the original deployment descriptor
        ddRegistry.createEntry(orgDD, ac.getUniqueName() + "_original", ac.getName()); //NOI18N
        orgDD.graphManager().setDoctype(asmDesc.getDoctypePublicId(), asmDesc.getDoctypeSystemId());

        // The add event fires before the dd's own bindings are installed, so processing rules see
        // the dd as supplied by the component.
        processEvents(EVENT_ADD, dd, asmDesc.getScopeName()); 

        bindingMgr.addGraph(dd);
        ddRegistry.addType( dd, asmDesc.getScopeName());
        ddRegistry.addType( dd, "public" ); // NOI18N
        ddRegistry.addType( dd, "assemblee" ); // NOI18N
        ddRegistry.addType( orgDD, asmDesc.getScopeName() + "_original" ); //NOI18N
        ddRegistry.addType( orgDD, "public" ); // NOI18N
        ddRegistry.addType( orgDD, "assemblee_original" ); // NOI18N
        addNewDescription(asmDesc, asmDesc.getName());

        componentList.put(ac.getUniqueName(), ac);
        setChangedFlag(true);
        setRefreshFlag(true);
        // Registry entries changed, so cached lookups are dropped.
        ddRegistry.clearCache();
    }
    /**
    * Remove a component, also remove its description from ddRegistry.
    * We do not remove map or dataValue tree from mapRegistry and dvFactory.
    * @param key The key for this component/module to be removed.
    * @param scope scope which causes the removal. 
    */
    public void removeComponent(String key, String scope) {

	checkInitialized();

        BaseBean dd = ddRegistry.getRoot(key);
        AsmComponent ac = (AsmComponent) componentList.get(key);

        // Nothing happens unless both the registry graph and the component are known under this
        // key.
        if(ac != null && dd != null) {
            // deregister the deployment descriptor
            ddRegistry.removeEntry(key);

            //deregister the original deployment descriptor
            ddRegistry.removeEntry(key + "_original"); // NOI18N

            processEvents(EVENT_REMOVE, dd, ac.getAssembleeDescriptor().getScopeName());

            // remove the component from the save
            AppAsm appAsm = (AppAsm)ddRegistry.getRoot("save");
            if(appAsm != null) {
                // Per-module saved values are stored under Values/Module with ModuleName equal to
                // the key. Only the first match is removed.
                String fmtAppAsm = "Values/Module.ModuleName='" + key + "'";
                DDParser par = new DDParser(appAsm, fmtAppAsm);
                if(par.hasNext()) {
                    BaseBean tmp = (BaseBean)par.next();
                    tmp.parent().removeValue("module", tmp);
                }
            }

            // The other overload updates the main dd, the component map and the flags, and
            // notifies the component.
            removeComponent(ac);

            bindingMgr.removeGraph(dd);

            refresh();                                  // Update appasm
            ((AsmMainNode)getNodeDelegate()).refreshIcons();
            setChangeEvents();
        }
    }

    /**
    * remove a component, doesn't remove its description from ddRegisty or
    * map or dataValue tree
    * @param ac The asm component to be removed from this app.
    */
    public void removeComponent(AsmComponent ac) {
	checkInitialized();
        if(ac != null) {
            // The main dd, the component map and the cached lookups are updated. Descriptions,
            // maps and data-value trees are kept.
            asmRemoveComponent(getMainDD(), ac);
            componentList.remove(ac.getUniqueName());
            setChangedFlag(true);
            setRefreshFlag(true);
            ddRegistry.clearCache();

            //notify component
            appsrv.notifyModuleRemoved(ac);
            ac.notifyRemoved();
        }
    }

    /**
    * create an asm component and add it (component list and main dd). 
    * if a component with the same name already exists, return null
    * @param assembleeRef is a reference to an assemblee.
    */
    public AsmComponent addAssembleeReference(AssembleeReference assembleeRef ) {
	
	checkInitialized();
        if ( assembleeRef == null ) {
            return null;
        }

        if(LogFlags.debug) {
            LogFlags.lgr.put(7, LogFlags.module, 1, 1, 4, ": " + assembleeRef);
        }

        // Skip references whose name is already in use.
        if ( getComponentByName(assembleeRef.getName()) != null) {
            return null;
        }
        
        AsmComponent ac = new AsmComponent( assembleeRef );
        addComponent(ac);
        return ac;
    }

    /**
     * Rebuilds an Assemblee from its saved AppComponent entry. Failures to restore the cookie
     * reference or the resources are ignored, so a module whose source is gone still loads, as a
     * broken component.
     */
    AssembleeReference buildReference(AppComponent appComponent)
    {
	checkInitialized();
        // Recreate the AssembleeDescriptor's matching factoryName.
        String factoryName = appComponent.getFactoryName();
        if(LogFlags.debug) {
            LogFlags.lgr.put(7, LogFlags.module, 1, 1, 11, factoryName);
        }
        
        final Assemblee assembleeRef = new Assemblee(factoryName);
        
        assembleeRef.setDeploymentDescriptor(appComponent.getCurrentDd());
        assembleeRef.setOriginalDeploymentDescriptor(appComponent.getOriginalDd());
        assembleeRef.setModuleClassName(appComponent.getModuleClass());
        
        try {
            assembleeRef.setCookieRef(appComponent.getId(), appComponent.getComponentId());
        } 
        catch (Exception e) { }
        assembleeRef.setName(appComponent.getName());   
        assembleeRef.setAssemblerNotifier(this);
        
        String[] resource = appComponent.getResource();
        try {
            assembleeRef.setResources(resource);
        }
        catch (Exception e) { }
        
        IconRef[] iconRef = appComponent.getIconRef();
        for (int i = 0; i < iconRef.length; i++) {
            assembleeRef.setIcon(iconRef[i].getName(), iconRef[i].getIconName());
        }
        
        if(LogFlags.debug) {
            LogFlags.lgr.put(7, LogFlags.module, 1, 1, 12, assembleeRef);
        }

        return assembleeRef;
    }
    
    /**
     * returns an array of all components
     * @return array of asm components
     */
    public AsmComponent[] getComponents() {
	checkInitialized();
        AsmComponent[] acs = new AsmComponent[componentList.size()];
        acs = (AsmComponent[]) componentList.values().toArray(acs);
        return  acs;
    }

    /**
     * return a component with this name (uid)
     */
    public AsmComponent getComponent(String uId) {
        checkInitialized();
        // The id is normalized through DDRegistry.getGraphName before the lookup, so
        // registry-style ids can be passed in.
        uId = DDRegistry.getGraphName(uId);
        AsmComponent ac = (AsmComponent) componentList.get(uId);
        return ac;
    }

    /**
     * return a component with this name or null if not found
     */
    public AsmComponent getComponentByName(String name) {
	checkInitialized();
        Iterator it = componentList.values().iterator();
        AsmComponent ac;
        while (it.hasNext()) {
            ac = (AsmComponent) it.next();
            if (ac.getName().equals(name)) {
                return ac;
            }
        }
        return null;
    }
    
    /**
     * Check if there are any broken component here
     */
    public boolean hasBrokenComponent()
    {
        checkInitialized();
        AsmComponent ac;
        Iterator it = componentList.values().iterator();

        while (it.hasNext()) {
            ac = (AsmComponent)it.next();
            if (ac == null) {
                continue;
            }
            if (!(ac.isReferenceValid())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Report the broken components, if any.
     *
     * @param reportAll If true, then all broken components are to be taken into consideration.
     */
    public void reportBrokenComponents(boolean reportAll)
    {
        checkInitialized();
        
        for (AsmComponent ac : (Collection<AsmComponent>)componentList.values()) {
            if (ac == null) {
                continue;
            }
            if (!(ac.isReferenceValid())) {
                AsmUtil.reportBrokenModuleInfo(ac);
                
                if (!reportAll)
                    break;
            }
        }
    }

    //fire event to interested parties
    private void processEvents(int eventType, BaseBean dd, String key) {
        checkInitialized();
        if(eventType == EVENT_INITIALIZE) eventInitialized = true;

        if(!eventInitialized) return;

        AssembleeDescriptor asmDesc = (AssembleeDescriptor)ddRegistry.getRoot(asmMainDescName);
        EventsDesc evs = asmDesc.getEventsDesc();
        String evType = null;
        String scopeName = null;
        List<DDBindingManager> bindings = null;
        if(evs != null) {
            EventDesc[] ech = evs.getEventDesc();
            for(int i = 0; i < ech.length; i++ ) {
                EventDesc eds = ech[i];
                scopeName = eds.getScopeName();
                // Initialize events ignore scope. Other events match a rule with no scope, or one
                // whose scope equals the key. A null key matches every rule.
                if(eventType == EVENT_INITIALIZE || scopeName == null || key == null || scopeName.equals( key )) {
                    evType = ((BaseBean)eds).getAttributeValue("type");
                    if(evType != null) {
                        switch(eventType) {
                            case EVENT_INITIALIZE:
                                // Each case skips rules whose type attribute does not match the
                                // event being processed.
                                if(!evType.equals("init")) continue;
                                break;
                            case EVENT_ADD:
                                if(!evType.equals("add")) continue;
                                break;
                            case EVENT_REMOVE:
                                if(!evType.equals("remove")) continue;
                                break;
                            case EVENT_PACKAGE:
                                if(!evType.equals("package")) continue;
                                break;
                            case EVENT_UPDATE:
                                if(!evType.equals("update")) continue;
                                break;
                            default:
                                break;
                        }

                        //we have an eligible event
                        if(eds.getProcess() != null) {
                            try {
                                ArrayList dvas = new ArrayList();
                                InData[] inds = eds.getProcess().getInData();
                                int j;
                                for(j = 0; j < inds.length; j++) {
                                    dvas.add(new DescriptionAccessor(inds[j].getDataValueName(),
                                                                     inds[j].getDataValueMapping(),
                                                                     dd, this));
                                }
                                DataValue[] dvs = new DataValue[dvas.size()];
                                for(j = 0; j < dvs.length; j++) {
                                    dvs[j] = ((DescriptionAccessor)dvas.get(j)).getDataValue();
                                }
                                asmProcessEvent(eventType, eds.getName(), dvs);
                                for(j = 0; j < dvs.length; j++) {
                                    ((DescriptionAccessor)dvas.get(j)).update(dvs[j]);
                                }
                            } catch (Exception e) {
                                if(LogFlags.debug) {
                                    e.printStackTrace();
                                }
                            }
                            continue;
                        }
                        if(eds.getAutoUpdate() != null) {
                            // At init, bindings are installed permanently. For any other event, a
                            // temporary binding manager is attached to this dd only, and it is
                            // detached when processing ends.
                            if(eventType == EVENT_INITIALIZE) {
                                bindingMgr.addBinding(eds.getAutoUpdate(), asmDesc.getScopeName());
                            } else {
                                DDBindingManager bm = new DDBindingManager( this );
                                bm.addBinding(eds.getAutoUpdate(), asmDesc.getScopeName());
                                bm.addGraph( dd );
                                if(bindings == null) {
                                    bindings = new ArrayList<DDBindingManager>();
                                }
                                bindings.add(bm);
                            }
                            continue;
                        }
                        if(eds.getDdUpdate() != null) {
                            // Update rules are registered only at init. On later events the rule
                            // has no effect here.
                            if(eventType == EVENT_INITIALIZE) {
                                //add update rule 
                                updateMgr.addUpdateRule(eds.getDdUpdate(), scopeName);
                            }
                            continue;
                        }
                    }
                }
            }
        }
        // Temporary bindings from non-init events are detached, so they apply only during this
        // event.
        if(bindings != null) {
            DDBindingManager bm;
            for(int i = 0; i < bindings.size(); i++) {
                bm = (DDBindingManager) bindings.get(i);
                bm.removeGraph(dd);
            }
        }
    }

    // adds multiple modules to this app
    public void addModules(Vector dobjs) {
        checkInitialized();
        addModuleToApp(dobjs);
        refresh();                  // Update appasm within explorer
        setChangeEvents();
    }
    
    // add selected modules to properties
    public void addModule() {
        checkInitialized();
        DataFilter filter = new DataFilter() {

            public boolean acceptDataObject(DataObject dob) {
                if (dob instanceof DataFolder) {
                    return true;
                }
                // Folders are accepted so the user can browse into them. Other objects must offer
                // an AssembleeCookie.
                Node.Cookie o = dob.getCookie((assembleeCookieClass != null ? assembleeCookieClass : (assembleeCookieClass = AsmDataObject.classForName("com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie"))));
                return o != null;
            }
        };

        FilteredExplorer explorer =
            new FilteredExplorer(filter, null,
            AsmBundle.getString("AddModule_Instructions"),
            AsmBundle.getString("AddModule_Instructions_Mnemonic").charAt(0));
        // The selection mode value is passed straight to FilteredExplorer.
        explorer.setSelectionMode(4);

        // Set the panel's DataObject list to the DataObjects selected last time
        // around.

        if ( (filteredExplorerDataObjects != null)
                && (filteredExplorerDataObjects.size() > 0) ) {
            explorer.setDataObjects(filteredExplorerDataObjects);
            if(LogFlags.debug) {
                LogFlags.lgr.put(7, LogFlags.module, 1, 1, 1,
                        new StringBuffer("filteredExplorerDataObjects saved number of items=").append(filteredExplorerDataObjects.size()).toString());
            }
        }

        final DialogDescriptor dlgDesc
            = new DialogDescriptor(explorer, AsmBundle.getString("AddModule_DlgTitle"));

        try {
            // The dialog is modal and must be shown on the event thread. invokeAndWait blocks this
            // thread until the dialog closes, so getValue below sees the user's choice.
            if (!SwingUtilities.isEventDispatchThread()) {
                Runnable rt = new Runnable() {

                    public void run() {
                        Dialog dlg = TopManager.getDefault().createDialog(dlgDesc);
                        dlg.getAccessibleContext().setAccessibleDescription(AsmBundle.getString("AddModule_Instructions"));
                        dlg.show();
                    }
                };
                SwingUtilities.invokeAndWait(rt);
            } else {
                if(LogFlags.debug) {
                    LogFlags.lgr.put(7, LogFlags.module, 1, 1, 1,
                        "AsmDataObject.addModule(): we ARE running in the AWT thread!");
                }
                Dialog dlg = TopManager.getDefault().createDialog(dlgDesc);
                dlg.show();
            }
        } catch (Exception ex) {
        }

        // Only OK adds modules. The selection is remembered for the next time the dialog opens.
        if (dlgDesc.getValue() == dlgDesc.OK_OPTION) {
            filteredExplorerDataObjects = explorer.getDataObjectsVector();
            addModuleToApp(filteredExplorerDataObjects);

            int moduleNum = filteredExplorerDataObjects.size();
            if ( moduleNum == 1 ) {
                if ( filteredExplorerDataObjects.get(0) instanceof DataObject ) {
                    TopManager.getDefault().setStatusText(
                        MessageFormat.format(AsmBundle.getString("MSG_Added_Module"), // NOI18N
                            new Object[] {((DataObject) filteredExplorerDataObjects.get(0)).getName(), getName()}));
                }
            } else if ( moduleNum > 1 ) {
                TopManager.getDefault().setStatusText(
                    MessageFormat.format(AsmBundle.getString("MSG_Added_Modules"), // NOI18N
                        new Object[] {new Integer(moduleNum), getName()}));
            }

            // Update appasm within explorer
            refresh();
            setChangeEvents();
        }
    }

    /**
     * Add one or more modules (dobjs) to this application.
     */

    private void addModuleToApp(Vector dobjs) {
        checkInitialized();
        int i;
        DataObject dobj;
        AssembleeCookie assembleeCookie;
        
        if(LogFlags.debug) {
            LogFlags.lgr.put(7, LogFlags.module, 1, 1, 2, "selected " + dobjs.size() + " dob-cookies");
        }

        AppServer appSrv = null;
        
        try {
            // A missing server is tolerated: appSrv stays null and is passed through to the
            // cookies.
            appSrv = getAppServer();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        for (i = 0; i < dobjs.size(); i++) {
            Object obj = dobjs.get(i);
            assembleeCookie = null;
            dobj = null;
            if (obj instanceof DataObject) {
                dobj = (DataObject) obj;
                assembleeCookie = (AssembleeCookie) dobj.getCookie((assembleeCookieClass != null ? assembleeCookieClass : (assembleeCookieClass = AsmDataObject.classForName("com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie"))));
            }
            else if (obj instanceof AssembleeCookie) {
                // A bare cookie has no data object of its own, so this application stands in as
                // the data object.
                dobj = this;
                assembleeCookie = (AssembleeCookie) obj;
            }
            else {
                // Any other element stops the whole loop with this exception. It is not caught by
                // the per-item RuntimeException handler below.
                throw new IllegalStateException(AsmBundle.getString("CantAddToApplication_msg", 
                obj.getClass().getName()));
            }

            try {
                if(assembleeCookie != null) {
                    AssembleeReference[] asmRefs = assembleeCookie.requestToAssemble(this, dobj, appSrv);

                    if(LogFlags.debug) {
                        LogFlags.lgr.put(7, LogFlags.module, 1, 1, 3,
                            obj + " has " + (asmRefs==null?"null":String.valueOf(asmRefs.length)) + " assembleeRef");
                    }
                    if(asmRefs != null) {
                        for( int j = 0; j < asmRefs.length; j++ ) {
                            if(asmRefs[j] != null) {

                                // add a "parent" ref to the asm ref.
                                if ( asmRefs[j] instanceof Assemblee )
                                    ((Assemblee) asmRefs[j]).setCookieRef(assembleeCookie, dobj);

                                // Set the notifier
                                asmRefs[j].setAssemblerNotifier(this);

                                //add asmRef into asm
                                String asmName = asmRefs[j].getName();
                                // A duplicate name is reported and the cookie is told the add
                                // failed. The component is not added.
                                if (null != getComponentByName(asmName)) {

                                    String ErrMsg = MessageFormat.format(AsmBundle.getString("MSG_ModuleNameDuplicate"), 
                                          new Object[] { asmName });
                                    TopManager.getDefault().
                                    notify(new NotifyDescriptor.Message(ErrMsg, NotifyDescriptor.ERROR_MESSAGE));
                                    try {
                                        // event 2: adding failed
                                        assembleeCookie.notifyEvent(asmRefs[j],
                                                                    2,
                                                                    appSrv,
                                                                    (J2eeAppStandardData) appsrv.getStandardData());
                                    } catch(PackagingIOException ex) {
                                        TopManager.getDefault().notifyException(ex);
                                    }
                                }
                                else {      
                                    //adds a single assembleeref.
                                    AsmComponent ac = addAssembleeReference( asmRefs[j] );
                                    try {
                                        if (ac != null)
                                        {        
                                            // event 1: added
                                            assembleeCookie.notifyEvent(asmRefs[j],
                                                                        1,
                                                                        appSrv,
                                                                        (J2eeAppStandardData) appsrv.getStandardData());

                                            //notify component
                                            appsrv.notifyModuleAdded(ac);
                                        }
                                    }
                                    catch(PackagingIOException ex) {
                                        TopManager.getDefault().notifyException(ex);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (RuntimeException e) {
                String name = (obj instanceof DataObject) ? ((DataObject)obj).getName() : obj.getClass().getName();
                TopManager.getDefault().notify(
                new NotifyDescriptor.Message(MessageFormat.format(AsmBundle.getString("MSG_Cant_Add_Mod"), 
                new Object[] {name, e.getMessage()}), NotifyDescriptor.ERROR_MESSAGE)
                );
            }
        }
    }
    
    // Writes the EAR; when chooseTheAppServerAtRuntime is set, the export panel
    // asks for the target file and server.
    public void writeEAR(AppServer theAppServer, boolean chooseTheAppServerAtRuntime)
    throws PackagingIOException {
        
        FileObject earFo    = null;
        // retVals holds the results of the export panel.
        Map retVals;
        
        checkInitialized();
        FileObject ddFo     = (FileObject) getPrimaryEntry().getFile();
        ddFo.getParent();
        
        String extension    = new String(APP_HIDDEN_EAR);

        // Do we want to show the exportPanel?
        if (chooseTheAppServerAtRuntime == false) {
            // Without the panel, the hidden ear brother is the target and the server is remembered
            // as appEarServer.
            earFo = appEar;
            appEarServer = theAppServer;
        } else {
            retVals       = new ExportPanel(ddFo, extension, theAppServer).showExportPanel();
            // A null result or an unconfirmed panel means the user cancelled, and nothing is
            // written.
            if (retVals == null) {
                return;
            }
            
            // the user cancelled the export
            if (  ( (Boolean) (retVals.get(ExportPanel.USER_OK)) ).booleanValue()
            == Boolean.FALSE.booleanValue() )
                return;
                
            // Did we get an ear?
            if (retVals.get(ExportPanel.EXPORT_FILE) == null)
                earFo = null;
            else
                earFo = (FileObject) retVals.get(ExportPanel.EXPORT_FILE);
                
            // Did we get an appServer from the exportPnl?
            if (retVals.get(ExportPanel.APPSERVER)  == null)
                theAppServer = null;
            else
                theAppServer  = (AppServer) retVals.get(ExportPanel.APPSERVER);

            if (LogFlags.debug) {
                String m_appServer = new String();
                String m_earFile   = new String();
                if (retVals.get(ExportPanel.APPSERVER)  == null)
                    m_appServer = "";
                else
                    m_appServer  = ( (AppServer) (retVals.get(ExportPanel.APPSERVER)) ).getDisplayName();
                    
                if ((retVals.get(ExportPanel.EXPORT_FILE)) == null)
                    m_earFile    = "";
                else
                    m_earFile    = ( (FileObject) (retVals.get(ExportPanel.EXPORT_FILE)) ).getPackageNameExt(File.separatorChar, '.');
                
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                                     "AsmDataObject.writeEAR() - after showExportPanel " +
                                     "retVals.get(AppServer) = " + m_appServer);
                if (theAppServer != null) {
                    m_appServer = ( (Server) theAppServer ).getDisplayName();
                }
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                                     "AsmDataObject.writeEAR() - after showExportPanel " +
                                     "theJarFile = " + m_earFile + ", server = " + m_appServer);
            }
        }
        
        AsmArchiveController controller = new AsmArchiveController(theAppServer, appsrv);
        // A null earFo is passed on to PackagingUtil as it is.
        PackagingUtil.writeJarFile(
                   null,
                   ddFo, earFo,
                   AsmBundle.getString("TTL_Export_EAR"),
                   extension, controller);
        
        // The app server support is told about the new archive only after the write returns
        // without throwing.
        appsrv.jarCreated(theAppServer, getAppStandardData());
    }
    
    /**
     * Builds the EAR entries: each ready component's dd and resources, then
     * META-INF/application.xml, then any server-specific extras. Any broken component stops
     * packaging with a PackagingIOException naming it.
     */
    public Set getEARContent(AppServer appSrv, List warFormats)
    throws PackagingIOException {
        
        checkInitialized();
        Set content = new HashSet();
        Set resourceContent = new HashSet();
        ArchiveEntry streamEntry;

        if(LogFlags.debug) {
            LogFlags.lgr.put(7, LogFlags.module, 1, 1, 18, getName());
        }
        
        AsmComponent[] comps = getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (!(comps[i].isReferenceValid()))
            {
                AsmUtil.reportBrokenModuleInfo(comps[i]);
                throw new PackagingIOException(comps[i].getName());
            }
            // Every component is prepared before application.xml is built and before
            // isReadyForPackaging is checked below.
            comps[i].preparePackaging(appSrv, (J2eeAppStandardData) appsrv.getStandardData());
        }
        
        // get application.xml from this assembly object
        BaseBean ddBean = makeApplicationDD(comps);
        
        for (int i = 0; i < comps.length; i++) {

            if (comps[i].isReadyForPackaging()) {

                // add deployment descriptor of the component into target jar
                String ddPackage = comps[i].getDDPackageName();

               ArchiveEntry entry = new UTF8ArchiveEntry(ddPackage, comps[i].getCurrentDD());
                content.add(entry);
              
                if(LogFlags.debug) {
                    LogFlags.lgr.put(7, LogFlags.module, 1, 1, 20, ddPackage);
                }

                ArchiveEntry[] resources = comps[i].getResources();
                String key = comps[i].getKey();
                String ext = AsmUtil.getExtension(comps[i].getType());

                // Get an input stream for the asmRes
                try {
                    for (int j=0; j < resources.length; j++) {
                        streamEntry=resources[j];
                        // Each resource is stored under key plus the type's extension. For
                        // example, key "Foo" with ".jar" gives entry "Foo.jar".
                        entry = new StreamArchiveEntry(key+ext, streamEntry.createInputStream());
                        resourceContent.add(entry);
                    }
                }
                catch(IOException ex) {
                    ex.printStackTrace();
                    throw new RuntimeException(AsmBundle.getString("CantCreateStream_msg"));
                }
            }
        }
        
        // add application.xml from this assembly object
        // convert dd bean into a stream with byte array output stream
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    ddBean.write(baos);
                    ArchiveEntry entry;

                    entry = new UTF8ArchiveEntry("META-INF/application.xml", baos.toString("UTF8")); // NOI18N
                    content.add(entry);

                if(LogFlags.debug) {
                    LogFlags.lgr.put(7, LogFlags.module, 1, 1, 20, "application.xml"); // NOI18N
                }

                } catch (IOException ex) {
                    ex.printStackTrace();
                    throw new RuntimeException(AsmBundle.getString("CantAddApplicationXML_msg", ex));
                }
                // Resource entries are added after the dd entries and application.xml.
                content.addAll(resourceContent);

        //Only apply the final jar filter if the user has selected an appserver.
        if(appSrv != null) {

            // The server's final filter receives a snapshot list, and anything it returns is added
            // to the content.
            ArrayList am = new ArrayList(content);

            Set set = ((AppServerSupport) appsrv).getFinalJarInput(appSrv, getAppStandardData(), am);

            if(set != null) {
                content.addAll(set);
            }
        }
        return content;
    } // end getEARContent
       
    /**
     * Works on a clone of the main dd, so the stored graph keeps its bracketed "[uniqueName]"
     * references. In the clone, each reference is replaced with the module's file name and alt-dd.
     */
    Application makeApplicationDD(AsmComponent[] comps) {
        
        checkInitialized();
        Application appCast = (Application) getMainDD();
        Application ddNew = (Application)appCast.clone();

        //set doctype public identifier if it is defined in descriptor
        String doctypePublic = (String)asmGetMainDescriptor().getDoctypePublicId();
        String doctypeSystem = (String)asmGetMainDescriptor().getDoctypeSystemId();
        if (doctypePublic!=null){
            ((BaseBean)ddNew).graphManager().setDoctype(doctypePublic,doctypeSystem);
        }
        
        //set Display Name
        ddNew.setDisplayName(getName());

        // compile modules to be included in this application
        String key;
        Module mod;
        Module[] modules = ddNew.getModule();
        AsmComponent ac;
        for (int i = 0; i < modules.length; i++) {
            mod = (Module) modules[i];
            if (mod == null) {
                continue;
            }
            // The key comes from the first present reference, in this order: ejb, web-uri, java,
            // connector.
            key = mod.getEjb();
            if (key == null && mod.getWeb() != null) {
                key = mod.getWeb().getWebUri();
            }
            if (key == null) {
                key = mod.getJava();
            }
            if (key == null) {
                key = mod.getConnector();
            }

            if(key != null) {
                //strip brackets
                if (key.startsWith("[")) // NOI18N
                    key = key.substring(1, key.length() - 1);

                ac = (AsmComponent) componentList.get(key);
                // set module descriptor using asmcomponent values
                setModuleDD(mod, ac);

                // A module key with no component here makes ac null, and setModuleDD fails with an
                // exception.
                ac.setPackagingInfo(mod.getAltDd());
            }
            
            if(LogFlags.debug) {
                LogFlags.lgr.put(7, LogFlags.module, 1, 1, 19, mod.dumpBeanNode());
            }
        }
        return ddNew;
    }

    // set module bean with properties of the given component
    Module setModuleDD(Module theModule, AsmComponent ac) {
        checkInitialized();
        String uniqueName = ac.getModuleFileName();
        // set component type: 1 ejb, 2 web, 3 java, 4 connector
        switch (ac.getType()) {
            case 1:
            theModule.setEjb(uniqueName);
            break;
            case 2:
            Web web = (Web)theModule.getWeb();
            if(web == null) {
                web = new Web();
                theModule.setWeb(web);
            }
            ((Web)web).setWebUri(uniqueName);
            break;
            case 3:
            theModule.setJava(uniqueName);
            break;
            case 4:
            theModule.setConnector(uniqueName);
            break;
            default:
            throw new RuntimeException(AsmBundle.getString("UnknownComponentType_msg"));
        }
        // set alternate dd information
        theModule.setAltDd(ac.getAltDDFileName());
        return theModule;
    }

    // make module bean with properties of the given component
    /* package private */ Module makeModuleDD(AsmComponent ac) {
        checkInitialized();
        Module theModule = new Module();
        return setModuleDD(theModule, ac);
    }

    public Application getApplicationDD() {
        checkInitialized();
        return makeApplicationDD(getComponents());
    }

    // save this asm instance into its primary file
    public void save() {
            
        checkInitialized();
        try {
            if(LogFlags.debug) {
                LogFlags.lgr.put(7, LogFlags.module, 1, 1, 5, getName());
            }

            FileObject fo = (FileObject) getPrimaryEntry().getFile();

	    FileLock lock = null;
            OutputStream os = null;
            try {
		AppAsm appAsm=(AppAsm)ddRegistry.getRoot("save");
                if ( appAsm == null ) {
                    throw new IllegalStateException(AsmBundle.getString("GraphNotFoundInDDRegistry_msg",
                    "save", ddRegistry.dump()));
                }
                BaseBean mainDDBean=ddRegistry.getRoot("maindd");
                // Module entries whose graph is no longer registered are removed before the main
                // dd is serialized.
                asmCheckComponentsRef(mainDDBean);

                if(mainDDBean != null ) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    mainDDBean.write(baos);
                    //save main dd xml string into the AppAsm
                    appAsm.setMainDd(baos.toString("UTF8")); // NOI18N
                }
		((BaseBean)appAsm).setAttributeValue("major-version", String.valueOf(MAJOR_VERSION)); //NOI18N
		((BaseBean)appAsm).setAttributeValue("minor-version", String.valueOf(MINOR_VERSION)); //NOI18N

                // set application display/short name into app asm
		appAsm.setName(getName());
		AsmComponent[] comps = getComponents();
		// The list is rebuilt from scratch, so removed components do not linger in the saved file.
		appAsm.setAppComponent(null);
                for(int i = 0; i < comps.length; i++) {
                    appAsm.addAppComponent(comps[i].getAsXmlBean());
                }
                
                if(LogFlags.debug) {
                    LogFlags.lgr.put(7, LogFlags.module, 1, 9, 6, appAsm.dumpBeanNode());
                }

		lock = fo.lock();
                os = fo.getOutputStream(lock);

                ((BaseBean)appAsm).write(os);

                // Notify the app server support instance of the save explicitly
                // so that it can update its internal state.
                if (appsrv != null) {
                ((AppServerSupport) appsrv).save();
                }


                setChangedFlag(false);
                if(LogFlags.debug) {
                    LogFlags.lgr.put(7, LogFlags.module, 1, 9, 7, getName());
                }
                
            } catch (IOException e) {
                if(LogFlags.debug) {
                    LogFlags.lgr.put(7, LogFlags.module, 1, 1, 8, e);
                    if(LogFlags.lgr.test(7, LogFlags.module, 1, 200)) {
                        e.printStackTrace();
                    }
                }
                TopManager.getDefault().
                notify(new NotifyDescriptor.Message(
                MessageFormat.format(AsmBundle.getString("ERR_file_writing"),
                new Object[] {fo.getPackageNameExt('/', '.'), e.getMessage()}),
                NotifyDescriptor.ERROR_MESSAGE));
            }
	    finally {
		// The lock is released before the stream is closed.
		if (lock != null) lock.releaseLock();
						
		if (os != null) {
		    try { os.close(); }
                    catch (Exception e) { throw new RuntimeException(AsmBundle.getString("ExceptionClosingFile_msg", fo, e));}
		}
	    }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setChangeEvent(int eventFlag)
    {
        if (isInitialized())
            ((AsmDescNode)getNodeDelegate()).propagateChangeEvent(eventFlag);
    }
    
    /**
     * Computes a flag word for the node: disk state (1 in sync, 2 modified), then a present or
     * absent bit for each module kind, then 0x10 if no module is present or 0x20 otherwise.
     */
    public void setChangeEvents()
    {
        checkInitialized();
    
        int eventFlags = 0;
        
        // Indicate the disk state of the file (2: out of sync, 1: in sync)
        if (isModified())
            eventFlags |= 2;
        else
            eventFlags |= 1;
        
        BaseBean root = getMainDD();
        
        String[] ddFilters = new String[] {
                                "Module/Ejb",
                                "Module/Web",
                                "Module/Java",
                                "Module/Connector"
                            };
        // flags for a present module of each kind
        int[] ddFlags = new int[] {
                                512,
                                8192,
                                131072,
                                524288
                            };
        // flags for an absent module of each kind
        int[] inverseDdFlags = new int[] {
                                256,
                                4096,
                                65536,
                                262144
                            };
        
        int absentCount = 0;
        
        for (int i = 0; i < ddFilters.length; ++i) {
            DDParser ddPar = new DDParser(root, ddFilters[i]);
            while (ddPar.hasNext()) {
                // One non-null match is enough to set the presence bit for that kind.
                if (ddPar.next() != null) {
                    eventFlags |= ddFlags[i];
                    break;
                }
            }
        }
        
        for (int i = 0; i < ddFilters.length; ++i) {
            // A kind whose presence bit is not set gets its absent bit. For example, ejb only
            // gives 512 | 4096 | 65536 | 262144, then 0x20.
            if ((eventFlags & ddFlags[i]) != ddFlags[i]) {
                eventFlags |= inverseDdFlags[i];
                ++absentCount;
            }
        }
        
        if (absentCount == ddFilters.length) // All absent?
            eventFlags |= 0x00000010;
        else
            eventFlags |= 0x00000020;
            
        setChangeEvent(eventFlags);
    }
    
    private boolean isInitialized() {
        return isInitialized;
    }

    public void setChangedFlag(boolean flag) {
        // Calls before initialization finishes are ignored, so loading never marks the object
        // modified.
        if(!isInitialized())
            return;
        changedFlag = flag;
        setModified(changedFlag);
    }

    public org.openide.nodes.CookieSet getCookieSet0() {
        return super.getCookieSet();
    }

    public void setModified(boolean modified) {
        checkInitialized();
        // This ignores the argument. The state comes from isModified(), which also reflects
        // pending changes in the app server support, and the save cookie is added or removed to
        // match.
        if(isModified()) {
            super.setModified(true);
            setChangeEvent(2); // Need to be synced to disk
            getCookieSet().add(saveCookie);
        }
        else {
            super.setModified(false);
            setChangeEvent(1);         // Sync'd up w/ disk
            getCookieSet().remove(saveCookie);
        }
    }
    
    public boolean isModified() {
        if (changedFlag)
            return true;
            
        if ((appsrv != null) && ((AppServerSupport) appsrv).isModified())
            return true;
                
        return false;
    }
    
    public void setRefreshFlag(boolean flag) {
        refreshFlag = flag;
    }

    public boolean containsEJB(EjbRefCookie ejbRef) {
        return false;
    }

    public void executeApplication() {

    }


    public void debugApplication()
    {
    }


    public boolean isJ2eeApp()
    {
        return true;
    }

    public WebAppStandardData getWebApp()
    {
        return null;
    }


    public J2eeAppStandardData getJ2eeApp()
    {
        return null;
    }


    public ServerInstance getTargetServerInstance()
    {
        return null;
    }

    protected BaseBean asmCreateMainDD(String mainDdString) {
        checkInitialized();
        if (mainDdString != null) {
            String trimmed = mainDdString.trim();
            // An empty or blank saved string is treated as having no main dd, and a default one is
            // created.
            if (trimmed.equals("")) {
                return asmCreateMainDD();
            }
            ByteArrayInputStream fileStream;
            try {
                fileStream = new ByteArrayInputStream(trimmed.getBytes("UTF8")); // NOI18N
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
                throw new RuntimeException(AsmBundle.getString("EncodingExceptionReading_msg", trimmed));
            }
            return Application.createGraph(fileStream);
        }
        return asmCreateMainDD();
    }

    // create an empty main dd named after this application
    protected BaseBean asmCreateMainDD() {
        checkInitialized();
        Application app = new Application();
        app.setDisplayName(getName());
        app.setDescription(DEFAULT_DESCRIPTION + " " + getName());
        return app;
    }

    protected AssembleeDescriptor asmGetMainDescriptor() {
        checkInitialized();
        InputStream fileStream = AsmUtil.getResourceInputStream(this, APPLICATION_ASSEMBLEE_DESC);
        if (fileStream != null) {
            return AssembleeDescriptor.createGraph(fileStream);
        }
        return null;
    }

    // add a module entry for the component to the main dd
    protected void asmAddComponent(BaseBean dd, AsmComponent ac) {
        checkInitialized();
        Application app = (Application) dd;
        Module module = new Module();
        // The main dd refers to components as "[uniqueName]". A module already holding that
        // reference is not added twice.
        String moduleRef = "[" + ac.getUniqueName() + "]";
        if (((BaseBean) app).findValue(moduleRef).length > 0) { // already added
            return;
        }
        switch (ac.getType()) {
            case 1:
            module.setEjb(moduleRef);
            break;
            case 2:
            Web web = new Web();
            web.setWebUri(moduleRef);
            module.setWeb(web);
            String contextRoot = ac.getProperty("context-root");
            if (contextRoot == null || contextRoot.equals("")) {
                // A web module with no context-root gets "defaultContext".
                contextRoot = "defaultContext";
            }
            web.setContextRoot(contextRoot);
            break;
            case 3:
            module.setJava(moduleRef);
            break;
            case 4:
            module.setConnector(moduleRef);
            break;
            // An unknown type still adds an empty Module entry.
            default:
            break;
        }
        app.addModule(module);
        if (LogFlags.debug) {
            LogFlags.lgr.put(7, LogFlags.module, 1, 1, 22, ac.toString() + "\n" + app.dumpBeanNode());
        }
    }

    // remove the module entries of the component from the main dd
    protected void asmRemoveComponent(BaseBean dd, AsmComponent ac) {
        checkInitialized();
        Application app = (Application) dd;
        String moduleRef = "[" + ac.getUniqueName() + "]";
        String[] ddFilters = new String[] {"Module.Ejb", "Module.Java", "Module.Connector"};
        for (int i = 0; i < ddFilters.length; i++) {
            DDParser ddPar = new DDParser(app, ddFilters[i] + "='" + moduleRef + "'");
            while (ddPar.hasNext()) {
                app.removeModule((Module) ddPar.next());
            }
        }
        // A web reference sits under Module/Web, so the matched bean's parent is the Module that
        // is removed.
        DDParser ddPar = new DDParser(app, "Module/Web.WebUri='" + moduleRef + "'");
        while (ddPar.hasNext()) {
            app.removeModule((Module) ((BaseBean) ddPar.next()).parent());
        }
        if (LogFlags.debug) {
            LogFlags.lgr.put(7, LogFlags.module, 1, 1, 23, ac.toString());
        }
    }

    // replace the old module reference of the component in the main dd
    protected void asmRenameComponent(BaseBean dd, AsmComponent ac) {
        checkInitialized();
        Application app = (Application) dd;
        String oldRef = DDRegistry.createGraphName(ac.getOldUniqueName());
        String newRef = DDRegistry.createGraphName(ac.getUniqueName());
        String[] ddFilters = new String[] {
                                "Module.Ejb='" + oldRef + "'/Ejb",
                                "Module.Java='" + oldRef + "'/Java",
                                "Module.Connector='" + oldRef + "'/Connector",
                                "Module/Web.WebUri='" + oldRef + "'/WebUri"
                            };
        for (int i = 0; i < ddFilters.length; i++) {
            DDParser ddPar = new DDParser(app, ddFilters[i]);
            if (ddPar.hasNext()) {
                ddPar.next();
                ddPar.getLocation().setValue(newRef);
                return;
            }
        }
    }

    // remove modules from the main dd whose graph is no longer registered
    protected void asmCheckComponentsRef(BaseBean dd) {
        checkInitialized();
        Application app = (Application) dd;
        String[] ddFilters = new String[] {"Module/Ejb", "Module/Java", "Module/Connector"};
        for (int i = 0; i < ddFilters.length; i++) {
            DDParser ddPar = new DDParser(app, ddFilters[i]);
            while (ddPar.hasNext()) {
                String ref = (String) ddPar.next();
                if (ref != null && !ddRegistry.hasGraph(ref)) {
                    // The parser location root is the Module for ejb, java and connector, and the
                    // Web bean for web. That is why the web loop below removes its parent.
                    app.removeModule((Module) ddPar.getLocation().getRoot());
                }
            }
        }
        DDParser ddPar = new DDParser(app, "Module/Web/WebUri");
        while (ddPar.hasNext()) {
            String ref = (String) ddPar.next();
            if (ref != null && !ddRegistry.hasGraph(ref)) {
                app.removeModule((Module) ddPar.getLocation().getRoot().parent());
            }
        }
    }

    protected DataObject handleCreateFromTemplate(DataFolder df, String name) throws IOException {
        // Application names must be Java identifiers. A null name is left for the superclass to
        // handle.
        if (name != null && !Utilities.isJavaIdentifier(name)) {
            throw new IOException(AsmBundle.getString("MSG_InvalidName"));
        }
        return super.handleCreateFromTemplate(df, name);
    }

    protected FileObject handleRename(String name) throws IOException {
        checkInitialized();
        // An invalid name is reported, and the file is left unrenamed. No exception is thrown.
        if (!Utilities.isJavaIdentifier(name)) {
            TopManager.getDefault().
            notify(new NotifyDescriptor.Message(
            MessageFormat.format(AsmBundle.getString("MSG_InvalidJavaIdentifier"),
            new Object[] {getName(), name}),
            NotifyDescriptor.ERROR_MESSAGE));
            return getPrimaryFile();
        }
        FileObject fo = super.handleRename(name);
        ((AppServerSupport) appsrv).rename(name);
        // The renaming flag stops the display-name update below from calling rename again through
        // asmPostProcessDataValue.
        if (!renaming) {
            try {
                renaming = true;
                // keep the display name of the main dd in sync with the new name
                DescriptionAccessor da = new DescriptionAccessor(SINGLE_STRING_VALUE, DISPLAY_NAME, getMainDD(), this);
                DataValueElement dv = (DataValueElement) da.getDataValue();
                dv.setString(name);
                da.update(dv);
            } finally {
                renaming = false;
            }
        }
        return fo;
    }

    protected void handleDelete() throws IOException {
        checkInitialized();
        for (AsmComponent ac : (Collection<AsmComponent>) componentList.values()) {
            ac.notifyRemoved();
        }
        // The save cookie is dropped and the state is marked clean before deleting, so no save is
        // offered for the deleted object.
        getCookieSet().remove(saveCookie);
        super.setModified(false);
        super.handleDelete();
    }

    void registerAppsrvEntry(FileObject fo) {
        checkInitialized();
        registerEntry(fo);
        fo.setImportant(true);
    }

    void unregisterAppsrvEntry(FileObject fo) {
        checkInitialized();
        removeSecondaryEntry(findSecondaryEntry(fo));
    }

    void addAppsrvTabs(Sheet sheet) {
        checkInitialized();
        ((AppServerSupport) appsrv).addTabsToSheet(sheet);
    }

    void addAppsrvTabs(Sheet sheet, String key) {
        checkInitialized();
        appsrv.addTabsToModuleSheet(sheet, (AsmComponent) componentList.get(key));
    }

    public J2eeAppStandardData getAppStandardData() {
        checkInitialized();
        return (J2eeAppStandardData) appsrv.getStandardData();
    }

    public ServerInstanceData getServerInstance() {
        checkInitialized();
        return AsmUtil.getServerInstanceData(this);
    }

    public void setServerInstance(ServerInstanceData data) {
        checkInitialized();
        AsmUtil.setServerInstanceData(this, data);
    }

    /**
     * Post-processes a data value change.
     * @param preUpdate true before the change is applied, false after it
     * @return false if the change is to be rejected
     */
    public boolean asmPostProcessDataValue(DescriptionAccessor accessor, DataValue oldValue, DataValue newValue, boolean preUpdate) {
        checkInitialized();
        String dvName = newValue.getName();
        try {
            // Slashes are stripped from both ends of the context root. For example, "/shop/"
            // becomes "shop", and "//" becomes "".
            if (preUpdate && accessor.getDVMapName().equals(WEB_CONTEXT)) {
                // strip leading and trailing slashes from the context root
                String context = ((DataValueElement) newValue).getString();
                while (context.startsWith("/")) {
                    context = context.substring(1);
                }
                while (context.endsWith("/")) {
                    context = context.substring(0, context.length() - 1);
                }
                ((DataValueElement) newValue).setString(context);
            } else if (preUpdate && dvName.equals(ENV_ENTRY_MAIN)) {
                // For env entries, the value written to the dd is the override when one is set,
                // and the original value otherwise.
                DataValueList entries = (DataValueList) newValue.getDataValue(ENV_ENTRY_LIST);
                int size = entries.size();
                for (int i = 0; i < size; i++) {
                    String value;
                    if (entries.getBoolean(i, ENV_ENTRY_OVERRIDEN)) {
                        value = entries.getUIString(i, ENV_ENTRY_NEWVALUE);
                    } else {
                        value = entries.getUIString(i, ENV_ENTRY_ORGVALUE);
                    }
                    entries.setString(i, ENV_ENTRY_DDVALUE, value);
                }
            } else if (preUpdate && dvName.equals(EJBREF_MAIN)) {
                DataValueList refs = (DataValueList) newValue.getDataValue(EJBREF_LIST);
                int size = refs.size();
                for (int i = 0; i < size; i++) {
                    String value;
                    if (refs.getBoolean(i, EJBREF_OVERRIDEN)) {
                        value = refs.getUIString(i, EJBREF_NEWVALUE);
                    } else {
                        value = refs.getUIString(i, EJBREF_ORGVALUE);
                    }
                    refs.setString(i, EJBREF_DDVALUE, value);
                }
            } else if (preUpdate && dvName.equals(EJBLOCALREF_MAIN)) {
                DataValueList refs = (DataValueList) newValue.getDataValue(EJBLOCALREF_LIST);
                int size = refs.size();
                for (int i = 0; i < size; i++) {
                    String value;
                    if (refs.getBoolean(i, EJBREF_OVERRIDEN)) {
                        value = refs.getUIString(i, EJBREF_NEWVALUE);
                    } else {
                        value = refs.getUIString(i, EJBREF_ORGVALUE);
                    }
                    refs.setString(i, EJBREF_DDVALUE, value);
                }
            } else if (dvName.equals(ROLEMAP_MAIN) && !preUpdate) {
                DataValueList newRoles = (DataValueList) newValue.getDataValue(ROLEMAP_LIST);
                DataValueList oldRoles = (DataValueList) oldValue.getDataValue(ROLEMAP_LIST);
                if (!newRoles.equals(oldRoles)) {
                    AsmStandardDataImpl.NameMapping[] mappings = new AsmStandardDataImpl.NameMapping[newRoles.size()];
                    for (int i = 0; i < newRoles.size(); i++) {
                        mappings[i] = new AsmStandardDataImpl.NameMapping(newRoles.getString(i, ROLEMAP_REFBY),
                                newRoles.getString(i, ROLEMAP_NAME), newRoles.getString(i, ROLEMAP_MAPTO));
                    }
                    appsrv.notifyRoleMapping(mappings);
                    ChangeMap changes = ((DataValue) newRoles).compare(oldRoles);
                    DescriptionAccessor linkAccessor = new DescriptionAccessor("RoleLinks", "RoleLinks", getMainDD(), this);
                    DataValueList links = (DataValueList) linkAccessor.getDataValue();
                    // The links list holds two halves. An entry at index i in the first half is
                    // paired with index i+half. For 6 links, a match at index 1 updates index 4.
                    int half = links.size() >> 1;
                    for (Iterator it = changes.iterator(); it.hasNext();) {
                        ChangeMap.Diff diff = (ChangeMap.Diff) it.next();
                        if (diff.getCurrent() != null && diff.getCurrent().getName().equals(ROLEMAP_MAPTO)) {
                            String roleName = ((DataValueSet) diff.getCurrent().getParent()).getUIString(ROLEMAP_NAME);
                            String mappedTo = ((DataValueElement) diff.getCurrent()).getUIString();
                            DataValue[] found = ((DataValue) links).find(ROLEMAP_LINK, roleName);
                            for (int j = 0; j < found.length; j++) {
                                int index = found[j].getParent().getArrayIndex();
                                if (index < half) {
                                    links.setString(index + half, ROLEMAP_LINK, mappedTo);
                                }
                            }
                        }
                    }
                    linkAccessor.update(links);
                }
            } else {
                if (preUpdate && accessor.getDVMapName().equals(EJB_NAME)) {
                    // An unchanged EJB name is rejected as a no-op. A new name must also pass the
                    // validity check against all existing names.
                    if (newValue.equals(oldValue)) {
                        return false;
                    }
                    String ejbName = ((DataValueElement) newValue).getUIString();
                    DataValueList allNames = (DataValueList) new DescriptionAccessor("ListStringValue", "ListEjbNames_All",
                            getMainDD(), this).getDataValue();
                    if (ViewEJBNamesPanel.isEjbNameValid(ejbName, allNames.find("StringValue", ejbName).length > 0)) {
                        return true;
                    }
                    return false;
                }
                if (!preUpdate && (accessor.getDVMapName().equals(EJB_NAME) || dvName.equals(EJB_NAME_LIST))) {
                    forceRefresh();
                }
            }
            // A display-name change on the application node becomes a rename of the data object.
            // False is returned so the accessor does not also apply the change. On a rename
            // failure, the change is just rejected.
            if (preUpdate && !renaming && accessor.getDVMapName().equals(DISPLAY_NAME)
                    && AsmUtil.isApplication(accessor.getNodeId())) {
                // a new display name of the application renames the data object
                String newName = ((DataValueElement) newValue).getUIString();
                if (Utilities.isJavaIdentifier(newName)) {
                    renaming = true;
                    try {
                        rename(newName);
                        renaming = false;
                        return true;
                    } catch (IOException e) {
                        renaming = false;
                    }
                } else {
                    TopManager.getDefault().
                    notify(new NotifyDescriptor.Message(
                    MessageFormat.format(AsmBundle.getString("MSG_InvalidJavaIdentifier"),
                    new Object[] {getName(), newName}),
                    NotifyDescriptor.ERROR_MESSAGE));
                    // A name change event is fired with the current name, so views showing the
                    // rejected name go back to it.
                    firePropertyChange("name", newName, getName());
                }
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    protected void asmProcessEvent(int eventType, String eventName, DataValue[] dvs) {
        checkInitialized();
        // dvs holds the process in-data in descriptor order: new roles, existing roles, then role
        // maps.
        if (eventName.equals("AddNewSecurityRoles")) {
            DataValueList newRoles = (DataValueList) dvs[0];
            DataValueList roles = (DataValueList) dvs[1];
            DataValueList roleMaps = (DataValueList) dvs[2];
            for (int i = 0; i < newRoles.size(); i++) {
                String roleName = newRoles.getString(i, ROLE_NAME);
                // Every new role gets an identity map. The role itself is added only if no role of
                // that name exists yet.
                DataValueSet map = (DataValueSet) roleMaps.addDataValue();
                map.setString(NAME, roleName);
                map.setString(MAP_NAME, roleName);
                if (roleName != null && ((DataValue) roles).find(ROLE_NAME, roleName).length == 0) {
                    DataValueSet role = (DataValueSet) roles.addDataValue();
                    role.setString(ROLE_NAME, roleName);
                    role.setString(DESCRIPTION, newRoles.getString(i, DESCRIPTION));
                }
            }
            return;
        }
        if (eventName.equals("AddNewEjbNames")) {
            DataValueList newNames = (DataValueList) dvs[0];
            DataValue existingNames = (DataValueList) dvs[1];
            DataValueList nameMaps = (DataValueList) dvs[2];
            for (int i = 0; i < newNames.size(); i++) {
                String ejbName = newNames.getString(i);
                DataValueSet map = (DataValueSet) nameMaps.addDataValue();
                map.setString(NAME, ejbName);
                map.setString(MAP_NAME, ejbName);
                if (ejbName != null) {
                    // append a numeric suffix until the name is unique
                    String uniqueName = ejbName;
                    int suffix = 1;
                    // Clashing names get _1, _2 and so on. For example, "Foo" with "Foo" and
                    // "Foo_1" taken becomes "Foo_2".
                    while (existingNames.find(STRING_VALUE, uniqueName).length > 0) {
                        uniqueName = ejbName + "_" + suffix++;
                    }
                    // A reference comparison is enough here, because uniqueName is only a new
                    // object once a suffix was added.
                    if (uniqueName != ejbName) {
                        newNames.setString(i, uniqueName);
                        map.setString(NAME, uniqueName);
                    }
                }
            }
            return;
        }
        if (eventName.equals("UpdateDD")) {
            // Only the form with at least five values (names at index 3, maps at index 4) is
            // handled. Shorter arrays do nothing.
            if (dvs.length > 3) {
                DataValueList ejbNames = (DataValueList) dvs[3];
                DataValueList nameMaps = (DataValueList) dvs[4];
                ((DataValue) ejbNames).dump();
                for (int i = 0; i < ejbNames.size(); i++) {
                    String ejbName = ejbNames.getString(i);
                    boolean mapped = false;
                    for (int j = 0; j < nameMaps.size(); j++) {
                        String name = nameMaps.getString(j, NAME);
                        String mapName = nameMaps.getString(j, MAP_NAME);
                        if (ejbName.equals(name)) {
                            mapped = true;
                            break;
                        }
                        if (ejbName.equals(mapName)) {
                            mapped = true;
                            break;
                        }
                    }
                    // Each EJB name that appears in no map, as either name or map name, gets an
                    // identity map.
                    if (!mapped) {
                        DataValueSet map = (DataValueSet) nameMaps.addDataValue();
                        map.setString(NAME, ejbName);
                        map.setString(MAP_NAME, ejbName);
                    }
                }
                for (int i = 0; i < nameMaps.size(); i++) {
                    String name = nameMaps.getString(i, NAME);
                    String mapName = nameMaps.getString(i, MAP_NAME);
                    if (!name.equals(mapName)) {
                        DataValue[] found = ((DataValue) ejbNames).find(STRING_VALUE, mapName);
                        // A renamed map changes the EJB name only when exactly one entry holds the
                        // mapped name.
                        if (found.length == 1) {
                            ((DataValueElement) found[0]).setString(name);
                        }
                    }
                }
                return;
            }
        } else if (eventName.equals("UpdateRoleNames")) {
            DataValueList roleNames = (DataValueList) dvs[0];
            DataValueList roles = (DataValueList) dvs[1];
            DataValueList roleMaps = (DataValueList) dvs[2];
            for (int i = 0; i < roleNames.size(); i++) {
                String roleName = roleNames.getString(i, ROLE_NAME);
                if (roleName != null && ((DataValue) roleMaps).find(NAME, roleName).length == 0) {
                    DataValueSet map = (DataValueSet) roleMaps.addDataValue();
                    map.setString(NAME, roleName);
                    map.setString(MAP_NAME, roleName);
                    if (((DataValue) roles).find(ROLE_NAME, roleName).length == 0) {
                        DataValueSet role = (DataValueSet) roles.addDataValue();
                        role.setString(ROLE_NAME, roleName);
                        role.setString(DESCRIPTION, roleNames.getString(i, DESCRIPTION));
                    }
                }
            }
            // drop the maps whose role no longer exists
            ArrayList stale = new ArrayList();
            for (int i = 0; i < roleMaps.size(); i++) {
                String name = roleMaps.getString(i, NAME);
                if (name == null || ((DataValue) roleNames).find(ROLE_NAME, name).length == 0) {
                    stale.add(roleMaps.getDataValue(i));
                }
            }
            for (int i = 0; i < stale.size(); i++) {
                roleMaps.removeDataValue((DataValue) stale.get(i));
            }
            return;
        }
    }

    /*************************************************************************
    * Determine the app server using the app server instance ID.  If the ID is
    * not specified, the default app server instance is used.
    *
    * @return the app server, or null if no server instance was found.
    ************************************************************************/

    public AppServer getAppServer() {
        checkInitialized();
        AppServer appSrv = null;
        AppServerInstance appSrvInstance = null;
        ServerInstanceData serverInstanceData = getServerInstance();

        // First, go to the ID's to get the server instance

        if ( (serverInstanceData.getServerID().equals("")) && (serverInstanceData.getInstanceID().equals("")) ) {
            if(LogFlags.debug) {
                LogFlags.lgr.put(7, LogFlags.module, 3, 10, 1, " Use default");
            } 
            // No server instance id, so default server instance will be used.
            appSrvInstance = (AppServerInstance) ((org.netbeans.modules.j2ee.impl.ServerRegistryImpl) 
            org.netbeans.modules.j2ee.impl.ServerRegistryImpl.getRegistry()).getDefaultAppInstance();
        }
        else {
            if(LogFlags.debug) {
                LogFlags.lgr.put(7, LogFlags.module, 3, 10, 1, " find instance");
            }
            appSrvInstance = (AppServerInstance) ServerUtilities.findServerInstance(serverInstanceData);
        }
        if(LogFlags.debug) {
            LogFlags.lgr.put(7, LogFlags.module, 3, 10, 1, " AppServerInstance=" + appSrvInstance);
        }
        if(appSrvInstance != null)
            appSrv = (AppServer)appSrvInstance.getServer();

        if(LogFlags.debug) {
            LogFlags.lgr.put(7, LogFlags.module, 3, 10, 1, " AppServer=" + appSrv);
        }
        return appSrv;
    }

    public AppAssemblyCustomData.ClientSupport getClientSupport(AppServer server) {
        checkInitialized();
        return appsrv.getClientSupport(server);
    }
    
    

    public void exportClientSupport(AppServer server) {
        checkInitialized();
        appsrv.exportClientSupport(server);
    }

    public void executeDefaultClient(AppServerInstance appSrvInstance)
    {

        checkInitialized();
        // The default client is the first executable component.
        AsmComponent ac = null;
        AsmComponent[] comps = getComponents();

        for ( int i = 0; i < comps.length; i++ ) {

            if ( !comps[i].isExecutable() ) {
                continue;
            }
            ac = comps[i];
            if(LogFlags.debug) {
                LogFlags.lgr.put(7, LogFlags.module, 1, 1, 14,
                    new StringBuffer(" Executing first client found: ").append(ac.getKey()).toString()); 
            }
            break;
        }

        if ( ac != null ) {
            ac.execute(appSrvInstance, this);
        }
        else {
            if(LogFlags.debug) {
                LogFlags.lgr.put(7, LogFlags.module, 1, 1, 14, " executeClient: no client found");
            }
        }
    }

    /*************************************************************************
    *  @param anAsmDescNodeImpl - the node of the component to execute
    ************************************************************************/

    public void executeClient (AsmDescNodeImpl anAsmDescNodeImpl) {
        checkInitialized();
        boolean valid;
        AppServerInstance targetAppServerInstance;
        
        AsmComponent ac = anAsmDescNodeImpl.getAsmComponent();
        valid = anAsmDescNodeImpl.isValid();

        if ( valid && ac.isExecutable() ) {

            targetAppServerInstance = getTargetAppServerInstance();

            if ( targetAppServerInstance == null )
            {
                TopManager.getDefault().
                notify(new NotifyDescriptor.Message(AsmBundle.getString("MSG_NoServerForExec"), 
                NotifyDescriptor.ERROR_MESSAGE));
                return;
            } // end if
            
             ac.execute(targetAppServerInstance, this);
        } // end if
        
        else
        {
            TopManager.getDefault().
            notify(new NotifyDescriptor.Message(AsmBundle.getString("MSG_InvalidNodeForExec"), 
            NotifyDescriptor.ERROR_MESSAGE));
        }
    } // end executeClient

    public AppServerInstance getTargetAppServerInstance()
    {
        checkInitialized();
        AppServerInstance serverInstance = (AppServerInstance) ServerUtilities.findServerInstance(getServerInstance());

        // No matching instance falls back to the registry default, which may itself be null.
        if (serverInstance == null) // There is no server instance data.
        {
            serverInstance = (AppServerInstance) ((org.netbeans.modules.j2ee.impl.ServerRegistryImpl)
                                                  org.netbeans.modules.j2ee.impl.ServerRegistryImpl.
                                                  getRegistry()).getDefaultAppInstance();
        }

        return serverInstance;
    } // end getTargetAppServerInstance


// Data Model Refresh caching.
    private static final long refreshElapse = 1000 * 10; // 10 seconds;
    private HashMap refreshMap = new HashMap();
    private boolean refreshing = false;
    private boolean updating = false;

    public synchronized void refreshData (DDRegistryParser.DDCursor cursor) {
        checkInitialized();
            
        String id = ddRegistry.getID(cursor);
        // The updating flag tells notifyEvent that a DD update is coming from this refresh, so it
        // skips its own refresh.
        updating = true;
        
        try {
            //Refresh the data model at most every 10 sec
            if ( id == null ) {
            	return;
            }
            Long aLong = (Long) refreshMap.get(id);
            long lng = 0;

            if ( aLong == null ) {
                lng = 0;
            }
            else {
                lng = aLong.longValue();
            }

            long current = System.currentTimeMillis();

            //only update if the refresh time
            //has exceeded the elapsed time.
            if ( current - lng > refreshElapse ) {
                // get the latest dds
                AppServer aServer = getAppServer();

                // The main dd id refreshes every component. Any other id refreshes only the
                // matching component.
                if ( id.equals("maindd") ) { // NOI18N
                    AsmComponent[] acs = getComponents();

                    for ( int i = 0; i < acs.length; i++ ) {

                        if ( acs[i] != null )
                            acs[i].getLatestDD(aServer);
                    }
                }
                else
                {
                    AsmComponent anAsmComponent = getComponent(id);

                    if ( anAsmComponent != null )
                        anAsmComponent.getLatestDD(aServer);
                }

                refreshMap.put(id, new Long(current));
            }

            forceRefresh();
            setChangeEvents();
            
        } catch (Exception ee) {
        } finally {
            updating = false;
        }
    }

    public void notifyEvent(AssembleeReference aref, int id) {
	checkInitialized();
        // The event id is a bit set checked in this order: 0x1000 dd updated, 0x2000 and 0x4000
        // icons, 0x10000 removed, 0x8000 renamed. Only the first matching bit is handled.
        if ( (id & 0x1000) == 0x1000 ) {
            // deployment descriptor updated
            updateData(aref.getCurrentDeploymentDescriptor(), AsmComponent.getUniqueName(aref));

            if (updating == false) {
                forceRefresh();
                setChangeEvents();
            }
        }
        else if ( (id & 0x2000) == 0x2000 ) {
            ((AsmMainNode)getNodeDelegate()).refreshIcons();
    	}
        else if ( (id & 0x4000) == 0x4000 ) {
            ((AsmMainNode)getNodeDelegate()).refreshIcons();
	} 
        else if ( (id & 0x10000) == 0x10000 ) {
            // component removed
            removeComponent(AsmComponent.getUniqueName(aref), null);          
	} 
        else if ( (id & 0x8000) == 0x8000 ) {
            // component renamed
            Assemblee assembleeRef = (Assemblee) aref;            
            String oldUId = (String)AsmComponent.getOldUniqueName(aref);        
            String uId = AsmComponent.getUniqueName(aref);
            String aName = aref.getName();
            String oldName = aref.getOldName();
            String otherId = aref.getComponentId();          
        
            if(LogFlags.debug) {
                LogFlags.lgr.put(7, LogFlags.module, 3, 200, 
                    new StringBuffer("Rename the ModuleName in app-asm: RENAME this=").append(this).append("oldUId=").append(oldUId).append("uId=").append(uId).append("name=").append(aName).append("oldName=").append(oldName).append("id=").append(otherId).toString());
            }
            
            // keep the module suffix of the old name
            if ( otherId.endsWith(".xms") ) {
                if (oldName.endsWith("_EjbJar") ) {                 
                    aName += "_EjbJar";
                    assembleeRef.setName(aName);
                }              
                if (oldName.endsWith("_War") ) {
                    aName += "_War";
                    assembleeRef.setName(aName);
                }
            }                    
            AsmComponent asmComp = (AsmComponent)getComponent(oldUId);            
            if ( asmComp == null )
                asmComp = (AsmComponent)getComponent(uId);
            // A changed unique id moves the component map entry, both registry graphs, the saved
            // ModuleName and the main dd reference. If only the display name changed, just the
            // registry names and the node label are updated.
            if ( (asmComp != null) && (oldUId != null) && !(uId.equals(oldUId)) ) {            
        
         // Get the appasm
		AppAsm appAsm = (AppAsm)ddRegistry.getRoot("save");
                  
        // Rename it.
		if ( asmComp != null ) {
                        // Rename in asm comp map
                        componentList.remove(oldUId);
                        componentList.put(uId, asmComp);                        
                        // Register it (save)
         		ddRegistry.renameEntry(oldUId, uId, aName);
         		ddRegistry.renameEntry(oldUId + "_original", uId + "_original", aName);  
                        // Handle the ModuleName attribute
                        String moduleNameExp = "Values/Module.ModuleName='" + oldUId+ "'" + "/ModuleName";
    			DDParser ddPar = new DDParser(appAsm, moduleNameExp);               
    			if (ddPar.hasNext()) {
    				ddPar.next();
    				ddPar.getLocation().setValue(uId);
    			}
                        else if(LogFlags.debug) {
                                LogFlags.lgr.put(7, LogFlags.module, 3, 1, 
                                new StringBuffer("Failed to rename the ModuleName in app-asm: ").append(oldUId).toString());
                        }                          
                }
        // rename the DD references in main DD      
                asmRenameComponent(getMainDD(), asmComp);
                setChangedFlag(true);
                forceRefresh();
            }
            else if ( asmComp != null ){            
        // Rename the DD references at AsmComponent level
    		ddRegistry.renameEntry(uId, uId, aName);
    		ddRegistry.renameEntry(uId + "_original", uId + "_original", aName);
                setChangedFlag(true);
                ((AsmMainNode)getNodeDelegate()).setDisplayName(asmComp, aName);
            }
            else if (LogFlags.debug) {
                LogFlags.lgr.put(7, LogFlags.module, 3, 1, 
                new StringBuffer("Failed to get AsmComponent for the rename operation: ").append(oldUId).append(" -> ").append(uId).toString());
            }
        }
    }

    public void updateDD(BaseBean ddBean)
    {
        checkInitialized();
        AsmComponent[] acs = getComponents();

        for (int i = 0; i < acs.length; i++) {

            // update the first ejb component
            if (acs[i].getType() == 1) {
                updateData(ddBean, acs[i].getUniqueName());

                break;
            }
        }
    }

    /**
     * Runs the update rules on the new dd, then registers it and a clone as the original. It fires
     * the update event, then merges the new dd into the old bound bean, so bindings and references
     * keep pointing at the same object.
     */
    private synchronized void updateData(BaseBean dd, String key) {
        checkInitialized();
        
        if(LogFlags.debug) {
            LogFlags.lgr.put(7, LogFlags.module, 1, 200, 24, dd.dumpBeanNode());
        }
        updateMgr.updateBeanGraph(key, dd);

        BaseBean orig = (BaseBean)dd.clone();

        //replace the main dd
        BaseBean bean = (BaseBean)ddRegistry.getRoot(key);
        ddRegistry.updateEntry(key, dd);
        //update the original main dd
        ddRegistry.updateEntry(key + "_original", orig);  //NOI18N

        //fire event to interested parties
        AsmComponent acomp = getComponent(key);
        processEvents(EVENT_UPDATE, dd, acomp.getAssembleeDescriptor().getScopeName());

        //remove binding
        bindingMgr.removeGraph(bean);
        //merge
        bean.merge(dd);        
        //add binding again
        ddRegistry.updateEntry(key, bean);

        bindingMgr.addGraph(bean);

        acomp.updateDDReferences(orig, bean);
        ddRegistry.clearCache(bean);

        setModified(true);
    }
    
    private static DataObject appTemplate = null;

        private static final String     APP_TEMPLATE_NAME  = "Application"; // NOI18N
        private static final String     APP_TEMPLATE_DIR   = "J2EE";        // NOI18N
    
    private static DataFolder newApp_InitialFolder = null;

    private static String newApp_InitialName   = null;
    
    private static NameAndLocationPanel newApp_NameAndLocPanel = null;
    private static DialogDescriptor  newApp_DialogDesc = null;
    
    
    /** <b>Will return null</b> if there was an error creating Application (also bring up
     *  a dialog to describe the error), or if the application template is not found.
     */
    public static AsmDataObject newApplication(Vector moduleDobjs, String appName, final DataFolder appFolder, ServerInstanceData appSrvInst) {
        FileObject fo;

        // The template is looked up once at Templates/J2EE/Application.appasm and cached for the
        // session. If it cannot be found, null is returned.
        if (appTemplate == null) {
            fo = ((DataObject) TopManager.getDefault().getPlaces().folders().templates()).getPrimaryFile();

            if (fo != null) {
                fo = fo.getFileObject(APP_TEMPLATE_DIR);

                if (fo != null) {
                    fo = fo.getFileObject(APP_TEMPLATE_NAME, "appasm");

                    if (fo != null) {
                        try {
                            appTemplate = DataObject.find(fo);
                        } catch (org.openide.loaders.DataObjectNotFoundException e) {
                            if (Boolean.getBoolean("netbeans.debug.exceptions"))
                                e.printStackTrace();
                        }
                    }
                }
            }
        }
        if (appTemplate == null) {
            return null;
        }

        AsmDataObject asmDobj = null;

        try {
            asmDobj = (AsmDataObject) appTemplate.createFromTemplate(appFolder, appName);
        } catch (java.io.IOException e) {
            if (Boolean.getBoolean("netbeans.debug.exceptions"))
                e.printStackTrace();
            TopManager.getDefault().
            notify(new NotifyDescriptor.Message(
            new StringBuffer(AsmBundle.getString("NewApplicationException_msg")).append(e.getMessage()).toString(),
            NotifyDescriptor.ERROR_MESSAGE));
            return null;
        }

        if (asmDobj == null) {
            return null;
        }
        
        // The server instance is set before modules are added, because addModuleToApp resolves the
        // server from it.
        asmDobj.setServerInstance(appSrvInst);

        asmDobj.addModules(moduleDobjs);

        // Bind the first WEB module context to the application name.
        Application appBean = (Application) asmDobj.getMainDD();
        Module[] modules = appBean.getModule();

        if (modules != null) {
            // Only the first web module takes the application name as its context root.
            for (int i = 0; i < modules.length; i++) {
                if ((modules[i] != null) && (modules[i].getWeb() != null)) {
                    ((Web)modules[i].getWeb()).setContextRoot(appName);
                    break;
                }
            }
        }
        asmDobj.save();
        
        return asmDobj;
    }
    
    
    public static class ApplicationFactoryImpl implements NewApplicationFromModuleAction.ApplicationFactory {
        public void newApplication_GUI(Node[] selectedNodes) {
            newApplication_GUI(selectedNodes, null);
        }
        
        public void newApplication_GUI(Node[] selectedNodes, String defaultAppName) {
            Vector addModules = new Vector();   // Vector(DObj)
            DataObject dobj = null;

            for (int i = 0; i < selectedNodes.length; i++) {
                // Extract the dataobject from the node, check for
                // existence before adding to the list of assemblees.
                dobj = (DataObject) selectedNodes[i].getCookie((dataObjectClass != null ? dataObjectClass : (dataObjectClass = AsmDataObject.ApplicationFactoryImpl.classForName("org.openide.loaders.DataObject"))));
                if (dobj != null)
                    addModules.add(dobj);
            }

            if(addModules.size() == 0)
                return; //nothing worth our while here.

            // The folder of the first module is the initial location.
            dobj = (DataObject) addModules.get(0);
            newApp_InitialFolder = dobj.getFolder();
            if(defaultAppName != null && !defaultAppName.equals(""))
            newApp_InitialName = defaultAppName;
            else
            newApp_InitialName   = org.openide.filesystems.FileUtil.findFreeFileName(
            newApp_InitialFolder.getPrimaryFile(),
            AsmBundle.getString("ApplicationDefaultNamePrefix") + dobj.getName(), "appasm");
            
            // Ask again until the application is created or the dialog is cancelled.
            while(true) {
                try {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            newApp_NameAndLocPanel = new NameAndLocationPanel(
                            newApp_InitialName, AsmBundle.getString("ApplicationTypeName"), newApp_InitialFolder);
                            newApp_DialogDesc = new DialogDescriptor(newApp_NameAndLocPanel, AsmBundle.getString("NewApplicationDlg_title"));
                            TopManager.getDefault().createDialog(newApp_DialogDesc).show();
                        }
                    });
                } catch (Exception e) {
                }

                if (  ((NotifyDescriptor)newApp_DialogDesc).getValue() == newApp_DialogDesc.OK_OPTION) {               
                    // Create application from template
                    AsmDataObject asmDobj = newApplication(addModules, newApp_NameAndLocPanel.getClassName(), newApp_NameAndLocPanel.getTargetFolder(), null);
                    if (asmDobj == null) {
                        // there were errors
                        // update parameters for next loop
                        newApp_InitialName   = newApp_NameAndLocPanel.getClassName();
                        newApp_InitialFolder = newApp_NameAndLocPanel.getTargetFolder();
                        continue;
                    }
                }
                break;
            }
        }
        
        
        
       static Class dataObjectClass;
       /**
        * A missing class is turned into an Error, because these names are classes the module
        * itself needs.
        */
       static Class classForName(String theClassName) {
           try {
               return Class.forName(theClassName);
           } catch (ClassNotFoundException ex) {
               throw new NoClassDefFoundError(ex.getMessage());
           }
       }
    }



    // Only logs the added CF file.
    public void addCF(AsmComponent acomp, String cfName) {
        if (LogFlags.debug) {
            LogFlags.lgr.put(7, LogFlags.module, 1, 1, 22, 
                new StringBuffer("add a CF=").append(cfName).append(" ac name=").append(acomp.getName()).toString());
        }
    }

    static Class classForName(String theClassName) {
        try {
            return Class.forName(theClassName);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    static Class j2eeApplicationCookieClass;
    static Class serverExecSupportClass;
    static Class assembleeCookieClass;
}

package com.sun.forte4j.j2ee.appclient;

import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.dd.client.ACAppSrvSupport;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.deployment.support.CustomizerListener;
import org.netbeans.modules.j2ee.deployment.support.CustomizerTabInfo;
import org.netbeans.modules.j2ee.deployment.support.ModuleDeploymentSupport;
import org.netbeans.modules.j2ee.deployment.support.ModuleSupportCallback;
import org.netbeans.modules.j2ee.impl.CfgInStrmSupport;
import org.netbeans.modules.j2ee.impl.CfgOutStrmSupport;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.appclient.AppClientConfigSupport;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

/** Application server support for J2EE Application client data objects.
 * Maintains instances of ModuleDeploymentSupport for managing  
 * initialization, serialization, and sheet creation
 * for the parts of the configuration that are Application Server-specific.
 */
public class ACAppSrvs {
    /**
     * Prefix put before the server's own extension, so a server extension "x" yields the file
     * extension "acx".
     */
    private static final String AC_EXTENSION_PREFIX = "ac";

    /** The dataobject for which we are maintaining the data. */
    private ACDataObject dob;

    /** Support for the server-specific configuration of the module.
     */
    private ModuleDeploymentSupport mds;
    
    /**
     * Kept so a second ModuleDeploymentSupport for an alternate DD graph can be built with the
     * same DTD.
     */
    private String dtdSystemId;

    /** Holds the server registry listener strongly for as long as this object lives. */
    private MyAppSrvListener appSrvListener;

    /** Localized messages. */
    private transient J2eeBundle bundle;

    /** If true, the bean has been modified and needs to be saved.
     */
    protected boolean modified = false;

    /** Creates new ACAppSrvs for a given data object.
     * Also created is the support objects for manging the non-app server-specific 
     * configuration.
     *
     * @param dob dataobject for which this data is brought into existence
     * @param dtdSystemId system id of the DTD of the deployment descriptor
     * @param cloneable passed on to addServerSupport for each registered app server
     */
    public ACAppSrvs(ACDataObject dob, String dtdSystemId, boolean cloneable) {
        this.dob = dob;
	bundle = new J2eeBundle(ACAppSrvs.class);

        this.dtdSystemId = dtdSystemId;

	// The support must exist before any server is added, because addServerSupport registers config
	// beans with it.
	mds = new ModuleDeploymentSupport(dob.getDDGraph(null), 
                                          4,
                                          dtdSystemId, sheetXpaths, null,
                                          new MyModuleSupportCallback());
	
	// Add the support objects for each registered app server.
	ServerRegistryImpl sr = ServerRegistryImpl.getRegistry();
	AppServer []servers = sr.getAppServers();
	// The listener is wrapped weakly so the registry does not keep this object alive; servers that
	// appear later are added with cloneable true.
	appSrvListener = new MyAppSrvListener();
	sr.addServerRegistryListener(
                        new ServerRegistryImpl.WeakServerRegistryListener( appSrvListener));
	// A null or empty server list leaves the module with no server-specific config beans.
	if (servers != null && servers.length > 0) {
	    for (int i = 0; i < servers.length; i++)
		addServerSupport(servers[i], cloneable);
	}
    }

    /** Save the configuration bean of an app server to its server-specific file.
     */
    private void saveConfigBean(ConfigBean cb, AppServer server) {
	AppClientConfigSupport arcs = server.getAppClientConfigSupport();
	// A null stream support means the server has no server-specific file or it could not be
	// created; nothing is saved then.
	CfgOutStrmSupport cData = getOutputStream(server);
	if (cData == null)
	    return;
	
	// Failures are reported to the user rather than thrown, and the stream support is closed on
	// every path.
	try {
	    OutputStream stream = cData.getOutputStream();
	    if (stream == null)
		throw new IOException(bundle.getString("MSG_NoOutputStream"));
	    arcs.saveClientConfigBean(cb, stream);
	} catch (IOException e) {
	    NotifyDescriptor d = new NotifyDescriptor.Message(
                                bundle.getString("MSG_ErrorSavingAppsrv", 
                                                 ((Server)server).getDisplayName(),
                                                 ((J2eeDataObject)dob).getName(),
                                                 e.getMessage()),
                                NotifyDescriptor.ERROR_MESSAGE);
	    TopManager.getDefault().notify(d);
	} finally {
	    // A failure while closing is ignored, since the save has already succeeded or been
	    // reported.
	    try { cData.close(); } catch (IOException ex) {/* We can't do anything useful */}
	}
    }

    /** Remove any support for an AppServer from this module.
     */
    public void removeAppServer(AppServer server) {
	// The config bean is dropped before the file is unregistered, so the file stops being tracked
	// only once it is no longer in use.
	mds.removeConfigBean( server);
	unregisterAppsrvFile(server);
    }
    
    /** Crate any support objects when an AppServer appears in the system.
     *
     * @param server The server for which to add the support.
     * @param cloneable If true, a new config bean is created and saved,
     *      otherwise the existing server-specific file is read if there is one.
     */
    public void addServerSupport(AppServer server, boolean cloneable) {
        AppClientConfigSupport acs = server.getAppClientConfigSupport();
        try {
            if (acs == null) {
		// Register a null config bean so that the ModuleDeploymentSupport
		// knows that this server can't do any configuration.
		mds.addConfigBean(null, server);
            } else {
		// Servers with no config support are registered above with a null bean, and their file is
		// still registered below.
		if (LogFlags.debug)
		    LogFlags.lgr.putLine(7, LogFlags.module, 
                                         4, 1, 
                                         "ACAppSrvs: initializing support for " 
                                         + ((Server)server).getDisplayName());
                ConfigBean cb = null;
                StandardDDBean roots = mds.getStandardBean();

                // When cloneable is true, a fresh bean is created from the standard DD and written
                // at once, overwriting any existing file.
                if (cloneable) {
                    cb = acs.getClientConfigBean(roots);
                    saveConfigBean(cb, server);
                } else {
                    // Read the existing deployment plan file.
                    CfgInStrmSupport cDataIn = getCfgInputStream(server);
                    // A missing file is warned about asynchronously, then treated like the
                    // cloneable case so a default file is produced.
                    if (cDataIn == null) {
                        RequestProcessor.postRequest(new NotifyRequest("MSG_AppsrvFileNotFound", 
                                                                       new Object[] {((Server)server).getDisplayName(), 
                                                                                                ((J2eeDataObject)dob).getName()},
                                                                       NotifyDescriptor.WARNING_MESSAGE));
                        cb = acs.getClientConfigBean(roots);
                        saveConfigBean(cb, server);
                    } else {
                        // The input support is closed even when restoring fails; a
                        // ConfigurationException still propagates to the outer handler.
                        try {
                            cb = acs.restoreClientConfigBean(roots, cDataIn.getInputStream());
                        } finally {
                            try { cDataIn.close(); } catch (IOException ex) {/* We can't do anything useful */}
                        }
                    }
                }
                mds.addConfigBean(cb, server);
            }

        } catch (ConfigurationException e) {
            // On a configuration error the server is left without a config bean and its file is
            // not registered.
            RequestProcessor.postRequest(new NotifyRequest("MSG_AppsrvConfigError", 
                                                           new Object [] {((Server)server).getDisplayName(), 
                                                                                    ((J2eeDataObject)dob).getName(), e.getMessage()},
                                                           NotifyDescriptor.ERROR_MESSAGE));
            return;
        }

	registerAppsrvFile(server);
	return;
    }

    /**
     * Adds a config bean for each child standard bean named beanName; children for which the
     * parent has no config bean are skipped.
     */
    private void addSubConfigBean(ConfigBean parentCB, Server server, 
                                  String beanName, StandardDDBean parentSDB) throws ConfigurationException {


        StandardDDBean []roots = parentSDB.getChildBean(beanName);
        if (roots == null)
            return;
        for (int i = 0; i < roots.length; i++) {
            ConfigBean cb = parentCB.getConfigBean(roots[i]);
            if (cb == null)
                continue;
            mds.addConfigBean(cb, server);
        }
    }

	
    /** Register the app server-specific file (or other abstraction)
     *  with the data object.
     */
    protected void registerAppsrvFile(AppServer app) {
	FileObject fo = getAppsrvFile(app);
	if (fo != null)
	    dob.registerAppsrvFile(fo);
    }

    /** Unregister the app server-specific file (or other abstraction)
     *  from the data object.
     */
    protected void unregisterAppsrvFile(AppServer app) {
	FileObject fo = getAppsrvFile(app);
	if (fo != null)
	    dob.unregisterAppsrvFile(fo);
    }

    /** Get the output stream for a AppClient module server-specific DD file.
     * The file is created if it doesn't exist yet. Return null if the server
     * has no server-specific file or the file can't be created.
     * This API is in terms of files or the abstraction of them. 
     *
     * @param server The app server for which to get the data.
     */
    public CfgOutStrmSupport getOutputStream(AppServer server) {
	// The file is created next to the primary file with the same base name, for example "foo.ac"
	// plus "acx" gives "foo.acx".
	FileObject appsrvFile = getAppsrvFile(server);
	if (appsrvFile == null) {
	    String extension = getExtension(server);
	    if (extension == null)
		return null;
	    if (LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module, 
                                     4, 1, 
                                     "ACAppSrvs.getOutFiles: creating " + ((J2eeDataObject)dob).getName() + "." + extension);
	    MultiDataObject mdo = (MultiDataObject)dob;
	    FileObject reference = mdo.getPrimaryEntry().getFile();
	    FileObject folder = reference.getParent();
	    try {
		// createData fails if the file already exists, but that case is excluded because lookup
		// returned null.
		appsrvFile = folder.createData(reference.getName(), extension);
	    } catch (IOException e) {
		RequestProcessor.postRequest(new NotifyRequest("MSG_AppsrvFileError",
			    new Object[]{reference.getName(), extension, e.getMessage()}, 
			    NotifyDescriptor.ERROR_MESSAGE));
		return null;
	    }
	}

	// The extension is computed again here and is non-null whenever a file was found or created.
	return new CfgOutStrmSupport(appsrvFile, getExtension(server));
    }
    
    /** Get the file corrsponding to the app server-specific DD file. 
     * Return null if there is no input file (i.e., newly created module).
     */
    protected FileObject getAppsrvFile(AppServer server) {
	FileObject primary = ((MultiDataObject)dob).getPrimaryEntry().getFile();
	String extension = getExtension(server);
	// FileUtil.findBrother returns null when no sibling file with that extension exists.
	return extension != null ? FileUtil.findBrother(primary, extension) : null;
    }
    
    /** Get the strem data or other abstraction containing the app server-specific DD data. 
     * Return null if there is no input file (i.e., newly created module).
     */
    CfgInStrmSupport getCfgInputStream(AppServer server) {
	FileObject appsrvFile = getAppsrvFile(server);
	return appsrvFile != null ? new CfgInStrmSupport(appsrvFile, getExtension(server)) : 
                                    null;
    }           
	
    /** Return the input stream for an app server-specific DD file.
     * Return null if there is no input file (i.e., newly created module).
     * This API is in terms of files or the abstraction of them. 
     */
    public InputStream getInputStream(AppServer server) throws IOException {
	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, LogFlags.module, 4, 
                                 1, "ACAppSrvs.getInputStream: getting data for " + 
                                        ((server != null) ? ((Server)server).getDisplayName() : "null server"));
	InputStream rv = null;

	FileObject appsrvFile = getAppsrvFile(server);
	// Null is returned when the server has no specific file; callers must handle that.
	if (appsrvFile != null) 
	    rv = appsrvFile.getInputStream();

	if (rv == null && LogFlags.debug)
	    LogFlags.lgr.putLine(7, LogFlags.module, 
                                 4, 1, 
                                 "ACAppSrvs.getInputStream: warning: returning null");
	return rv;
    }

    /** Export the client archive through the app server's config support.
     */
    void exportJar(AppServer server, FileArchiveResource archive, File srcDir) throws IOException {
	AppClientConfigSupport acs = server.getAppClientConfigSupport();
	// The server-specific input stream may be null when no such file exists.
	acs.exportClient(archive, getInputStream(server), null, srcDir);
    }
	      
    /** Save the data to appropriate file. 
     * This API is in terms of files or the abstraction of them. 
     */
    public synchronized void save() throws IOException {
	// Skipped when nothing has changed since the last save; modified is only set through
	// beanModified.
	if (!modified)
	    return;

	// The flag is cleared only after mds.save returns, so a failed save leaves the object still
	// marked modified.
	mds.save(); 	
	modified = false;
    }

    /** Returns true if the bean has been modified but not saved.
     */
    public boolean isModified() {
	return modified;
    }

    /** Get the file extension corresponding to the app server-specific DD file. 
     * Returns null if there is no concept of an app server-specific DD file.
     */
    public static String getExtension(Server app) {
	String serverExtension = ModuleDeploymentSupport.getExtension(app);
	return serverExtension == null ? null : AC_EXTENSION_PREFIX + serverExtension;
    }

    /** List of xpaths that signal when console sheets need to be 
     * regenerated or reloaded.
     */
    private static final String APPCLIENT_XPATH = 
        "/application-client";
    public static final String EJB_REF_XPATH = 
        "/ejb-ref";
    public static final String RESOURCE_ENV_REF_XPATH = 
        "/resource-env-ref";
    public static final String RESOURCE_REF_XPATH = 
        "/resource-ref";
    public static final String ENV_ENTRY_XPATH = 
        "/env-entry";
    
    /**
     * The root "/" plus the four reference paths under "/application-client", for example
     * "/application-client/ejb-ref".
     */
    static final String[] sheetXpaths = {
        "/",			// NOI18N
        APPCLIENT_XPATH + EJB_REF_XPATH,
        APPCLIENT_XPATH + RESOURCE_ENV_REF_XPATH,
        APPCLIENT_XPATH + RESOURCE_REF_XPATH,
        APPCLIENT_XPATH + ENV_ENTRY_XPATH
    };
    
    /** Add the properties of the beans corresponding to the data in the bean. 
     *  Always done at the root of the server-specifig data.
     *
     * @param sheet The sheet to add the properties to.
     */
    public void addTabsToSheet(Sheet sheet) {
	mds.addSheetListener(dob.getDDGraph(null), sheet);
    }

    /**
     * Supplies the standard data either for this module's DD or for an alternate DD graph passed
     * in by the caller.
     */
    public class StandardDataImpl implements DeploymentStandardData {
	BaseBean altDD;
	ModuleDeploymentSupport altDDMds;

	public StandardDataImpl(BaseBean altDD) {
	    this.altDD = altDD;
	}
    
	public ConfigBean getConfigBean(Server app) {
	    return mds.getConfigBean(app);
	}
    
	public StandardDDBean getStandardDDBean() {
	    if (altDD != null) {
		// The support for the alternate graph is created lazily once and then reused; it has no
		// sheet xpaths.
		if (altDDMds == null)
		    altDDMds = new ModuleDeploymentSupport(altDD, 4, 
                                                           dtdSystemId, null,
                                                           null, 
                                                           new MyModuleSupportCallback());
		return altDDMds.getStandardBean();
	    } else
		return mds.getStandardBean();
	}
    
	public void addPropertyChangeListener(PropertyChangeListener l) {
	    // Listeners are not supported; any caller that registers one gets an exception.
	    throw new UnsupportedOperationException();
	}
    
	public void removePropertyChangeListener(PropertyChangeListener l) {
	    throw new UnsupportedOperationException();
	}
    }

    /** Get the proxy to the datamodel. */
    DeploymentStandardData getStandardData(BaseBean altCallData) {
	return new StandardDataImpl(altCallData);
    }

    /** Get any custom AppServer-dependent panels for a subbean. The returned
     *  vector is kept up to date by a customizer listener registered with
     *  the module deployment support.
     *
     * @param bean The bean to get the customizers for.
     */
    public Vector /*<beans.CustomizationTabPanel>*/ getCustomDialogPanels(BaseBean bean) {
        // The vector starts empty and is filled and trimmed by the listener as customizers come
        // and go, so callers must keep reading the same instance.
        Vector rv = new Vector();
	if (LogFlags.debug) {
	    StringBuffer buf = new StringBuffer();
	    // Only dumped when debugging, because dumping the bean costs time.
	    bean.dump(buf, "");
	    LogFlags.lgr.putLine(7, LogFlags.module, 4, 
                                 1, "ACAppSrvs.getCustomDialogPanels: getting panels for\n" 
                                                                  + buf);
	}
	mds.addCustomizerListener(bean, new MyCustomizerListener(rv));
	return rv;
    }
    
    /** Customizer listener. Add and removes customizers from the vector for the
     *  dialog.
     */
    public static class MyCustomizerListener implements CustomizerListener{
        Vector panels;

        public MyCustomizerListener(Vector panels) {
            this.panels = panels;
        }

        public void addCustomizer(CustomizerTabInfo info) {
            panels.add(info.getCustomizer());
        }

        public void removeCustomizer(CustomizerTabInfo info) {
            panels.remove(info.getCustomizer());
        }
    }

    /** A bean has been created for addition by the dialog. An added bean
     *  needs to be created when a dialog is presented, but this bean is not
     *  actively added to the bean tree until the dialog is complete. If
     *  it is complete, then the beanAddedToDD method is notified. Otherwise,
     *  newCancelled() is called.
     *
     * @param parentBean The parent bean where the new bean must be added.
     * @param newBean The new bean which needs to be added to DD later.
     * @param beanType The type of the new bean.
     */
    public void beanCreatedForAdd(BaseBean parentBean, BaseBean newBean, String beanType) {
	if (LogFlags.debug) {
	    StringBuffer buf = new StringBuffer();
	    newBean.dump(buf, "");
	    LogFlags.lgr.putLine(7, LogFlags.module, 4, 
                                 1, "ACAppSrvs.beanCreatedForAdd: calling addTemporaryBean " 
                                                                   + "for bean type " + beanType + " with\n" + buf);
	}
	// The bean stays temporary until beanAddedToDD or newCancelled is called for it.
	mds.addTemporaryBean(parentBean, newBean, beanType);
    }
    
    /** Confirm that the temporary bean has been added to the module dd and
     *  do any cleanup that may be required.
     */
    public void beanAddedToDD(BaseBean newBean) {
	mds.confirmTemporaryBean(newBean);
    }
    
    /** Confirm that the temporary bean was cancelled from inside the 
     *  dialog and do any cleanup that may be required.
     */
    public void newCancelled(BaseBean newBean) {
	mds.cancelTemporaryBean(newBean);
    }

    /** Get the Module DeploymentSupport associated with this object.
     */
    ModuleDeploymentSupport getModuleDeploymentSupport() {
	return mds;
    }

    /** The class that implements callbacks for the module support class to
     *  get information about the environment where it is running, but it
     *  doesn't have direct access to.
     */
    public class MyModuleSupportCallback implements ModuleSupportCallback {
	public Class getClassFromScope(String className) {
	    try {
		// Lookup uses the class loader of this class; an unknown name yields null instead of an
		// exception.
		return Class.forName(className);
	    } catch (ClassNotFoundException e) {
		return null;
	    }
	}
        
        public void beanModified() {
            // Locking on the outer object matches the synchronized save, so a change cannot be
            // lost between save writing and clearing the flag.
            synchronized (ACAppSrvs.this) {
                ACAppSrvs.this.modified = true;
                ((J2eeDataObject)dob).setModified(true);
            }   
        }
        
	public void save(ConfigBean cb, Server server) {
	    saveConfigBean(cb, (AppServer)server);
	}

    }
    
    public ACAppSrvSupport getAppSrvSupport() {
	return new ACAppSrvSupport(mds);
    }

    /** Listener for AppSrvs being added or removed. Adds or removes the
     *  server support accordingly.
     */
    protected class MyAppSrvListener implements ServerRegistryImpl.ServerRegistryListener {
        public MyAppSrvListener() {}
        public void setWebDefault(ServerRegistryImpl.InstanceEvent ev) {}
        public void setAppDefault(ServerRegistryImpl.InstanceEvent ev) {}
	/** Ignore appservers that don't allow applications.
	 */
        public void added(ServerRegistryImpl.ServerEvent appEvent) {
	    // Servers that do not support ear files are ignored both when added and when removed, so
	    // the two stay symmetric.
	    if (appEvent.getServer().supportsEarFiles())
		addServerSupport((AppServer)(appEvent.getServer()), true);
        }
        public void removed(ServerRegistryImpl.ServerEvent appEvent) {
	    if (appEvent.getServer().supportsEarFiles())
		removeAppServer((AppServer)(appEvent.getServer()));
	}
    }

    /**
     * Runs on a request processor thread so that messages are not shown in the middle of
     * initialization; message is a key in the ACAppSrvs bundle.
     */
    public static class NotifyRequest implements Runnable {
 	String message;
	Object [] params;
	int severity;

	public NotifyRequest(String message, Object[] params, int severity) {
	    this.message = message;
	    this.params = params;
	    this.severity = severity;
	}
	
	public void run() {
	    NotifyDescriptor d = new NotifyDescriptor.Message(NbBundle.getMessage(ACAppSrvs.class, 
                                                              message, 
                                                              params),
                                            severity);
	    TopManager.getDefault().notify(d);
	}
    
    }
}

/*
 * Keeps the per-server deployment configuration of one web service or web service client data
 * object in step with the web servers in the server registry. The constructor registers the config
 * files that sit next to the primary file for each server. It also subscribes a listener, through
 * a weak wrapper, so that servers added to or removed from the registry go through addServer and
 * removeServer. The per-server CustomData items are built lazily: the first call that needs them
 * runs initializeCustomData, which has each server's ConfigSupport read its files into an item.
 * itemModified sets a flag, and save writes every item back through output streams and then clears
 * the flag on this object and on the data object.
 */
package com.sun.forte4j.webdesigner.xmlservice.serverintegration;

import com.sun.forte4j.j2ee.lib.util.AppServerSupport;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;
import com.sun.forte4j.webdesigner.client.serverintegration.ClientWebModuleStandardData;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.netbeans.modules.j2ee.impl.CfgInStrmSupport;
import org.netbeans.modules.j2ee.impl.CfgOutStrmSupport;
import org.netbeans.modules.j2ee.impl.DummyAppSrvCustomData;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.ConfigSupport;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.web.WebCustomData;
import org.netbeans.modules.j2ee.server.web.WebServer;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.MultiDataObject;
import org.openide.util.NbBundle;

/**
 * The data object is either an XMLServiceDataObject or, in every other branch, cast to
 * WebServiceClientDataObject.
 */
public class KomodoWebServerSupport {
    private MultiDataObject dob;
    /**
     * False until initializeCustomData has run; before that, subItems and customDataItems are
     * null.
     */
    private boolean itemsInitialized;
    private HashMap subItems;
    
    /**
     * Set by itemModified and cleared by save, which does nothing while this is false.
     */
    private boolean modified = false;
    
    /**
     * One item per web server, in registry order; each element is used both as CustomData and as
     * CustomDataRoot.
     */
    private Vector customDataItems;
    
    /**
     * The registry is handed only a weak wrapper, so this field is what keeps the listener
     * reachable while this object lives.
     */
    private WebSrvListener webSrvListener;
    
    public KomodoWebServerSupport(MultiDataObject dob){
        this.dob=dob;
	ServerRegistryImpl sr=ServerRegistryImpl.getRegistry();
        WebServer[] servers = sr.getWebServers();
	webSrvListener = new WebSrvListener();
	sr.addServerRegistryListener(new ServerRegistryImpl.WeakServerRegistryListener(webSrvListener));
	if (servers != null && servers.length > 0) {
	    int s = servers.length;
            for (int i = 0; i < s; i++) {
		// Only sibling files are registered here; the custom data items are not built until first
		// needed.
		registerAppsrvFiles(servers[i]);
            }
        }
        itemsInitialized=false;
    }
    
    public StandardData getStandardData(){
        // A new StandardData wrapper is created on every call.
        if (dob instanceof XMLServiceDataObject) return (new WebModuleStandardData(this,(XMLServiceDataObject)dob));
	      
	return (new ClientWebModuleStandardData((WebServiceClientDataObject)dob));
    }
   
    /**
     * An IOException from one close is ignored, so the remaining streams still get closed.
     */
    private static void closeOutFiles(org.netbeans.modules.j2ee.impl.CfgOutStrmSupport[] files){
        int s= files.length;
        for (int i=0; i < s;i++)
            try{
                  files[i].close();
            } catch(java.io.IOException e){
            }
    }
    
    protected void registerAppsrvFiles(WebServer server) {
	ConfigSupport inst=getConfigSupport(server);
	if (inst == null) return;
	FileObject[] foo=getAppsrvFiles(inst);
	for (int i=0; i <foo.length; i++) {
	    // findBrother gives null when no sibling has that extension, and such slots are skipped.
	    if (foo[i] != null) {
		registerAppsrvEntry(foo[i]);
		
	    }
	}
    }

    private void unregisterAppsrvFiles(FileObject[] foo) {
	for (int i=0; i < foo.length; i++) {
	    if (foo[i] != null) {
		unregisterAppsrvEntry(foo[i]);
	    }
	}
    }

    /**
     * The result lines up index for index with the ConfigSupport's extensions, with null where the
     * primary file has no sibling of that extension; a null extension list gives an empty array.
     */
    private FileObject[] getAppsrvFiles(ConfigSupport confSupp) {
	FileObject primary=dob.getPrimaryEntry().getFile();
	String[] exts = confSupp.getFileExtensions();
	if (exts!= null) {
	    FileObject[] foo=new FileObject[exts.length];
	    for (int i=0; i < foo.length; i++) {
		foo[i]=FileUtil.findBrother(primary,exts[i]);
	    }
	    return foo;
	}
	return new FileObject[0];
    }    
    
    private static void closeInFiles(org.netbeans.modules.j2ee.impl.CfgInStrmSupport[] list) {
	int s = list.length;
	for (int i=0; i < s; i++){
	    try {
		list[i].close();
	    } catch (java.io.IOException e) {
	    }
	}
    }
    
    /**
     * Unlike getAppsrvFiles, a wrapper is created for every extension, even when findBrother
     * returned null, so the ConfigSupport gets one stream per extension.
     */
    private CfgInStrmSupport[] getInFiles(ConfigSupport inst) {
	FileObject primary=dob.getPrimaryEntry().getFile();
	String[] exts = inst.getFileExtensions();
	if (exts!= null) {
	    CfgInStrmSupport[] foo=new CfgInStrmSupport[exts.length];
	    for (int i=0; i < foo.length; i++) {
		FileObject bro=FileUtil.findBrother(primary,exts[i]);
		foo[i]=new CfgInStrmSupport(bro,exts[i]);
	    }
	    return foo;
	}
	return new CfgInStrmSupport[0];
    }
    
    /**
     * Reads one server's config files into a CustomData item and appends it to customDataItems.
     */
    private void addServerCustomData(WebServer server) {
        Object data=null;
        ConfigSupport inst=getConfigSupport(server);
	if (inst == null) return;
        try{
            CfgInStrmSupport[] files = getInFiles(inst);
            data=inst.getCustomData(this.getStandardData(),files);
            if (data!=null) {
                // A RuntimeException from notifyServerCustomData is shown as an error message, and
                // the item is still added below.
                java.lang.RuntimeException ex=null;
                try {
                    this.notifyServerCustomData(server,(CustomData)data);
                } catch (java.lang.RuntimeException exp){
                    ex=exp;
                } finally {
                    if (ex != null) {
                        org.openide.TopManager.getDefault().notify(
                           new org.openide.NotifyDescriptor.Message(java.text.MessageFormat.format(
				NbBundle.getMessage(KomodoWebServerSupport.class, "MSG_appsrv_init_error"),
                                new Object[] {((Server)server).getDisplayName() , ((DataObject)this.dob).getName(), ex.getMessage()}),
                            org.openide.NotifyDescriptor.ERROR_MESSAGE
                           )
                        );
                    }
                }
            }
            // The input streams are closed only after the custom data has been read and handed on.
            closeInFiles(files);
        } catch (IOException ex) {
            org.openide.TopManager.getDefault().notify(
                new org.openide.NotifyDescriptor.Message(java.text.MessageFormat.format(
				NbBundle.getMessage(KomodoWebServerSupport.class, "MSG_appsrv_init_error"),
                                new Object[] {((Server)server).getDisplayName() , ((DataObject)this.dob).getName(), ex.getMessage()}),
                            org.openide.NotifyDescriptor.ERROR_MESSAGE
                           ));
            // On an IOException no item is added, so getCustomDataItem returns null for this
            // server and getFinalJarInput returns null.
            return;
        }
        // A null result is replaced by a placeholder, so the server still has an item for lookups
        // and for save.
        if (data == null) data= new DummyAppSrvCustomData(server);
        this.customDataItems.add(data);
    }
    
    public synchronized void save() throws IOException {
        if (!this.isModified()) return;
        // initialization
        if (!this.itemsInitialized) initializeCustomData();
        Iterator iter= this.customDataItems.iterator();
        CustomDataRoot cus;
        while (iter.hasNext()){
            cus=(CustomDataRoot)iter.next();
            // Output streams are opened for the server that owns the item, named after the data
            // object, in the primary file's folder.
            org.netbeans.modules.j2ee.impl.CfgOutStrmSupport[] out = AppServerSupport.getOutFiles(getConfigSupport((WebServer)((CustomData)cus).getServer()),((DataObject)dob).getName(),dob.getPrimaryEntry().getFile().getParent());
            cus.saved(out);
            closeOutFiles(out);
        }
        // Reached only after every item is saved; an exception from any item leaves both modified
        // flags set.
        modified=false;
        ((DataObject)dob).setModified(false);
    }
    
    /**
     * Synchronized and re-checks the flag because getCustomDataItems and getCustomDataItem call it
     * without holding the lock.
     */
    private synchronized void initializeCustomData() {
        if (this.itemsInitialized) return;
        this.subItems= new HashMap();
        this.customDataItems= new Vector();
        // find out the servers
        WebServer[] servers = ServerRegistryImpl.getRegistry().getWebServers();
        if (servers != null && servers.length > 0) {
            int s = servers.length;
            // One addServerCustomData per registered web server; a server whose files fail to read
            // gets no item.
            for (int i = 0; i < s; i++) addServerCustomData(servers[i]);
        }
        // initializing done
        this.itemsInitialized=true;
    }
    
    
    public java.util.Iterator getCustomDataItems() {
        if (!this.itemsInitialized) this.initializeCustomData();
        return this.customDataItems.iterator();
    }
    
    /**
     * Once items exist but none matches the server, this returns before the sibling files are
     * unregistered.
     */
    public synchronized void removeServer(WebServer server) {
        if (this.itemsInitialized) {
            CustomData cus= getCustomDataItem(server);
            if (cus==null) return;
            this.customDataItems.remove(cus);
        }
	FileObject[] files = getAppsrvFiles(getConfigSupport(server));
	unregisterAppsrvFiles(files);
    }

    /**
     * Has the ConfigSupport write the initial files for this component, then registers them.
     */
    public synchronized void addServer(WebServer server){
        ConfigSupport inst=getConfigSupport(server);
	if (inst == null) return;
        try{
            org.netbeans.modules.j2ee.impl.CfgOutStrmSupport[] out = AppServerSupport.getOutFiles(inst,((DataObject)dob).getName(),dob.getPrimaryEntry().getFile().getParent());
            inst.newComponentCreated(((DataObject)dob).getName(),out);
            closeOutFiles(out);
	    registerAppsrvFiles(server);
            // Before initialization nothing is added, because initializeCustomData later reads
            // every registered server; after it, the lookup keeps the server from getting a second
            // item.
            if (this.itemsInitialized ) {
                if (this.getCustomDataItem(server)==null) {
                    this.addServerCustomData(server);
                }
            }
        } catch(java.io.IOException e){
            org.openide.TopManager.getDefault().notify(
                new org.openide.NotifyDescriptor.Message(java.text.MessageFormat.format(
				NbBundle.getMessage(KomodoWebServerSupport.class, "MSG_appsrv_init_error"),
                    new Object[] {((Server)server).getDisplayName() , ((DataObject)this.dob).getName(), e.getMessage()}),
                org.openide.NotifyDescriptor.ERROR_MESSAGE));
        }
    }
    
    public void notifyRename(CustomData data,String oldName){
    }
    
    /**
     * Linear search returning the first item whose forServer accepts the server, or null. The null
     * check comes after initialization, so a null server still triggers it.
     */
    public CustomData getCustomDataItem(WebServer server) {
        if (!this.itemsInitialized) this.initializeCustomData();
        if (server == null) return null;
        CustomData cus=null;
        for (int i=0; i<customDataItems.size(); i++) {
            cus=(CustomData)customDataItems.elementAt(i);
            if (cus.forServer(server)) return cus;
            else cus=null;
        }
        return cus;
    }
    
    /**
     * Falls back to a DummyAppSrvCustomData when the server has no web config support, so this
     * never returns null.
     */
    public ConfigSupport getConfigSupport(WebServer server) {
        Object inst =server.getWebConfigSupport();
        if (inst==null) inst=new DummyAppSrvCustomData(server);
        return (ConfigSupport)inst;
    }
    
    /**
     * Marks both this object and the data object, so save will write and the IDE sees unsaved
     * changes.
     */
    public synchronized void itemModified() {
        this.modified=true;
        ((DataObject)this.dob).setModified(true);
    }
    
    public boolean isModified(){
        return this.modified;
    }

    /**
     * Empty here; addServerCustomData calls it for each item read, so an override receives every
     * server's data.
     */
    public void notifyServerCustomData(WebServer server, CustomData data) {
    }

/* Web Module specific *********************************************************/
    
    public java.util.Set getFinalJarInput(WebServer s,J2eeAppStandardData sD,List list){
        if (!this.itemsInitialized) {
            this.initializeCustomData();
        }
        // Stays null when the server has no item, no packager, or the packager returns no entries;
        // otherwise duplicate entries collapse, for example {a, b, a} gives a set of two.
        HashSet result=null;
        CustomData custData=this.getCustomDataItem(s);
        if (custData==null) return null;
        Packager pack=this.getPackager(custData,sD);
        if (pack==null) return null;
        ArchiveEntry [] entries =pack.getFinalJarInput(this.getStandardData(),list);
        if (entries!=null && entries.length>0) result=new HashSet(java.util.Arrays.asList(entries));
        return result;
    }
    
    /**
     * Throws ClassCastException when the item is not a WebCustomData.WebConfigurator.
     */
    public 	Packager getPackager(CustomData custData, J2eeAppStandardData sD){
        return ((WebCustomData.WebConfigurator)custData).getPackagingData(sD);
    }
    
    
    /**
     * Forwards to whichever of the two data object types this support was built for.
     */
    public void registerAppsrvEntry(FileObject file) {
        if (dob instanceof XMLServiceDataObject) ((XMLServiceDataObject)dob).registerAppsrvEntry(file);
		else ((WebServiceClientDataObject)dob).registerAppsrvEntry(file);
    }

    public void unregisterAppsrvEntry(FileObject file) {
        if (dob instanceof XMLServiceDataObject) ((XMLServiceDataObject)dob).unregisterAppsrvEntry(file);
	else ((WebServiceClientDataObject)dob).unregisterAppsrvEntry(file);
    }
    
    
    /**
     * For each server that has web config support, lets it write the initial config files for a
     * new module into the folder; servers without support are skipped rather than given a
     * placeholder.
     */
    public  static void newWebModuleCreated(String wmName, DataFolder webFolder) {
	// create appsrv files
	WebServer servers[]=ServerRegistryImpl.getRegistry().getWebServers();
        if (servers != null && servers.length > 0) {
            int s = servers.length;
            for (int i = 0; i < s; i++) {
                ConfigSupport inst=servers[i].getWebConfigSupport();
	        if (inst ==null) continue;
                CfgOutStrmSupport[] out = AppServerSupport.getOutFiles(inst,wmName,webFolder.getPrimaryFile());
                try {
                    inst.newComponentCreated(wmName,out);
                    for (int n=0; n<out.length;n++)out[n].close();
                } catch(java.io.IOException e){
                    // The error is printed and the loop moves on to the next server.
                    e.printStackTrace();
                }
            }
        }
    }
    
    
    /**
     * Forwards registry changes for servers that support WAR files only; changes of the default
     * instance are ignored.
     */
    protected class WebSrvListener implements ServerRegistryImpl.ServerRegistryListener {
        public WebSrvListener() {
        }
        
        public void added(ServerRegistryImpl.ServerEvent event) {
            if (event.getServer().supportsWarFiles())
                addServer((WebServer) event.getServer());
        }
        
        public void removed(ServerRegistryImpl.ServerEvent event) {
            if (event.getServer().supportsWarFiles())
                removeServer((WebServer) event.getServer());
        }
        
        public void setAppDefault(ServerRegistryImpl.InstanceEvent event) {
        }
        
        public void setWebDefault(ServerRegistryImpl.InstanceEvent event) {
        }
    }
    
}

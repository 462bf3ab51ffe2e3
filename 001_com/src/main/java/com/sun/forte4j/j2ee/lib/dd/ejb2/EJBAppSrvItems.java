package com.sun.forte4j.j2ee.lib.dd.ejb2;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.awt.Component;
import java.io.IOException;
import java.util.Vector;

import org.netbeans.modules.j2ee.impl.CfgInStrmSupport;
import org.netbeans.modules.j2ee.impl.CfgOutStrmSupport;
import org.netbeans.modules.j2ee.impl.DummyAppSrvCustomData;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.ConfigSupport;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.CustomDialogData;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbConfigSupport;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.ErrorManager;
import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

/**
  *
  * Provides app server specific support for EJBs
  * There are subclasses for every section of the data object for
  * bean. So, for example, the methods node always communicates with
  * the server through a MethodCategory instance(s).
  * The TopLevel instance does the work of loading and saving the
  * configuration files of each installed server.
  * There are also subclasses to adapt the generic data structure
  * to the needs of the customizers for certain data.
  */
public class EJBAppSrvItems {

    /** reference to the standard datasource */
    protected DataObj ourData;
    /** the app server items */
    protected Vector items;
    /** are we a top level item? */
    protected boolean topLevel;

    public static EJBAppSrvItems create (DataObj ourData, TopLevelDataObj topData) {
        return (new TopLevel (ourData, topData));
    }
    
    public static EjbConfigSupport getEjbConfigSupport(AppServer s) {
        EjbConfigSupport css = s.getEjbConfigSupport();
        // Servers without EJB support get a dummy, so callers can use the result without a null
        // check.
        if (css == null) {
            //return dummy instead of null
            css = new DummyAppSrvCustomData(s);
        }
        return css;
    }
    
    
    /**
     * Create a new app server items instance.
     * This is the public interface for callers to use when a data object
     * is created.  It will call back to createChild for the right sub-class.
     * @param source the object containing info to initialize this one
     * @param data the data object that's connected to this instance
     */
    public static EJBAppSrvItems create (EJBAppSrvItems source, DataObj data) {
        // The subclass is picked by the source's createChild from the type of data; initialize
        // then copies one item per server from the source.
        EJBAppSrvItems result = source.createChild (data);
        result.initialize (source, data);
        return result;
    }
    
    /**
     * Removes this instance's items from the matching server items of the source.
     * @param source the object whose items hold ours
     * @param d the data object that's connected to this instance
     */
    public void delete (EJBAppSrvItems source, DataObj d) {
        int i, j;
        Vector targetItems = this.items;
        Vector sourceItems = source.items;
        EjbCustomData child;
        EjbCustomData parent;
        
        // For each of our items, the first source item for the same server is the parent it was
        // added under; only that one is asked to remove it.
        for (i = 0; (targetItems != null) && (i < targetItems.size()); i++) {
            child = (EjbCustomData)targetItems.elementAt (i);
            if (child == null)
                continue;
            
            //look for this server in source data
            for (j = 0; (sourceItems != null) && (j < sourceItems.size()); j++) {
                parent = (EjbCustomData)sourceItems.elementAt (j);	
                if (parent == null)
                    continue;
                //if servers equal each other, remove the item from appropriate category
                if (parent.forServer (child.getServer())) {
                    removeItem (parent, child, source.ourData, d);
                    break;
                }
            }
        }
    }

    /**
     * When a new data object is being created, this method handles setting the
     * correct data for each server entry.
     */
    public void initialize (EJBAppSrvItems source, DataObj ourData) {
        EjbCustomData item;
        int i;
        
        this.ourData = ourData;

	// Null entries in the source are skipped, so our items may hold fewer entries than the
	// source's.
	for (i = 0; (source.items != null)  && (i < source.items.size()); i++) {
	    item = (EjbCustomData)source.items.elementAt (i);
	    if (item == null)
		continue;
            // A null from createItem is dropped by addItem, so that server gets no entry here.
            addItem (createItem (item, source.ourData, this.ourData));
	}        
    }
    
    /**
     * Subclasses must override this to create objects of the correct type
     */
    public EjbCustomData createItem (EjbCustomData parent, DataObj parentData, DataObj ourData) {
        // The base class only dispatches; each category or leaf subclass overrides the operations
        // that apply to it, and any other call fails here.
        throw new IllegalStateException ("MSG_Exception_CalledOn " + getClass ().getName ());
    }

    /**
     * Subclasses must override this to do remove objects from their collections
     */
    public void removeItem (EjbCustomData parent, EjbCustomData item, DataObj parentData, DataObj ourData) {
        throw new IllegalStateException ("MSG_Exception_CalledOn " + getClass ().getName ());
    }
    
    public EJBAppSrvItems createChild (DataObj data) {
        throw new IllegalStateException ("MSG_Exception_CalledOn " + getClass ().getName ());
    }
    
    public void addServerItem (AppServer s, FileObject file, boolean newServer) {
        throw new IllegalStateException ("MSG_Exception_CalledOn " + getClass ().getName ());
    }

    public void removeAllItems () {
        throw new IllegalStateException ("MSG_Exception_CalledOn " + getClass ().getName ());
    }

    public void save () throws IOException {
        throw new IllegalStateException ("MSG_Exception_CalledOn " + getClass ().getName ());
    }
    
    public AppServer[] getServers () {
        throw new IllegalStateException ("MSG_Exception_CalledOn " + getClass ().getName ());
    }
    
    public CustomDialogData[] getDialogData () {
        throw new IllegalStateException ("MSG_Exception_CalledOn " + getClass ().getName ());
    }
    
    public CustomDialogData[] getDialogDataCopy () {
        throw new IllegalStateException ("MSG_Exception_CalledOn " + getClass ().getName ());
    }

    public void updateFromCopy (CustomDialogData[] copy) {
        throw new IllegalStateException ("MSG_Exception_CalledOn " + getClass ().getName ());
    }
    
    /** This is the top-level instance.  We listen to server events,
     * so we know when there are changes in the number of installed servers
     * to worry about.
     */
    static protected class TopLevel extends EJBAppSrvItems implements ServerRegistryImpl.ServerRegistryListener {

	/** The primary file data.  We need it to create/load files
	 * associated with bean instances.
	 */
	TopLevelDataObj tdo;

        
        
	/**
	 * Only the eight category types may sit directly under a bean; any other data object is
	 * rejected with an IllegalArgumentException.
	 */
	public EJBAppSrvItems createChild (DataObj data) {
	    EJBAppSrvItems result;
	    
	    if (data instanceof EjbStandardData.MethodCategory)
		result = new MethodCategory ();
	    else if (data instanceof EjbStandardData.CmpFieldCategory)
		result = new CmpFieldCategory ();
	    else if (data instanceof EjbStandardData.EjbRefCategory)
		result = new EjbRefCategory ();
	    else if (data instanceof EjbStandardData.EjbLocalRefCategory)
		result = new EjbLocalRefCategory ();
	    else if (data instanceof EjbStandardData.EnvEntryCategory)
		result = new EnvEntryCategory ();
	    else if (data instanceof EjbStandardData.ResourceRefCategory)
		result = new ResourceRefCategory ();
	    else if (data instanceof EjbStandardData.ResourceEnvRefCategory)
		result = new ResourceEnvRefCategory ();
	    else if (data instanceof EjbStandardData.SecurityRoleRefCategory)
		result = new SecurityRoleRefCategory ();
	    else throw new IllegalArgumentException ("MSG_Exception_GivenObjectOfType " + data.getClass ().getName ());
	    return (result);	
	}

	/**
	 * Registers a weak listener on the server registry.
	 */
	public TopLevel (DataObj data, TopLevelDataObj tdo) {
	    super ();
	    this.ourData = data;
	    this.tdo = tdo;
	    topLevel = true;
	    // The listener is wrapped weakly so the registry does not keep this bean's items alive
	    // after the bean is gone.
	    ServerRegistryImpl.getRegistry ().addServerRegistryListener (new ServerRegistryImpl.WeakServerRegistryListener (this));
	}
	
	/**
	 * Loads the server's custom data for this bean from its configuration files.
	 */
	public void addServerItem (AppServer s, FileObject file, boolean newServer) {
	    EjbConfigSupport css = getEjbConfigSupport(s);
	    EjbCustomData.Ejb cd = null;
	    
	    // getEjbCustomData never returns null, because a dummy replaces a missing support, so this
	    // early return is not reached through it.
	    if (css == null) {
		//no support, nothing to do.
		return;
	    }
	    else {
		//we have something to do.  get the xml or whatever files for this bean.
		CfgInStrmSupport inFiles[] = getInFiles (s);

                try {
                    cd = (EjbCustomData.Ejb)css.getEjbCustomData ((EjbStandardData.Ejb)ourData, inFiles);
                }
                catch (java.io.IOException e) {
                    TopManager.getDefault ().getErrorManager ().notify (
                    ErrorManager.WARNING, e);
                }
		//now close them all, in case an exception occurred somewhere.
		for (int i = 0; i < inFiles.length; i++) { 
		    try {
			inFiles[i].close ();
		    }
		    catch (java.io.IOException e) {
			if (LogFlags.debug)
			    e.printStackTrace ();
			TopManager.getDefault ().notifyException (e); 
                        // A failed close discards the loaded data, so this server gets no item
                        // even though getEjbCustomData succeeded.
                        cd = null;
		    }
		}
                // Children are told of the server only when newServer is set; on an initial load
                // they build their items through initialize instead.
                if (cd != null) {
                    addItem (cd);
                    if (newServer) {
                        DataObj dataChildren[] = ourData.getAppSrvChildren ();
                        //see if whoever is below us has a data object for serverAdded
                        if (dataChildren != null) {
                            for (int i = 0; (dataChildren != null)&&(i < dataChildren.length); i++) {
                                if (dataChildren[i] != null) {
                                    //if we're updating applicable nodes
                                    EJBAppSrvItems items = dataChildren[i].getAppSrvItems ();

                                    if (items != null)
                                        items.serverAdded (ourData, cd);
                                }
                            }
                        }
                    }
                    
                    // Observers are told only when an item was actually added.
                    ourData.serverSetChanged ();
                }
	    }
	}
	
	/**
	 * Drops all server items.
	 */
	public void removeAllItems () {
	    if (items != null)
		items.clear ();
	    // Null rather than empty is the "no servers" state the other methods test for.
	    items = null;
	}
	
	/**
	 * Writes each server's custom data out to its configuration files.
	 */
	public void save () throws IOException {
	    if (items == null)
		return;
            CfgOutStrmSupport outFiles[];
            
	    // Every item is saved even if an earlier one fails; a failure is reported and the loop
	    // goes on to the next server.
	    for (int i = 0; i < items.size(); i++) {
		EjbCustomData.Ejb cd = (EjbCustomData.Ejb)items.elementAt (i);
		// A server with no config support yields an empty array, so the close loop below runs zero
		// times and saved still receives a zero-length array.
		outFiles = getOutFiles ((AppServer)cd.getServer ());
		try {
		    ((CustomDataRoot)cd).saved (outFiles);
		}
		catch (IOException e) {
		    TopManager.getDefault ().notifyException (e);
		    if (LogFlags.debug)
			e.printStackTrace ();
		} finally {
		    for (int j = 0; j < outFiles.length; j++) { 
			try {
			    outFiles[j].close ();
			}
			catch (IOException e) {
			    if (LogFlags.debug)
				e.printStackTrace ();
			}
		    }
                }
	    }
	}
	
	/**
	 * Returns output streams for the server's configuration files,
	 * creating missing files next to the primary file.
	 */
	public CfgOutStrmSupport[] getOutFiles (AppServer server) {
	    ConfigSupport css = getEjbConfigSupport(server);
	    FileObject primaryFile = tdo.getPrimaryFile ();
	    FileObject fo;
	    String extensions[];
	    
	    if ((css == null) || ((extensions = css.getFileExtensions ()) == null))
		return (new CfgOutStrmSupport[0]);
	    else {
		CfgOutStrmSupport sups[] = new CfgOutStrmSupport[extensions.length];
		for (int j = 0; j < extensions.length; j++) {
		    // Config files share the primary file's name and sit beside it, one per extension the
		    // server declares.
		    fo = FileUtil.findBrother (primaryFile, extensions[j]);
		    if (fo == null) {
			try {
			    fo = primaryFile.getParent().createData(
				primaryFile.getName(), extensions[j]
			    );
			}
			catch (IOException e) {
			    // A file that cannot be created leaves a null file object, and the output support
			    // is still made for that slot, so sups always has one entry per extension.
			    fo = null;
			}
		    }
		    sups[j] = new CfgOutStrmSupport (fo, extensions[j]);
		}
		return (sups);
	    }
	}
	
	/**
	 * Returns input streams for the server's configuration files.
	 */
	public CfgInStrmSupport[] getInFiles (AppServer s) {
	    ConfigSupport css = getEjbConfigSupport(s);
	    FileObject primaryFile = tdo.getPrimaryFile ();
	    FileObject fo;
	    String extensions[];
	    
	    if ((css == null) || ((extensions = css.getFileExtensions ()) == null))
		return (new CfgInStrmSupport[0]);
	    else {
		CfgInStrmSupport sups[] = new CfgInStrmSupport[extensions.length];
		for (int j = 0; j < extensions.length; j++) {
		    // A missing file gives a null file object; the input support is still made so indexes
		    // line up with the extensions.
		    fo = FileUtil.findBrother (primaryFile, extensions[j]);
		    sups[j] = new CfgInStrmSupport (fo, extensions[j]);
		}
		return (sups);
	    }
	}
	
	public AppServer[] getServers () {
	    if (items == null)
		return (new AppServer[0]);
	    else {
		AppServer servers[] = new AppServer[items.size ()];
		for (int i = 0; i < items.size (); i++)
		    servers[i] = (AppServer)((EjbCustomData.Ejb)items.elementAt (i)).getServer ();
		
		return (servers);
	    }
	}
	
	/**
	 * Only care about changes to the number of servers.
	 */
	public void setAppDefault (ServerRegistryImpl.InstanceEvent changeEvent) { }
	public void setWebDefault (ServerRegistryImpl.InstanceEvent changeEvent) { }

	/**
	 * Update our data to keep up with what's changing in the registry
	 */
	public void added (ServerRegistryImpl.ServerEvent addEvent) {
	    Server s = addEvent.getServer ();
	    // Servers that can hold neither EAR nor EJB JAR files are ignored, both here and on
	    // removal.
	    boolean doit = s.supportsEarFiles () || s.supportsEjbJarFiles ();
	    
	    if (LogFlags.debug)
		LogFlags.debug (8, 10, "DBG_APPSRV: " + "get added server event" + s.getDisplayName());
	    
	    if (doit) {
		if (LogFlags.debug)
                    LogFlags.debug (
                        8, 
                        10,
                        "DBG_APPSRV: " + "Adding new server " + s.getDisplayName() 
                            + " to bean " + tdo.getPrimaryFile ().getName ());
                // Adding is left to the top-level data object, which is expected to call
                // addServerItem with newServer set.
                tdo.serverAdded ((AppServer)s);
	    }
	}

	public void removed (ServerRegistryImpl.ServerEvent removeEvent) {
	    Server s = removeEvent.getServer ();
	    boolean doit = s.supportsEarFiles () || s.supportsEjbJarFiles ();
	    
	    if (LogFlags.debug)
		LogFlags.debug (8, 
		    10, 
		    "DBG_APPSRV: " + "get removed server event" + s.getDisplayName ());

	    if (doit) {
                AppServer as = (AppServer) s;
		// Our own items are pruned first, which also walks the children, before the data object is
		// told.
		serverRemoved (as);
                tdo.serverRemoved (as);
		if (LogFlags.debug)
		    LogFlags.debug (8, 10, "DBG_APPSRV: " + "Removed server " + s.getDisplayName() + " from bean." + tdo.getPrimaryFile ().getName ());
	    }
	}
    }
    
    /**
     * Category classes create one child per member and add the category's custom data under the
     * bean's data for each server; they have no removeItem, as categories are not deleted on their
     * own.
     */
    static protected class MethodCategory extends EJBAppSrvItems {
	public EJBAppSrvItems createChild (DataObj data) {
	    EJBAppSrvItems result;
	    
	    if (data instanceof EjbStandardData.Method)
		result = new Method ();
	    else throw new IllegalArgumentException ("MSG_Exception_GivenObjectOfType " + data.getClass ().getName ());
	    return (result);
	}

	public EjbCustomData createItem (EjbCustomData parent, DataObj parentData, DataObj ourData) {
	    return (((EjbCustomData.Ejb)parent).addChild ((EjbStandardData.Ejb)parentData, (EjbStandardData.MethodCategory)ourData));
	}
    }

    /** Handles the server items of a single method.
     */
    static protected class Method extends EJBAppSrvItems {
	public EjbCustomData createItem (EjbCustomData parent, DataObj parentData, DataObj ourData) {
	    return (((EjbCustomData.MethodCategory)parent).addChild ((EjbStandardData.MethodCategory)parentData, (EjbStandardData.Method)ourData));
	}
	
	public void removeItem (EjbCustomData parent, EjbCustomData item, DataObj parentData, DataObj ourData) {
	    ((EjbCustomData.MethodCategory)parent).removeChild ((EjbStandardData.MethodCategory)parentData, (EjbStandardData.Method)ourData, (EjbCustomData.Method)item);
	}
    }

    static protected class CmpFieldCategory extends EJBAppSrvItems {
	public EJBAppSrvItems createChild (DataObj data) {
	    EJBAppSrvItems result;
	    
	    if (data instanceof EjbStandardData.CmpField)
		result = new CmpField ();
	    else throw new IllegalArgumentException ("MSG_Exception_GivenObjectOfType " + data.getClass ().getName ());
	    return (result);
	}

	public EjbCustomData createItem (EjbCustomData parent, DataObj parentData, DataObj ourData) {
	    return (((EjbCustomData.Ejb)parent).addChild ((EjbStandardData.Ejb)parentData, (EjbStandardData.CmpFieldCategory)ourData));
	}
    }

    static protected class CmpField extends EJBAppSrvItems {
	public EjbCustomData createItem (EjbCustomData parent, DataObj parentData, DataObj ourData) {
	    return (((EjbCustomData.CmpFieldCategory)parent).addChild ((EjbStandardData.CmpFieldCategory)parentData, (EjbStandardData.CmpField)ourData));
	}
	
	public void removeItem (EjbCustomData parent, EjbCustomData item, DataObj parentData, DataObj ourData) {
	    ((EjbCustomData.CmpFieldCategory)parent).removeChild ((EjbStandardData.CmpFieldCategory)parentData, (EjbStandardData.CmpField)ourData, (EjbCustomData.CmpField)item);
	}
    }

    static protected class EjbRefCategory extends EJBAppSrvItems {
	public EJBAppSrvItems createChild (DataObj data) {
	    EJBAppSrvItems result;
	    
	    if (data instanceof EjbStandardData.EjbRef)
		result = new EjbRef ();
	    else throw new IllegalArgumentException ("MSG_Exception_GivenObjectOfType " + data.getClass ().getName ());
	    return (result);
	}

	public EjbCustomData createItem (EjbCustomData parent, DataObj parentData, DataObj ourData) {
	    return (((EjbCustomData.Ejb)parent).addChild ((EjbStandardData.Ejb)parentData, (EjbStandardData.EjbRefCategory)ourData));
	}
    }

    static protected class EjbLocalRefCategory extends EJBAppSrvItems {
	public EJBAppSrvItems createChild (DataObj data) {
	    EJBAppSrvItems result;
	    
	    if (data instanceof EjbStandardData.EjbLocalRef)
		result = new EjbLocalRef ();
	    else throw new IllegalArgumentException ("MSG_Exception_GivenObjectOfType " + data.getClass ().getName ());
	    return (result);
	}

	public EjbCustomData createItem (EjbCustomData parent, DataObj parentData, DataObj ourData) {
	    return (((EjbCustomData.Ejb)parent).addChild ((EjbStandardData.Ejb)parentData, (EjbStandardData.EjbLocalRefCategory)ourData));
	}
    }

    static protected class EnvEntryCategory extends EJBAppSrvItems {
	public EJBAppSrvItems createChild (DataObj data) {
	    EJBAppSrvItems result;
	    
	    if (data instanceof EjbStandardData.EnvEntry)
		result = new EnvEntry ();
	    else throw new IllegalArgumentException ("MSG_Exception_GivenObjectOfType " + data.getClass ().getName ());
	    return (result);
	}

	public EjbCustomData createItem (EjbCustomData parent, DataObj parentData, DataObj ourData) {
	    return (((EjbCustomData.Ejb)parent).addChild ((EjbStandardData.Ejb)parentData, (EjbStandardData.EnvEntryCategory)ourData));
	}
    }

    static protected class ResourceRefCategory extends EJBAppSrvItems {
	public EJBAppSrvItems createChild (DataObj data) {
	    EJBAppSrvItems result;
	    
	    if (data instanceof EjbStandardData.ResourceRef)
		result = new ResourceRef ();
	    else throw new IllegalArgumentException ("MSG_Exception_GivenObjectOfType " + data.getClass ().getName ());
	    return (result);
	}

	public EjbCustomData createItem (EjbCustomData parent, DataObj parentData, DataObj ourData) {
	    return (((EjbCustomData.Ejb)parent).addChild ((EjbStandardData.Ejb)parentData, (EjbStandardData.ResourceRefCategory)ourData));
	}
    }

    static protected class ResourceEnvRefCategory extends EJBAppSrvItems {
	public EJBAppSrvItems createChild (DataObj data) {
	    EJBAppSrvItems result;
	    
	    if (data instanceof EjbStandardData.ResourceEnvRef)
		result = new ResourceEnvRef ();
	    else throw new IllegalArgumentException ("MSG_Exception_GivenObjectOfType " + data.getClass ().getName ());
	    return (result);
	}

	public EjbCustomData createItem (EjbCustomData parent, DataObj parentData, DataObj ourData) {
	    return (((EjbCustomData.Ejb)parent).addChild ((EjbStandardData.Ejb)parentData, (EjbStandardData.ResourceEnvRefCategory)ourData));
	}
    }

    static protected class SecurityRoleRefCategory extends EJBAppSrvItems {
	public EJBAppSrvItems createChild (DataObj data) {
	    EJBAppSrvItems result;
	    
	    if (data instanceof EjbStandardData.SecurityRoleRef)
		result = new SecurityRoleRef ();
	    else throw new IllegalArgumentException (data.getClass ().getName ());
	    return (result);
	}

	public EjbCustomData createItem (EjbCustomData parent, DataObj parentData, DataObj ourData) {
	    return (((EjbCustomData.Ejb)parent).addChild ((EjbStandardData.Ejb)parentData, (EjbStandardData.SecurityRoleRefCategory)ourData));
	}
    }

    /** Base class for items whose custom data is edited through dialogs.
     */
    static abstract protected class DialogData extends EJBAppSrvItems {
	/**
	 * Items are returned in server order; null means no servers, not an empty array.
	 */
	public CustomDialogData[] getDialogData () {
	    int i;
	    CustomDialogData result[] = null;

	    if (items != null) {
		result = new CustomDialogData[items.size ()];
		for (i = 0; i < items.size (); i++)
		    result[i] = (CustomDialogData)items.elementAt (i);
	    }
	    return (result);
	}
	
	/**
	 * Returns copies of the dialog data for users to edit.
	 */
	public CustomDialogData[] getDialogDataCopy () {
	    CustomDialogData result[] = null;
	    int i;

	    if (items != null) {
		result = new CustomDialogData[items.size ()];
		for (i = 0; i < items.size (); i++)
		    result[i] = ((CustomDialogData)items.elementAt (i)).getCopy ((StandardData)ourData);
	    }
	    return (result);
	}
	
	/** Updates the servers with data from the copies.
	 */
	public void updateFromCopy (CustomDialogData copies[]) {
	    int i;
	    
	    if (items != null) {
		// Copies must match items one to one and in the same order as getDialogDataCopy returned
		// them, otherwise nothing is updated.
		if ((copies == null) || (items.size () != copies.length)) 
		    throw new IllegalStateException ("EjbAppSrvItems:updateFromCopy " + getClass ().getName ());
		for (i = 0; i < items.size (); i++) {
		    ((CustomDialogData)items.elementAt (i)).updateFromCopy ((StandardData)ourData, copies[i]);
		}
	    }
	}
    }

    static protected class EjbRef extends DialogData {
	public EjbCustomData createItem (EjbCustomData parent, DataObj parentData, DataObj ourData) {
	    
	    return (((EjbCustomData.EjbRefCategory)parent).addChild ((EjbStandardData.EjbRefCategory)parentData, (EjbStandardData.EjbRef)ourData));
	}

	public void removeItem (EjbCustomData parent, EjbCustomData item, DataObj parentData, DataObj ourData) {
	    ((EjbCustomData.EjbRefCategory)parent).removeChild ((EjbStandardData.EjbRefCategory)parentData, (EjbStandardData.EjbRef)ourData, (EjbCustomData.EjbRef)item);
	}
    }

    static protected class EjbLocalRef extends DialogData {
	public EjbCustomData createItem (EjbCustomData parent, DataObj parentData, DataObj ourData) {
	    
	    return (((EjbCustomData.EjbLocalRefCategory)parent).addChild ((EjbStandardData.EjbLocalRefCategory)parentData, (EjbStandardData.EjbLocalRef)ourData));
	}

	public void removeItem (EjbCustomData parent, EjbCustomData item, DataObj parentData, DataObj ourData) {
	    ((EjbCustomData.EjbLocalRefCategory)parent).removeChild ((EjbStandardData.EjbLocalRefCategory)parentData, (EjbStandardData.EjbLocalRef)ourData, (EjbCustomData.EjbLocalRef)item);
	}
    }

    static protected class EnvEntry extends DialogData {
	public EjbCustomData createItem (EjbCustomData parent, DataObj parentData, DataObj ourData) {
	    
	    return (((EjbCustomData.EnvEntryCategory)parent).addChild ((EjbStandardData.EnvEntryCategory)parentData, (EjbStandardData.EnvEntry)ourData));
	}

	public void removeItem (EjbCustomData parent, EjbCustomData item, DataObj parentData, DataObj ourData) {
	    ((EjbCustomData.EnvEntryCategory)parent).removeChild ((EjbStandardData.EnvEntryCategory)parentData, (EjbStandardData.EnvEntry)ourData, (EjbCustomData.EnvEntry)item);
	}
    }

    static protected class ResourceRef extends DialogData {
	public EjbCustomData createItem (EjbCustomData parent, DataObj parentData, DataObj ourData) {
	    
	    return (((EjbCustomData.ResourceRefCategory)parent).addChild ((EjbStandardData.ResourceRefCategory)parentData, (EjbStandardData.ResourceRef)ourData));
	}

	public void removeItem (EjbCustomData parent, EjbCustomData item, DataObj parentData, DataObj ourData) {
	    ((EjbCustomData.ResourceRefCategory)parent).removeChild ((EjbStandardData.ResourceRefCategory)parentData, (EjbStandardData.ResourceRef)ourData, (EjbCustomData.ResourceRef)item);
	}
    }

    static protected class ResourceEnvRef extends DialogData {
	public EjbCustomData createItem (EjbCustomData parent, DataObj parentData, DataObj ourData) {
	    
	    return (((EjbCustomData.ResourceEnvRefCategory)parent).addChild ((EjbStandardData.ResourceEnvRefCategory)parentData, (EjbStandardData.ResourceEnvRef)ourData));
	}

	public void removeItem (EjbCustomData parent, EjbCustomData item, DataObj parentData, DataObj ourData) {
	    ((EjbCustomData.ResourceEnvRefCategory)parent).removeChild ((EjbStandardData.ResourceEnvRefCategory)parentData, (EjbStandardData.ResourceEnvRef)ourData, (EjbCustomData.ResourceEnvRef)item);
	}
    }

    static protected class SecurityRoleRef extends DialogData {
	public EjbCustomData createItem (EjbCustomData parent, DataObj parentData, DataObj ourData) {
	    
	    return (((EjbCustomData.SecurityRoleRefCategory)parent).addChild ((EjbStandardData.SecurityRoleRefCategory)parentData, (EjbStandardData.SecurityRoleRef)ourData));
	}

	public void removeItem (EjbCustomData parent, EjbCustomData item, DataObj parentData, DataObj ourData) {
	    ((EjbCustomData.SecurityRoleRefCategory)parent).removeChild ((EjbStandardData.SecurityRoleRefCategory)parentData, (EjbStandardData.SecurityRoleRef)ourData, (EjbCustomData.SecurityRoleRef)item);
	}
    }

    /**
     * This is called when a server is removed.  (The top level instance
     * will actually make this call via the server listener interface.)
     * The removal is passed on to the app server items of the children.
     */
    public void serverRemoved (AppServer server) {
	int i;
	
	if (items != null) {
	    boolean removed = false;
	    for (i = 0; i < items.size (); i++) {
		// Only the first item for the server is removed; the removal is passed on to children only
		// when one was found here.
		if (((EjbCustomData)items.elementAt (i)).forServer (server)) {
		    items.remove (i);
		    removed = true;
		    break;
		}
	    }
	    if (removed) {
		DataObj children [] = ourData.getAppSrvChildren ();
	
		// The data object is notified before the children are updated, so observers may still see
		// children with the server.
		ourData.serverSetChanged ();
		for (i = 0; (children != null) && (i < children.length); i++) {
		    if (children[i] != null) {
			EJBAppSrvItems items = children[i].getAppSrvItems ();
		    
			if (items != null)
			    items.serverRemoved ( server);
		    }
		}
	    }
	}
    }
    
    /**
     * This is called when a server is added.  it creates a new custom data
     * entry and adds it to the current collection.
     */
    void serverAdded (DataObj parent, EjbCustomData cd) {
        EjbCustomData result;
        
            
        // Our item is created under the parent's new entry and then passed down, so each level's
        // entry hangs under the one above it.
        if ((result = createItem (cd, parent, ourData)) != null) {
            DataObj children [] = ourData.getAppSrvChildren ();
            
            //notify child category (if any)
	    addItem (result);
	    for (int i = 0; (children != null) && (i < children.length); i++) {
		if (children[i] != null) {
		    EJBAppSrvItems items = children[i].getAppSrvItems ();
		
		    if (items != null)
			items.serverAdded (ourData, result);
		}
            }
	    //notify self and children
	    ourData.serverSetChanged ();
	}
    }
    
    
    /**
     * When a server is installed (added), we need to allocate a custom data
     * instance.  This base method encapsulates that.
     * @param cd the new data to add to our collection
     */
    protected void addItem (EjbCustomData cd) {
	if (cd != null) {
	    if (items == null)
		items = new Vector ();
	    items.add (cd);
	}
    }

    /**
     * This returns sheet sets for server items. There may be zero to N
     * server items
     */
    Sheet.Set[] createSheetSets () {
	Sheet.Set result[];
	Vector sets = null;
	int i, j;
	CustomData data;
	
	//initialize for no specific data
	if (items == null)
	    return (null);

	for (i = 0; i < items.size (); i++) {
	    data = (EjbCustomData)items.elementAt (i);
	    if (data != null) {
                result = null;
                try {
                    result = data.createSheetSets((StandardData)ourData);
                }
                catch (Exception e) {
                    TopManager.getDefault().getErrorManager().notify (
                    ErrorManager.WARNING, e);
                }
		// Sheet sets from all servers are merged in server order; a server whose sheet creation
		// throws is reported as a warning and left out.
		if (result != null) {
		    if (sets == null)
			sets = new Vector ();
		    for (j = 0; j < result.length; j++)
			sets.add (result[j]);
		}
	    }
	}
	if (sets != null) {
	    result = new Sheet.Set[sets.size ()];
	    sets.copyInto (result);
	    return (result);
	}
	else return (null);
    }

    public void addTabsToSheet(Sheet s) {
	int i;
	Sheet.Set sets[] = createSheetSets ();
	
        // createSheetSets returns null both when there are no items and when no server adds a set.
        if(sets == null) return;
	for (i = 0; i < sets.length; i++) {
	    s.put (sets[i]);
	}
    }
    
    /**
     * This returns customizers for server items. 
     * There may be zero to N server items
     */
    Component[] getCustomizers () {
	Component result[];
	Vector tabs = null;
	int i;
	CustomData data;
	Component comp;
	
	//initialize for no specific data
	if (items == null)
	    return (null);

	for (i = 0; i < items.size (); i++) {
	    data = (EjbCustomData)items.elementAt (i);
	    comp = null;
	    // Unlike createSheetSets, an exception from createCustomizer is not caught here.
	    if (data != null)
		comp = data.createCustomizer ((StandardData)ourData);
	    if (comp != null) {
		if (tabs == null)
		    tabs = new Vector ();
		tabs.add (comp);
	    }
	}
	if (tabs != null) {
	    result = new Component[tabs.size ()];
	    tabs.copyInto (result);
	    return (result);
	}
	else return (null);
    }
    
    /**
     * This returns a set of nodes. 
     * If no app server node for this value needed to be created, return null.
     */
    public Node[] getChildrenNodes () {
	Node result[], temp[];
	Vector nodes = null;
	int i, j;
	CustomData data;
	
	//initialize for no specific data
	if (items == null)
	    return (null);

	for (i = 0; i < items.size (); i++) {
	    data = (EjbCustomData)items.elementAt (i);
	    if (data != null) {
		temp = data.getChildren ((StandardData)ourData);
		// The result is null rather than empty when no server supplies nodes.
		if ((temp != null) && (temp.length > 0)) {
		    if (nodes == null)
			nodes = new Vector ();
		    for (j = 0; j < temp.length; j++) {
			nodes.add (temp[j]);
		    }
		}
	    }
	}
	if (nodes != null) {
	    result = new Node[nodes.size ()];
	    nodes.copyInto (result);
	    return (result);
	}
	else return (null);
    }
    
    /**
     * Returns the custom data belonging to the given server, or null.
     */
    public  CustomData getCustomData (Server server) {
	EjbCustomData.Ejb result = null;
	for (int i = 0; (items != null) && (i < items.size ()); i++) {
	    result = (EjbCustomData.Ejb)items.elementAt (i);
	    // Returns the first match; the cast fails if the items are not bean-level entries, so this
	    // is meant for the top-level instance.
	    if (result.forServer (server))
		return (result);
	}
	return (null);
    }

    /**
     * Implemented by the bean's primary data object, which owns the config files and reacts to
     * server changes.
     */
    public interface TopLevelDataObj {
	public FileObject getPrimaryFile ();
	public void serverAdded (AppServer server);
	public void serverRemoved (AppServer server);
    }

    /**
     * A node in the data tree; getAppSrvChildren may return null or contain nulls, both of which
     * are skipped.
     */
    public interface DataObj {
        public EJBAppSrvItems getAppSrvItems ();
	public DataObj[] getAppSrvChildren ();
	public void serverSetChanged ();
    }

}

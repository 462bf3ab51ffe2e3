/*
 * Represents one module placed into an application assembly. It holds the module's current and
 * original deployment descriptor graphs, its assemblee descriptor, its resource entries, its
 * display name, icons and properties, and a link to the IDE DataObject it came from. A static
 * registry maps factory class names to DDFactory instances, and the chosen factory's root class is
 * used to parse descriptor XML into schema2beans graphs. The DataObject link can be held as a
 * string id (dobId) and resolved later by scanning the mounted file systems. Status changes and
 * renames go to the AssemblerNotifier, and deployment events go to the AssembleeCookie, which
 * exists only after setCookieRef or a successful restore.
 */
package com.sun.forte4j.j2ee.lib.appasm;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.AssembleeDescriptor;
import com.sun.forte4j.j2ee.lib.util.StreamArchiveEntry;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.jarpackager.api.FOArchiveEntry;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.util.NbBundle;
import org.openide.xml.EntityCatalog;
import org.w3c.dom.Document;

public class Assemblee implements AssembleeReference, AssembleeSetter, PropertyChangeListener {
    /**
     * Shared by all instances and keyed by the factory's fully qualified class name; addFactory
     * never replaces an existing entry, so the first instance registered for a class is kept.
     */
    static Hashtable ddFactory = new Hashtable();
    /**
     * Classpath resource paths that loadAssembleeDescriptor picks by factory type and reads
     * through this class's class loader.
     */
    static String EJBMODULE_ASSEMBLEE_DESC="com/sun/forte4j/j2ee/lib/appasm/EjbModuleDesc.xml";
    static String WEBAPP_ASSEMBLEE_DESC="com/sun/forte4j/j2ee/lib/appasm/WebAppDesc.xml";
    static String APPCLIENT_ASSEMBLEE_DESC="com/sun/forte4j/j2ee/lib/appasm/AppClientDesc.xml";
    static String CONNECTOR_ASSEMBLEE_DESC="com/sun/forte4j/j2ee/lib/appasm/ConnectorDesc.xml";

    private String name;
    
    private String dobId;// string less rep of assemblee (file system-id/foname.foext or webapp/warname.war)
    /**
     * Set once a DataObject has been supplied or a restore attempted; while false,
     * isReferenceValid reports a missing link as valid because it returns !restoredRef.
     */
    private boolean restoredRef;
    private String id; //id chosen by the assembler

    private String mainIcon;
    private HashMap icon;
    private HashMap propertyMap;

    private StandardData sd;
    private AssembleeCookie cookie;
    private DataObject dataObject;
    private DDFactory factory;
    BaseBean dd;
    BaseBean orgDD;
    private AssembleeDescriptor ad;

    private Map resources; // resources it understands

    private AssemblerNotifier asmNotify;
    /**
     * Codes come from updateStatus; getStatusReason maps 1 to the OK message and 2 to the
     * not-found message, and the constructors start at 1.
     */
    private int status;
    private String statusReason = null; //short descriptive for Status
    
    private boolean defaultName = true;
    
    /**
     * Previous component id and name recorded before a rename, so the assembler can still match
     * the entry it knew under the old values.
     */
    private String oldDobId;
    private String oldName;
    
    /**
     * Class name of the attached DataObject, kept when the DataObject is later set to null.
     */
    private String moduleClassName;
    
    /**
     * Set by updateStatus(5) and cleared when updateDeploymentDescriptor(BaseBean) installs a
     * different graph; in update mode 3 a false value makes notifyEvent strip bit 0x10.
     */
    private boolean hasDDChanged;
    /**
     * Starts at 2 in both constructors, and only setUpdateMode can change it to 3.
     */
    private int updateMode;
    
    private static final String WEBINF= "WEB-INF";
    
    /**
     * Codes returned by getFactoryType and switched on in loadAssembleeDescriptor.
     */
    public static final int EJB_FACTORY 	= 1;
    public static final int WEBAPP_FACTORY 	= 2;
    public static final int CLIENTAPP_FACTORY = 3;
    public static final int CONNECTOR_FACTORY = 4;
    public static final int UNKNOWN_FACTORY 	= 5;

    /**
     * Suffixes matched with endsWith against fully qualified names; for example
     * "com.sun.forte4j.j2ee.lib.appasm.Assemblee$EjbAssembleeFactory" ends with EJB_FACTORY_NAME.
     */
    static final String EJB_FACTORY_NAME="EjbAssembleeFactory";
    static final String WEBAPP_FACTORY_NAME="WebAppAssembleeFactory";
    static final String CLIENTAPP_FACTORY_NAME="ClientAppAssembleeFactory";
    static final String CONNECTOR_FACTORY_NAME="ConnectorAssembleeFactory";

    /**
     * Registration is by class name, so a second instance of an already registered factory class
     * is ignored.
     */
    public static void addFactory(DDFactory f) {
        String n = getFactoryName(f);
        if(!ddFactory.containsKey(n)) {
            ddFactory.put(n, f);
        }
    }

    public static DDFactory getFactory(String n) {
        return (DDFactory) ddFactory.get(n);
    }

    public static void initializeDefaultFactories() {
        addFactory(new EjbAssembleeFactory());
        addFactory(new WebAppAssembleeFactory());
        addFactory(new ClientAppAssembleeFactory());
        addFactory(new ConnectorAssembleeFactory());
    }

    /**
     * Class.getName gives nested classes a '$' separator, and getFactoryType relies on that form
     * ending in the simple class name.
     */
    public static String getFactoryName(DDFactory f) {
	return f.getClass().getName();
    }

    /**
     * Registers the factory so the string constructor can later find it under the same class name.
     */
    public Assemblee(DDFactory f) {
        this.factory = f;
        addFactory(factory); // can't hurt
	String dd=getFactoryName(f);
        if(LogFlags.debug)
	    LogFlags.lgr.put(7,LogFlags.module,1,1,1,dd);

        resources = new HashMap();
        status = 1;
        updateMode = 2;
    }

    /**
     * On a registry miss the four built-in factories are registered and the lookup retried; a name
     * that still matches nothing throws a RuntimeException, so a constructed instance always has a
     * factory.
     */
    public Assemblee(String factoryUniqueName_FactoryClassName) {
        this.factory = getFactory(factoryUniqueName_FactoryClassName);
	if(factory==null) {
	    initializeDefaultFactories();
	    factory = getFactory(factoryUniqueName_FactoryClassName);
	}
	if(factory==null) {
	    if(LogFlags.debug)
		LogFlags.lgr.put(7,LogFlags.module,1,1,15,"Unknown factory "+factoryUniqueName_FactoryClassName);
	    throw new RuntimeException(NbBundle.getMessage(getClass(), "AssembleeBadFactory_msg",factoryUniqueName_FactoryClassName));
	}
        String dd=getFactoryName(factory);
        if(LogFlags.debug)
	    LogFlags.lgr.put(7,LogFlags.module,1,1,1,dd);

        resources = new HashMap();
        status = 1;
        updateMode = 2;
    }


    public void setId(String id) {this.id=id;}
    public String getId() {return id;}
    public String getFactoryName() {
	// useful for displaying which type this assemblee is
	if(factory!=null) {
	    return getFactoryName(factory);
	} else {
	    return null;
	}
    }
    /**
     * Registered on the current DataObject by setDataObject; a "primaryFile" change means the file
     * was moved or renamed, so dobId and the default name are recomputed.
     */
    public void propertyChange(PropertyChangeEvent pce) {
	if(pce!=null) {
	    String propName=pce.getPropertyName();
	    if((propName!=null) && (propName.equals("primaryFile"))) {
		updateRename();
	    }
	}
    }

    //Module interface
    public BaseBean getCurrentDeploymentDescriptor() {
        if(LogFlags.debug)
            LogFlags.lgr.put(7,LogFlags.module,1,9,2,(dd==null)?"<null>":dd.dumpBeanNode());
        return dd;
    }
    public BaseBean getOriginalDeploymentDescriptor() {
        if(LogFlags.debug)
            LogFlags.lgr.put(7,LogFlags.module,1,9,12,(orgDD==null)?"<null>":orgDD.dumpBeanNode());
        // will be acceptable, but only for delete or update
        return orgDD;
    }
    /**
     * When no descriptor was set, the bundled one for this factory type is parsed again on every
     * call and not stored in ad; the result is null for an unknown type or a missing resource.
     */
    public AssembleeDescriptor getAssembleeDescriptor() {
        if(ad!=null) return ad;
        return loadAssembleeDescriptor(getFactoryName());
    }
    /**
     * Copies the entries into a new array; the order is the HashMap's iteration order.
     */
    public ArchiveEntry[] getResources() {
        ArchiveEntry[] a = new ArchiveEntry[resources.size()];
        resources.values().toArray(a);
        return a;
    }

    private void updateRes(ArchiveEntry ae) {
        updateRes(ae, ae.getName());
    }
    /**
     * Entries are keyed by name, so adding an entry whose name already exists replaces the earlier
     * one.
     */
    private void updateRes(ArchiveEntry ae, String name) {
	resources.put(name, ae);
    }

    /**
     * A null array is ignored and null elements are skipped.
     */
    public void setResources(FileObject[] res) {
        if(LogFlags.debug)
            LogFlags.lgr.put(7,LogFlags.module,1,1,16,"res[] "+((res==null) ? "<null>" : ("elts="+res.length)));
	if(res!=null) {
	    for(int i = 0;i<res.length;i++) {
		if(res[i]!=null) {
		    updateRes(new FOArchiveEntry(res[i]));
		    if(LogFlags.debug)
			LogFlags.lgr.put(7,LogFlags.module,1,1,16,(res[i]==null)?"<null>":res[i].getPackageNameExt('/','.'));
		}
	    }
	}
    }
    public void setResources(String[] res) {
        if(LogFlags.debug)
            LogFlags.lgr.put(7,LogFlags.module,1,1,17,"res[] "+((res==null) ? "<null>" : ("elts="+res.length)));
        if(res!=null) {
	    for(int i = 0;i<res.length;i++) {
		if(res[i]!=null) {
                    if(LogFlags.debug)
                        LogFlags.lgr.put(7,LogFlags.module,1,1,17,(res[i]==null)?"<null>":res[i]);
                    // Repository lookup comes first; the folder set by setRelativePath is only a
                    // fallback, and a path found by neither throws, keeping any entries already
                    // added in this loop.
                    FileObject fo = TopManager.getDefault().getRepository().findResource(res[i]);
                    if(fo==null && relativeFolder!=null) fo = relativeFolder.getFileObject(res[i]);
                    if(fo!=null) {
                        updateRes(new FOArchiveEntry(fo));
                    } else {
			throw new RuntimeException(NbBundle.getMessage(getClass(), "CantFindFile_msg",res[i]));
                    }
                }
            }
        }
    }

    /**
     * rel[i] names the entry built from in[i], so rel must have at least as many elements as in;
     * when in[i] is null, rel[i] is not read.
     */
    public void setResources(InputStream[] in, String[] rel) {
        if(LogFlags.debug)
            LogFlags.lgr.put(7,LogFlags.module,1,1,17,"in[] "+((in==null) ? "<null>" : ("in="+in.getClass().getName())));
        if(in!=null) {
	    for(int i = 0;i<in.length;i++) {
		if(in[i]!=null) {
                    if(LogFlags.debug)
                        LogFlags.lgr.put(7,LogFlags.module,1,1,17,(in[i]==null)?"<null>":rel[i]);
		    updateRes(new StreamArchiveEntry(rel[i], in[i]));
		}
            }
        }
    }

    /** Resources not found in the repository are looked up relative to the folder of <code>d</code>. */
    public void setRelativePath(DataObject d) {
        relativeFolder = (d == null) ? null : d.getPrimaryFile().getParent();
    }
    /**
     * Parent folder of the DataObject passed to setRelativePath, or null; read only by
     * setResources(String[]).
     */
    private FileObject relativeFolder;

    /**
     * These add or replace entries by name without clearing the map first; call clearResources to
     * drop entries that are no longer wanted.
     */
    public void updateResources(FileObject[] resourceList) {
        setResources(resourceList);
    }
    public void updateResources(String[] resourceList) {
        setResources(resourceList);
    }
    public void updateResources(InputStream[] inList, String[] relPathList) {
        setResources(inList, relPathList);
    }


    public void clearResources() {
        resources.clear();
    }


    /**
     * Both conditions are needed: mode 3 with flags 0x1010 switches the mode, while mode 3 with
     * flags 0x0010 does not; any other request leaves the mode as it is, so once 3 it stays 3.
     */
    public void setUpdateMode(int flags, int updateMode) {
	if(updateMode==3 &&
	   (flags & 0x1000)==0x1000) {
	   this.updateMode=3;
	}
    }

    //Cookie stuff
    private String dataObjectToString(DataObject d) {
	FileObject fo = d.getPrimaryFile();
	String rc=fo.getPackageNameExt('/','.'); // hope this is consistent and unique within a filesystem
	if(rc.equals(WEBINF)) {
	    try {
		FileSystem fs=fo.getFileSystem();
		if(LogFlags.debug)
		    LogFlags.lgr.put(7,LogFlags.module,1,100,19,fs.getClass()+fs.getSystemName());
		rc=getFileSysName(fs);
	    } catch (Exception e) {
	        e.printStackTrace();
		throw new RuntimeException(NbBundle.getMessage(getClass(), "CantFindWebModuleFileSystem_msg"));
	    }
	}
        if(LogFlags.debug)
            LogFlags.lgr.put(7,LogFlags.module,1,5,19,rc);
	return rc;
    }

    /**
     * Reverses dataObjectToString by scanning the mounted file systems in order. A file system
     * whose normalized name equals the id and that contains WEB-INF wins; otherwise the first file
     * system holding the id as a resource path wins. Any exception is swallowed and null is
     * returned.
     */
    private DataObject stringToDataObject(String id)  {
	try {
	    Repository r = TopManager.getDefault().getRepository();
            FileObject fo = null;
	    for (Enumeration e = r.getFileSystems (); e.hasMoreElements ();) {
		FileSystem fs = (FileSystem)(e.nextElement());
		String name=getFileSysName(fs); //maybe could build a map if its too expensive
		if(LogFlags.debug)
		    LogFlags.lgr.put(7,LogFlags.module,1,200,20,"fs="+name);
		if(name.equals(id)) {
                    FileObject sfo = fs.findResource(WEBINF); //special case for webapps
		    if(sfo != null) {
			fo = sfo;
			break;
		    }
		}
                // Also reached when the name matched but that file system had no WEB-INF.
                FileObject sfo = fs.findResource(id); //other kind of dd 
                if(sfo != null) {
		    fo = sfo;
		    break;
		}
	    }
            if(LogFlags.debug)
		LogFlags.lgr.put(7,LogFlags.module,1,100,20,"fo="+fo);
	    if(fo != null)
		return DataObject.find(fo);
	} catch (Exception e) {
	    if(LogFlags.debug)
	        e.printStackTrace();
	}
        return null;
    }

    /**
     * Drops the directory part and then the last extension, so "beans/Order.jar" becomes "Order"
     * and "a/b.c.d" becomes "b.c"; it goes through setName and so clears defaultName.
     */
    private void setDefaultName(String s) {
        int i=s.lastIndexOf('/'); //not sure what char the filesystem has decided to use so double check
	String trim=s;
	if(i!=-1) {
	    trim=s.substring(i+1);
	}
        i = trim.lastIndexOf('.');
	if(i!=-1) {
	    trim=trim.substring(0,i);
	}
        if(LogFlags.debug)
	    LogFlags.lgr.put(7,LogFlags.module,1,5,19,"trim="+trim);
        setName(trim);
    }

    /**
     * The id string is derived from the DataObject, and a default name and unique id are assigned
     * only when none exist yet. A null DataObject throws IllegalStateException.
     */
    public void setCookieRef(AssembleeCookie c, DataObject dob)  {
	if(dob!=null) {
	    restoredRef=true;
            dobId = dataObjectToString(dob);
	    if(name==null) setDefaultName(dobId);
	    setDataObject(dob);
	    cookie = c;
            if(id==null) id=getUniqueId();
	} else {
	    throw new IllegalStateException(NbBundle.getMessage(getClass(), "DataObjectShouldNotBeNull_msg"));
	}
    }
	   
    /**
     * Moves this listener from the old DataObject to the new one, so only the current file's
     * renames reach propertyChange.
     */
    private void setDataObject(DataObject d) {
	if(dataObject!=null)
		dataObject.removePropertyChangeListener(this);
	dataObject=d;
	if(dataObject!=null) {
		dataObject.addPropertyChangeListener(this);
        	moduleClassName=dataObject.getClass().getName();
	}
    }
    public DataObject getDataObject() {
	// Resolves the link lazily from dobId, which also sends event 36 to the cookie; the result can
	// still be null if no file matches.
	if(dataObject==null) {
		restoreCookieRef(true);
	}
        return dataObject;
    }
    public  String getModuleClassName() {
        return moduleClassName;
    }
    public  void setModuleClassName(String moduleClassName) {
        this.moduleClassName=moduleClassName;
    }
    /**
     * Stores string ids only, for example when reading a saved assembly; nothing is resolved until
     * restoreCookieRef, and until then isReferenceValid treats the link as valid.
     */
    public void setCookieRef(String assembleeId, String componentId) {
	dobId = componentId;
	id = assembleeId;
	restoredRef=false;
    }
    public void restoreCookieRef(boolean notify) {
        if(LogFlags.debug)
            LogFlags.lgr.put(7,LogFlags.module,1,100,20,dobId);
	// Marked before the null check, so even an add with no component id counts as restored.
	restoredRef = true;
	if(dobId==null) {
	    // must be doing a add with new dd
	    return;
	} 

	DataObject d = stringToDataObject(dobId);
	setDataObject(d);
	if(dataObject != null) {
	    cookie = (AssembleeCookie) dataObject.getCookie(AssembleeCookie.class);
	    // Status becomes 1 only when the cookie is found; a failed restore does not set status 2
	    // here, which isReferenceValid does.
	    if(cookie != null) {
		updateStatus(1,null);
		if(notify) {
		    try {
			notifyEvent(36, null, null);
		    } catch (PackagingIOException pce) {
		        // ignore (client has to handle refresh)
		    }
		}
	    }
	} else {
            System.err.println("Warning: assemblee couldn't restore link to file "+dobId);
	}
    }
    /**
     * Tries a restore first when no DataObject is held. If the cookie or DataObject is still
     * missing, status becomes 2 and the result is !restoredRef. A DataObject that is no longer
     * valid, such as a deleted file, drops the cookie and listener and returns false.
     */
    private boolean isReferenceValid() {
    	if(dataObject==null) restoreCookieRef(true);
	if(cookie==null || dataObject==null) {
	    updateStatus(2,null);
	    return !restoredRef;
	} else if(dataObject!=null && !dataObject.isValid()) {
	    cookie = null;
	    setDataObject(null);
            updateStatus(2,null);
            return false;
	}
	return true;
    }

    /**
     * Event 5 only records a descriptor change and leaves the status alone. Any other code becomes
     * the status: 4 always sends 65536, leaving 1 sends 16384, and returning to 1 sends 8192. For
     * example 1→2 sends 16384, 2→3 sends nothing and 2→1 sends 8192.
     */
    public void updateStatus(int eventType, String s) {
	if (eventType == 5) {
            hasDDChanged = true;
	} else {
            int oldSt = status;
            status = eventType;
            statusReason = s;
            if(eventType == 4) {
                notifyAssembler(65536);
            } else if(eventType != 1 && oldSt == 1) {
                notifyAssembler(16384);
            } else if(eventType == 1 && oldSt != 1) {
                notifyAssembler(8192);
            }
        }
    }

    private void notifyAssembler(int eventType) {
	if(asmNotify != null)
	    asmNotify.notifyEvent(this, eventType);
    }
    /**
     * Revalidates first, so a file that has disappeared shows up as status 2.
     */
    public int getStatus() {
	isReferenceValid();
        return status;
    }

    /**
     * An explicit reason wins; otherwise codes other than 1 and 2 get the generic message with the
     * number appended, e.g. status 4 gives that message followed by "4".
     */
    public String getStatusReason() {
	if(statusReason != null) {
	    return statusReason;
	}
	switch (status) {
	case 1:
	    return NbBundle.getMessage(getClass(), "AsmRefOK_msg");
	case 2:
	    return NbBundle.getMessage(getClass(), "AsmRefNotFound_msg");
	}
	return NbBundle.getMessage(getClass(), "AsmRefStatus_msg")+status;
    }

    /**
     * The DataObject is assigned directly so updateRename can derive the new dobId and notify.
     * restoreCookieRef(false) then resolves it again through the repository, which attaches the
     * listener and finds the cookie. Event 52 is sent with the server, and its exception is
     * ignored; a null dob does nothing.
     */
    public void restoreReference(DataObject dob, AppServer server) {
        DataObject d=dob;
        if(d!=null) {
            dataObject=d;
            updateRename();
            dobId = dataObjectToString(d);
            restoreCookieRef(false);
            try {
                notifyEvent(52, server, null);
            } catch (PackagingIOException pce) {
            }
        }
    }


   public void setProperty(String name, String value) {
	if(propertyMap==null)
		propertyMap=new HashMap();
	propertyMap.put(name, value);
    }
   public String getProperty(String name) {
	if(propertyMap!=null)
	    return (String)propertyMap.get(name);
	return null;
    }
    /**
     * Turns a file system's name into a slash path: '\\' and '[' become '/', every ']' is removed,
     * and the first ":/" is cut along with the character before it when that is not the first
     * character. For example "C:\work\app" gives "work/app" and "/C:/x" gives "/x"; a null name is
     * returned as is.
     */
    public static String getFileSysName(FileSystem fs) {
	String f = fs.getSystemName();
	if(f==null)
	    return f;
	f=f.replace('\\','/');
	f=f.replace('[','/');
	int i=f.indexOf("]");
	while(i!=-1) {
	    if(i>0) {
		f=f.substring(0,i)+f.substring(i+1);
	    } else {
		f=f.substring(1);
	    }
	    i=f.indexOf("]");
	}
	i=f.indexOf(":/");
	if(i!=-1) {
	    if(i>1) {
		f=f.substring(0,i-1)+f.substring(i+2);
	    } else {
		f=f.substring(i+2);
	    }
	}
	return f;
    }
    public void setAssemblerNotifier(AssemblerNotifier asmNotify) {
	this.asmNotify = asmNotify;
    }
    public String getOldName() {
	return oldName;
    }
    public String getOldComponentId() {
	return oldDobId;
    }
    public String getComponentId(){
	return dobId;
    }
    /**
     * A non-null name is set and the previous one kept in oldName; null reverts to the default
     * derived from dobId. 32768 is sent only when the name actually changed, or when it ends up
     * null.
     */
    public void updateName(String newName) {
	String oldn=name;
        boolean notify=true;
	if(newName!=null) {
            oldName=name;
            setName(newName);
	} else {
	    setDefaultName(dobId);
	}
        if(name!=null) {
            notify=!name.equals(oldn);
	}
        if(notify) notifyAssembler(32768);
    }
    /**
     * Recomputes dobId from the attached DataObject and remembers the old id and name; 32768 is
     * sent even when no DataObject is attached and nothing changed.
     */
    public void updateRename(String newName) {
	if(dataObject!=null) {
	    oldDobId = dobId;
            dobId=dataObjectToString(dataObject);
	    oldName=name;
	    if(newName!=null) {
	        setName(newName);
	    } else {
		setDefaultName(dobId);
	    }
	}
        notifyAssembler(32768);
    }
    public void updateRename() {
	updateRename(null);
    }
    /**
     * Sets the name and id directly, without a DataObject and without clearing defaultName, so the
     * assembler sees an ordinary rename notification.
     */
    public void testRename(String newName, String newId) {
	// assembler should be able to filter out other renames
	oldDobId=dobId;
	this.oldName=name;
	this.name=newName;
	this.dobId=newId;
        notifyAssembler(32768);
    }
    // module interface continued

    //StandardData stuff
    public String getName(){return name;}
    public void setName(String name) {
        if(LogFlags.debug)
            LogFlags.lgr.put(7,LogFlags.module,1,1,4,name);
	this.name = name;
	defaultName = false;
    }

    public void setIcon(String f) {
        if(LogFlags.debug)
            LogFlags.lgr.put(7,LogFlags.module,1,1,5,f);
	mainIcon = f;
    }
    public void setIcon(String iCode, String iName) {
        if(LogFlags.debug)
            LogFlags.lgr.put(7,LogFlags.module,1,1,5,iCode+" "+iName);
	if(icon==null) {
	    icon = new HashMap();
	}
	icon.put(iCode, iName);
    }
    /**
     * A main icon set with setIcon(String) is given to the first code asked for that has no entry
     * and is then cleared. For example, after setIcon("a.gif"), getIcon("small") returns "a.gif"
     * and a later getIcon("large") returns null; the recursive call just reads the entry stored
     * here.
     */
    public String getIcon(String iCode) {
	String s=null;
	if(icon!=null) {
	    s = (String) icon.get(iCode);
	}
	if(s==null && mainIcon!=null) {
	    if(icon==null) {
		icon = new HashMap();
	    }
	    icon.put(iCode, mainIcon);
	    mainIcon=null;
	    s=getIcon(iCode);
	}
	return s;
    }
    /**
     * Null until an icon code has been stored.
     */
    public Map getIcons() {
        return icon;
    }

    // Assemblee class stuff
    public void setDeploymentDescriptor(String xml) {
        if(LogFlags.debug)
            LogFlags.lgr.put(7,LogFlags.module,1,9,6,xml);
        ByteArrayInputStream in=null;
        try {
            in = new ByteArrayInputStream(xml.getBytes("UTF8"));
        } catch (UnsupportedEncodingException un) {
            un.printStackTrace();
            throw new RuntimeException(NbBundle.getMessage(getClass(), "EncodingException_msg",xml));
        }
	setDeploymentDescriptor(in);
    }
    /**
     * Parses with the factory's root bean class, validation off and entities resolved through the
     * default EntityCatalog; parse errors become a RuntimeException carrying their message.
     */
    public void setDeploymentDescriptor(InputStream in) {
        if(factory != null) {
            try {
	        dd=BaseBean.createGraph(factory.getRootClass(), in, false, EntityCatalog.getDefault());
            } catch(Schema2BeansException s2b) {
                s2b.printStackTrace();
	        throw new RuntimeException(s2b.getMessage());
            }
	} else {
	    throw new RuntimeException(NbBundle .getMessage(getClass(), "NoFactoryForDDGraph_msg"));
	}
    }
      /**
       * Keeps b.clone() rather than b itself.
       */
      public void setDeploymentDescriptor(BaseBean b) {
         if(LogFlags.debug)
            LogFlags.lgr.put(7,LogFlags.module,1,9,7,b.dumpBeanNode());
	dd = (BaseBean) b.clone();
    }



    public void setOriginalDeploymentDescriptor(String xml) {
        if(LogFlags.debug)
            LogFlags.lgr.put(7,LogFlags.module,1,9,14,xml);
        ByteArrayInputStream in=null;
        try {
            in = new ByteArrayInputStream(xml.getBytes("UTF8"));
        } catch (UnsupportedEncodingException un) {
            un.printStackTrace();
            throw new RuntimeException(NbBundle.getMessage(getClass(), "EncodingException_msg",xml));
        }
	setOriginalDeploymentDescriptor(in);
    }
    public void setOriginalDeploymentDescriptor(InputStream in) {
        if(factory != null) {
            try {
	        orgDD=BaseBean.createGraph(factory.getRootClass(), in, false, EntityCatalog.getDefault());
            } catch(Schema2BeansException s2b) {
                s2b.printStackTrace();
	        throw new RuntimeException(s2b.getMessage());
            }
	} else {
	    throw new RuntimeException(NbBundle .getMessage(getClass(), "NoFactoryForOrgDDGraph_msg"));
	}
    }
    /**
     * Keeps b.clone() rather than b itself.
     */
    public void setOriginalDeploymentDescriptor(BaseBean b) {
	if(LogFlags.debug)
            LogFlags.lgr.put(7,LogFlags.module,1,9,14,b.dumpBeanNode());
	orgDD = (BaseBean) b.clone();
    }


    public void setStandardData(StandardData sd) {
        updateStandardData(sd);
    }

    public void updateStandardData(StandardData sd) {
	this.sd = sd;
    }

    public StandardData getStandardData() {
	return sd;
    }

    // Assemblee Implementation updating
    public void updateDeploymentDescriptor(String xml) {
	if(LogFlags.debug)
            LogFlags.lgr.put(7,LogFlags.module,1,100,18," String form "+xml);
	ByteArrayInputStream in=null;
        try {
            in = new ByteArrayInputStream(xml.getBytes("UTF8"));
        } catch (UnsupportedEncodingException un) {
            un.printStackTrace();
            throw new RuntimeException(NbBundle .getMessage(getClass(), "EncodingException_msg",xml));
        }
	updateDeploymentDescriptor(in);
    }
    public void updateDeploymentDescriptor(InputStream in) {
        if(LogFlags.debug)
            LogFlags.lgr.put(7,LogFlags.module,1,9,18," InputStream form ");
        if(factory != null) {
            try {
                BaseBean bb=BaseBean.createGraph(factory.getRootClass(), in,  false, EntityCatalog.getDefault());
		updateDeploymentDescriptor(bb);
            } catch(Schema2BeansException s2b) {
                s2b.printStackTrace();
                throw new RuntimeException(s2b.getMessage());
            }
        } else {
            throw new RuntimeException(NbBundle .getMessage(getClass(), "NoFactoryForDDGraph_msg"));
        }
    }
    /**
     * Expects dd to be set already, since it compares against it. A graph equal to dd changes
     * nothing; a different one is stored itself, not cloned, then clears hasDDChanged and sends
     * 4096. The original descriptor is left untouched.
     */
    public void updateDeploymentDescriptor(BaseBean b) {
        if(LogFlags.debug)
            LogFlags.lgr.put(7,LogFlags.module,1,9,18," BaseBean form "+b.dumpBeanNode());
	// org dd ignored for the good listener model sake
	if(!dd.equals(b)) {
	    dd = b;
	    hasDDChanged=false;
	    notifyAssembler(4096);
        }
    }
    /**
     * Always throws a RuntimeException after the optional log.
     */
    public void updateDeploymentDescriptor(PropertyChangeEvent[] v) {
        if(LogFlags.debug)
            LogFlags.lgr.put(7,LogFlags.module,1,9,18," PCE form ");
	// not implemented: there is no current means of sharing this
        throw new RuntimeException(NbBundle .getMessage(getClass(), "NotSupported_msg"));
    }

    public void setAssembleeDescriptor(String xml) {
        if(LogFlags.debug)
            LogFlags.lgr.put(7,LogFlags.module,1,9,8,xml);
        ByteArrayInputStream in=null;
        try {
            in = new ByteArrayInputStream(xml.getBytes("UTF8"));
        } catch (UnsupportedEncodingException un) {
            un.printStackTrace();
            throw new RuntimeException(NbBundle .getMessage(getClass(), "EncodingException_msg",xml));
        }
	setAssembleeDescriptor(in);
    }
    public void setAssembleeDescriptor(InputStream in) {
        ad=AssembleeDescriptor.createGraph(in);
	
    }
    public void setAssembleeDescriptor(BaseBean b) {
        if(LogFlags.debug)
            LogFlags.lgr.put(7,LogFlags.module,1,9,9,b.dumpBeanNode());
	ad = (AssembleeDescriptor) b.clone();
    }


    /**
     * Parses any stream into a DOM with the default EntityCatalog; every exception is reported as
     * a RuntimeException naming the cause.
     */
    public Document createDocument(InputStream in, boolean validate) {
        try {
            return GraphManager.createXmlDocument(in, validate, EntityCatalog.getDefault());
        } catch(Exception e) {
            e.printStackTrace();
            throw new RuntimeException(NbBundle.getMessage(getClass(),"CantCreateDD2BeansGraph_msg",e.toString()));
        }
    }


    /**
     * Maps the factory type to its bundled descriptor resource; an unknown type or a resource the
     * class loader cannot find gives null.
     */
    protected AssembleeDescriptor loadAssembleeDescriptor(String factoryName) {
	String descResource = null;
	if(LogFlags.debug)
            LogFlags.lgr.put(7,LogFlags.module,1,9,10," for "+factoryName);
	switch(getFactoryType(factoryName)) {
	case UNKNOWN_FACTORY:
	    break;
	case EJB_FACTORY:
	    descResource=EJBMODULE_ASSEMBLEE_DESC;
	    break;
	case WEBAPP_FACTORY:
	    descResource=WEBAPP_ASSEMBLEE_DESC;
	    break;
	case CLIENTAPP_FACTORY:
	    descResource=APPCLIENT_ASSEMBLEE_DESC;
	    break;
	case CONNECTOR_FACTORY:
	    descResource=CONNECTOR_ASSEMBLEE_DESC;
	    break;
	}
	if(descResource!=null) {
		ClassLoader l = getClass().getClassLoader();
		InputStream descStream= l.getResourceAsStream(descResource);
		if(descStream!=null) {
			return AssembleeDescriptor.createGraph(descStream);
		}
	}
	return null;
    }
    /**
     * Suffixes are tested in order and the first match wins; a name matching none gives
     * UNKNOWN_FACTORY.
     */
    public static int getFactoryType(String factoryName) {
	    int rc=UNKNOWN_FACTORY;
	    if(factoryName.endsWith(EJB_FACTORY_NAME)) {
		rc=EJB_FACTORY;
	    } else if(factoryName.endsWith(WEBAPP_FACTORY_NAME)) {
		rc=WEBAPP_FACTORY;
	    } else if(factoryName.endsWith(CLIENTAPP_FACTORY_NAME)) {
		rc=CLIENTAPP_FACTORY;
	    } else if(factoryName.endsWith(CONNECTOR_FACTORY_NAME)) {
		rc=CONNECTOR_FACTORY;
	    }
	    if(LogFlags.debug)
		LogFlags.lgr.put(7,LogFlags.module,1,9,13,factoryTypeToString(rc));
	    return rc;
    }
    /**
     * Gives a name for the debug log; codes outside 1–5 give "???".
     */
    static String factoryTypeToString(int i) {
	String rc="???";
	switch(i) {
	case EJB_FACTORY:
	    rc=EJB_FACTORY_NAME;
	    break;
	case WEBAPP_FACTORY:
	    rc=WEBAPP_FACTORY_NAME;
	    break;
	case CLIENTAPP_FACTORY:
	    rc=CLIENTAPP_FACTORY_NAME;
	    break;
	case CONNECTOR_FACTORY:
	    rc=CONNECTOR_FACTORY_NAME;
	    break;
	case UNKNOWN_FACTORY:
	    rc="Unknown";
	    break;
        }
	return rc;
    }
    /**
     * Tries to restore the cookie first, and returns silently if there is still none.
     */
    public void notifyEvent(int eventType, AppServer target, J2eeAppStandardData standardData) throws PackagingIOException {
        if(cookie==null) restoreCookieRef(true);
	// drop the dd update flag when only persistence is refreshed and the dd is unchanged
	if((eventType & 0x10)==0x10) {
	    if(updateMode==3 && (!hasDDChanged)) {
		eventType &= (~0x10);
            }
	}
	if(cookie==null) return;
	cookie.notifyEvent(this, eventType, target, standardData);
    }

    /**
     * Shows the factory class name, then the name, or else the assemblee descriptor's name, or
     * else "<no_name>".
     */
    public String toString() {
	String rc=getFactoryName()+" ";
	if(name!=null) {
	    rc+=name;
	} else if(ad!=null) {
	    rc+=ad.getName();
	} else {
	    rc+="<no_name>";
	}
	return rc;
    }
    /**
     * One process-wide counter, so concurrent callers of the synchronized getUniqueId get distinct
     * ids "1", "2" and so on; ids restored through setCookieRef(String, String) are not checked
     * against it.
     */
    static int keyId=1;
    synchronized static String getUniqueId() {
	return Integer.toString(keyId++);
    }
    /**
     * These factories only provide the root bean class; their createGraph throws, and all parsing
     * here goes through BaseBean.createGraph with getRootClass.
     */
    public static class EjbAssembleeFactory implements DDFactory{
        public BaseBean createGraph(InputStream in) {
            throw new UnsupportedOperationException();
        }
        public Class getRootClass() {
            return com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar.class;
        }
    }
    public static class WebAppAssembleeFactory implements DDFactory{
        public BaseBean createGraph(InputStream in) {
            throw new UnsupportedOperationException();
        }
        public Class getRootClass() {
            return com.sun.forte4j.j2ee.lib.dd.web.gen.WebApp.class;
        }
    }
    public static class ClientAppAssembleeFactory implements DDFactory{
        public BaseBean createGraph(InputStream in) {
            throw new UnsupportedOperationException();
        }
        public Class getRootClass() {
            return com.sun.forte4j.j2ee.lib.dd.client.gen.ApplicationClient.class;
        }
    }

    public static class ConnectorAssembleeFactory implements DDFactory{
        public BaseBean createGraph(InputStream in) {
            throw new UnsupportedOperationException();
        }
        public Class getRootClass() {
            return com.sun.forte4j.j2ee.lib.dd.j2eeconn.gen.Connector.class;
        }
    }
    /**
     * Each subclass binds a new factory instance; since the registry keeps the first instance of
     * each class, later ones are not registered.
     */
    public static class EjbAssemblee extends Assemblee {
        public EjbAssemblee() {
            super(new EjbAssembleeFactory());
        }
    }
    public static class WebAppAssemblee extends Assemblee {
        public WebAppAssemblee() {
            super(new WebAppAssembleeFactory());
        }
    }
    public static class ClientAppAssemblee extends Assemblee {
        public ClientAppAssemblee() {
            super(new ClientAppAssembleeFactory());
        }
    }
    public static class ConnectorAssemblee extends Assemblee {
        public ConnectorAssemblee() {
            super(new ConnectorAssembleeFactory());
        }
    }
}

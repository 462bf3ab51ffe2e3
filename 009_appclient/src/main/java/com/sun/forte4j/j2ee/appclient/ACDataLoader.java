package com.sun.forte4j.j2ee.appclient;

import java.io.IOException;
import java.util.HashMap;

import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.Server;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.FileEntry;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.util.NbBundle;

/**
 * The loader for AppClient .ac files, and .acdd, .acjar and .acex files (secondary)
 */
public class ACDataLoader extends MultiFileLoader {

    /**
     * A .ac file is primary; .acdd, .acjar, .acex and extensions from server support are secondary
     * files grouped with it.
     */
    static final long serialVersionUID =2911310833330435235L;

    /**
     * Filled once on first lookup; afterwards it changes only through server add and remove
     * events.
     */
    static HashMap extMap = null; // initialized lazily by getSecondaryInfo

    public ACDataLoader() {
	super("com.sun.forte4j.j2ee.appclient.ACDataObject");  // NOI18N
    }

    public ACDataLoader(Class representation) {
	super(representation);
    }

    /** Human presentable name of this loader */
    protected String defaultDisplayName() {
	return NbBundle.getMessage(getClass(), ("LBL_ACLoader_Name"));
    }

    protected MultiDataObject createMultiObject(FileObject primary)
	throws DataObjectExistsException, IOException {
	return new ACDataObject(primary, this);
    }

    protected MultiDataObject.Entry createPrimaryEntry(MultiDataObject dobj,
						       FileObject primaryFile)
    {
	return new FileEntry(dobj, primaryFile);
    }

    protected MultiDataObject.Entry createSecondaryEntry(MultiDataObject dobj,
							 FileObject secondaryFile)
    {
	return new FileEntry(dobj, secondaryFile);
    }

    protected FileObject findPrimaryFile(FileObject fo) {
	String ext = fo.getExt();
	if (ext == null)
	    return null;
	// The match is case-sensitive, so "AC" is not taken as primary.
	if (ext.equals("ac")) {
	    return fo; // The primary file in this DataObject
	}
	// A secondary file with no .ac brother of the same name yields null, so this loader does not
	// claim it.
	if (inExtMap(ext)) {
	    // This is a secondary file in the DataObject
	    return FileUtil.findBrother(fo, "ac");  // NOI18N
	}
	return null;
    }

    // Lazily builds the map of secondary extensions, including those of
    //   the registered servers
    static synchronized void getSecondaryInfo() {
	// Locked on the class, so a concurrent first lookup cannot build the map twice.
	if (extMap != null)
	    return;
	extMap = new HashMap();
	extMap.put("acdd", "acdd"); // NOI18N
	extMap.put("acjar", "acjar"); // NOI18N
	extMap.put("acex", "acex"); // NOI18N
	// Note: The second "acdd" is just a non-null "value"
	//       since we don't really need the value
	// Now, we want to get any Servers defined (with potential .ear files! )
	SrvRegListener srl = new SrvRegListener();
	// The listener gets later changes; the servers already present are added here
	Server [] srvs = ServerRegistryImpl.getRegistry().getServers(srl);
	if (srvs == null)
	    return;
	for (int i=0; i<srvs.length; i++) {
	    addServer(srvs[i]);
	}
    }

    static synchronized void addServer(Server srv) {
	if (srv == null)
	    return;
	// Only servers that handle ear or ejb-jar files add an extension; the value kept is the
	// Server.
	if (srv.supportsEarFiles() || srv.supportsEjbJarFiles()) {
	    String ext = ACAppSrvs.getExtension(srv);
	    if (ext != null)
		extMap.put(ext, srv);
	}
    }

    static synchronized void removeServer(Server srv) {
	if (srv == null)
	    return;
	if (srv.supportsEarFiles() || srv.supportsEjbJarFiles()) {
	    String ext = ACAppSrvs.getExtension(srv);
	    if (ext != null)
		extMap.remove(ext);
	}
    }

    static class SrvRegListener implements ServerRegistryImpl.ServerRegistryListener {
	public void setAppDefault(ServerRegistryImpl.InstanceEvent e) {
	}
	public void setWebDefault(ServerRegistryImpl.InstanceEvent e) {
	}
	public void added(ServerRegistryImpl.ServerEvent e) {
	    addServer(e.getServer());
	}
	public void removed(ServerRegistryImpl.ServerEvent e) {
	    removeServer(e.getServer());
	}
    }

    //  Whether ext is a secondary extension (the primary 'ac' is not included)
    static synchronized boolean inExtMap(String ext) {
	// Builds the map on first call, so addServer never sees a null map when reached through here.
	getSecondaryInfo();
	Object o = extMap.get(ext);
	return (o != null);
    }

}

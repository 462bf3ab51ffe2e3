/*
 * Recognises EJB module files. A file with extension ejbmodule is a primary file. A file whose
 * extension is in the static extension table is grouped with the ejbmodule file of the same name
 * in its folder. The table is built on first lookup from four fixed extensions plus those declared
 * by registered application servers. addServer and removeServer keep it current. All four static
 * methods that use the table are synchronized on the class. Primary files get DDFileEntry entries
 * and secondary files plain FileEntry ones.
 */
package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejbmodule.properties.EJBModuleProperties;

import java.io.IOException;
import java.util.HashMap;

import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.ConfigSupport;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.FileEntry;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;

/** Data Loader for EJB module data objects.
 */
public class EJBModuleDataLoader extends MultiFileLoader 
		implements EJBModuleProperties   {
	
    static final long serialVersionUID =3446398043644983594L;

    /**
     * Maps each extension to its owner: the built-in entries map to their own string and server
     * entries to the AppServer that declared them. It stays null until getServerInfo first runs.
     */
    static HashMap extMap = null;

    /** Constructor */
    public EJBModuleDataLoader () {
	this( "com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject" );
    }
	
    /** Constructor */
    public EJBModuleDataLoader (Class objectClass) {
        super (objectClass);
    }

    /** Constructor */
    public EJBModuleDataLoader( String className ) {
        super( className );
    }

    /** Localized default name for this loader
     */
    protected String defaultDisplayName() {
        return EJBModuleBundle.getString( "EJBModuleLoader_Name" );
    }

    /** Create an EJBModuleDataObject around this file.
     */
    protected MultiDataObject createMultiObject (FileObject primaryFile)
	    throws DataObjectExistsException, IOException {
        return new EJBModuleDataObject (primaryFile,  this);
    }
	

    /** Creates primary file entry */
    protected MultiDataObject.Entry createPrimaryEntry (MultiDataObject obj,
							FileObject primaryFile) {
	return new DDFileEntry (obj, primaryFile);
    }
	

    /** Creates secondary file entry */
    protected MultiDataObject.Entry createSecondaryEntry( MultiDataObject obj,
						FileObject secondaryFile ) {
	return new FileEntry( obj, secondaryFile );
    }
	
	
    /** Look for the primary ejb-module file
     */
    protected FileObject findPrimaryFile (FileObject fo) {	
	// E.g. Orders.ejbmodule is returned as is, Orders.ejbjar returns the sibling Orders.ejbmodule
	// (null if there is none), and Orders.txt returns null.
	String	actualExt = fo.getExt();
	if (actualExt.equals("ejbmodule")) {
	    if(LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module, 3, 1,
				     "EJBModuleDataLoader found primary file " + fo);
	    return fo;        // primary file
	}
	// inExtMap builds the table on first use, so the first lookup also queries the server
	// registry.
	if (inExtMap(actualExt)) {
	    // returns brother DD file
	    if(LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module, 3, 1,
				     "EJBModuleDataLoader found secondary file " + fo);
	    return FileUtil.findBrother(fo, "ejbmodule");
	} 
	return null; // not a ejb-module file
    }


    static synchronized void getServerInfo()
    {
	if(extMap != null)
	    return;

	// Built-in extensions go in before any server's, so a server that declares one of them is
	// reported as a conflict.
	extMap = new HashMap();

	extMap.put("ejbmodule-dd", "ejbmodule-dd");
	extMap.put("ejbjar", "ejbjar");
	extMap.put("ejbjar-lce", "ejbjar-lce");
	extMap.put("ejbjar-contents", "ejbjar-contents");

	SrvRegListener srl = new SrvRegListener();
	ServerRegistryImpl registry = ServerRegistryImpl.getRegistry();
	Server srvs[] = registry.getServers(srl);
	// A null server array leaves only the four built-in extensions.
	if(srvs == null)
	    return;

	for( int i = 0; i < srvs.length; i++ ) {
	    addServer( srvs[i] );
	}

    }

    static synchronized void addServer( Server server )
    {
	if( server == null ) {
	    if(LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module, 3, 1,
				     "EJBModuleDataLoader: addServer called with null");
	    return;
	}
	if(LogFlags.debug)
	    LogFlags.lgr.putLine(7, LogFlags.module, 3, 1,
				 "EJBModuleDataLoader: adding support for " +
				 server.getDisplayName());

	// Only servers that support EAR or EJB JAR files are considered, and these are then cast to
	// AppServer.
	if(  ! ( server.supportsEarFiles() || server.supportsEjbJarFiles() ) ) {
	    return;
	}
	AppServer srv = (AppServer)server;


	ConfigSupport support = srv.getEjbModuleConfigSupport();
	if(support == null) return;

	String[] arr = support.getFileExtensions();
	if(arr == null) return;

	for(int i=0; i < arr.length; i++) {
	    // An extension already present is not taken over: its owner keeps it and the conflict is
	    // reported, e.g. a server declaring ejbjar is reported against the built-in owner
	    // "ejbjar".
	    if (extMap.get(arr[i]) != null)
	    {
		Object _oldObj = extMap.get(arr[i]);
		String old = null;
		// Built-in entries hold strings and server entries hold Server objects, so the owner's
		// name is chosen by type.
		if (_oldObj instanceof Server)
		    old = ((Server)_oldObj).getDisplayName();
		else
		    old = _oldObj.toString();

		if(LogFlags.debug)
		    LogFlags.lgr.putLine(7, LogFlags.module, 3, 1,
					 "EJBModuleDataLoader:Extension `" +
					 arr[i] + "' already in use by `" +
					 old + "'");
		Exception ex = 
		    new IllegalStateException
			(EJBModuleBundle.getString
			 ("MSG_AppSrvExtensionConflict",
			  ((Server)srv).getDisplayName(), 
                          old, arr[i]));
		TopManager.getDefault().notifyException(ex);
	    } else {
		if(LogFlags.debug)
		    LogFlags.lgr.putLine(7, LogFlags.module, 3, 1,
					 "EJBModuleDataLoader: adding extension " +
					 arr[i]);
		extMap.put(arr[i], srv);
	    }
	}
    }

    static synchronized void removeServer( Server ser )
    {
	if( ser == null ) {
	    return;
	}

	if(  ! ( ser.supportsEarFiles() || ser.supportsEjbJarFiles() ) ) {
	    return;
	}

	AppServer srv = (AppServer) ser;
	ConfigSupport support = srv.getEjbModuleConfigSupport();
	if(support == null) return;

	String[] arr = support.getFileExtensions();
	if(arr == null) return;

	for(int i=0; i < arr.length; i++) {
	    // Only extensions owned by this exact server object are removed, so built-in entries and
	    // those kept by another server in a conflict stay.
	    if (extMap.get(arr[i]) != srv)
		continue;

	    extMap.remove(arr[i]);
	}
    }
    
    /**
     * A null extension gives false without building the table. Otherwise the table is built if
     * needed, and any mapping counts as a match.
     */
    static synchronized boolean inExtMap( String xtn ) {
	if( xtn == null )
	    return false;

	getServerInfo();
	return( extMap.get( xtn ) != null );
			
    }

}

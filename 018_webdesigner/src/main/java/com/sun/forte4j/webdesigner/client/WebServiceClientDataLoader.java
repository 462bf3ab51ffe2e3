package com.sun.forte4j.webdesigner.client;

import java.io.IOException;
import java.util.HashMap;

import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.ConfigSupport;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.web.WebServer;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.FileEntry;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class WebServiceClientDataLoader extends MultiFileLoader {
    /**
     * Kept fixed so that serialized loader instances stay readable.
     */
    static final long serialVersionUID =8697247110630123093L;

  /**
   * Values are the WebServer instances that claimed each extension.
   */
  private HashMap extMap; // maps [extension -> server instance]
  
  /** Constructor required by external services.
  */

  public WebServiceClientDataLoader() {
    // The representation class is named by string and resolved by the superclass.
    super("com.sun.forte4j.webdesigner.client.WebServiceClientDataObject");
  }

  /** Constructor required by subclasses.
  */
  

  public WebServiceClientDataLoader (Class representationClass) {
    super (representationClass);
  }
  

  /**
   * Gets default display name.
   *  Overrides superclass method.
   */
  protected String defaultDisplayName() {
    return NbBundle.getMessage(WebServiceClientDataLoader.class, "LBL_loaderName");
  }

  /** Gets default actions.
  *  Overrides superclass method.
  */
  protected SystemAction[] defaultActions () {
    // Array order is menu order, and each null entry is a menu separator.
    return new SystemAction[] {
      
 
      SystemAction.get( com.sun.forte4j.webdesigner.client.actions.AddSubmenuAction.class),
      SystemAction.get( org.openide.actions.FileSystemAction.class),

      null,
      SystemAction.get( com.sun.forte4j.j2ee.wsdl.actions.GenClientProxyAction.class),
      SystemAction.get( com.sun.forte4j.webdesigner.client.actions.AssembleSoapClientAction.class),
      SystemAction.get( com.sun.forte4j.webdesigner.client.actions.ClientDeployAction.class),
      SystemAction.get( org.openide.actions.ExecuteAction.class),
      
      SystemAction.get( com.sun.forte4j.webdesigner.client.actions.RefetchWSDLAction.class),
      null,
      
      SystemAction.get( org.openide.actions.CutAction.class),
      SystemAction.get( org.openide.actions.CopyAction.class),
      SystemAction.get( org.openide.actions.PasteAction.class),
      null,
      SystemAction.get( org.openide.actions.DeleteAction.class),
      SystemAction.get( org.openide.actions.RenameAction.class),  

      null,
      SystemAction.get( org.openide.actions.PropertiesAction.class),
    };
  }



  
  /** The .wsc file is primary; .wsdx, .clientdd and server-specific
   *  extensions are grouped with their .wsc brother.
  */
  protected FileObject findPrimaryFile (FileObject fo) {
    
    // A .wsc file represents itself; the fixed secondary extensions are checked before the
    // registry-backed ones.
    if ( fo.hasExt("wsc") ) // looking for .wsc
        {   return fo;}
     if ( fo.hasExt("wsdx") )
        return FileUtil.findBrother(fo, "wsc");
    if ( fo.hasExt("clientdd") ) {   return FileUtil.findBrother(fo, "wsc"); }
    
    
    
    final String ext = fo.getExt();
    // The first call builds the extension map from the server registry.
    if( inExtMap( ext))
       return  FileUtil.findBrother( fo, "wsc");

    // Null means this loader does not claim the file.
    return null;
    
    
    
  }

  /** Create the special data object for this file.
  */
  protected MultiDataObject createMultiObject (FileObject primaryFile)
        throws DataObjectExistsException, IOException {
    return new WebServiceClientDataObject (primaryFile, this);
  }

  /** Create the special primary entry.
  */
  protected MultiDataObject.Entry createPrimaryEntry (MultiDataObject obj, FileObject primaryFile) {
    return new FileEntry (obj, primaryFile);
  }

  /** Create special secondary entries.
  */
  protected MultiDataObject.Entry createSecondaryEntry (MultiDataObject obj, FileObject secondaryFile) {
    return new FileEntry (obj, secondaryFile);
  }

  
  /** Checks whether the extension is mapped to a registered server.
   */
  public synchronized boolean inExtMap( String ext)
  {
      // Guarantees extMap is non-null before the lookup.
      getServerInfo();
      return  ( extMap.get( ext) != null);
  }
  
    
   
  /** Builds the extension map once from the registered servers and
   *  listens for later registry changes. */
  synchronized void  getServerInfo(){
      // The map is created before the registry query, so it exists even when no servers are
      // returned, and later calls never query again.
      if ( extMap == null ) {
        extMap = new HashMap();
      } else 
               return;
        // The listener is registered in the same call, so the map follows later registry additions
        // and removals.
        Server [] servers = ServerRegistryImpl.getRegistry().getServers( new SrvRegListener() );
        if( servers == null )
            return;

        for ( int i = 0; i < servers.length; i++) {
          addServer( servers[i] );
        }//for ( int i = 0; i < servers.length; i++) 

                                                                       
      
  }//get info
  

  /**
  *   Removes the extensions mapped to this server.
  **/
  synchronized void  removeServer( Server server ){
              
        // Only servers that support WAR or EAR files are treated as web servers.
        if ( server == null )
            return;
        if( !server.supportsWarFiles() && !server.supportsEarFiles() )
            return;  
        WebServer webS = (WebServer)server;
        ConfigSupport scs = webS.getWebConfigSupport();
        if ( scs == null )
            return ;
        String[] scsX = scs.getFileExtensions();
        if ( scsX == null  )
            return;
        for ( int j = 0; j < scsX.length; j++) {
          // An extension is removed only if this exact instance claimed it; a mapping held by
          // another server is kept.
          if ( extMap.get( scsX[j] ) == webS) {
                  extMap.remove( scsX[j] );
            
          }//if
        }//for
  }    
  
  
    /**
  *  Maps the server's extensions to it; extensions already mapped are kept.
  **/  synchronized void  addServer( Server server ) {
              
        if ( server == null )
            return;
	if( !server.supportsWarFiles() && !server.supportsEarFiles() )
           return;  
       WebServer webS = (WebServer)server;
        ConfigSupport scs = webS.getWebConfigSupport();
        if ( scs == null )
            return ;
        String[] scsX = scs.getFileExtensions();
        if ( scsX == null  )
            return;
        
        for ( int j = 0; j < scsX.length; j++) {
          // The first server to claim an extension keeps it, so the order of the registry's server
          // array decides conflicts.
          if ( extMap.get( scsX[j] ) != null ) {
              Object x = extMap.get( scsX[j] );
              if ( x instanceof Server ) {
                  Server xs = (Server)x;
                  xs.getDisplayName();
              } else {
                  x.toString();
              }
          }//if extension is already there
          else{              
                  extMap.put( scsX[j], webS );
          }
          
        }//for
    
  }
 
    /*
     *  Keeps the extension map in sync with the server registry.
     */
    public class SrvRegListener implements ServerRegistryImpl.ServerRegistryListener {

        // Implementation of ServerRegistryListener ------------------------
        
        public void added(ServerRegistryImpl.ServerEvent evt) {
          // The inner listener runs addServer on the enclosing loader, under the loader's lock.
          addServer(evt.getServer());
            
        }

        /**
         * Changes to the default server do not affect the extension map.
         */
        public void setWebDefault(ServerRegistryImpl.InstanceEvent evt) { 
        
        }

        public void setAppDefault(ServerRegistryImpl.InstanceEvent evt) {
        
        }
        
        public void removed(ServerRegistryImpl.ServerEvent evt) {
          removeServer( evt.getServer());
        }


      
    }
}

/*
 * Packages a web service client node as a WAR on the calling thread, then starts a worker thread
 * that unpacks it into a temporary folder beside the node's data object, mounts that folder as a
 * filesystem, and compiles the JSPs at its root. If compilation succeeds, the worker executes the
 * welcome page, and then it unmounts the folder. A packaging error is shown as a dialog and stops
 * the run. assembleClient stores the WAR in clientWar, runClient hands it to the worker, and each
 * stage reports progress through status text on mgr.
 */
package com.sun.forte4j.webdesigner.client.cookies;

import com.sun.forte4j.j2ee.packaging.PackagingIOException;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.packager.KomodoClientPackager;
import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.packager.KomodoPackagerException;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.netbeans.core.ExLocalFileSystem;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.web.WebServerInstance;
import org.netbeans.modules.web.war.packager.WarException;
import org.netbeans.modules.web.war.util.WarUtil;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.execution.NbClassPath;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.NbBundle;

public class RunApacheSoapClientCookieImpl implements RunApacheSoapClientCookie {
    
    private WebServiceClientDataNode node;
    /**
     * Holds the most recently packaged WAR, reassigned by each assembleClient call; the worker
     * keeps its own reference, so a later run does not change a running worker's input.
     */
    private FileObject clientWar;
    private TopManager mgr ;

    /** Creates a new instance of RunApacheSoapClientCookieImpl */
    public RunApacheSoapClientCookieImpl(WebServiceClientDataNode node) {
        this.node = node;
        mgr = TopManager.getDefault(); 
    }
        
    
    public void runClient(){
        try {
            assembleClient();
        } 
        catch (PackagingIOException e) {
            // A PackagingIOException returns, so no worker thread starts without a freshly
            // packaged clientWar.
            NotifyDescriptor.Message msg = new NotifyDescriptor.Message(e.getMessage(),
                                                              NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(msg);
            return;
        } 
        catch (KomodoPackagerException e) {
            NotifyDescriptor.Message msg 
                    = new NotifyDescriptor.Message(e.getMessage(), 
                                                   NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(msg);
            return;
        }
        // Runs only after assembleClient succeeded, so clientWar holds the WAR just packaged;
        // unpacking, compiling and executing run off the calling thread.
        new Thread(new UnPackAndExecute(clientWar)).start();            
        
    }
    
    /**
     * Builds the packager from the node, the default web server and a fresh web server support,
     * and lets its exceptions propagate to runClient.
     */
    private void assembleClient() throws PackagingIOException, KomodoPackagerException {
        clientWar = new KomodoClientPackager(node, 
                                             Util.getDefaultWebServer(),
                                             node.getWebServiceClientDataObject().createWebServerSupport()).
					packageClientWAR();
    }
    
    class UnPackAndExecute implements Runnable {
        FileObject clientWar;
        public UnPackAndExecute(FileObject clientWar){
            this.clientWar = clientWar;
        }
        
        /**
         * If unpacking yields null, nothing was mounted and nothing is removed; otherwise the
         * filesystem is removed after the compile step whether or not it succeeded.
         */
        public void run(){
            LocalFileSystem lfs = unpackWarFile(clientWar);
            if (lfs != null){ 
                if(buildAllJsp(lfs)){
                    executeWelcomePage(lfs);
                }
            
                Repository.getDefault().removeFileSystem(lfs);
            }
        }
    }
    
    /**
     *  unpack the war file and mount the unpacked directory
     *
     */
    private LocalFileSystem unpackWarFile(FileObject warObject) {
        
        mgr.setStatusText(NbBundle.getMessage(RunApacheSoapClientCookieImpl.class,
                                              "TXT_UNPACKING_WARFILE"));
        
        File warFile;
        LocalFileSystem returnMe = null;
        try {
            warFile = NbClassPath.toFile(warObject);
            File destDir = getUnpackWarDir();
            // Returning here skips the finished status text.
            if (destDir == null){
                return null;
            }
            unpackWarFile(warFile, destDir);
            returnMe = mountWarDir(destDir);
        } catch (Exception e){
            // Any failure before mounting completes is only printed, returnMe stays null, and run
            // skips compiling and execution.
            e.printStackTrace();
        }
        mgr.setStatusText(NbBundle.getMessage(RunApacheSoapClientCookieImpl.class,
                                              "TXT_FINISHED_UNPACKING_WARFILE"));
        
         return returnMe;
    }
    
    private File getUnpackWarDir(){
        DataFolder df = node.getWebServiceClientDataObject().getFolder();
      
        DataObject dd = null;
        try{
         // The temporary folder is named after the node plus "_web_module_tmp" and lives in the
         // data object's own folder.
         dd = DataFolder.create(df, node.getName() + "_web_module_tmp");
        } catch (java.io.IOException e){
            e.printStackTrace();
        }
        File returnMe = NbClassPath.toFile(dd.getPrimaryFile());
        return returnMe;
    }


    /**
     * Pass in a warFile and get back the destDir filled with the files from the warFile
     *
     * @param warFileFile location of the war file
     * @param destDir directory to unpack to
     */
    public void unpackWarFile(File warFileFile, File destDir)
    throws WarException, IOException {
        // The canonical destination gets a trailing separator so the prefix test below cannot
        // match a sibling: for dest /tmp/a the prefix is "/tmp/a/", and an entry "../ab/x"
        // resolves to /tmp/ab/x, which fails the test.
        String destPath = destDir.getCanonicalPath();
        if (!destPath.endsWith(File.separator)) {
            destPath = destPath + File.separator;
        }
        ZipInputStream zipIn = new ZipInputStream(new FileInputStream(warFileFile));
        ZipEntry entry = null;
        
        while((entry = zipIn.getNextEntry()) != null) {
            try {
                File newFile = new File(destDir,entry.getName());
                // Entries whose canonical path falls outside destDir are skipped silently.
                if (!newFile.getCanonicalPath().startsWith(destPath)) {
                    continue;
                }
                if(entry.isDirectory()) {
                    newFile.mkdirs();
                    continue;
                }
                // get parent file and if parent doesn't exists, create it
                File newParent = newFile.getParentFile();
                // Parents are created here because an archive may list a file without a directory
                // entry for its folder.
                if (!newParent.exists()){
                    newParent.mkdirs();
                } 
                int len = 0;
                byte [] buffer = new byte[1024];
                FileOutputStream fos = new FileOutputStream(newFile);
                // Reads only the current entry, in chunks of up to 1024 bytes, until read returns
                // -1 at the entry's end.
                while ((len = zipIn.read(buffer)) >= 0 ) {
                    fos.write(buffer,0, len);
                }
                fos.close();
        }
        catch(FileNotFoundException fne) {
            // A FileNotFoundException for one entry is logged and unpacking moves on to the next
            // entry; other IOExceptions propagate to the caller.
            WarUtil.Debug.print("Unpack War : FileNotFoundException: " +
            entry.getName()	+ " / " +
            destDir.getName());
        }
    }
        zipIn.close();
}


    /**
     * Returns null for a null or non-directory argument; otherwise returns the new filesystem even
     * if setting its root or adding it to the repository failed.
     */
    public LocalFileSystem mountWarDir(File f){
        if (f == null){
            return null;
        }
        if (f.isDirectory()){
            FileSystem lfs = new ExLocalFileSystem();
            try {
                try {
                    f = f.getCanonicalFile();
                } catch (IOException e1) {
                    // ignore --> use noncanonical path
                }
                ((LocalFileSystem)lfs).setRootDirectory(f);
                Repository repo = TopManager.getDefault().getRepository ();
                // The filesystem is added only when no mounted filesystem has the same system
                // name, so with a clash the returned filesystem is not in the repository.
                if (repo.findFileSystem(lfs.getSystemName()) == null)
                    repo.addFileSystem(lfs);
            } catch (IOException e) {
            } catch (PropertyVetoException e) {}
            return (LocalFileSystem) lfs;
        }
        return null;
    }


    /**
     * Collects only direct children of the root whose extension is exactly "jsp". Any lookup
     * failure returns false at once, with no compilation and no finished status; otherwise the
     * compile result decides whether the welcome page runs.
     */
    private boolean buildAllJsp(LocalFileSystem lfs){
        mgr.setStatusText(NbBundle.getMessage(RunApacheSoapClientCookieImpl.class,
                                              "TXT_COMPILING_JSP"));
        FileObject rootFolder = lfs.getRoot();
        Vector compileMe = new Vector();//DataObject
        FileObject[] resources = rootFolder.getChildren();
        FileObject single = null;
        DataObject sdo = null;
        for (int i=0; i < resources.length ; i++){
            sdo = null;
            single = resources[i];
            if (single.getExt().equals("jsp")){
                try{
                    sdo = DataObject.find(single);
                }catch(DataObjectNotFoundException e){
                    e.printStackTrace();
                    return false;
                }
                if (sdo != null){
                    compileMe.add(sdo);
                }
            }
        }
        
        
        // now run the compile all jsp's 
        boolean b = com.sun.forte4j.webdesigner.xmlcomponent.Util.compile((DataObject[])compileMe.
                       toArray( new DataObject[compileMe.size()]));
        
                       
        mgr.setStatusText(NbBundle.getMessage(RunApacheSoapClientCookieImpl.class,
                                                "TXT_FINISHED_COMPILING_JSP"));
        
       return  b; 
       
    }
    
    /**
     * Executes the client's welcome page, found in the mounted filesystem, with the default web
     * instance temporarily pointing at a server whose ID starts with "Tomcat" when the current
     * default's does not.
     */
    private void executeWelcomePage(LocalFileSystem lfs){
        mgr.setStatusText(NbBundle.getMessage(RunApacheSoapClientCookieImpl.class,
                                              "TXT_DISPLAYING_WELCOME_PAGE"));
       ServerRegistryImpl sr = ServerRegistryImpl.getRegistry();
       org.netbeans.modules.j2ee.server.web.WebServerInstance dfwsi = (WebServerInstance) sr.getDefaultWebInstance();
       Server ws = dfwsi.getServer();
       String id = ws.getID();
       boolean preserveDefault = true;
       org.netbeans.modules.j2ee.server.web.WebServer tomcat = null;
       
       // Picks the first registered web server whose ID starts with "Tomcat" and makes its first
       // instance the default; if there is none, or it has no instances, the default stays
       // unchanged.
       if (! id.startsWith("Tomcat")){ //need to change web servers for a minute
          org.netbeans.modules.j2ee.server.web.WebServer rn[] = (org.netbeans.modules.j2ee.server.web.WebServer[]) sr.getWebServers();
          // This is set whenever the ID differs, even if no substitute is found; restoring then
          // reapplies the same instance.
          preserveDefault = false;
          for (int i=0; i< rn.length; i++){
            org.netbeans.modules.j2ee.server.web.WebServer curr = rn[i];
            if (curr.getID().startsWith("Tomcat")){
                tomcat = curr;
                break;
            }
          }
         
          if (tomcat != null){ //change default WebServer to the one we found
            org.netbeans.modules.j2ee.server.web.WebServerInstance insts[] = tomcat.getWebServerInstances();
            if (insts.length > 0 ){
                sr.setDefaultWebInstance(insts[0]);
            }
          }
        }
          
       DataObject welcomeDO = null;
       // The welcome page path comes from the node's web service client; if it cannot be found in
       // the mounted filesystem, nothing is executed.
       FileObject welcomeFile = lfs.findResource(node.getWebServiceClient().getWelcomePage());
       if (welcomeFile != null){
            try{
                welcomeDO = DataObject.find(welcomeFile);
                if (welcomeDO != null){
                    org.openide.actions.ExecuteAction.execute(new DataObject[] {welcomeDO}, false);
                }
            }catch (DataObjectNotFoundException e){
                e.printStackTrace();
            }
        }
       
       
       // Restoration happens after the execute call returns, so the temporary default applies only
       // while execution is being started.
       if (preserveDefault == false){  // need to preserve the defaultWebServerInstance
            sr.setDefaultWebInstance(dfwsi); // doesn't make any checks for the same 
                                             // default server running as this 
                                             // changes state anyway
       }
       mgr.setStatusText(NbBundle.getMessage(RunApacheSoapClientCookieImpl.class,
                                                "TXT_FINISHED_DISPLAYING_WELCOME_PAGE"));
    }
    
}

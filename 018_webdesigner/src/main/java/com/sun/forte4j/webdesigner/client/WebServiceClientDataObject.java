/*
 * Keeps a web service client descriptor file (and its optional sibling "wsdx" file) as one data
 * object whose node delegate holds the parsed WebServiceClient model that every handler here reads
 * and edits. A listener on the global loader pool watches delete, rename and move of other data
 * objects and rewrites matching class, library, document, local web service and local WSDL
 * references, saving through Util.writeClient only when something changed. The object's own copy,
 * rename and move handlers rewrite its package and simple name, and delete also removes its
 * documents folder and stub package directory. It also builds per-server property sheet sets and
 * packages a client WAR with a packager chosen by the runtime type.
 */
package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.client.cookies.WebServiceClientSaveCookieImpl;
import com.sun.forte4j.webdesigner.client.dd.client.ClassRef;
import com.sun.forte4j.webdesigner.client.dd.client.DocumentRef;
import com.sun.forte4j.webdesigner.client.dd.client.LibraryRef;
import com.sun.forte4j.webdesigner.client.dd.client.LocalWebService;
import com.sun.forte4j.webdesigner.client.dd.client.LocalWsdl;
import com.sun.forte4j.webdesigner.client.dd.client.RuntimeType;
import com.sun.forte4j.webdesigner.client.dd.client.Source;
import com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient;
import com.sun.forte4j.webdesigner.client.packager.ClientPackager;
import com.sun.forte4j.webdesigner.client.packager.JAXRPCClientPackager;
import com.sun.forte4j.webdesigner.client.packager.KomodoClientPackager;
import com.sun.forte4j.webdesigner.client.serverintegration.ClientWebModuleStandardData;
import com.sun.forte4j.webdesigner.jaxrpc.JAXRPCUtil;
import com.sun.forte4j.webdesigner.xmlservice.packager.KomodoPackagerException;
import com.sun.forte4j.webdesigner.xmlservice.serverintegration.KomodoWebServerSupport;

import java.beans.FeatureDescriptor;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.ConfigSupport;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.web.WebServer;
import org.netbeans.modules.jarpackager.JarDataObject;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataLoaderPool;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.OperationAdapter;
import org.openide.loaders.OperationEvent;
import org.openide.loaders.OperationListener;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;

/** Represents a Web Service Client. Provides the node that is
* the visual 
* representation of the data object.
*/
public class WebServiceClientDataObject extends MultiDataObject {
    static final long serialVersionUID =-3184545136069327165L;
   /**
    * Created once by createNodeDelegate and reused after that; it carries the WebServiceClient
    * model, so every lookup here goes through it.
    */
   WebServiceClientDataNode dataNode;
   /**
    * Children container that fills itself on its first addNotify.
    */
   Children children;
    /**
     * Set after dataNode.addChildren has run, so the children are added at most once;
     * areChildrenRealized reports it.
     */
    boolean childrenAdded = false;
    /**
     * Registered on the shared loader pool in init and removed in handleDelete, so a deleted
     * client stops rewriting its descriptor.
     */
    private OperationListener opListener;
    /**
     * Name before the latest rename; handleRename uses it to find the old documents folder, then
     * replaces it with the new name.
     */
    private String oldDataObjName;
    /**
     * Created lazily by createWebServerSupport and reused afterwards.
     */
    private KomodoWebServerSupport webSrv;

    public WebServiceClientDataObject (FileObject pf, WebServiceClientDataLoader loader)
            throws DataObjectExistsException {
        // init runs after the superclass has set up the primary entry, because it reads that entry
        // and registers secondary entries.
        super (pf, loader);
        init();
        oldDataObjName = getName();
    }

    private void init() {
        getCookieSet();
        FileObject primaryFile = getPrimaryEntry().getFile();
        primaryFile.setImportant(true);
        // Finds the file with the same base name and extension "wsdx" in the same folder;
        // registering it makes it a secondary entry of this object.
        FileObject wsl = FileUtil.findBrother( primaryFile, "wsdx");
        if( wsl != null ) {
            registerEntry( wsl );
            wsl.setImportant(true);
        }
        // If we are importing and the server specific data is not
        // found we must create the server config data now!
        if( !hasServerExtensions(primaryFile) ) {
            // When no servers are registered the extension set is empty, hasServerExtensions
            // returns true, and nothing is created here.
            KomodoWebServerSupport.newWebModuleCreated(
                primaryFile.getName(), getFolder() );
        }

        // The save cookie is built once here but only becomes visible through setSaveCookie(true).
        saveCookie = new WebServiceClientSaveCookieImpl(this);

        DataLoaderPool loaderPool = TopManager.getDefault().getLoaderPool();

        // The pool reports operations on every data object, not only on this client, so each
        // handler first checks whether the affected file is referenced by this descriptor.
        opListener = new OperationAdapter() {
            public void operationDelete(OperationEvent ev) {
                boolean doArchive = false;
                // isReadOnly tests this client's primary file, not the file in the event, so a
                // read-only descriptor is never rewritten.
                if (isReadOnly()) return;
                WebServiceClient client = ((WebServiceClientDataNode)getNodeDelegate()).getWebServiceClient();
                if (client != null) {
                    DataObject dobj = ev.getObject();
                    FileObject fobj = dobj.getPrimaryFile();
                    // The dotted package comes from the affected file's parent folder, for example
                    // folder a/b gives "a.b".
                    String packageName = fobj.getParent().getPackageName('.');
                    String simpleName = fobj.getName();
                    String ext = fobj.getExt();
                    Object ref = findReference(packageName, simpleName, ext, dobj);

                    if (ref != null) {
                        if (ref instanceof ClassRef) {
                            client.removeClassRef((ClassRef)ref);
                            doArchive = true;
                        } else if (ref instanceof LibraryRef) {
                            client.removeLibraryRef((LibraryRef)ref);
                            doArchive = true;
                        } else if (ref instanceof DocumentRef) {
                            client.removeDocumentRef((DocumentRef)ref);
                            doArchive = true;
                        }
                    }

                    // Only the first Source of the descriptor is consulted for the local web
                    // service and WSDL.
                    Source src = client.getSource(0);
                    LocalWebService lw = src.getLocalWebService();
                    // The local web service link is cleared only for a deleted ".xms" file whose
                    // package and name both match; the entry stays but gets empty names.
                    if ((lw != null) && packageName.equals(lw.getPackageName()) && simpleName.equals(lw.getSimpleName()) && ext.equals("xms")) {
                        lw.setPackageName("");
                        lw.setSimpleName("");
                        doArchive = true;
                    }
                    LocalWsdl lwsdl = src.getLocalWsdl();
                    if ((lwsdl != null) && packageName.equals(lwsdl.getPackageName()) && simpleName.equals(lwsdl.getSimpleName()) && ext.equals("wsdl")) {
                        lwsdl.setPackageName("");
                        lwsdl.setSimpleName("");
                        doArchive = true;
                    }
                    // createNodeDelegate returns the existing node after its first call, so this
                    // writes the same model that was just edited.
                    if (doArchive)
                        Util.writeClient(createNodeDelegate());
                }
            }

            public void operationRename(OperationEvent.Rename ev) {
                boolean doArchive = false;
                if (isReadOnly()) return;
                // The descriptor still holds the old name, so the lookup uses the original name; a
                // rename keeps the package, so the new package serves for the match.
                String oldSimpleName = ev.getOriginalName();

                DataObject dobj = ev.getObject();
                FileObject fobj = dobj.getPrimaryFile();
                String packageName = fobj.getParent().getPackageName('.');
                String simpleName = fobj.getName();
                String ext = fobj.getExt();
                Object ref = findReference(packageName, oldSimpleName, ext, dobj);

                // For a folder document reference the folder's own name becomes the last package
                // segment, for example folder "docs" in "a.b" renamed to "img" gives package
                // "a.b.img".
                if (ref != null) {
                    if (ref instanceof ClassRef) {
                        ((ClassRef)ref).setSimpleName(simpleName);
                        doArchive = true;
                    } else if (ref instanceof LibraryRef) {
                        ((LibraryRef)ref).setSimpleName(simpleName);
                        doArchive = true;
                    } else if (ref instanceof DocumentRef) {
                        // for a folder, we keep the whole package name.
                        if (dobj instanceof DataFolder)
                            ((DocumentRef)ref).setPackageName(packageName+"."+simpleName);
                        else
                            ((DocumentRef)ref).setSimpleName(simpleName);
                        doArchive = true;
                    }
                }

                // findReference has already returned null when the client is null, so a null
                // client here only skips the web service and WSDL checks.
                WebServiceClient client = ((WebServiceClientDataNode)getNodeDelegate()).getWebServiceClient();
                if (client != null) {
                    Source src = client.getSource(0);
                    LocalWebService lw = src.getLocalWebService();
                    if ((lw != null) && packageName.equals(lw.getPackageName()) && oldSimpleName.equals(lw.getSimpleName()) && ext.equals("xms")) {
                        lw.setSimpleName(simpleName);
                        doArchive = true;
                    }
                    LocalWsdl lwsdl = src.getLocalWsdl();
                    if ((lwsdl != null) && packageName.equals(lwsdl.getPackageName()) && oldSimpleName.equals(lwsdl.getSimpleName()) && ext.equals("wsdl")) {
                        lwsdl.setSimpleName(simpleName);
                        doArchive = true;
                    }
                }
                if (doArchive)
                    Util.writeClient(createNodeDelegate());
            }

            public void operationMove(OperationEvent.Move ev) {
                boolean doArchive = false;
                if (isReadOnly()) return;
                // The old location comes from the event; the old package and name find the
                // reference, and the new ones are written into it.
                FileObject oldFile = ev.getOriginalPrimaryFile();

                DataObject dobj = ev.getObject();
                FileObject fobj = dobj.getPrimaryFile();

                String packageName = fobj.getParent().getPackageName('.');
                String simpleName = fobj.getName();
                String ext = fobj.getExt();

                String oldPackageName = oldFile.getParent().getPackageName('.');
                String oldSimpleName = oldFile.getName();
                
                // The extension of the moved file is used for the lookup, since a move keeps the
                // extension.
                Object ref = findReference(oldPackageName, oldSimpleName, ext, dobj);

                if (ref != null) {
                    if (ref instanceof ClassRef) {
                        ((ClassRef)ref).setPackageName(packageName);
                        ((ClassRef)ref).setSimpleName(simpleName);
                        doArchive = true;
                    } else if (ref instanceof LibraryRef) {
                        ((LibraryRef)ref).setPackageName(packageName);
                        ((LibraryRef)ref).setSimpleName(simpleName);
                        doArchive = true;
                    } else if (ref instanceof DocumentRef) {
                        // for a folder, we keep the whole package name.
                        if (dobj instanceof DataFolder)
                            ((DocumentRef)ref).setPackageName(packageName+"."+simpleName);
                        else {
                            ((DocumentRef)ref).setPackageName(packageName);
                            ((DocumentRef)ref).setSimpleName(simpleName);
                        }
                        doArchive = true;
                    }
                }

                WebServiceClient client = ((WebServiceClientDataNode)getNodeDelegate()).getWebServiceClient();
                if (client != null) {
                    Source src = client.getSource(0);
                    LocalWebService lw = src.getLocalWebService();
                    if ((lw != null) && oldPackageName.equals(lw.getPackageName()) && oldSimpleName.equals(lw.getSimpleName()) && ext.equals("xms")) {
                        lw.setPackageName(packageName);
                        lw.setSimpleName(simpleName);
                        doArchive = true;
                    }
                    LocalWsdl lwsdl = src.getLocalWsdl();
                    if ((lwsdl != null) && oldPackageName.equals(lwsdl.getPackageName()) && oldSimpleName.equals(lwsdl.getSimpleName()) && ext.equals("wsdl")) {
                        lwsdl.setPackageName(packageName);
                        lwsdl.setSimpleName(simpleName);
                        doArchive = true;
                    }
                }
                if (doArchive)
                    Util.writeClient(createNodeDelegate());
            }
        };

        loaderPool.addOperationListener(opListener);
    }


    /** @return the ClassRef, LibraryRef or DocumentRef the DataObject represents, or null
    */
    final Object findReference(String packageName, String simpleName, String ext, DataObject sourceObj) {
        // Files with extension "jar" or jar data objects are matched only against library
        // references, by package and simple name with no extension. Everything else is matched by
        // full name first against document references, then against class references, and the
        // first match wins. A null array counts as no entries.
        WebServiceClient client = ((WebServiceClientDataNode)getNodeDelegate()).getWebServiceClient();

        if (client == null) return null; // ensure the client is not null
        if (ext.equals("jar") || (sourceObj instanceof JarDataObject)) {
            LibraryRef[] libsRef = client.getLibraryRef();
            if (libsRef == null) return null;
            for (int i=0; i < libsRef.length; i++) {
                LibraryRef ref = libsRef[i];
                if (ref.getPackageName().equals(packageName) && ref.getSimpleName().equals(simpleName))
                    return ref;
            }
            return null;
        }
        // For example package "a.b", name "Foo", extension "java" gives "a.b.Foo.java".
        String refFullName = getFullName(packageName, simpleName, ext);
        DocumentRef[] docRef = client.getDocumentRef();

        if (docRef != null) {
            for (int i=0; i < docRef.length; i++) {
                DocumentRef ref = docRef[i];
                if (getFullName(ref.getPackageName(), ref.getSimpleName(), ref.getExtension()).equals(refFullName))
                    return ref;
            }
        }

        ClassRef[] classRef = client.getClassRef();

        if (classRef == null) return null;
        for (int i=0; i < classRef.length; i++) {
            ClassRef ref = classRef[i];
            if (getFullName(ref.getPackageName(), ref.getSimpleName(), ref.getExtension()).equals(refFullName))
                return ref;
        }

        return null;
    }

    /**
     * Skips null or empty parts, so an empty package yields a leading dot: "", "Foo", "java" gives
     * ".Foo.java". Both sides of each comparison in findReference are built this way, so the forms
     * match.
     */
    private String getFullName(String packageName, String simpleName, String ext) {
        String fullName = "";
        if (packageName != null && packageName.length() > 0)
            fullName = packageName;
        if (simpleName != null && simpleName.length() > 0)
            fullName += "." + simpleName;
        if (ext != null && ext.length() > 0)
            fullName += "." + ext;
        return fullName;
    }

    public @Override HelpCtx getHelpCtx () {
        return HelpCtx.DEFAULT_HELP;
    }

    protected @Override Node createNodeDelegate () {
        // The anonymous addNotify calls dataNode, which is assigned just below before the node is
        // returned.
        if (dataNode == null) {
            children = new Children.Array() {
                protected @Override void addNotify() {
                    if( !childrenAdded ) {
                        dataNode.addChildren(children);
                        childrenAdded = true;
                    }
                }
            };
            dataNode = new WebServiceClientDataNode (this, children);
        }
        return dataNode;
    }

    /**
     * No template content is copied; the method looks up the file named s with extension "wsc" in
     * the target folder and returns its data object. If DataObject.find throws, the trace is
     * printed and null is returned.
     */
    protected @Override DataObject handleCreateFromTemplate(DataFolder df, String s) {
        FileObject fileO = df.getPrimaryFile().getFileObject(s, "wsc"); // NOI18N
        DataObject dobj = null;
        try {
            dobj = DataObject.find(fileO);
        } catch (DataObjectNotFoundException e) {
            e.printStackTrace();
        }
        return dobj;
    }

    /** Overridden in order to clean up the created subdir in folders when the dataobject is deleted
     */
    protected @Override void handleDelete() {
        // The save cookie and modified flag are cleared before anything is deleted.
        setSaveCookie(false);
        setModified(false);

        FileLock lock = null;
        try {
            // The superclass deletes the entries first; getName() still gives this object's name,
            // which is what the documents folder name is derived from.
            super.handleDelete();
            if (opListener != null)
                TopManager.getDefault().getLoaderPool().removeOperationListener(opListener);
            // Remove documents folder
            String docsFolderName = Util.getDocumentsFolderName(getName());
            FileObject docsFolder = getPrimaryFile().getParent().getFileObject(docsFolderName);
            if (docsFolder != null && docsFolder.isFolder()) {
                lock = docsFolder.lock();
                docsFolder.delete(lock);
                // The lock is released and nulled right after each delete, so the finally block
                // releases a lock only when a delete threw.
                lock.releaseLock(); lock = null;
            }

            // Remove package directory
            FileObject stubFolder = JAXRPCUtil.getPackageDir(this, false);
            if (stubFolder != null) {
                lock = stubFolder.lock();
                stubFolder.delete(lock);
                lock.releaseLock(); lock = null;
            }

        }
        catch(IOException e) {
            // On any IOException an error dialog is shown and the remaining steps are skipped, for
            // example a failed documents folder delete leaves the stub folder in place.
            NotifyDescriptor.Message msg =
                new NotifyDescriptor.Message(e.getMessage(), NotifyDescriptor.Message.ERROR_MESSAGE);
            TopManager.getDefault().notify(msg);
            return;
        }
        finally {
            if (lock != null)
                lock.releaseLock();
        }
    }


    /** Take care of doing the package changes upon copy.
    */
    protected @Override DataObject handleCopy(DataFolder df) {
        WebServiceClientDataObject newObj;
        try {
            // The superclass makes the copy; the descriptor of the copy then gets the copy's own
            // name and the target folder's package.
            newObj = (WebServiceClientDataObject)super.handleCopy(df);
        }
        catch(IOException e) {
            e.printStackTrace();
            return null;
        }
        String newName = newObj.getName();
        changeNamePackage(newObj, newName, df);
        return newObj;
    }


    /** Take care of doing the package changes upon rename.
    */
    protected @Override FileObject handleRename(String newName) {
        FileObject newFO;
        try {
            // The descriptor is updated only after the file rename succeeds; on IOException the
            // trace is printed and null is returned.
            newFO = super.handleRename(newName);
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        changeNamePackage(this, newName, getFolder());
        WebServiceClient client = ((WebServiceClientDataNode)createNodeDelegate()).getWebServiceClient();
        // The documents folder is found by the old object name inside the client's package, which
        // a rename leaves unchanged.
        FileObject docFolder = TopManager.getDefault().getRepository().find(client.getPackageName() + "." + Util.getDocumentsFolderName(oldDataObjName), null, null); //NOI18N
        if (docFolder != null) {
            FileLock lock = null;
            try {
                lock = docFolder.lock();
                String newDocFolderName = Util.getDocumentsFolderName(newName);
                docFolder.rename(lock, newDocFolderName, null);
            }
            catch (IOException ioe) {
                ioe.printStackTrace();
            }
            finally {
                if (lock != null)
                    lock.releaseLock();
            }
        }
        // Updated even when the folder rename failed, so the next rename looks for a folder named
        // after this name.
        oldDataObjName = newName;
        return newFO;
    }


    /** Take care of re-assigning the new package name in the descriptor.
    */
    protected @Override FileObject handleMove(DataFolder df) {
        FileObject origFile = getPrimaryFile();
        String oldPackage = origFile.getParent().getPackageName('.');

        // Do actual move

        FileObject fileObject;
        try {
            // The descriptor gets the name of the file returned by the move and the package of the
            // target folder.
            fileObject = super.handleMove(df);
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        String fileName = fileObject.getName();
        // Fix packagename in descriptor
        changeNamePackage(this, fileName, df);
        
        return fileObject;
    }


    /**
     * Sets the descriptor package to the folder's dotted package, the simple name and the first
     * Source's wsdx file to newName, then saves. For example moving "Client" to folder a/b gives
     * package "a.b", name "Client", wsdx "Client".
     */
    private void changeNamePackage(WebServiceClientDataObject wscDO, String newName, DataFolder newFolder) {
        WebServiceClientDataNode wscNode = (WebServiceClientDataNode)wscDO.createNodeDelegate();
        WebServiceClient stdDD = wscNode.getWebServiceClient();
        stdDD.setPackageName(newFolder.getPrimaryFile().getPackageName('.'));
        stdDD.setSimpleName(newName);
        Source src = stdDD.getSource(0);
        src.setWsdxFile(newName);
        Util.writeClient(wscNode);
    }


    /**
     * Added to or removed from the cookie set only by setSaveCookie.
     */
    private WebServiceClientSaveCookieImpl saveCookie;
    public void setSaveCookie(boolean state){
        if(state){
            getCookieSet().add(saveCookie);
        }else{
            getCookieSet().remove(saveCookie);
        }
    }
    
    /*
     * fire a change of the given property to the listeners
     */
    public void propertyChanged(String prop) {
        // Old and new values are both null, so listeners must read the current value themselves.
        firePropertyChange(prop, null, null);
    } 
    
    public boolean areChildrenRealized() {
        return childrenAdded;
    }

    public boolean isReadOnly() {
        return getPrimaryFile().isReadOnly();
    }

    /** True when the client's descriptor can not be read. */
    public boolean isBroken() {
        // getNodeDelegate creates the node when needed, so this check builds it on first call.
        return ((WebServiceClientDataNode)getNodeDelegate()).getWebServiceClient() == null;
    }

    private FileObject clientWarDD;
    public void generateClientWarDD() {
        FileObject parentFile = getFolder().getPrimaryFile();
        // Reuses the sibling file "<name>.clientdd" or creates it, then fills it by applying the
        // clientWebXML.xsl template to the primary file.
        clientWarDD = parentFile.getFileObject(getName(), "clientdd");
        try {
            String templateName = "clientWebXML.xsl";
            if (clientWarDD == null)
                clientWarDD = parentFile.createData(getName(), "clientdd");
            com.sun.forte4j.webdesigner.xmlcomponent.Util.generateFromXSLT(templateName, clientWarDD, getPrimaryEntry().getFile());
        }
        catch(KomodoException e) {
            // Errors are only printed; clientWarDD may still point to a file that was created but
            // not filled.
            e.printStackTrace();
        }
        catch(TransformerException e) {
            e.printStackTrace();
        }
        catch(IOException e) {
            e.printStackTrace();
        }    
    }
    
    public KomodoWebServerSupport createWebServerSupport() {
        // Every caller gets the same instance once it exists.
        if( webSrv == null )
            webSrv = new KomodoWebServerSupport( this );
        return webSrv;
        
    }
    
    /**
    * Creates the Web Module part of the SheetNode.
    * Delegates the creation of module specific property sets to
    * the individual CustomData providers.
    */
    public void fillInSheet( Sheet sheet ) {
        // Ensure WebServerSupport is up-to-date.
        createWebServerSupport();
                
        // Add Web Module property sets
        Sheet.Set[] propertySheetSets = createWebModuleSheetSets();
        // createWebServerSupport above must run first because createWebModuleSheetSets
        // dereferences webSrv.
        for( int i = 0; i< propertySheetSets.length; i++ )
            sheet.put( propertySheetSets[i] );
    }
    
    
   /**
    * Collects the Web Module sheet sets created by the
    * CustomData of each server.
    */
   private Sheet.Set[] createWebModuleSheetSets() {

       // Each non-null CustomData builds its sets from a fresh ClientWebModuleStandardData for
       // this object.
       Vector sheetSets = new Vector();

        // Only the server specific part(s)
        Iterator it = webSrv.getCustomDataItems();
    	
        while( it.hasNext() ) {
            CustomData data = (CustomData)it.next();
            if( data != null ) {
				Sheet.Set[] serverSets = data.createSheetSets( new ClientWebModuleStandardData( this ) );
				if( serverSets != null && serverSets.length > 0 ) {
					for( int i = 0; i< serverSets.length; i++ ) {
						Server srvr = data.getServer();
						// Every set from one server gets the same name "Web Module(<short name>)",
						// whatever name the server gave it.
						serverSets[i].setName("Web Module("+srvr.getShortName()+")");

						sheetSets.add( serverSets[i] );
					}
				}
            }
        }

        // Ok, convert the vector to an array
        Sheet.Set[] sheets = new Sheet.Set[ sheetSets.size() ];
        // With no server sets the result is an empty array, so fillInSheet adds nothing.
        sheetSets.copyInto( sheets );
        return sheets;
}

    public void assembleClient(WebServer srv) {
        // The packagers take webSrv, so the server support is created before one is built.
        createWebServerSupport();
        WebServiceClientDataNode clientDataNode = (WebServiceClientDataNode)createNodeDelegate();
        try {
            ClientPackager assembler;
            RuntimeType runtimeType = clientDataNode.getWebServiceClient().getRuntimeType();
            // Apache SOAP uses KomodoClientPackager and JAX-RPC uses JAXRPCClientPackager; any
            // other runtime type returns without packaging and leaves clientWarFile as it was.
            if (runtimeType.isApacheSoap())
                assembler = new KomodoClientPackager(clientDataNode, srv, webSrv);
            else if (runtimeType.isJaxrpc())
                assembler = new JAXRPCClientPackager(clientDataNode, srv, webSrv);
            else
                return;
            // The result is kept for getClientWarFile; a packaging error instead shows a dialog
            // and keeps the previous value.
            clientWarFile = assembler.packageClientWAR(); 
        }
        catch(KomodoPackagerException e) {
            NotifyDescriptor.Message msg =
                new NotifyDescriptor.Message(e.getMessage(), NotifyDescriptor.Message.ERROR_MESSAGE);
            TopManager.getDefault().notify(msg);
        }
    }

    /**
     * Adds fo as a secondary entry of this object and marks it important, the same steps as
     * registerAppsrvEntry.
     */
    public void registerFileObject(FileObject fo){
        registerEntry(fo);
        fo.setImportant(true);
    }
    
    public void registerAppsrvEntry(FileObject fo) {
        registerEntry(fo);
        fo.setImportant(true);
    }
    
    public void unregisterAppsrvEntry(FileObject fo) {
        // Removes the secondary entry that this object holds for fo.
        removeSecondaryEntry( findSecondaryEntry(fo) );
    }
    
    
    /**
     * True only when a sibling file with every collected extension exists; for example extensions
     * {"x"} and no "<name>.x" gives false, and an empty set gives true.
     */
    private boolean hasServerExtensions(FileObject srcFO) {
        Set serverExtensions = getServerExtensions();
        Iterator it = serverExtensions.iterator();
        while( it.hasNext() ) 
            if( !srcFO.existsExt( (String)it.next() ) )
                return false;    // File does not exist => return false
        return true;
    }
    
    private Set getServerExtensions() {
        // Collects config file extensions from servers that support WAR or EAR files; such servers
        // are cast to WebServer, and duplicate extensions collapse in the set.
        Server[] servers = ServerRegistryImpl.getRegistry().getServers();
        Set extensions = new HashSet();
        if( servers == null )
            return extensions;

        // Add all web server extensions to the set
        for( int i = 0; i< servers.length; i++ ) {
            if( servers[i].supportsWarFiles() || servers[i].supportsEarFiles())  { // It's a WebServer
                ConfigSupport cs = ((WebServer)servers[i]).getWebConfigSupport();
                if( cs != null ) {
                    String[] webExtensions = cs.getFileExtensions();
                    if( webExtensions != null ) {
                        for( int j = 0; j< webExtensions.length; j++ )
                            extensions.add( webExtensions[j] );
                    }
                }
            }
        }
        return extensions;
    }

    /**
     * Null until assembleClient packages a WAR.
     */
    private FileObject clientWarFile;

    public FileObject getClientWarDD() {
        // Null until generateClientWarDD has run.
        return clientWarDD;
    }

    public FileObject getClientWarFile() {
        return clientWarFile;
    }

}

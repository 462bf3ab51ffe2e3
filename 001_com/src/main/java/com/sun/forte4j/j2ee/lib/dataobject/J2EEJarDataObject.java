package com.sun.forte4j.j2ee.lib.dataobject;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeReference;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeSetter;
import com.sun.forte4j.j2ee.lib.util.J2EECloneableEditor;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.GraphManager;
import org.openide.cookies.ViewCookie;
import org.openide.filesystems.FileChangeAdapter;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.text.CloneableEditor;
import org.openide.text.DataEditorSupport;
import org.openide.util.HelpCtx;
import org.openide.xml.EntityCatalog;
import org.w3c.dom.Document;

/**
 * Common code for JAR data objects.
 * The primary aspect of commonality is the role of each as an Assemblee.
 */
public abstract class J2EEJarDataObject extends MultiDataObject {

    // Overrides & Members
    private transient J2EEJarFileSystem jfs;
    private transient J2EEJarChangeListener fileChangeListener;
    protected transient AssembleeCookie assembleeCookie;
    protected transient String displayName;
    private transient JarDataEditorSupportEnv jdes;
    private transient ViewDeploymentDescriptor vdd;
    protected transient Set assembleeReferences;
    private transient boolean broken = true; // cleared at the end of init()

    // Bundles (i.e. Constants)
    private static J2eeBundle bundle = new J2eeBundle (J2EEJarDataObject.class);  

    /**
     * Create a new J2EEJarDataObject.
     * @param pf primary FO for the DO.
     * @param loader MultiFileLoader
     */
    public J2EEJarDataObject (FileObject pf, MultiFileLoader loader) throws 
            DataObjectExistsException {
        super (pf, loader);

	init();
    }

    ////////////////////////////////////////////////////////////////////////////
    // Init
    ////////////////////////////////////////////////////////////////////////////

    private void init() {
	if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 9, 1, "J2EE Jar DO: init() for " + getPrimaryEntry().getFile().getName());
        getPrimaryEntry().getFile().setImportant(true);
        fileChangeListener = new J2EEJarChangeListener(this);
        getPrimaryEntry().getFile().addFileChangeListener(fileChangeListener);
        // The subclass must assign assembleeCookie here, because setBroken(false) below adds it to
        // the cookie set. This runs from the superclass constructor, so subclass field
        // initializers have not run yet.
        setAssembleeCookie();
	    
        jdes = new JarDataEditorSupportEnv(this);
        vdd = new ViewDeploymentDescriptor(this,this,jdes);
        getCookieSet().add(vdd);

	// broken starts as true, so this call really changes state and publishes the assembleeCookie.
	setBroken(false);
	assembleeReferences = Collections.synchronizedSet(new HashSet());
    }

    // Abstracts
    abstract public String getDDFileName();
    abstract protected void setAssembleeCookie();
    abstract protected void refreshChildren();

    // Display Name
    /**
     * Returns the display name of this DO.
     * @return the display name, refreshing the children first if it is not yet set.
     */
    public String getDisplayName() {
	// Relies on refreshChildren() to set displayName. If it does not, null is returned.
	if (null == displayName)
	    refreshChildren();
	return displayName;
    }

    // J A R  F I L E S Y S T E M 

    /**
     * Unmounts and drops the jfs containing this jar.
     */
    public void deleteJfs() {
	// removeNotify also takes the filesystem out of the repository. The next getJFS() call mounts
	// a fresh one.
	if (jfs != null)
	    jfs.removeNotify();
	jfs = null;
    }
    protected void mountJfs() {
	jfs = J2EEJarFileSystem.J2EEJarFileSystemFactory(getPrimaryEntry().getFile());
    }

    /**
     * Mounts the jar filesystem on first use.
     */
    protected J2EEJarFileSystem getJFS() {
	if (jfs == null)
	    mountJfs();
	return jfs;
    }

    /**
     * Override the Deletion of this DataObject so that we can close our JFS properly
     * @exception IOException is thrown of an i/o error occurs
     *
     */
    protected void handleDelete() throws java.io.IOException {
	// The viewer is closed while the jfs is still mounted, and the listener is removed before the
	// file goes. References are notified only if super.handleDelete() returns without throwing.
	if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 9, 1, "J2EEJarDataObject.handleDelete ");
	vdd.closeViewer();
	removeListeners();
	deleteJfs();
	super.handleDelete();
	notifyAssembleeReferences(65536, "delete");
    }
    protected void removeListeners () {
        getPrimaryEntry().getFile().removeFileChangeListener(fileChangeListener);
    }

    public boolean isDeleteAllowed () {
	return true;
    }

    protected FileObject handleRename (String name) throws java.io.IOException {
	// The jar filesystem is looked up by the jar's absolute path, so the old one is dropped and a
	// new one is mounted on next access under the new name.
	deleteJfs();
	FileObject fo = super.handleRename(name);
	refreshChildren();
	return fo;
    }

    // H E L P   C O N T E X T 

    public HelpCtx getHelpCtx () {
        return HelpCtx.DEFAULT_HELP;
    }
    // J A R  S T A T I C   H E L P E R S 

    /**
     * Parses the XML entry at the given path within the Jar file.
     * @param jarFo the fileobject the of jar file to examine.
     * @param entryName a String with the name of entry within the jar.
     * @return Document for the entry, or null if the jar has no such entry.
     */
    protected static Document getXmlDocument(FileObject jarFo, String entryName) { 
	// Parses the first entry whose name equals entryName exactly. The finally block closes the
	// stream only after parsing has finished. An IOException becomes an unchecked RuntimeException
	// carrying a localized message.
	JarInputStream jis = null;
	try {
	    jis = new JarInputStream(jarFo.getInputStream());
	    ZipEntry je = null;
	    while ((je = jis.getNextJarEntry()) != null) {
		if (je.getName().equals(entryName)) {
		    return GraphManager.createXmlDocument(jis, false, EntityCatalog.getDefault());
		}
	    }
	} catch (IOException ioe) {
	    throw new RuntimeException(bundle.getString("J2EEJarParseIOError_msg", ioe.getMessage()));
	} catch (org.netbeans.modules.schema2beans.Schema2BeansException s2be) {
	    // an entry that does not parse: null, as for a jar without it
	    return null;
        } finally {
	    try {
		if (jis != null) {
		    jis.close();
		}
		jis = null;
	    } catch (IOException ex) {
                // A failure to close is printed and otherwise ignored.
                System.out.println("IO EXCEPTION IN TC BLOCK while attempting to parse EJBManifest." + ex);
	    }
	}
	return null;
    }
        
    /**
     * Returns true if the jarFo contains an entry at path entryName.
     * @param jarFo the fileobject the of jar file to examine.
     * @param entryName a String with the name of entry within the jar.
     */
    public static boolean jarContains(FileObject jarFo, String entryName) {
	// Reports true once the entry was found, even if closing the stream fails.
	InputStream is = getJarManifestInputStream(jarFo, entryName);
	if (is != null) {
	    try {
		is.close();
		is = null;
	    } catch (IOException ex) {
		is = null;
	    }
    	    return true;
	}
        return false;
    }

    /**
     * Provides access to a raw InputStream cursor to the jar file at the entry.
     * @param jarFo the fileobject the of jar file to examine.
     * @param entryName a String with the name of entry within the jar.
     * @return InputStream to the entry (caller should close), or null if not found. 
     */
    protected static InputStream getJarManifestInputStream(FileObject jarFo, String entryName) {
        // On a match, the returned stream is positioned at the start of the entry's data. It
        // returns null when the entry is absent or an IOException occurs.
        JarInputStream jis = null;
	try {
	    jis = new JarInputStream(jarFo.getInputStream());
	    ZipEntry je = null;
	    while ((je = jis.getNextJarEntry()) != null) {
		if (je.getName().equals(entryName)) {
                    return jis;
		}
	    }
	    jis.close();
	} catch (java.io.IOException ioe) {
            // may be thrown if the jar or manifest cannot be found
	    if (jis != null) {
		try {
		    jis.close();
		} catch (java.io.IOException ex) {
		    // ignored, null is returned below
		}
	    }
	    jis = null;
	} 
	return null;
    }
    
    // Accessors & Mutators

    public boolean isBroken () {
	return broken;
    }

    /**
     * The assembleeCookie is in the cookie set exactly while the object is not broken. Returning
     * on an unchanged flag avoids adding the cookie twice or removing it when it is absent.
     */
    protected void setBroken (boolean flag) {
	if (broken == flag) {
	    return;
	}
	broken = flag;
	if (broken) {
	    getCookieSet().remove(assembleeCookie);
	} else {
	    getCookieSet().add(assembleeCookie);
	}
    }
    //
    // Assemblee interaction 
    //
    protected void addAssembleeReference (AssembleeReference ref) {
	if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 9, 1, "J2EEJarDataObject.addAssembleeReference " + ref);
	assembleeReferences.add(ref);
    }

    protected void removeAssembleeReference (AssembleeReference ref) {
	if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 9, 1, "J2EEJarDataObject.removeAssembleeReference " + ref);
        assembleeReferences.remove(ref);
    }

    /**
     * Only type 65536 leads to updateStatus(4, null). Any other type is logged and has no other
     * effect.
     */
    protected void notifyAssembleeReferences (int type, String msg) {
	if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 9, 1, "J2EEJarDataObject.notifyAssembleeReferences " + type);
	Iterator i = assembleeReferences.iterator();
        AssembleeReference ref = null;
	while (i.hasNext()) {
	    ref = (AssembleeReference) i.next();
	    if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 9, 1, "J2EEJarDataObject.notifyAssembleeReferences (" + msg+ ")" + type + " " + ref);
	    switch (type) {
		    case 65536:
			ref.updateStatus(4, null);
			break;
            }
	}
    }

    /**
     * Refreshes the editor and the children when the jar changes on disc.
     */
    static class J2EEJarChangeListener extends FileChangeAdapter {
	private final J2EEJarDataObject owner;

	J2EEJarChangeListener (J2EEJarDataObject owner) {
	    this.owner = owner;
	}

        public void fileChanged (FileEvent fe) {
	    if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 9, 1, "Jar Loader DO: " + owner.getPrimaryEntry().getFile().getName() + " changed on disc.");
            // Reloads the editor's view of the file first, then rebuilds the children.
            owner.jdes.invokeChangeFile();
	    owner.refreshChildren();
        }

        /**
         * Only logs. Cleanup is done in handleDelete().
         */
        public void fileDeleted (FileEvent fe) {
	    if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 9, 1, "Jar Loader DO: " + owner.getPrimaryEntry().getFile().getName() + " deleted from disc.");
        }
    }

    /**
     * View of the deployment descriptor inside the jar.
     */
    protected static class ViewDeploymentDescriptor extends DataEditorSupport implements ViewCookie {
	 private final J2EEJarDataObject owner;

	 public ViewDeploymentDescriptor(J2EEJarDataObject owner, DataObject obj, Env env) {
	    super(obj, env);
            this.owner = owner;
	 }

    	/**
	* Opens the view.
     	*/
	    public void view() {
		edit();
	    }

	/**
	 * Create the component to display in the cloneable top component.
	 */
	public CloneableEditor createCloneableEditor() {
            return new J2EECloneableEditor(this);
	}

	/**
	 * Closes the viewer top component.
	 */
	protected void closeViewer() {
	    close(false);
	}
    }
    /**
     * Assemblee cookie backed by this jar's deployment descriptor.
     */
    protected abstract static class J2EEJarAC implements AssembleeCookie {
	    private final J2EEJarDataObject owner;
	    protected J2EEJarAC(J2EEJarDataObject owner) {
		this.owner = owner;
	    }
	    /**
	     * @return String indicating which file represents the icon for this DataObject.
	     */
	    public abstract String getIconFileName();
	    public abstract BaseBean getDDGraph();
	    public abstract AssembleeSetter getAssembleeSetter();

            /**
             * @return a single AssembleeReference configured from this jar.
             */
            public AssembleeReference[] requestToAssemble(DataObject referencedFrom, DataObject assemblingObject, AppServer appServer) {
                // The setter itself is returned as the reference, so getAssembleeSetter() must
                // return an object that is also an AssembleeReference, or the cast throws.
                AssembleeSetter aSetter = getAssembleeSetter();
		aSetter.setDeploymentDescriptor(getDDGraph());
		aSetter.setResources(new FileObject[] {owner.getPrimaryEntry().getFile()});
		aSetter.setName(owner.getName());
		aSetter.setIcon(getIconFileName());
		return new AssembleeReference[] { (AssembleeReference) aSetter };
	    }
	    /**
	     * step is a bit set: bit 1 adds the reference and bit 2 removes it. With step 3 the
	     * reference is added and then removed, so it ends up absent.
	     */
	    public void notifyEvent(AssembleeReference reference, int step, AppServer appServer, J2eeAppStandardData appData) throws PackagingIOException {
    		if (LogFlags.debug) LogFlags.lgr.putLine (7, LogFlags.module, 9, 1, "J2EEJarDataObject.J2EEJarAC.notifyEvent " + (step & 2));
		if ((step & 1) != 0) {
    	            owner.addAssembleeReference(reference);
		}
		if ((step & 2) != 0) {
       	            owner.removeAssembleeReference(reference);
		}
	    }
    }
  
    /**
     * EditorSupport from the jar's perspective. The jfs is used to delegate
     * the locking, saving and editing services to.
     */
    protected static class JarDataEditorSupportEnv extends DataEditorSupport.Env {
	private final J2EEJarDataObject owner;
	private String cachedMimeType;

    	protected JarDataEditorSupportEnv(J2EEJarDataObject owner) {
		super(owner);
   		this.owner = owner;
		cachedMimeType = null;
    	}

    	/** Getter for the file to document.
	 * @return the deployment descriptor file inside the jar filesystem
	 */
	protected FileObject getFile () {
	    // Mounts the jar filesystem on demand. findResource yields null when the jar has no such
	    // entry.
	    return owner.getJFS().findResource(owner.getDDFileName());
    	}

    	/** Locks the entry.
    	 */
   	protected FileLock takeLock () throws IOException {
       	    return getFile().lock ();
	}

	public void markModified () throws IOException {
		// no data model here at the jar-level
	}
    	public void unmarkModified () {
		// no data model here at the jar-level
	}
    	public boolean isModified () {
		// no data model here at the jar-level, never reports modified
		return false;
	}
    	/**
    	 * Computed once per Env. Later changes to the file's MIME type are not seen.
    	 */
    	public String getMimeType () {
		// cache result
		if (cachedMimeType == null)
			cachedMimeType = getFile().getMIMEType();
        	return cachedMimeType;
    	}

     	/**
     	 * Exposes the protected changeFile() to the change listener.
     	 */
     	public void invokeChangeFile() {
   		super.changeFile();
    	}
    }

}

/*
 * Recognizes files for the application assembly data objects. A file with extension "appasm" is
 * the primary file. A file whose extension is in the server registry's set of application
 * extensions is grouped as secondary with a same-named "appasm" sibling. That extension set is
 * built lazily in a static map under class-level locking, and it is discarded when the registry
 * listener reports a change, so the next lookup rebuilds it. Primary and secondary entries both
 * register the data object's refresher with the VCS utilities before being wrapped in plain file
 * entries.
 */
package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.lib.util.J2EEVcsUtils;

import java.io.IOException;
import java.util.HashMap;

import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.FileEntry;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.util.actions.SystemAction;

/** <code>DataLoader</code> for <code>AsmDataObject</code>s.
 *
 */
public class AsmDataLoader extends MultiFileLoader {

    static final long serialVersionUID = 2727056603971641097L;

    /**
     * Maps each extension to itself and is used as a set; null means the next inExtMap call must
     * rebuild it from the server registry.
     */
    static HashMap extMap = null;

    /**
     * Registered once with the server registry and stays non-null after extMap is reset, so a
     * rebuild never adds a second listener.
     */
    private static SrvRegListener listener = null;

    /** Cached class object for
     * <code>org.openide.actions.SaveAsTemplateAction</code>. */
    static Class saveAsTemplateActionClass;

    /**
     * Constructor.
     */
    public AsmDataLoader() {
	// Passes the data object class by name, so the superclass resolves it rather than this
	// constructor loading it.
	super("com.sun.forte4j.j2ee.appasm.AsmDataObject");
    }

    /**
     * Constructor for invocation by subclasses.
     */
    public AsmDataLoader(Class recognizedObject) {
	super(recognizedObject);
    }

    protected String defaultDisplayName() {
	return AsmBundle.getString("LBL_loaderName");
    }

    /**
     * Null entries act as menu separators.
     */
    protected SystemAction[] defaultActions() {
	// The SaveAsTemplate action class is resolved by name on first use and then cached; a missing
	// class surfaces as NoClassDefFoundError from loadClass.
	return
	    new SystemAction[] {
		SystemAction.get(org.openide.actions.OpenAction.class),
		SystemAction.get(org.openide.actions.FileSystemAction.class),
		null,
		SystemAction.get(org.openide.actions.CutAction.class),
		SystemAction.get(org.openide.actions.CopyAction.class),
		SystemAction.get(org.openide.actions.PasteAction.class),
		null,
		SystemAction.get(org.openide.actions.DeleteAction.class),
		SystemAction.get(org.openide.actions.RenameAction.class),
                null,
                SystemAction.get((saveAsTemplateActionClass == null) ?
                  (saveAsTemplateActionClass = 
                      loadClass("org.openide.actions.SaveAsTemplateAction")) :
                  saveAsTemplateActionClass),
		null,
		SystemAction.get(org.openide.actions.ToolsAction.class),
		SystemAction.get(org.openide.actions.PropertiesAction.class)
	    };
    }

    protected FileObject findPrimaryFile(FileObject fo) {
	// Default implementation of this method tests if the file has the
	// appropriate extension.
	String extension = fo.getExt();
	// The comparison is case-sensitive, so "APPASM" is not a primary file.
	if (extension.equals("appasm")) {
	    // We want to find primary files with appasm extension.
	    return fo;
	}
	// The "appasm" test runs first, so a file with that extension stays primary even if the
	// registry also lists "appasm".
	if (inExtMap(extension)) {
	    // We found a secondary file. So, we need to return the primary file
	    // to our parent.
	    if(LogFlags.debug) {
		LogFlags.lgr.putLine(7,
		    LogFlags.module, 4, 
		    1,
		    new StringBuffer().append("AsmDataLoader found secondary ") 
			.append("file ").append(fo).toString());
	    }
	    // Looks for the sibling with the same base name, e.g. "shop.appasm" for "shop.ear"; when
	    // there is none the result is null and the file is not claimed.
	    return FileUtil.findBrother(fo, "appasm");
	}
	return null;
    }

    protected MultiDataObject createMultiObject(FileObject primaryFile)
    throws DataObjectExistsException, IOException {

	// Create the AsmDataObject
	MultiDataObject mdo = new AsmDataObject(primaryFile, this);

	return mdo;
    }

    protected MultiDataObject.Entry createPrimaryEntry(
		MultiDataObject obj, FileObject primaryFile) {
	// The cast relies on createMultiObject, which always builds an AsmDataObject.
	J2EEVcsUtils.addRefresher(primaryFile, 
	    ((AsmDataObject)obj).getRefresher());
        return new FileEntry(obj, primaryFile);
    }

    protected MultiDataObject.Entry createSecondaryEntry(
	    MultiDataObject obj, FileObject secondaryFile) {
	J2EEVcsUtils.addRefresher(secondaryFile, 
	    ((AsmDataObject)obj).getRefresher());
        return new FileEntry(obj, secondaryFile);
    }

    // Builds the set of application extensions known to the server registry
    static synchronized void getServerInfo() {
	// Registry changes take effect only after rereadExtensions has cleared the map and a later
	// lookup reaches this point.
	if (extMap == null) {
	    extMap = new HashMap();
	    if (listener == null) {
		listener = new SrvRegListener();
		ServerRegistryImpl.getRegistry().
		    addServerRegistryExtensionListener(listener);
	    }
	    String[] exts = ServerRegistryImpl.getRegistry().getAppExtensions();
	    for (int i=0; i < exts.length; i++) {
		// Duplicate extensions from the registry collapse into one key.
		extMap.put(exts[i], exts[i]);
	    }
	}
    }

    static synchronized void rereadExtensions() {
	// Locked on the class like the readers, so a reset cannot interleave with a map that is still
	// being filled.
	extMap = null;
    }

    static synchronized boolean inExtMap(String ext) {
	getServerInfo();
	// getServerInfo has already run, so a null extension still triggers building the map.
	if (ext == null) {
	    return false;
	} else
	    return (extMap.get(ext) != null);
    }

    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    // Turns the checked exception into an error so the call can sit inline in the action array
	    // initializer.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
    
    static class SrvRegListener 
	    implements ServerRegistryImpl.ServerRegistryExtensionListener
    {
	/**
	 * Invoked by the registry when its application extensions change.
	 */
	public void extensionsChanged() {
	    rereadExtensions();
	}
    }

}

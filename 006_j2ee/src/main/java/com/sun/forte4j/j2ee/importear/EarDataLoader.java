package com.sun.forte4j.j2ee.importear;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.ExtensionList;
import org.openide.loaders.FileEntry;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/**
 * Loader that groups an .ear file with the .ies import settings file of the same name into one
 * data object, with the .ear as the primary file.
 */
public class EarDataLoader extends MultiFileLoader {
    
    static final long serialVersionUID = 1L;
    
    /** Extension for .ies file */
    public static final String IMPORTFILE_EXTENSION = "ies"; // NOI18N
    /** Extension for .ear file */
    public static final String EAR_EXTENSION = "ear"; // NOI18N
    
    public EarDataLoader() {
        // The name passed here is the representation class name of the data objects this loader
        // creates.
        this ("com.sun.forte4j.j2ee.importear.EarDataObject"); // NOI18N
    }

    protected EarDataLoader (String s) {
        super (s);
    }

    
    protected String defaultDisplayName() {
        // The class is resolved by name once and cached in a static field, then used to find the
        // localized loader name.
        return NbBundle.getMessage((earDataLoaderClass != null) ? earDataLoaderClass : (earDataLoaderClass = loadClass("com.sun.forte4j.j2ee.importear.EarDataLoader")), "LBL_loaderName"); // NOI18N
    }
     
    protected void initialize () {
        super.initialize ();
        // The extension list built here is only local to this method and is not kept.
        ExtensionList ex = new ExtensionList();
        ex.addExtension(EAR_EXTENSION);
    }

    protected SystemAction[] defaultActions() {
                // Each action class is loaded on first use and cached; null entries act as
                // separators in the action list.
                return new SystemAction[] {
                    SystemAction.get ((extractEarActionClass != null) ? extractEarActionClass : (extractEarActionClass = loadClass("com.sun.forte4j.j2ee.importear.ExtractEarAction"))),
                    SystemAction.get ((deployActionClass != null) ? deployActionClass : (deployActionClass = loadClass("org.netbeans.modules.j2ee.impl.DeployAction"))),
                    null,
                    SystemAction.get ((cutActionClass != null) ? cutActionClass : (cutActionClass = loadClass("org.openide.actions.CutAction"))),
                    SystemAction.get ((copyActionClass != null) ? copyActionClass : (copyActionClass = loadClass("org.openide.actions.CopyAction"))),
                    null,
                    SystemAction.get ((deleteActionClass != null) ? deleteActionClass : (deleteActionClass = loadClass("org.openide.actions.DeleteAction"))),
                    SystemAction.get ((renameActionClass != null) ? renameActionClass : (renameActionClass = loadClass("org.openide.actions.RenameAction"))),
                    null,
                    SystemAction.get ((toolsActionClass != null) ? toolsActionClass : (toolsActionClass = loadClass("org.openide.actions.ToolsAction"))),
                    SystemAction.get ((propertiesActionClass != null) ? propertiesActionClass : (propertiesActionClass = loadClass("org.openide.actions.PropertiesAction"))),
            };                            
    }
    
    protected MultiDataObject createMultiObject(FileObject ear) throws DataObjectExistsException, IOException {
        return (new EarDataObject(ear, this));
    }
    
    protected FileObject findPrimaryFile(FileObject fo) {
        // Only .ear files and .ies files are claimed; every other file returns null and is left to
        // other loaders.
        if (fo.getExt().equals(EAR_EXTENSION))
            return fo;
        // an import settings file belongs to the .ear file beside it
        if (fo.getExt().equals(IMPORTFILE_EXTENSION))
            return FileUtil.findBrother(fo, EAR_EXTENSION);
        return null;
    } 
    
    protected MultiDataObject.Entry createPrimaryEntry(MultiDataObject ear, FileObject primaryFile) {
        // The primary .ear file is marked important.
        primaryFile.setImportant(true);
        return new FileEntry(ear, primaryFile);
    }
    
    protected MultiDataObject.Entry createSecondaryEntry(MultiDataObject obj, FileObject secondaryFile) {
        return new FileEntry (obj, secondaryFile);
    }
    
    static Class earDataLoaderClass;
    static Class extractEarActionClass;
    static Class deployActionClass;
    static Class cutActionClass;
    static Class copyActionClass;
    static Class deleteActionClass;
    static Class renameActionClass;
    static Class toolsActionClass;
    static Class propertiesActionClass;

    /**
     * A missing class is rethrown as NoClassDefFoundError, so callers need not handle a checked
     * exception.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }
}

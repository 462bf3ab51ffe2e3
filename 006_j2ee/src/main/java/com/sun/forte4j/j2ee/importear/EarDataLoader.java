/*
 * Recognises .ear archives in the IDE and groups each one with a sibling import-settings file of
 * the same base name into one EarDataObject. findPrimaryFile maps an .ear file to itself and an
 * .ies file to its .ear brother. The framework then builds the object through createMultiObject
 * and wraps the primary and secondary files in FileEntry instances. The loader also supplies the
 * display name and the context-menu action list for these objects.
 */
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

public class EarDataLoader extends MultiFileLoader {
    
    static final long serialVersionUID = 1L;
    
    /** Extension for .ies file */
    public static final String IMPORTFILE_EXTENSION = "ies"; // NOI18N
    /** Extension for .ear file */
    public static final String EAR_EXTENSION = "ear"; // NOI18N
    
    public EarDataLoader() {
        // The string names the data object class this loader produces.
        this ("com.sun.forte4j.j2ee.importear.EarDataObject"); // NOI18N
    }

    protected EarDataLoader (String s) {
        super (s);
    }

    
    protected String defaultDisplayName() {
        // The display name comes from the package resource bundle under the key LBL_loaderName.
        return NbBundle.getMessage(EarDataLoader.class, "LBL_loaderName"); // NOI18N
    }
     
    protected void initialize () {
        super.initialize ();
        ExtensionList ex = new ExtensionList();
        ex.addExtension(EAR_EXTENSION);
    }

    protected SystemAction[] defaultActions() {
                // Null entries act as separators in the action list.
                return new SystemAction[] {
                    SystemAction.get (ExtractEarAction.class),
                    SystemAction.get (org.netbeans.modules.j2ee.impl.DeployAction.class),
                    null,
                    SystemAction.get (org.openide.actions.CutAction.class),
                    SystemAction.get (org.openide.actions.CopyAction.class),
                    null,
                    SystemAction.get (org.openide.actions.DeleteAction.class),
                    SystemAction.get (org.openide.actions.RenameAction.class),
                    null,
                    SystemAction.get (org.openide.actions.ToolsAction.class),
                    SystemAction.get (org.openide.actions.PropertiesAction.class),
            };                            
    }
    
    protected MultiDataObject createMultiObject(FileObject ear) throws DataObjectExistsException, IOException {
        return (new EarDataObject(ear, this));
    }
    
    protected FileObject findPrimaryFile(FileObject fo) {
        // An .ear file is its own primary file.
        if (fo.getExt().equals(EAR_EXTENSION))
            return fo;
        // an import settings file belongs to the .ear file beside it
        if (fo.getExt().equals(IMPORTFILE_EXTENSION))
            return FileUtil.findBrother(fo, EAR_EXTENSION);
        // Other extensions return null, so this loader does not claim them. An .ies file with no
        // .ear beside it also gets null from findBrother and is likewise left unclaimed.
        return null;
    } 
    
    protected MultiDataObject.Entry createPrimaryEntry(MultiDataObject ear, FileObject primaryFile) {
        // Only the primary .ear is flagged important; secondary files are not.
        primaryFile.setImportant(true);
        return new FileEntry(ear, primaryFile);
    }
    
    protected MultiDataObject.Entry createSecondaryEntry(MultiDataObject obj, FileObject secondaryFile) {
        return new FileEntry (obj, secondaryFile);
    }

}

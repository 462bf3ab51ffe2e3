/*
 * Recognizes files by their "wsdl" extension and builds one WSDLDataObject for each such primary
 * file. The loader also supplies its localized display name and the context-menu actions its
 * objects show. The superclass calls initialize to set the extension list before any file can
 * match.
 */
package com.sun.forte4j.j2ee.wsdl;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.ExtensionList;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class WSDLDataLoader extends UniFileLoader {

    static final long serialVersionUID = 1210297363402962565L;

    public WSDLDataLoader() {
        // Names WSDLDataObject as the representation class, so createMultiObject below must return
        // that type.
        super("com.sun.forte4j.j2ee.wsdl.WSDLDataObject"); // NOI18N
    }

    public WSDLDataLoader(Class representationClass) {
        super(representationClass);
    }

    protected String defaultDisplayName() {
        return NbBundle.getMessage(WSDLDataLoader.class, "LBL_loaderName");
    }

    protected void initialize() {
        super.initialize ();
        ExtensionList ext = new ExtensionList();
        // This is the same text as Util.WSDL_FILE_EXTENSION, and it is the only extension in this
        // list.
        ext.addExtension("wsdl");
        setExtensions (ext);
    }

    protected SystemAction[] defaultActions() {
        // Null entries in this array are separators between groups of actions in the menu.
        return new SystemAction[] {
                    SystemAction.get(org.openide.actions.OpenAction.class),
                    null,
                    SystemAction.get(com.sun.forte4j.j2ee.wsdl.actions.NewWebServiceAction.class),
                    null,
                    SystemAction.get(org.openide.actions.FileSystemAction.class),
                    null,
                    SystemAction.get(org.openide.actions.CutAction.class),
                    SystemAction.get(org.openide.actions.CopyAction.class),
                    SystemAction.get(org.openide.actions.PasteAction.class),
                    null,
                    SystemAction.get(org.openide.actions.DeleteAction.class),
                    SystemAction.get(org.openide.actions.RenameAction.class),
                    null,
                    SystemAction.get(org.openide.actions.PropertiesAction.class),
                };
    }

    protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException, IOException {
        // Each recognized primary file gets a new WSDLDataObject that is bound to this loader.
        return new WSDLDataObject(primaryFile, this);
    }
    
}

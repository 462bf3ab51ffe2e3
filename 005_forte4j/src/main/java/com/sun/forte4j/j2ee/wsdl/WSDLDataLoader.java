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

    /**
     * Loaders are serialized with the IDE settings, so keep this value fixed or stored instances
     * stop deserializing.
     */
    static final long serialVersionUID = 1210297363402962565L;

    public WSDLDataLoader() {
        // Names the data object class by string. The second constructor lets subclasses supply
        // their own representation class.
        super("com.sun.forte4j.j2ee.wsdl.WSDLDataObject"); // NOI18N
    }

    public WSDLDataLoader(Class representationClass) {
        super(representationClass);
    }

    protected String defaultDisplayName() {
        return NbBundle.getMessage((wsdlDataLoaderClass == null ? (wsdlDataLoaderClass = classForName("com.sun.forte4j.j2ee.wsdl.WSDLDataLoader")) : wsdlDataLoaderClass), "LBL_loaderName");
    }

    protected void initialize() {
        super.initialize ();
        ExtensionList ext = new ExtensionList();
        // Matches Util.WSDL_FILE_EXTENSION. super.initialize must run first so its setup is not
        // overwritten.
        ext.addExtension("wsdl");
        setExtensions (ext);
    }

    protected SystemAction[] defaultActions() {
        // Array order is menu order, and each null entry is a separator.
        return new SystemAction[] {
                    SystemAction.get((openActionClass == null ? (openActionClass = classForName("org.openide.actions.OpenAction")) : openActionClass)),
                    null,
                    SystemAction.get((newWebServiceActionClass == null ? (newWebServiceActionClass = classForName("com.sun.forte4j.j2ee.wsdl.actions.NewWebServiceAction")) : newWebServiceActionClass)),
                    null,
                    SystemAction.get((fileSystemActionClass == null ? (fileSystemActionClass = classForName("org.openide.actions.FileSystemAction")) : fileSystemActionClass)),
                    null,
                    SystemAction.get((cutActionClass == null ? (cutActionClass = classForName("org.openide.actions.CutAction")) : cutActionClass)),
                    SystemAction.get((copyActionClass == null ? (copyActionClass = classForName("org.openide.actions.CopyAction")) : copyActionClass)),
                    SystemAction.get((pasteActionClass == null ? (pasteActionClass = classForName("org.openide.actions.PasteAction")) : pasteActionClass)),
                    null,
                    SystemAction.get((deleteActionClass == null ? (deleteActionClass = classForName("org.openide.actions.DeleteAction")) : deleteActionClass)),
                    SystemAction.get((renameActionClass == null ? (renameActionClass = classForName("org.openide.actions.RenameAction")) : renameActionClass)),
                    null,
                    SystemAction.get((propertiesActionClass == null ? (propertiesActionClass = classForName("org.openide.actions.PropertiesAction")) : propertiesActionClass)),
                };
    }

    protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException, IOException {
        // Each primary .wsdl file gets its own WSDLDataObject.
        return new WSDLDataObject(primaryFile, this);
    }
    
    /**
     * Works like Class.forName(String), but throws an error
     * if the class is missing.
     */
    static Class classForName(java.lang.String x) {
        try {
            return java.lang.Class.forName(x);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
    
    static Class wsdlDataLoaderClass;
    static Class openActionClass;
    static Class newWebServiceActionClass;
    static Class fileSystemActionClass;
    static Class cutActionClass;
    static Class copyActionClass;
    static Class pasteActionClass;
    static Class deleteActionClass;
    static Class renameActionClass;
    static Class propertiesActionClass;
}

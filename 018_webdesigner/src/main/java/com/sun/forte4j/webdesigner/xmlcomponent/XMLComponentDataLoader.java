package com.sun.forte4j.webdesigner.xmlcomponent;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.ExtensionList;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/** Loader for XMLComponent data objects (.xmc files).
*/
public class XMLComponentDataLoader extends UniFileLoader {

    /** Fix serial version UID. */
    static final long serialVersionUID = 4363748941268954900L;

    /** Construct loader for XMLComponent objects.
    */
    public XMLComponentDataLoader() {
        // The representation class is passed by name rather than as a Class object.
        super("com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataObject");
    }

    /**
     * Constructor useful for overriding.
     * @param representationClass the representation class
     */
    public XMLComponentDataLoader (Class representationClass) {
        super (representationClass);
    }


    
    /** Get the default human presentable name of this loader. Should be internationalized.
    * @return display name for this loader
    */
    protected String defaultDisplayName () {
        // The loader class is resolved on the first call and cached in a static field. The display
        // name is the LBL_loaderName entry from the bundle of this loader's package.
        return NbBundle.getMessage (loaderClass == null ? loaderClass = loadClass("com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataLoader") : loaderClass, "LBL_loaderName");
    }


    /** Get default actions. These may change and they definitely should
    * be internationalized.
    * @return an array of system actions
    */
    protected SystemAction[] defaultActions () {
        // Array order is menu order, and the null entries become separators between action groups.
        // Each action class is resolved once and then reused from its static field.
        return new SystemAction[] {
                   SystemAction.get (openActionClass == null ? openActionClass = loadClass("org.openide.actions.OpenAction") : openActionClass),
                   SystemAction.get (fileSystemActionClass == null ? fileSystemActionClass = loadClass("org.openide.actions.FileSystemAction") : fileSystemActionClass),
                   null,
                   SystemAction.get (addMethodActionClass == null ? addMethodActionClass = loadClass("com.sun.forte4j.webdesigner.xmlcomponent.actions.AddMethodAction") : addMethodActionClass),
                   SystemAction.get (addParameterActionClass == null ? addParameterActionClass = loadClass("com.sun.forte4j.webdesigner.xmlcomponent.actions.AddParameterAction") : addParameterActionClass),
                   SystemAction.get (hideShowTagActionClass == null ? hideShowTagActionClass = loadClass("com.sun.forte4j.webdesigner.xmlcomponent.actions.HideShowTagAction") : hideShowTagActionClass),
                   null,
                   SystemAction.get (generateActionClass == null ? generateActionClass = loadClass("com.sun.forte4j.webdesigner.xmlcomponent.actions.GenerateAction") : generateActionClass),
                   null,
                   SystemAction.get (cutActionClass == null ? cutActionClass = loadClass("org.openide.actions.CutAction") : cutActionClass),
                   SystemAction.get (copyActionClass == null ? copyActionClass = loadClass("org.openide.actions.CopyAction") : copyActionClass),
                   SystemAction.get (pasteActionClass == null ? pasteActionClass = loadClass("org.openide.actions.PasteAction") : pasteActionClass),
                   null,
                   SystemAction.get (deleteActionClass == null ? deleteActionClass = loadClass("org.openide.actions.DeleteAction") : deleteActionClass),
                   SystemAction.get (renameActionClass == null ? renameActionClass = loadClass("org.openide.actions.RenameAction") : renameActionClass),
                   null,
                   SystemAction.get (propertiesActionClass == null ? propertiesActionClass = loadClass("org.openide.actions.PropertiesAction") : propertiesActionClass)
               };
    }


    /** Initialize the loader.
    */
    protected void initialize () {
        // The superclass is initialized first. After that, "xmc" is the only extension this loader
        // claims.
        super. initialize ();
        ExtensionList ext = new ExtensionList ();
        ext.addExtension ("xmc");
        setExtensions (ext);
    }


    /** Creates the right type of object for given primary file.
    * @param primaryFile primary file to create object for
    * @return created object
    * @exception DataObjectExistsException if the file already has a {@link DataObject}
    * @exception IOException if the creation of the object fails
    */
    protected MultiDataObject createMultiObject (FileObject primaryFile) throws DataObjectExistsException, IOException {
        // Every recognized .xmc primary file gets its own XMLComponentDataObject.
        return new XMLComponentDataObject (primaryFile, this);
    }



    // lazily resolved classes for the display name and the actions
    static Class loaderClass;
    static Class openActionClass;
    static Class fileSystemActionClass;
    static Class addMethodActionClass;
    static Class addParameterActionClass;
    static Class hideShowTagActionClass;
    static Class generateActionClass;
    static Class cutActionClass;
    static Class copyActionClass;
    static Class pasteActionClass;
    static Class deleteActionClass;
    static Class renameActionClass;
    static Class propertiesActionClass;

    /**
     * A missing class is rethrown as NoClassDefFoundError, an unchecked Error, so callers such as
     * defaultActions need no throws clause.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}

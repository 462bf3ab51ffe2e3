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
        // The display name is the LBL_loaderName entry from the bundle of this loader's package.
        return NbBundle.getMessage (XMLComponentDataLoader.class, "LBL_loaderName");
    }


    /** Get default actions. These may change and they definitely should
    * be internationalized.
    * @return an array of system actions
    */
    protected SystemAction[] defaultActions () {
        // Array order is menu order, and the null entries become separators between action groups.
        return new SystemAction[] {
                   SystemAction.get (org.openide.actions.OpenAction.class),
                   SystemAction.get (org.openide.actions.FileSystemAction.class),
                   null,
                   SystemAction.get (com.sun.forte4j.webdesigner.xmlcomponent.actions.AddMethodAction.class),
                   SystemAction.get (com.sun.forte4j.webdesigner.xmlcomponent.actions.AddParameterAction.class),
                   SystemAction.get (com.sun.forte4j.webdesigner.xmlcomponent.actions.HideShowTagAction.class),
                   null,
                   SystemAction.get (com.sun.forte4j.webdesigner.xmlcomponent.actions.GenerateAction.class),
                   null,
                   SystemAction.get (org.openide.actions.CutAction.class),
                   SystemAction.get (org.openide.actions.CopyAction.class),
                   SystemAction.get (org.openide.actions.PasteAction.class),
                   null,
                   SystemAction.get (org.openide.actions.DeleteAction.class),
                   SystemAction.get (org.openide.actions.RenameAction.class),
                   null,
                   SystemAction.get (org.openide.actions.PropertiesAction.class)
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



}

package com.sun.forte.st.ipe.customactions;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.ExtensionList;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;

/**
 * Recognises the custom dbx action files (.dbxaction) that New Dbx Custom Action writes into a
 * menu or toolbar folder: each holds the serialized property map of the wizard. The data object
 * of such a file has the CustomAction made from that map as its instance cookie, so the folder
 * shows it as a menu item or toolbar button.
 */
public class CustomActionLoader extends UniFileLoader {

    static final long serialVersionUID = 4830915376228361093L;

    public CustomActionLoader() {
	super("com.sun.forte.st.ipe.customactions.CustomActionLoader$CustomActionObject"); // NOI18N
	ExtensionList ext = new ExtensionList();
	ext.addExtension(InitiateWizardAction.fileExt);
	setExtensions(ext);
    }

    protected MultiDataObject createMultiObject(FileObject primaryFile)
	    throws DataObjectExistsException, IOException {
	return new CustomActionObject(primaryFile, this);
    }

    /** A .dbxaction file: its instance cookie is the custom action. */
    static final class CustomActionObject extends MultiDataObject {
	static final long serialVersionUID = -2240712883559870447L;

	CustomActionObject(FileObject fo, CustomActionLoader loader) throws DataObjectExistsException, IOException {
	    super(fo, loader);
	    getCookieSet().add(new CustomAction(readMap(fo)));
	}
    }

    /** The wizard's property map written in the file; a file holding any other class is refused. */
    static HashMap readMap(FileObject fo) throws IOException {
	InputStream is = fo.getInputStream();
	try {
	    return (HashMap) new ObjectInputStream(is) {
		protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		    if (!HashMap.class.getName().equals(desc.getName())) {
			throw new InvalidClassException(desc.getName(), "not a custom action map"); // NOI18N
		    }
		    return super.resolveClass(desc);
		}
	    }.readObject();
	} catch (ClassNotFoundException e) {
	    IOException x = new IOException(fo.getNameExt() + ": " + e.getMessage()); // NOI18N
	    x.initCause(e);
	    throw x;
	} finally {
	    is.close();
	}
    }
}

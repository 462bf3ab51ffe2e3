/*
 * Tells the data system which files are schema files and makes a data object for each: initialize
 * sets the extension list, and createMultiObject wraps each matching primary file in a
 * DBschemaDataObject.
 */
package com.sun.forte4j.modules.dbmodel.jdbcimpl;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.ExtensionList;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;

import com.sun.forte4j.modules.dbmodel.util.NameUtil;

/** Recognizes schema files (<code>.dbschema</code>). */
public class DBschemaDataLoader extends UniFileLoader {

    static final long serialVersionUID = -8808468001919447138L;

    public DBschemaDataLoader() {
        super("com.sun.forte4j.modules.dbmodel.jdbcimpl.DBschemaDataObject"); // NOI18N
    }

    protected String defaultDisplayName() {
        return "Database Schema Objects"; // NOI18N
    }

    protected void initialize() {
        super.initialize();
        // The superclass is initialized first; the list then holds only NameUtil's schema
        // extension, so files with any other extension are not taken by this loader.
        ExtensionList ext = new ExtensionList();
        ext.addExtension(NameUtil.SCHEMA_EXT);
        setExtensions(ext);
    }

    protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException, IOException {
        return new DBschemaDataObject(primaryFile, this);
    }
}

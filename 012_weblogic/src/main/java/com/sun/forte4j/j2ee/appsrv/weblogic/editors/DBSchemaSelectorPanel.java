package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.DBschemaDataObject;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.HelpCtx;

/**
 * Panel for choosing a database schema among the schema files of the mounted file systems. It
 * starts on the schema given as a SchemaElement (or its name) and gives back the chosen schema as a
 * SchemaElement. The flag picks the help topic of the 7.0 or the 6.x plug-in.
 */
public class DBSchemaSelectorPanel extends DataObjectSelectorPanel {

    public DBSchemaSelectorPanel(boolean wl70) {
        super(DBschemaDataObject.class);
        HelpCtx.setHelpIDString(this, wl70 ? "weblogic7plgn_dbschema_selector" // NOI18N
                                           : "weblogicplgn_dbschema_selector"); // NOI18N
    }

    /** A schema is found by its full name, the schema file's resource name without extension. */
    protected FileObject findFileObject(Object nameOrObject) {
        // A SchemaElement is turned into its full name first, so it is looked up through the
        // string branch below.
        if (nameOrObject instanceof SchemaElement)
            nameOrObject = ((SchemaElement) nameOrObject).getName().getFullName();
        if (nameOrObject instanceof String) {
            // For example, "db.schemas.Orders" becomes package "db.schemas" and name "Orders". A
            // name with no dot gives i == -1, an empty package and the whole name.
            String name = ((String) nameOrObject).replace('.', '/');
            int i = name.lastIndexOf('/');
            String pkg = (i == -1) ? "" : name.substring(0, i).replace('/', '.'); // NOI18N
            return org.openide.TopManager.getDefault().getRepository().find(pkg, name.substring(i + 1), "dbschema"); // NOI18N
        }
        // Values that are neither a String nor a SchemaElement are left to the superclass lookup.
        return super.findFileObject(nameOrObject);
    }

    /** The chosen schema, or null when none is chosen. */
    public Object getPropertyValue() throws IllegalStateException {
        DataObject dobj = getSelectedObject();
        // The instanceof test also returns false for null, so having no selection yields null.
        if (dobj instanceof DBschemaDataObject)
            return ((DBschemaDataObject) dobj).getSchema();
        return null;
    }
}

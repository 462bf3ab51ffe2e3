package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard;

import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.DBschemaDataObject;
import com.sun.forte4j.modules.dbmodel.util.NameUtil;

import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

/**
 * Chooses a schema file (a DBschemaDataObject) in the repository. The last schema chosen is
 * offered first next time.
 */
public class DBSchemaSelectorPanel extends DataObjectSelectorPanel {

    /**
     * This is static, so every panel instance shares it. It is set whenever getPropertyValue
     * returns a schema.
     */
    private static SchemaElement defaultValue;

    public DBSchemaSelectorPanel() {
        super(DBschemaDataObject.class);
    }

    /** Returns the schema chosen last, or null. */
    public static SchemaElement getDefaultSchemaValue() {
        return defaultValue;
    }

    public static void setDefaultValue(SchemaElement schema) {
        defaultValue = schema;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    /** Finds the schema file of a schema. */
    protected FileObject findFileObject(Object data) {
        if (data instanceof SchemaElement) {
            String name = ((SchemaElement) data).getName().getFullName();
            // The schema file is looked up by a resource name derived from the schema's full name.
            // The result may be null.
            return TopManager.getDefault().getRepository().findResource(NameUtil.getSchemaResourceName(name));
        }
        return super.findFileObject(data);
    }

    public void setInitialState(Object data) {
        if (data instanceof SchemaElement) {
            DataObject d = findDataObject(data);
            // If no data object is found for the schema, the initial state is left unchanged.
            if (d != null)
                super.setInitialState(d);
        } else
            super.setInitialState(data);
    }

    /** Returns the schema of the chosen schema file, or null. */
    public Object getPropertyValue() throws IllegalStateException {
        DataObject d = getSelectedObject();
        if (!(d instanceof DBschemaDataObject))
            return null;
        SchemaElement s = ((DBschemaDataObject) d).getSchema();
        // A null schema leaves the remembered default unchanged.
        if (s != null)
            setDefaultValue(s);
        return s;
    }
}

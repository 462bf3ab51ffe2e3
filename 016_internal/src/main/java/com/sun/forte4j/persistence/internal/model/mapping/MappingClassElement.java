package com.sun.forte4j.persistence.internal.model.mapping;

import java.util.ArrayList;

import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;

/**
 * The mapping of a persistence-capable class: its schema (database root), its tables (the
 * primary table first) and its mapped fields.
 */
public class MappingClassElement extends MappingElement {

    /** The version of the mapping file format written. */
    public static final int CURRENT_VERSION_NO = 2;

    private String databaseRoot;
    private ArrayList tables = new ArrayList();
    private ArrayList fields = new ArrayList();
    /**
     * A new element starts at the current version, so hasOldVersionNumber stays false until
     * setVersionNumber gives a lower number.
     */
    private int versionNo = CURRENT_VERSION_NO;
    /**
     * Transient: after deserialization the persistence element is null and modified is false.
     */
    private transient PersistenceClassElement persistenceElement;
    private transient boolean modified;

    public MappingClassElement(String className) {
        super(className);
    }

    public MappingClassElement(String className, PersistenceClassElement pce) {
        super(className);
        persistenceElement = pce;
    }

    /** Returns the persistence element of the same class. */
    public PersistenceClassElement getPersistenceElement() {
        return persistenceElement;
    }

    public void setPersistenceElement(PersistenceClassElement pce) {
        persistenceElement = pce;
    }

    /** Returns the name of the schema the class is mapped into, or null. */
    public String getDatabaseRoot() {
        return databaseRoot;
    }

    public void setDatabaseRoot(String schemaName) throws ModelException {
        String old = databaseRoot;
        databaseRoot = schemaName;
        // Marks the mapping modified before notifying, so listeners already see isModified true.
        setModified(true);
        firePropertyChange(PROP_DATABASE_ROOT, old, schemaName);
    }

    /** Returns the mapped tables, primary first (a live list of MappingTableElement). */
    public ArrayList getTables() {
        return tables;
    }

    public MappingTableElement getTable(String tableName) {
        for (int i = 0; i < tables.size(); i++) {
            MappingTableElement t = (MappingTableElement) tables.get(i);
            // An exact, case-sensitive match on the absolute name; the first match wins.
            if (t.getName().equals(tableName))
                return t;
        }
        return null;
    }

    public MappingTableElement addTable(String tableName) {
        // Adding a name that is already present returns that table and fires no event, so each
        // name is listed once.
        MappingTableElement t = getTable(tableName);
        if (t == null) {
            t = new MappingTableElement(tableName, this);
            tables.add(t);
            setModified(true);
            firePropertyChange(PROP_TABLE, null, t);
        }
        return t;
    }

    public void removeTable(MappingTableElement t) {
        // Removal goes by equals, which these elements don't override, so only this very object is
        // removed. A table that isn't listed causes no event.
        if (tables.remove(t)) {
            setModified(true);
            firePropertyChange(PROP_TABLE, t, null);
        }
    }

    /** Returns the mapped fields (a live list of MappingFieldElement). */
    public ArrayList getFields() {
        return fields;
    }

    public MappingFieldElement getField(String name) {
        for (int i = 0; i < fields.size(); i++) {
            MappingFieldElement f = (MappingFieldElement) fields.get(i);
            if (f.getName().equals(name))
                return f;
        }
        return null;
    }

    public void addField(MappingFieldElement field) throws ModelException {
        // Field names must be unique in the class; a duplicate throws before the field is touched.
        if (getField(field.getName()) != null)
            throw new ModelException("field " + field.getName() + " is mapped in " + getName()); // NOI18N
        // The field is moved to this class even if it was built with another declaring class.
        field.setDeclaringClass(this);
        fields.add(field);
        setModified(true);
        firePropertyChange(PROP_FIELDS, null, field);
    }

    public void removeField(MappingFieldElement field) throws ModelException {
        if (fields.remove(field)) {
            setModified(true);
            firePropertyChange(PROP_FIELDS, field, null);
        }
    }

    public int getVersionNumber() {
        return versionNo;
    }

    public void setVersionNumber(int no) {
        versionNo = no;
    }

    /** True if the file was written in an older format; it is rewritten when saved. */
    public boolean hasOldVersionNumber() {
        // Example: a file with version 1 counts as old while CURRENT_VERSION_NO is 2.
        return versionNo < CURRENT_VERSION_NO;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }
}

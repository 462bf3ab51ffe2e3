package com.sun.forte4j.modules.dbmodel;

import java.io.InputStream;
import java.util.Hashtable;

import org.openide.TopManager;
import org.openide.filesystems.FileObject;

import com.sun.forte4j.modules.dbmodel.jdbcimpl.SchemaElementImpl;
import com.sun.forte4j.modules.dbmodel.util.NameUtil;

/**
 * A database schema: its tables, read from a live connection (SchemaElementImpl) or from a
 * schema file (<code>name.dbschema</code> in the repository). A schema's name is the resource
 * name of its file without the extension, with '/' between folders; it holds no dots.
 */
public class SchemaElement extends DBElement {

    /** Schemas read from files, by name. */
    private static final Hashtable cache = new Hashtable();

    private SchemaElementImpl impl;

    public SchemaElement(SchemaElementImpl impl) {
        // The name comes from impl, so no local name is kept. impl is given this element so that
        // it can refer back to it.
        super(null);
        this.impl = impl;
        impl.setElement(this);
    }

    /**
     * Returns the schema of that name, read from its schema file in the repository
     * (a schema read once is kept), or null if there is none.
     */
    public static SchemaElement forName(String name) {
        if (name == null || name.length() == 0)
            return null;
        // A schema read before, or added by addToCache, is returned without reading its file
        // again.
        SchemaElement s = (SchemaElement) cache.get(name);
        if (s != null)
            return s;
        try {
            // The schema name is turned into the resource name of its .dbschema file.
            FileObject fo = TopManager.getDefault().getRepository().findResource(
                NameUtil.getSchemaResourceName(name));
            if (fo == null)
                return null;
            InputStream in = fo.getInputStream();
            try {
                s = SchemaElementImpl.read(in, name);
            } finally {
                // The stream is closed even when reading fails.
                in.close();
            }
        } catch (Exception e) {
            // Any failure, including a file that cannot be parsed, gives null. The trace is
            // printed only when the netbeans.debug.exceptions system property is true.
            if (Boolean.getBoolean("netbeans.debug.exceptions")) // NOI18N
                e.printStackTrace();
            return null;
        }
        // The schema is cached under its own full name.
        addToCache(s);
        return s;
    }

    /** Makes a schema known to forName under its name. */
    public static void addToCache(SchemaElement s) {
        // Replaces any schema cached before under the same name.
        cache.put(s.getName().getFullName(), s);
    }

    /** Forgets a schema read before, so that forName reads its file again. */
    public static void removeFromCache(String name) {
        cache.remove(name);
    }

    public DBIdentifier getName() {
        return impl.getName();
    }

    public void setName(DBIdentifier name) throws DBException {
        impl.setName(name);
    }

    public TableElement[] getTables() {
        return impl.getTables();
    }

    /** Returns the table of that name (short or absolute), or null. */
    public TableElement getTable(DBIdentifier name) {
        if (name == null)
            return null;
        TableElement[] t = impl.getTables();
        // Accepts a short TABLE or an absolute s.TABLE, and the first match wins.
        for (int i = 0; i < t.length; i++)
            if (name.matches(t[i].getName().getFullName()))
                return t[i];
        return null;
    }

    /** Returns the URL of the database connection the schema was read from. */
    public String getUrl() {
        return impl.getUrl();
    }

    /** Returns the implementation holding the schema's data. */
    public SchemaElementImpl getImpl() {
        return impl;
    }

    public String toString() {
        return getName().getFullName();
    }
}

package com.sun.forte4j.j2ee.lib.editors;

/**
 * The environment entries shown by the env-entry override editor, one row per entry; the
 * columns are identified by ids (20 name, 21 type, 23 bean name, 24 value, 25 overridden,
 * 26 override value, 27 description). Subclasses hold them as data values or as custom data.
 */
public abstract class EnvEntryOverrideData {

    /**
     * Holds no state itself. The same column ids serve getEnvEntryValueAt and setEnvEntryValueAt,
     * and setDirty does nothing unless a subclass overrides it.
     */
    public EnvEntryOverrideData() {
    }

    /** @return the object the rows come from (the property value). */
    public abstract Object getData();

    /** @return the number of entries. */
    public abstract int size();

    /** @return the kind of owner (e.g. 7 application, 6 EJB module), which selects the columns. */
    public abstract int getModelType();

    /** @return the value of column <code>columnId</code> of entry <code>row</code>. */
    public abstract Object getEnvEntryValueAt(int row, int columnId);

    /** Sets the value of column <code>columnId</code> of entry <code>row</code>; @return true if set. */
    public abstract boolean setEnvEntryValueAt(Object value, int row, int columnId);

    /** Marks the data as changed. */
    public void setDirty() {
    }
}

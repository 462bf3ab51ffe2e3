package com.sun.forte4j.j2ee.lib.data;

import java.util.Iterator;

/**
 * A list of data values of one kind, reached by user index (rank).
 */
public interface DataValueList extends DataValue {

    /** Adds <code>dv</code> at user index <code>index</code>; @return that index. */
    public int addDataValue(DataValue dv, int index);

    /** Appends <code>dv</code>; @return its user index. */
    public int addDataValue(DataValue dv);

    /** Creates a new item at user index <code>index</code>. */
    public DataValue addDataValue(int index);

    /** Creates and appends a new item. */
    public DataValue addDataValue();

    /**
     * Removes by item or by user index; the index is the rank, as in addDataValue.
     */
    public void removeDataValue(DataValue dv);

    public void removeDataValue(int index);

    public DataValue getDataValue(int index);

    /** @return the items in user index order. */
    public Iterator iterator();

    public int size();

    /**
     * These read the element named name inside the item at user index idx.
     */
    public String getString(int idx, String name);

    public String getUIString(int idx, String name);

    public String getAsString(int idx, String name);

    public String getAsUIString(int idx, String name);

    public int getInt(int idx, String name);

    public boolean getBoolean(int idx, String name);

    /**
     * Without a name, the item at idx is read as an element itself.
     */
    public String getString(int idx);

    public String getUIString(int idx);

    public String getAsString(int idx);

    public String getAsUIString(int idx);

    public int getInt(int idx);

    public boolean getBoolean(int idx);

    /**
     * The setters mirror the getters: the named element inside the item at idx, or the item
     * itself.
     */
    public void setString(int idx, String name, String value);

    public void setUIString(int idx, String name, String value);

    public void setInt(int idx, String name, int value);

    public void setBoolean(int idx, String name, boolean value);

    public void setString(int idx, String value);

    public void setUIString(int idx, String value);

    public void setInt(int idx, int value);

    public void setBoolean(int idx, boolean value);
}

package com.sun.forte4j.j2ee.lib.data;

/**
 * Fills a data value tree while a definition builds it: called for each
 * data value in the order of the structure, and asked how many items each list gets.
 */
public interface DataValueInitializer {

    /** A data value named <code>name</code> has just been created. */
    public void startDataValue(String name, DataValue dv);

    /** The data value named <code>name</code> (and its children) is complete. */
    public void endDataValue(String name);

    /** @return true if the list <code>name</code> gets a first item. */
    public boolean hasAnyDataValue(String name);

    /** @return true if the list <code>name</code> gets one more item. */
    public boolean hasMoreDataValue(String name);
}

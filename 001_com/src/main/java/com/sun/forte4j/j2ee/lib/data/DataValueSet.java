package com.sun.forte4j.j2ee.lib.data;

import java.util.Iterator;

/**
 * A compound data value: children reached by name.
 */
public interface DataValueSet extends DataValue {

    /** @return the child named <code>name</code>, initialized if lazy when <code>init</code>. */
    public DataValue getDataValue(String name, boolean init);

    /** @return the child element named <code>name</code>. */
    public DataValueElement getDataValueElement(String name);

    /** @return the names of the children. */
    public Iterator names();

    /**
     * These read the value of the child element named name; the UI forms map null to "".
     */
    public String getString(String name);

    public String getUIString(String name);

    public String getAsString(String name);

    public String getAsUIString(String name);

    public int getInt(String name);

    public boolean getBoolean(String name);

    /**
     * These write the child element named name, with the UI form storing "" as null.
     */
    public void setString(String name, String value);

    public void setUIString(String name, String value);

    public void setInt(String name, int value);

    public void setBoolean(String name, boolean value);
}

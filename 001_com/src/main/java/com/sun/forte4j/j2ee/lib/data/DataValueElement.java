package com.sun.forte4j.j2ee.lib.data;

/**
 * A leaf of the data value model holding one typed value
 * (data type 0 string, 1 int, 2 boolean).
 */
public interface DataValueElement extends DataValue {

    /**
     * Gives 0 for string, 1 for int and 2 for boolean, indexing Constants.types.
     */
    public int getDataType();

    public String getStringDataType();

    /**
     * The string value, which may be null; the UI forms below map null to "".
     */
    public String getString();

    /** @return the string value, "" for null. */
    public String getUIString();

    /** @return the value as text, whatever its data type. */
    public String getAsString();

    /** @return the value as text, "" for null. */
    public String getAsUIString();

    public int getInt();

    public boolean getBoolean();

    public void setString(String value);

    /** Sets the value from text, parsed by the data type. */
    public void setAsString(String value);

    /** Sets the string value, "" meaning null. */
    public void setUIString(String value);

    public void setInt(int value);

    public void setBoolean(boolean value);
}

package com.sun.forte4j.j2ee.lib.data;

/**
 * A node of the data value model: a set, a list or an element, held in a tree
 * built from a {@link DataValueDefinition}.
 */
public interface DataValue {

    /** @return the name of the data value. */
    public String getName();

    /** @return the unique key of the data value (kept by its clones). */
    public int getKey();

    /** @return the structural type: 0 set, 1 list, 2 element. */
    public int getType();

    /** @return the name of the structural type. */
    public String getStringType();

    /** @return the user index inside the parent list, -1 if not in a list. */
    public int getArrayIndex();

    /** @return true if every bit of <code>property</code> is set. */
    public boolean hasProperty(int property);

    /**
     * When on is true this sets the bits of property, and when false it clears them; hasProperty
     * tests them.
     */
    public void setProperty(int property, boolean on);

    public DataValue getParent();

    public DataValue getRoot();

    public boolean isRoot();

    public DataValueDefinition.DataValueStructure getDataValueStructure();

    public DataValueInitializer getInitializer();

    public DataValueLazyInitializer getLazyInitializer();

    /**
     * Attaches any object under key, read back by getInfo.
     */
    public void setInfo(String key, Object info);

    public Object getInfo(String key);

    /** @return this data value if named <code>name</code>, or the child of that name. */
    public DataValue getDataValue(String name);

    /** @return every data value of the tree named <code>name</code>. */
    public DataValue[] list(String name);

    /** @return the elements named <code>name</code> whose value matches <code>text</code>. */
    public DataValue[] find(String name, String text);

    /** @return the data values named <code>name</code> equal to <code>dv</code>. */
    public DataValue[] find(String name, DataValue dv);

    /** @return the differences between this data value and <code>dv</code>. */
    public ChangeMap compare(DataValue dv);

    /** Walks this data value and its children. */
    public void parse(DataValueImpl.Parser parser);

    /** @return a deep copy. */
    public Object clone();

    /**
     * When showKey is true the unique key is added to the name, so that clones can be told apart
     * in a dump.
     */
    public String getDumpName(boolean showKey);

    /** @return a dump of the tree with keys and types. */
    public String dump();

    /** @return a dump of the tree values. */
    public String value();

    /**
     * The dirty state is set here and read by isDirty; no method of this interface clears it.
     */
    public void setDirty();

    public boolean isDirty();
}

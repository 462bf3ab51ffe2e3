package com.sun.forte4j.j2ee.lib.data;

/**
 * Fills a data value marked for lazy initialization the first time it is read.
 */
public interface DataValueLazyInitializer {

    /** Fill <code>dv</code>, the data value named <code>name</code>. */
    public void setDataValue(String name, DataValue dv);
}

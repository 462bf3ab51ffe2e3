/*
 * Customer bean class for the tests, with abstract getters for id and name.
 */
package com.sun.forte4j.sqlgen;

public abstract class CustomerBean {
    public abstract String getId();
    public abstract String getName();
}

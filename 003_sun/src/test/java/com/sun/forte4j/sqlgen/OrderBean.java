package com.sun.forte4j.sqlgen;

/** A CMP 2.x entity bean class for the tests: its cmp fields are abstract getters. */
public abstract class OrderBean {
    /**
     * Getters match the cmp fields id, customer, total and paid that the tests declare.
     */
    public abstract String getId();
    public abstract String getCustomer();
    public abstract int getTotal();
    public abstract boolean getPaid();
}

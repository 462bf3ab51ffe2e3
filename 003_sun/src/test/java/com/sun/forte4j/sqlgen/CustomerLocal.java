/*
 * Empty local interface for the customer bean's local view.
 */
package com.sun.forte4j.sqlgen;

public interface CustomerLocal extends javax.ejb.EJBLocalObject {
}

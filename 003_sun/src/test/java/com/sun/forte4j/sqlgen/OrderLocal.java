/*
 * Empty local interface for the order bean's local view.
 */
package com.sun.forte4j.sqlgen;

public interface OrderLocal extends javax.ejb.EJBLocalObject {
}

/*
 * Local home of the customer bean; the tests attach EJB QL to its finders.
 */
package com.sun.forte4j.sqlgen;

public interface CustomerLocalHome extends javax.ejb.EJBLocalHome {
    java.util.Collection findByOrderTotal(int min) throws javax.ejb.FinderException;
    java.util.Collection findWithoutOrders() throws javax.ejb.FinderException;
    java.util.Collection findByNames(String a) throws javax.ejb.FinderException;
}

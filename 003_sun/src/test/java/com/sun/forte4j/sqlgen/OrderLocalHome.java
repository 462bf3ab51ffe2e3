/*
 * Local home of the order bean; the tests look up its finders and attach EJB QL to them, and
 * findByBuyer takes a customer's local interface.
 */
package com.sun.forte4j.sqlgen;

public interface OrderLocalHome extends javax.ejb.EJBLocalHome {
    OrderLocal findByPrimaryKey(String id) throws javax.ejb.FinderException;
    java.util.Collection findByCustomer(String customer, int min) throws javax.ejb.FinderException;
    java.util.Collection findUnpaid() throws javax.ejb.FinderException;
    java.util.Collection findBroken(String customer) throws javax.ejb.FinderException;
    java.util.Collection findByBuyer(CustomerLocal buyer) throws javax.ejb.FinderException;
}

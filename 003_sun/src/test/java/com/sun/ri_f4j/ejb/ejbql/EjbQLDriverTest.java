/*
 * Drives SQLGenerator.generateSQL directly over deployment descriptors. setUp builds a bundle of
 * two CMP beans, OrderEJB and CustomerEJB, linked one-to-many. Each test attaches EJB QL to one
 * finder and reads back the generated SQL or the error text. Because one side is many, every path
 * between the beans in the expected SQL goes through CustomerOrdersTable.
 */
package com.sun.ri_f4j.ejb.ejbql;

import com.sun.forte4j.sqlgen.CustomerBean;
import com.sun.forte4j.sqlgen.CustomerLocal;
import com.sun.forte4j.sqlgen.CustomerLocalHome;
import com.sun.forte4j.sqlgen.OrderBean;
import com.sun.forte4j.sqlgen.OrderLocal;
import com.sun.forte4j.sqlgen.OrderLocalHome;
import com.sun.ri_f4j.ejb.sqlgen.SQLGenerator;
import com.sun.ri_f4j.enterprise.deployment.EjbBundleDescriptor;
import com.sun.ri_f4j.enterprise.deployment.EjbCMPEntityDescriptor;
import com.sun.ri_f4j.enterprise.deployment.FieldDescriptor;
import com.sun.ri_f4j.enterprise.deployment.PersistenceDescriptor;
import com.sun.ri_f4j.enterprise.deployment.QueryDescriptor;
import com.sun.ri_f4j.enterprise.deployment.RelationRoleDescriptor;
import com.sun.ri_f4j.enterprise.deployment.RelationshipDescriptor;

import java.util.HashSet;
import java.util.Set;

import org.openide.src.ClassElement;
import org.openide.src.MethodElement;

import org.junit.Before;
import org.junit.Test;
import static org.junit.Assert.*;

/** EJB QL rules over a one-to-many relationship (a customer's orders), without delimiters. */
public class EjbQLDriverTest {

    private EjbBundleDescriptor bundle;
    private PersistenceDescriptor orders, customers;

    /**
     * Builds a CMP bean with the default 2.x version, a String key field id and local views only,
     * registers it with the bundle and returns its persistence descriptor. Setting that descriptor
     * makes the bean its parent, which RelationRoleDescriptor.getOwner casts back.
     */
    private static PersistenceDescriptor bean(EjbBundleDescriptor b, String name, String schema, Class cls,
                                              Class home, Class local, String[] fields) {
        EjbCMPEntityDescriptor d = new EjbCMPEntityDescriptor();
        d.setName(name);
        d.setAbstractSchemaName(schema);
        d.setEjbClassName(cls.getName());
        d.setLocalHomeClassName(home.getName());
        d.setLocalClassName(local.getName());
        d.setPrimaryKeyClassName("java.lang.String");
        d.setPrimaryKeyFieldDesc(new FieldDescriptor("id"));
        PersistenceDescriptor p = new PersistenceDescriptor();
        d.setPersistenceDescriptor(p);
        Set s = new HashSet();
        for (int i = 0; i < fields.length; i++)
            s.add(new FieldDescriptor(fields[i]));
        p.setCMPFields(s);
        b.addEjb(d);
        return p;
    }

    @Before
    public void setUp() throws Exception {
        // false means no delimiters, so the expected SQL has unquoted names.
        bundle = new EjbBundleDescriptor(false);
        orders = bean(bundle, "OrderEJB", "Orders", OrderBean.class, OrderLocalHome.class, OrderLocal.class,
                      new String[] {"id", "customer", "total", "paid"});
        customers = bean(bundle, "CustomerEJB", "Customers", CustomerBean.class, CustomerLocalHome.class,
                         CustomerLocal.class, new String[] {"id", "name"});
        // The customer role is single-valued with CMR field orders, and the order role is many
        // with CMR field buyer. Partner and relationship links go on both roles because each
        // setter sets only one side.
        RelationRoleDescriptor c = new RelationRoleDescriptor();
        c.setPersistenceDescriptor(customers);
        c.setCMRField("orders");
        c.setIsMany(false);
        RelationRoleDescriptor o = new RelationRoleDescriptor();
        o.setPersistenceDescriptor(orders);
        o.setCMRField("buyer");
        o.setIsMany(true);
        c.setPartner(o);
        o.setPartner(c);
        RelationshipDescriptor r = new RelationshipDescriptor();
        r.setName("CustomerOrders");
        r.setSource(c);
        r.setSink(o);
        c.setRelationshipDescriptor(r);
        o.setRelationshipDescriptor(r);
        bundle.addRelationship(r);
    }

    /**
     * Takes the first method of that name and ignores parameters; each finder name occurs once in
     * these home interfaces.
     */
    private MethodElement method(Class home, String name) {
        MethodElement[] ms = ClassElement.forName(home.getName()).getMethods();
        for (int i = 0; i < ms.length; i++)
            if (ms[i].getName().getName().equals(name))
                return ms[i];
        throw new IllegalArgumentException(name);
    }

    /** @return the SQL generated for the query, or the generator's error text */
    private String sql(PersistenceDescriptor p, Class home, String method, String ejbql) {
        // The query is keyed by the same MethodElement the descriptor is named after. Errors come
        // back prefixed "ERROR ", so errorsNameTheProblem tests indexOf > 0.
        MethodElement m = method(home, method);
        QueryDescriptor q = new QueryDescriptor();
        q.setQueryMethod(m);
        q.setQuery(ejbql);
        p.setQueryFor(m, q);
        try {
            SQLGenerator.generateSQL(bundle, null, true, "");
        } catch (Exception e) {
            return "ERROR " + e.getMessage();
        }
        return q.getSQL();
    }

    @Test
    public void collectionVariableJoinsThroughTheJoinTable() {
        // IN(c.orders) joins t0.id to the join table's _CustomerEJB_id and its _OrderEJB_id to
        // t1.id, with the condition last in parentheses; the join table takes the last alias.
        assertEquals("SELECT DISTINCT t0.id FROM CustomerEJBTable t0, OrderEJBTable t1, CustomerOrdersTable t2"
                     + " WHERE t0.id = t2._CustomerEJB_id AND t2._OrderEJB_id = t1.id AND (t1.total > ?)",
                     sql(customers, CustomerLocalHome.class, "findByOrderTotal",
                         "SELECT DISTINCT OBJECT(c) FROM Customers c, IN(c.orders) o WHERE o.total > ?1"));
    }

    @Test
    public void pathThroughASingleValuedField() {
        // The single-valued path o.buyer.name joins the same way from the order side, without
        // DISTINCT.
        assertEquals("SELECT t0.id FROM OrderEJBTable t0, CustomerEJBTable t1, CustomerOrdersTable t2"
                     + " WHERE t0.id = t2._OrderEJB_id AND t2._CustomerEJB_id = t1.id AND (t1.name LIKE ?)",
                     sql(orders, OrderLocalHome.class, "findBroken", "SELECT OBJECT(o) FROM Orders o WHERE o.buyer.name LIKE ?1"));
    }

    @Test
    public void inputParameterLeftOfAnEntity() {
        // Comparing with an entity compares its key t1.id, and the parameter ends up on the right.
        assertEquals("SELECT t0.id FROM OrderEJBTable t0, CustomerEJBTable t1, CustomerOrdersTable t2"
                     + " WHERE t0.id = t2._OrderEJB_id AND t2._CustomerEJB_id = t1.id AND (t1.id = ?)",
                     sql(orders, OrderLocalHome.class, "findByBuyer", "SELECT OBJECT(o) FROM Orders o WHERE ?1 = o.buyer"));
    }

    @Test
    public void isEmptyAndInListAndBetween() {
        // IS EMPTY becomes a NOT EXISTS subquery over the join table with its own alias j1, not a
        // join in the outer FROM.
        assertEquals("SELECT t0.id FROM CustomerEJBTable t0 WHERE (NOT EXISTS (SELECT * FROM CustomerOrdersTable j1"
                     + " WHERE t0.id = j1._CustomerEJB_id))",
                     sql(customers, CustomerLocalHome.class, "findWithoutOrders",
                         "SELECT OBJECT(c) FROM Customers c WHERE c.orders IS EMPTY"));
        // String literals keep their doubled quote, ?1 still becomes a bound parameter, and each
        // side of OR is parenthesized.
        assertEquals("SELECT t0.id FROM CustomerEJBTable t0 WHERE ((t0.name IN ('a', 'it''s')) OR (t0.name = ?))",
                     sql(customers, CustomerLocalHome.class, "findByNames",
                         "SELECT OBJECT(c) FROM Customers c WHERE c.name IN ('a', 'it''s') OR c.name = ?1"));
        // NOT BETWEEN is kept, and 2 * 9 is parenthesized, not folded to 18.
        assertEquals("SELECT t0.id FROM OrderEJBTable t0 WHERE (NOT (t0.total NOT BETWEEN 1 AND (2 * 9)))",
                     sql(orders, OrderLocalHome.class, "findUnpaid",
                         "SELECT OBJECT(o) FROM Orders o WHERE NOT (o.total NOT BETWEEN 1 AND 2 * 9)"));
    }

    @Test
    public void errorsNameTheProblem() {
        // Each call matches part of an error: a path past a collection field, an unknown schema
        // name, ?2 when findByNames has one parameter, a path used as a condition, and number
        // bounds on the String field id.
        assertTrue(sql(customers, CustomerLocalHome.class, "findWithoutOrders",
                       "SELECT OBJECT(c) FROM Customers c WHERE c.orders.total > 1").indexOf("collection relationship") > 0);
        assertTrue(sql(customers, CustomerLocalHome.class, "findWithoutOrders",
                       "SELECT OBJECT(c) FROM Clients c").indexOf("Unknown abstract schema name Clients") > 0);
        assertTrue(sql(customers, CustomerLocalHome.class, "findByNames",
                       "SELECT OBJECT(c) FROM Customers c WHERE c.name = ?2").indexOf("no parameter ?2") > 0);
        assertTrue(sql(customers, CustomerLocalHome.class, "findByNames",
                       "SELECT OBJECT(c) FROM Customers c WHERE c.name").indexOf("not a condition") > 0);
        assertTrue(sql(customers, CustomerLocalHome.class, "findByNames",
                       "SELECT OBJECT(c) FROM Customers c WHERE c.id BETWEEN 1 AND 9").indexOf("do not fit") > 0);
    }
}

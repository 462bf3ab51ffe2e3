/*
 * Checks the SQL that F4jSqlGenerator produces for a one-bean module built from dynamic proxies.
 * query builds a finder entry, module wraps the entries in an OrderEJB entity with four cmp
 * fields, and generateSQL runs before getSqlForEjb reads the statements back. The tests cover
 * quoted finder SQL, unquoted table statements, and a bad query that fails the run while the other
 * query still gets SQL.
 */
package com.sun.forte4j.sqlgen;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;

import org.junit.Test;
import static org.junit.Assert.*;

/** SQL of a CMP bean's finders, generated from their EJB QL as the RI plug-in asks for it. */
public class F4jSqlGeneratorTest {

    /** Standard data as the IDE hands it to the plug-in: each getter answers from a map. */
    static Object data(Class[] types, final Map values) {
        // equals and hashCode are answered by identity because a null from the map would make the
        // proxy throw NullPointerException for their primitive return types.
        return Proxy.newProxyInstance(F4jSqlGeneratorTest.class.getClassLoader(), types, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                if (m.getName().equals("equals"))
                    return Boolean.valueOf(p == a[0]);
                if (m.getName().equals("hashCode"))
                    return new Integer(System.identityHashCode(p));
                Object v = values.get(m.getName());
                // A getter with no entry that returns an array gets an empty array of its
                // component type, for example a String[] getter gives new String[0], so callers
                // can loop without null checks.
                if (v == null && m.getReturnType().isArray())
                    return java.lang.reflect.Array.newInstance(m.getReturnType().getComponentType(), 0);
                return v;
            }
        });
    }

    /**
     * pairs alternates method name and value, for example {"getFieldName", "id"}; an odd length
     * throws ArrayIndexOutOfBoundsException.
     */
    static Object data(Class type, Object[] pairs) {
        Map m = new HashMap();
        for (int i = 0; i < pairs.length; i += 2)
            m.put(pairs[i], pairs[i + 1]);
        return data(new Class[] {type}, m);
    }

    /**
     * Three proxies deep: the parameter type names, then the method name with its parameters, then
     * the method with its EJB QL.
     */
    static EjbStandardData.Query query(String method, String[] params, String ejbql) {
        EjbStandardData.MethodParams mp = (EjbStandardData.MethodParams)
            data(EjbStandardData.MethodParams.class, new Object[] {"getMethodParam", params});
        EjbStandardData.QueryMethod qm = (EjbStandardData.QueryMethod)
            data(EjbStandardData.QueryMethod.class, new Object[] {"getMethodName", method, "getMethodParams", mp});
        return (EjbStandardData.Query) data(EjbStandardData.Query.class,
                                            new Object[] {"getQueryMethod", qm, "getEjbQl", ejbql});
    }

    /**
     * The field names match OrderBean's getters, id is also the key field, and the schema name
     * Orders is what the FROM clauses use. The module proxy implements two interfaces, so it can
     * be cast to either.
     */
    static EjbModuleStandardData.Module module(EjbStandardData.Query[] queries) {
        String[] fields = {"id", "customer", "total", "paid"};
        EjbStandardData.CmpField[] cmp = new EjbStandardData.CmpField[fields.length];
        for (int i = 0; i < fields.length; i++)
            cmp[i] = (EjbStandardData.CmpField) data(EjbStandardData.CmpField.class, new Object[] {"getFieldName", fields[i]});
        EjbStandardData.CmpFieldCategory cat = (EjbStandardData.CmpFieldCategory)
            data(EjbStandardData.CmpFieldCategory.class, new Object[] {"getCmpFields", cmp});
        Object bean = data(EjbStandardData.EntityEjb.class, new Object[] {
            "getEjbName", "OrderEJB", "getEjbClass", OrderBean.class.getName(),
            "getLocalHome", OrderLocalHome.class.getName(), "getLocal", OrderLocal.class.getName(),
            "getPersistenceType", "Container", "getPrimKeyClass", "java.lang.String", "getPrimkeyField", "id",
            "getCmpVersion", "2.x", "getAbstractSchemaName", "Orders", "getCmpFieldCategory", cat,
            "getQuery", queries});
        Map m = new HashMap();
        m.put("getBaseEjbs", new EjbStandardData.Ejb[] {(EjbStandardData.Ejb) bean});
        m.put("getName", "orders");
        return (EjbModuleStandardData.Module) data(new Class[] {EjbModuleStandardData.Module.class,
                                                                EjbModuleStandardData.ModuleDDData.class}, m);
    }

    /**
     * Returns the first statement whose method name matches, or null; the last test relies on that
     * null.
     */
    static String sqlOf(EjbStatementSet set, String method) {
        EjbQLStatement[] all = set.getAllEjbQLStatements();
        for (int i = 0; i < all.length; i++)
            if (all[i].getMethodName().equals(method))
                return all[i].getSqlStmt();
        return null;
    }

    @Test
    public void finderEjbQlBecomesSqlWithParameters() throws Exception {
        // true yields the quoted names in the expected SQL, and the next test passes false.
        F4jSqlGenerator gen = new F4jSqlGenerator(module(new EjbStandardData.Query[] {
            query("findByCustomer", new String[] {"java.lang.String", "int"},
                  "SELECT OBJECT(o) FROM Orders o WHERE o.customer = ?1 AND o.total >= ?2"),
            query("findUnpaid", new String[0], "select object(o) from Orders AS o where o.paid = FALSE")}),
            null, true, "PointBase");
        gen.generateSQL();
        EjbStatementSet set = gen.getSqlForEjb("OrderEJB");
        assertEquals("SELECT t0.\"id\" FROM \"OrderEJBTable\" t0 WHERE ((t0.\"customer\" = ?) AND (t0.\"total\" >= ?))",
                     sqlOf(set, "findByCustomer"));
        // The FALSE literal is bound as a parameter, and lowercase keywords with AS parse the
        // same.
        assertEquals("SELECT t0.\"id\" FROM \"OrderEJBTable\" t0 WHERE (t0.\"paid\" = ?)", sqlOf(set, "findUnpaid"));
        assertEquals("SELECT t0.\"id\" FROM \"OrderEJBTable\" t0 WHERE (t0.\"paid\" = ?)",
                     set.getSqlStmtForQueryMethod("findUnpaid", new String[0]));
        // The finders are declared on the local home, so the interface reported is LocalHome.
        assertEquals("LocalHome", set.getAllEjbQLStatements()[0].getMethodIntf());
    }

    @Test
    public void beanStatementsCoverTheTable() throws Exception {
        F4jSqlGenerator gen = new F4jSqlGenerator(module(new EjbStandardData.Query[0]), null, false, "PointBase");
        gen.generateSQL();
        EjbStatementSet set = gen.getSqlForEjb("OrderEJB");
        // The columns come out in alphabetical order: String maps to VARCHAR(255), int to INTEGER
        // and boolean to SMALLINT, and the constraint is named pk plus the table name.
        assertEquals("CREATE TABLE OrderEJBTable (customer VARCHAR(255), id VARCHAR(255), paid SMALLINT, total INTEGER,"
                     + " CONSTRAINT pkOrderEJBTable PRIMARY KEY (id))", set.getSqlStmtForOperation("createTable"));
        assertEquals("SELECT id FROM OrderEJBTable WHERE id = ?", set.getSqlStmtForOperation("findByPrimaryKey"));
        assertEquals("UPDATE OrderEJBTable SET customer = ?, paid = ?, total = ? WHERE id = ?",
                     set.getSqlStmtForOperation("storeRow"));
        // An unknown bean name gives null rather than an exception.
        assertNull(gen.getSqlForEjb("NoSuchEJB"));
    }

    @Test
    public void badEjbQlIsReportedAndOtherQueriesStillGetSql() throws Exception {
        F4jSqlGenerator gen = new F4jSqlGenerator(module(new EjbStandardData.Query[] {
            query("findBroken", new String[] {"java.lang.String"}, "SELECT OBJECT(o) FROM Orders o WHERE o.nosuch = ?1"),
            query("findUnpaid", new String[0], "SELECT OBJECT(o) FROM Orders o WHERE o.paid = FALSE")}),
            null, true, "PointBase");
        try {
            gen.generateSQL();
            fail();
        } catch (Exception e) {
            // The message names both the failing method and its unknown field.
            assertTrue(e.getMessage(), e.getMessage().indexOf("findBroken") >= 0);
            assertTrue(e.getMessage(), e.getMessage().indexOf("nosuch") >= 0);
        }
        EjbStatementSet set = gen.getSqlForEjb("OrderEJB");
        assertNotNull(sqlOf(set, "findUnpaid"));
        // The broken query gets no statement at all.
        assertNull(sqlOf(set, "findBroken"));
    }
}

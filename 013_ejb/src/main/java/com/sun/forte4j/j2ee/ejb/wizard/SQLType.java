package com.sun.forte4j.j2ee.ejb.wizard;

import java.sql.Types;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * A JDBC column type (java.sql.Types) with its SQL name and the Java classes a CMP field mapped
 * to such a column may have, the first one being the preferred class. A type without a Java
 * mapping (OTHER, JAVA_OBJECT, ...) has no valid classes: any serializable class may be used.
 */
public final class SQLType {

    /**
     * Keyed by the Integer JDBC code and filled once by the static block; a second def for the
     * same code replaces the first.
     */
    private static final Hashtable types = new Hashtable();

    private final int type;
    private final String name;
    private final List validClasses;

    private SQLType(int type, String name, Class[] classes) {
        this.type = type;
        this.name = name;
        // Callers cannot change the list; def always gets a fresh array or the empty shared one.
        this.validClasses = Collections.unmodifiableList(Arrays.asList(classes));
    }

    private static void def(int type, String name, Class[] classes) {
        types.put(new Integer(type), new SQLType(type, name, classes));
    }

    static {
        // Shared by every type without a Java mapping; being empty, it holds nothing to change.
        Class[] none = new Class[0];
        // The first class in each array is the preferred one, e.g. INTEGER prefers Integer, then
        // int, then Long.
        def(Types.BIT, "BIT", new Class[] { Boolean.class, Boolean.TYPE }); // NOI18N
        def(Types.BOOLEAN, "BOOLEAN", new Class[] { Boolean.class, Boolean.TYPE }); // NOI18N
        def(Types.TINYINT, "TINYINT", new Class[] { Byte.class, Byte.TYPE, Short.class, Integer.class }); // NOI18N
        def(Types.SMALLINT, "SMALLINT", new Class[] { Short.class, Short.TYPE, Integer.class }); // NOI18N
        def(Types.INTEGER, "INTEGER", new Class[] { Integer.class, Integer.TYPE, Long.class }); // NOI18N
        def(Types.BIGINT, "BIGINT", new Class[] { Long.class, Long.TYPE, java.math.BigInteger.class }); // NOI18N
        def(Types.REAL, "REAL", new Class[] { Float.class, Float.TYPE, Double.class }); // NOI18N
        def(Types.FLOAT, "FLOAT", new Class[] { Double.class, Double.TYPE }); // NOI18N
        def(Types.DOUBLE, "DOUBLE", new Class[] { Double.class, Double.TYPE }); // NOI18N
        def(Types.NUMERIC, "NUMERIC", new Class[] { java.math.BigDecimal.class, java.math.BigInteger.class, // NOI18N
            Long.class, Integer.class, Double.class });
        def(Types.DECIMAL, "DECIMAL", new Class[] { java.math.BigDecimal.class, java.math.BigInteger.class, // NOI18N
            Long.class, Integer.class, Double.class });
        def(Types.CHAR, "CHAR", new Class[] { String.class, Character.class, Character.TYPE }); // NOI18N
        def(Types.VARCHAR, "VARCHAR", new Class[] { String.class }); // NOI18N
        def(Types.LONGVARCHAR, "LONGVARCHAR", new Class[] { String.class }); // NOI18N
        def(Types.CLOB, "CLOB", new Class[] { String.class }); // NOI18N
        def(Types.DATE, "DATE", new Class[] { java.sql.Date.class, java.util.Date.class }); // NOI18N
        def(Types.TIME, "TIME", new Class[] { java.sql.Time.class, java.util.Date.class }); // NOI18N
        def(Types.TIMESTAMP, "TIMESTAMP", new Class[] { java.sql.Timestamp.class, java.util.Date.class }); // NOI18N
        def(Types.BINARY, "BINARY", new Class[] { byte[].class }); // NOI18N
        def(Types.VARBINARY, "VARBINARY", new Class[] { byte[].class }); // NOI18N
        def(Types.LONGVARBINARY, "LONGVARBINARY", new Class[] { byte[].class }); // NOI18N
        def(Types.BLOB, "BLOB", new Class[] { byte[].class }); // NOI18N
        def(Types.NULL, "NULL", none); // NOI18N
        def(Types.OTHER, "OTHER", none); // NOI18N
        def(Types.JAVA_OBJECT, "JAVA_OBJECT", none); // NOI18N
        def(Types.DISTINCT, "DISTINCT", none); // NOI18N
        def(Types.STRUCT, "STRUCT", none); // NOI18N
        def(Types.ARRAY, "ARRAY", none); // NOI18N
        def(Types.REF, "REF", none); // NOI18N
        def(Types.DATALINK, "DATALINK", none); // NOI18N
    }

    /** The type of a java.sql.Types code; an unknown code maps to no Java class. */
    public static SQLType getSQLType(int jdbcType) {
        SQLType t = (SQLType) types.get(new Integer(jdbcType));
        // An unknown code gets a new, uncached type named "OTHER" that still keeps the code:
        // getSQLType(9999) prints OTHER but getJdbcType gives 9999. Compare types by code, not
        // identity.
        return t != null ? t : new SQLType(jdbcType, "OTHER", new Class[0]); // NOI18N
    }

    public int getJdbcType() {
        return type;
    }

    /** Java classes a field for such a column may have, the preferred first; empty if any serializable one. */
    public List getValidClasses() {
        return validClasses;
    }

    /**
     * The SQL name, e.g. "VARCHAR" for Types.VARCHAR.
     */
    public String toString() {
        return name;
    }
}

package com.sun.forte4j.modules.dbmodel.util;

/**
 * Names of database elements. An absolute name starts with the schema name (which holds no
 * dots): <code>schema.TABLE</code>, <code>schema.TABLE.COLUMN</code>; a relative member name
 * leaves the schema out: <code>TABLE.COLUMN</code>.
 */
public class NameUtil {

    /** The extension of schema files. */
    public static final String SCHEMA_EXT = "dbschema"; // NOI18N

    private NameUtil() {
    }

    /** Returns the resource name of the schema file of a schema. */
    public static String getSchemaResourceName(String schemaName) {
        return schemaName + "." + SCHEMA_EXT; // NOI18N
    }

    /** Returns <code>schema.TABLE</code> for a table name that may already be absolute. */
    public static String getAbsoluteTableName(String schemaName, String tableName) {
        // The prefix test includes the dot, so schema "s" does not count as already present in
        // table "sales". For example, ("s", "T") gives "s.T" and ("s", "s.T") stays "s.T". A null
        // schema leaves the name as it is.
        if (schemaName == null || tableName.startsWith(schemaName + ".")) // NOI18N
            return tableName;
        return schemaName + "." + tableName; // NOI18N
    }

    /** Returns <code>schema.TABLE.MEMBER</code> for a member name <code>TABLE.MEMBER</code>
     * that may already be absolute. */
    public static String getAbsoluteMemberName(String schemaName, String memberName) {
        if (schemaName == null || memberName.startsWith(schemaName + ".")) // NOI18N
            return memberName;
        return schemaName + "." + memberName; // NOI18N
    }

    /** Returns the table part of a member name: all but its last part. */
    public static String getTableName(String memberName) {
        // The last dot is used, so "s.T.C" gives "s.T" and "T.C" gives "T". A name without a dot
        // is returned whole.
        int i = memberName.lastIndexOf('.');
        return i < 0 ? memberName : memberName.substring(0, i);
    }

    /** Returns an absolute member name without its schema part. */
    public static String getRelativeMemberName(String absoluteName) {
        // The first dot is used because the schema part holds no dots, so "s.T.C" gives "T.C".
        int i = absoluteName.indexOf('.');
        return i < 0 ? absoluteName : absoluteName.substring(i + 1);
    }

    /** Returns the schema part of an absolute name. */
    public static String getSchemaName(String absoluteName) {
        // "s.T.C" gives "s". A name without a dot is returned whole, as if it were only a schema.
        int i = absoluteName.indexOf('.');
        return i < 0 ? absoluteName : absoluteName.substring(0, i);
    }
}

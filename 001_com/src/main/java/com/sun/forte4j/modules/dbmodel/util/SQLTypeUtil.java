package com.sun.forte4j.modules.dbmodel.util;

import java.sql.Types;

/** Names and groups of the SQL types of java.sql.Types. */
public class SQLTypeUtil {

    /**
     * TYPES and NAMES are parallel arrays: NAMES[i] names TYPES[i]. A type must be added to both
     * at the same position, or names shift onto the wrong codes.
     */
    private static final int[] TYPES = {
        Types.BIT, Types.TINYINT, Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.FLOAT,
        Types.REAL, Types.DOUBLE, Types.NUMERIC, Types.DECIMAL, Types.CHAR, Types.VARCHAR,
        Types.LONGVARCHAR, Types.DATE, Types.TIME, Types.TIMESTAMP, Types.BINARY, Types.VARBINARY,
        Types.LONGVARBINARY, Types.NULL, Types.OTHER, Types.JAVA_OBJECT, Types.DISTINCT,
        Types.STRUCT, Types.ARRAY, Types.BLOB, Types.CLOB, Types.REF, Types.BOOLEAN
    };

    private static final String[] NAMES = {
        "BIT", "TINYINT", "SMALLINT", "INTEGER", "BIGINT", "FLOAT", // NOI18N
        "REAL", "DOUBLE", "NUMERIC", "DECIMAL", "CHAR", "VARCHAR", // NOI18N
        "LONGVARCHAR", "DATE", "TIME", "TIMESTAMP", "BINARY", "VARBINARY", // NOI18N
        "LONGVARBINARY", "NULL", "OTHER", "JAVA_OBJECT", "DISTINCT", // NOI18N
        "STRUCT", "ARRAY", "BLOB", "CLOB", "REF", "BOOLEAN" // NOI18N
    };

    private SQLTypeUtil() {
    }

    /** Returns the name of an SQL type, e.g. "VARCHAR". */
    public static String getSqlTypeString(int type) {
        for (int i = 0; i < TYPES.length; i++)
            if (TYPES[i] == type)
                return NAMES[i];
        // A code missing from TYPES comes back as its number in text rather than null.
        return String.valueOf(type);
    }

    /**
     * BIT and BOOLEAN count as numeric, so a BOOLEAN column is compatible with INTEGER.
     */
    public static boolean isNumeric(int type) {
        switch (type) {
            case Types.BIT: case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER:
            case Types.BIGINT: case Types.FLOAT: case Types.REAL: case Types.DOUBLE:
            case Types.NUMERIC: case Types.DECIMAL: case Types.BOOLEAN:
                return true;
            default:
                return false;
        }
    }

    public static boolean isCharacter(int type) {
        // CLOB counts as character and BLOB as binary, so a CLOB matches VARCHAR but not BLOB.
        return type == Types.CHAR || type == Types.VARCHAR || type == Types.LONGVARCHAR
            || type == Types.CLOB;
    }

    public static boolean isDateTime(int type) {
        return type == Types.DATE || type == Types.TIME || type == Types.TIMESTAMP;
    }

    public static boolean isBinary(int type) {
        return type == Types.BINARY || type == Types.VARBINARY || type == Types.LONGVARBINARY
            || type == Types.BLOB;
    }

    /** Tells whether values of the two types can be compared, e.g. as key and foreign key:
     * the same type, or both numeric, both character, both date/time or both binary. */
    public static boolean isCompatibleType(int type1, int type2) {
        // Equal codes always match, even codes outside every group, such as OTHER with OTHER.
        // INTEGER with DECIMAL matches, and CHAR with INTEGER does not.
        return type1 == type2
            || (isNumeric(type1) && isNumeric(type2))
            || (isCharacter(type1) && isCharacter(type2))
            || (isDateTime(type1) && isDateTime(type2))
            || (isBinary(type1) && isBinary(type2));
    }
}

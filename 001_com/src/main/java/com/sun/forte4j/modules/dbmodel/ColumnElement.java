package com.sun.forte4j.modules.dbmodel;

/** A column of a table: its SQL type (java.sql.Types), nullability, length, precision, scale. */
public class ColumnElement extends DBMemberElement implements Cloneable {

    private int type;
    private boolean nullable;
    private Integer length;
    private Integer precision;
    private Integer scale;

    public ColumnElement(String name, TableElement table, int type, boolean nullable,
            Integer length, Integer precision, Integer scale) {
        super(name, table);
        this.type = type;
        this.nullable = nullable;
        this.length = length;
        this.precision = precision;
        this.scale = scale;
    }

    /** Returns the SQL type, one of java.sql.Types. */
    public int getType() {
        return type;
    }

    public boolean isNullable() {
        return nullable;
    }

    /** Returns the length of a character or binary column, or null. */
    public Integer getLength() {
        return length;
    }

    /** Returns the precision of a numeric column, or null. */
    public Integer getPrecision() {
        return precision;
    }

    /** Returns the scale of a numeric column, or null. */
    public Integer getScale() {
        return scale;
    }

    /** Returns a copy of the column (same table, type and sizes). */
    public Object clone() {
        try {
            // This is a shallow copy: the copy shares the declaring table and the Integer sizes.
            // It is not added to the table's columns.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen, as the class implements Cloneable.
            throw new InternalError(e.toString());
        }
    }
}

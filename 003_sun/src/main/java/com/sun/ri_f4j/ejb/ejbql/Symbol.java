package com.sun.ri_f4j.ejb.ejbql;

import java.util.Iterator;

/**
 * A field of a bean named in a path expression: a cmp field or a cmr field.
 */
public interface Symbol extends Expression {

    /**
     * The field name as written in the path; cmr names are matched case-sensitively.
     */
    public String getName();

    /** @return the table the field's columns are read from */
    public String getTableName();

    /** @return the column names of the field */
    public Iterator getFieldNames();

    public String toSql();
}

package com.sun.ri_f4j.ejb.ejbql;

/**
 * A literal of the query, or an input parameter standing for a value.
 */
public interface Literal extends Expression {

    /**
     * The literal's value; for an input parameter, its index.
     */
    public Object getLiteral();

    /** @return the literal as it is written in SQL */
    public String toSql();
}

package com.sun.ri_f4j.ejb.ejbql;

/**
 * One of the SELECT, FROM and WHERE clauses of a query.
 */
public interface Clause extends Element {
}

package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

/** An EJB QL query that does not follow the grammar. */
public class ParseException extends Exception {

    /**
     * Checked, so code that parses a query must catch or declare it.
     */
    public ParseException() {
        super();
    }

    public ParseException(String message) {
        super(message);
    }
}

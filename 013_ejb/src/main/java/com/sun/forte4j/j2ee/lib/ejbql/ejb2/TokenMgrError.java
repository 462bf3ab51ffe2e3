package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

/** A character that cannot start any token of EJB QL. */
public class TokenMgrError extends Error {

    /**
     * An Error, not an Exception, so catch (Exception) does not stop it.
     */
    public TokenMgrError() {
        super();
    }

    public TokenMgrError(String message) {
        super(message);
    }
}

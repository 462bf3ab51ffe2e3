package com.sun.forte4j.modules.dbmodel;

/** A failure while reading or changing a database model. */
public class DBException extends Exception {

    public DBException() {
        super();
    }

    /**
     * msg becomes the detail message, e.g. "empty name" from DBElement.setName.
     */
    public DBException(String msg) {
        super(msg);
    }
}

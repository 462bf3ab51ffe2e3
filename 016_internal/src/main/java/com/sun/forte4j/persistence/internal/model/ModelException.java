package com.sun.forte4j.persistence.internal.model;

/** A failure while reading or changing the persistence or mapping model. */
public class ModelException extends Exception {

    /**
     * Carries no message, so the cause must come from where it is caught.
     */
    public ModelException() {
        super();
    }

    /**
     * The message names the field, group or class involved.
     */
    public ModelException(String msg) {
        super(msg);
    }
}

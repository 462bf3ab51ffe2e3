package com.sun.forte4j.persistence.internal.model.util;

import com.sun.forte4j.persistence.internal.model.ModelException;

/** A problem found by validating a persistence-capable class and its mapping. */
public class ModelValidationException extends ModelException {

    /** An error: the class can't be used as mapped. */
    public static final int ERROR = 0;
    /** A warning: the class can be used, but something looks wrong. */
    public static final int WARNING = 1;

    private int type;
    private Object offendingObject;

    /**
     * Type is expected to be ERROR or WARNING; any other value is kept as given.
     */
    public ModelValidationException(int type, Object offendingObject, String msg) {
        super(msg);
        this.type = type;
        this.offendingObject = offendingObject;
    }

    /**
     * Without a type, the problem counts as an error.
     */
    public ModelValidationException(Object offendingObject, String msg) {
        this(ERROR, offendingObject, msg);
    }

    public int getType() {
        return type;
    }

    /** Returns the element the problem is about (a class, field or mapping element). */
    public Object getOffendingObject() {
        return offendingObject;
    }
}

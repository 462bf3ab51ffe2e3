package com.sun.forte4j.webdesigner.basecomponent;

/**
 * A KomodoException that carries the exception that caused it; without a message of its own it
 * takes the message of the nested exception.
 */
public class KomodoNestedException extends KomodoException {

    private Throwable nested;

    public KomodoNestedException(Throwable nested) {
        // The message is the nested message, else nested.toString(), else null when nested is
        // null.
        this(nested == null ? null : (nested.getMessage() != null ? nested.getMessage() : nested.toString()), nested);
    }

    public KomodoNestedException(String msg, Throwable nested) {
        super(msg);
        this.nested = nested;
        if (nested != null) {
            // Skipping null leaves the cause unset, so initCause can still be called once later.
            initCause(nested);
        }
    }

    public Throwable getNestedException() {
        return nested;
    }
}

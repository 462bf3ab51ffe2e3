package com.sun.forte4j.webdesigner.basecomponent;

/**
 * The checked exception of the web service runtime and of the designer's generators: its message
 * is the text shown to the user.
 */
public class KomodoException extends Exception {

    /**
     * With no message, getMessage returns null.
     */
    public KomodoException() {
        super();
    }

    public KomodoException(String msg) {
        super(msg);
    }
}

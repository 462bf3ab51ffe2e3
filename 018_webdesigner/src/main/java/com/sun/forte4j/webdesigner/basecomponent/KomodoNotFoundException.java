package com.sun.forte4j.webdesigner.basecomponent;

/**
 * Thrown when a named thing (an XML operation of a service, the operation file of a method) can
 * not be found; keeps the name that was looked for.
 */
public class KomodoNotFoundException extends KomodoException {

    private String name;

    /**
     * With this constructor getName returns null.
     */
    public KomodoNotFoundException(String msg) {
        super(msg);
    }

    public KomodoNotFoundException(String msg, String name) {
        super(msg);
        this.name = name;
    }

    /** The name that was not found, or null. */
    public String getName() {
        return name;
    }
}

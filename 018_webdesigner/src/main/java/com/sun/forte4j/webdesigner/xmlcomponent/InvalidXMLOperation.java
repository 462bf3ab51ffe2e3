package com.sun.forte4j.webdesigner.xmlcomponent;

/** Used when adding Operation to the xml component. */
public class InvalidXMLOperation {

    protected String message;

    /**
     * The message is returned as-is by toString.
     */
    public InvalidXMLOperation (String message) {
        this.message = message;
    }

    public String toString() {
        return message;
    }
}

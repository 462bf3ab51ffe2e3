/*
 * Checked exception carrying a message plus the name of whatever was not found.
 */
package com.sun.forte4j.j2ee.wsdl;

import java.io.Serializable;

public class NotFoundException extends Exception implements Serializable {
    public String thingNotFound  = null;
    public NotFoundException(String msg, String thingNotFound) {
        super(msg);
        this.thingNotFound = thingNotFound;
    }
}

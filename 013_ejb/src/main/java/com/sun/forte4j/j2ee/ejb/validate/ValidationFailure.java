package com.sun.forte4j.j2ee.ejb.validate;

/**
 * Kinds of validation failure; isWarning distinguishes status messages from real errors.
 */
public interface ValidationFailure {
    /** @return true if this failure is actually just a status-type message */
    public boolean isWarning();
    
    /** @return a default message explaining the specific failure */
    public String defaultMessage();
}

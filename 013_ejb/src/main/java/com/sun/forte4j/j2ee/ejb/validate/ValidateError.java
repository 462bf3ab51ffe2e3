package com.sun.forte4j.j2ee.ejb.validate;

import java.util.ResourceBundle;

/**
 * Used by EntityValidateXXX to gather information about errors
 * discovered during a validation operation.
 */
public interface ValidateError {
    /** Adds a String localizable message to an ErrorCollector */
    void error( ResourceBundle resourceBundle, String key, Object []objects );

    /** Adds a String error message to an ErrorCollector */
    void error( String string );
    
    /** reports the status of an operation */
    void status( int status);
}

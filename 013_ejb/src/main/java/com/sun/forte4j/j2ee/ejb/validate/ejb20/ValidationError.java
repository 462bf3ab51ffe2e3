/*
 * Holds one validation failure: a warning flag and a message text, which can be loaded from the
 * resource bundle of the runtime class with up to three arguments or an argument array. Identity
 * for equals and hashCode comes from the master reference set at construction, which clone copies.
 * A clone and the instance it was cloned from therefore compare equal even when their messages
 * differ.
 */
package com.sun.forte4j.j2ee.ejb.validate.ejb20;

import com.sun.forte4j.j2ee.ejb.validate.ValidationFailure;

import org.openide.util.NbBundle;

/**
* Represents validation errors.
*/
class ValidationError implements Cloneable, ValidationFailure {

    /** create a validation error, default is error */
    ValidationError() {
        this( false );
    }

    /** create a validation error/warning */
    ValidationError(boolean isWarn) {
        isWarning = isWarn;
        // Every freshly constructed error is its own master; only copies made by clone share
        // another instance's master.
        master = this;
    }

    public boolean isWarning() {
        return isWarning;
    }

    public String defaultMessage() {
        return defaultMessage;
    }


    public String toString() {
        return defaultMessage();
    }

    void setMessage(String msg) {
        defaultMessage = msg;
    }

    void setBundleMessage(String key) {
        setMessage( NbBundle.getMessage(getClass(), key) );
    }

    void setBundleMessage(String key, String arg1) {
        setMessage( NbBundle.getMessage(getClass(), key, arg1) );
    }

    void setBundleMessage(String key, String arg1, String arg2) {
        setMessage( NbBundle.getMessage(getClass(), key, arg1, arg2) );
    }

    void setBundleMessage(String key, String arg1, String arg2, String arg3) {
        setMessage( NbBundle.getMessage(getClass(), key, arg1, arg2, arg3) );
    }

    void setBundleMessage(String key, Object args[]) {
        setMessage( NbBundle.getMessage(getClass(), key, args) );
    }

    /**
     * Shallow copy, so master and the message reference are carried over as they stand. The catch
     * cannot trigger because the class implements Cloneable.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cne) {
            return null;
        }
    }

    public boolean equals(Object other) {

        if (this == other)
            return true;
        return (other instanceof ValidationError)
            && (master == ((ValidationError) other).master);
    }

    public int hashCode() {
        return master.hashCode();
    }

    private Object master;
    private String defaultMessage;
    private boolean isWarning;
}

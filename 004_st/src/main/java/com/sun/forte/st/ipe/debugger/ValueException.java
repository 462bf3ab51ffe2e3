package com.sun.forte.st.ipe.debugger;

/* A value could not be made from what dbx sent. */

public class ValueException extends Exception {
    /**
     * msg says what could not be read from dbx; getMessage() returns it.
     */
    public ValueException(String msg) {
	super(msg);
    }
}

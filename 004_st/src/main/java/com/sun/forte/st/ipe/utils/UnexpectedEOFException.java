package com.sun.forte.st.ipe.utils;

import java.io.IOException;

/**
* Signals that the end of a stream was reached unexpectedly.
*/

public class UnexpectedEOFException extends IOException {
    /** Construct an exception without a detailed message */
    public UnexpectedEOFException() {}    
    /** Construct an exception with a detailed message */
    public UnexpectedEOFException(String message) { super(message);}
}

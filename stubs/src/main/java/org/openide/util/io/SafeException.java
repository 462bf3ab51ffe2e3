/* Stand-in for the host IDE's safe exception: an I/O exception wrapping another exception met while reading stored state. */
package org.openide.util.io;

public class SafeException extends java.io.IOException {
    private final Exception ex;

    public SafeException(Exception ex) {
        super(ex.toString());
        this.ex = ex;
        initCause(ex);
    }

    public Exception getException() {
        return ex;
    }
}

/* Stand-in for the host IDE's Java source model: the exception a change of a source element throws. */
package org.openide.src;

public class SourceException extends Exception {

    public SourceException() {
        super();
    }

    public SourceException(String msg) {
        super(msg);
    }

    /** A source change that failed while reading or writing the file. */
    public static class IO extends SourceException {
        private java.io.IOException reason;

        public IO(java.io.IOException reason) {
            super(reason.getMessage());
            this.reason = reason;
        }

        public java.io.IOException getReason() {
            return reason;
        }
    }
}

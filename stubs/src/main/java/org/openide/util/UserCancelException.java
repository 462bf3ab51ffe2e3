/* Stand-in for the host IDE's exception meaning the user cancelled an operation. */
package org.openide.util;

public class UserCancelException extends java.io.IOException {
    public UserCancelException() {
        super();
    }

    public UserCancelException(String s) {
        super(s);
    }
}

/* Stand-in for the host IDE's exception that asks the user a question before an operation goes on. */
package org.openide.util;

public abstract class UserQuestionException extends java.io.IOException {
    public UserQuestionException() {
        super();
    }

    public UserQuestionException(String s) {
        super(s);
    }

    public abstract void confirmed() throws java.io.IOException;
}

package com.sun.forte4j.j2ee.ejb.types;

/** Exception thrown when the bean's deployment descriptor or class
 * is not in a correct state.
 */
public class IllegalBeanStateException extends IllegalStateException {

    /**
     * The message is passed unchanged to IllegalStateException.
     */
    public IllegalBeanStateException(String s) {
        super(s);
    }
}

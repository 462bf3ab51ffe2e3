package com.sun.forte4j.persistence.internal.enhancer;

/** A class file the enhancer can't work on (not a class file, broken). */
public class EnhancerUserException extends Exception {

    /**
     * Takes a message only; no cause is kept.
     */
    public EnhancerUserException(String msg) {
        super(msg);
    }
}

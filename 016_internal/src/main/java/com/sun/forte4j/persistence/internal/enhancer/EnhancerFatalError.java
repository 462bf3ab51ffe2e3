package com.sun.forte4j.persistence.internal.enhancer;

/** A failure of the enhancer itself (reading or writing failed). */
public class EnhancerFatalError extends Exception {

    /**
     * Takes a message only; callers pass the failure's text, so its cause is not kept.
     */
    public EnhancerFatalError(String msg) {
        super(msg);
    }
}

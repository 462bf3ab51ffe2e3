package com.sun.forte4j.persistence.internal.enhancer;

import java.io.InputStream;
import java.io.OutputStream;

/** Rewrites class files of persistence-capable classes. */
public interface ByteCodeEnhancer {

    /**
     * Reads a class file and writes it, enhanced if its class is persistence-capable. Returns
     * true if the class was changed.
     */
    public boolean enhanceClassFile(InputStream in, OutputStream out)
        throws EnhancerUserException, EnhancerFatalError;
}

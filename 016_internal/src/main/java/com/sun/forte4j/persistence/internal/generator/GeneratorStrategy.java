package com.sun.forte4j.persistence.internal.generator;

import java.io.IOException;

/**
 * Base of all generation strategies; each turns one model element into the elements of the other
 * model.
 */
public abstract class GeneratorStrategy
{
    static final String cr = "\n";

    /** Generate the corresponding Element of the type of
     *  DBElement before the generation stage is started.
     *  Add the information of the generating DBElement to
     *  the DBElement it was generated from.
     */
    public abstract Object[] generateAndAttach(Object ms)
    throws IOException;
}

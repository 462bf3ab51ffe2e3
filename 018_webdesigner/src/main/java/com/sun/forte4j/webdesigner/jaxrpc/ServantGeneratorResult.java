package com.sun.forte4j.webdesigner.jaxrpc;

/**
 * Interface supplying information about the results of the generation process.
 * An instance of this interface is returned by ServantGenerator's generate method
 * to describe the results of the conversion.
 */

public interface ServantGeneratorResult {
    /**
     * Returns an indication of whether an attempt to generate a servant was successful
     *
     * @return  A boolean value that indicates if generation was successful.
     */

    public boolean isSuccess();
}

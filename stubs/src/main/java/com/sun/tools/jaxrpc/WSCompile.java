/* Stand-in for the JAX-RPC tool service-provider view of a wscompile run: runs the tool and gives the views
 * of the model and environment it built. */
package com.sun.tools.jaxrpc;

import com.sun.tools.jaxrpc.spi.ModelInf;
import com.sun.tools.jaxrpc.spi.ProcessorEnvironmentInf;

public interface WSCompile {
    public boolean run(String[] args);
    public boolean isError();
    public String getErrorMessages();
    public ModelInf getModelInf();
    public ProcessorEnvironmentInf getEnvironmentInf();
}

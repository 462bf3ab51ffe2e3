/* Stand-in for the JAX-RPC tool's processor: an action run on the built model (a generator, a model writer). */
package com.sun.xml.rpc.processor;

import com.sun.xml.rpc.processor.config.Configuration;
import com.sun.xml.rpc.processor.model.Model;
import java.util.Properties;

public interface ProcessorAction {
    public void perform(Model model, Configuration config, Properties properties);
}

/* Stand-in for the JAX-RPC tool's enumeration, fault (custom exception) and holder generators: the modelers
 * of this stand-in map enumerations to their base type and make no faults or in/out parameters, so there
 * is nothing for these to write. */
package com.sun.xml.rpc.processor.generator;

import com.sun.xml.rpc.processor.config.Configuration;
import com.sun.xml.rpc.processor.model.Model;
import java.util.Properties;

public class NoOpGenerator extends GeneratorBase {
    public GeneratorBase getGenerator(Model model, Configuration config, Properties properties) {
        NoOpGenerator g = new NoOpGenerator();
        g.init(model, config, properties);
        return g;
    }
}

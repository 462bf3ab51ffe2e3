/* Stand-in for the JAX-RPC tool's processor: builds the model from the configuration's model info, then runs the actions. */
package com.sun.xml.rpc.processor;

import com.sun.xml.rpc.processor.config.Configuration;
import com.sun.xml.rpc.processor.model.Model;
import java.util.Properties;
import java.util.Vector;

public class Processor {
    private Configuration configuration;
    private Properties properties;
    private Model model;
    private Vector actions = new Vector();

    public Processor(Configuration configuration, Properties properties) {
        this.configuration = configuration;
        this.properties = properties;
    }

    /** Builds the model (reads the WSDL file or loads the interfaces the model info names). */
    public void runModeler() throws java.io.IOException {
        model = configuration.getModelInfo().buildModel(properties);
    }

    public Model getModel() {
        return model;
    }

    public void add(ProcessorAction action) {
        if (action != null)
            actions.addElement(action);
    }

    public void runActions() {
        if (model == null)
            return;
        for (int i = 0; i < actions.size(); i++)
            ((ProcessorAction) actions.elementAt(i)).perform(model, configuration, properties);
    }
}

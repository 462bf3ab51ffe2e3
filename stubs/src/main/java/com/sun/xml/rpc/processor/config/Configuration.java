/* Stand-in for the JAX-RPC tool's configuration: the environment and the model info to build the model from. */
package com.sun.xml.rpc.processor.config;

import com.sun.xml.rpc.processor.util.ProcessorEnvironment;

public class Configuration {
    private ProcessorEnvironment environment;
    private ModelInfo modelInfo;

    public Configuration(ProcessorEnvironment environment) {
        this.environment = environment;
    }

    public ProcessorEnvironment getEnvironment() {
        return environment;
    }

    public ModelInfo getModelInfo() {
        return modelInfo;
    }

    public void setModelInfo(ModelInfo modelInfo) {
        this.modelInfo = modelInfo;
        if (modelInfo != null)
            modelInfo.setParent(this);
    }
}

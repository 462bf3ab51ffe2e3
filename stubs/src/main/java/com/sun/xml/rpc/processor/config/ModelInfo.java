/* Stand-in for the JAX-RPC tool's configuration: where a model comes from (a WSDL file, Java interfaces). */
package com.sun.xml.rpc.processor.config;

import com.sun.xml.rpc.processor.model.Model;
import java.util.Properties;

public abstract class ModelInfo {
    private String name;
    private String javaPackageName;
    private Configuration parent;
    private TypeMappingRegistryInfo typeMappingRegistry;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJavaPackageName() {
        return javaPackageName;
    }

    public void setJavaPackageName(String javaPackageName) {
        this.javaPackageName = javaPackageName;
    }

    public Configuration getParent() {
        return parent;
    }

    public void setParent(Configuration parent) {
        this.parent = parent;
    }

    public TypeMappingRegistryInfo getTypeMappingRegistry() {
        return typeMappingRegistry;
    }

    public void setTypeMappingRegistry(TypeMappingRegistryInfo typeMappingRegistry) {
        this.typeMappingRegistry = typeMappingRegistry;
    }

    public abstract Model buildModel(Properties properties);
}

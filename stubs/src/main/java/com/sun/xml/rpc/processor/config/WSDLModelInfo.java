/* Stand-in for the JAX-RPC tool's configuration: a model read from a WSDL file (location = path or URL). */
package com.sun.xml.rpc.processor.config;

import com.sun.xml.rpc.processor.model.Model;
import com.sun.xml.rpc.processor.modeler.wsdl.WSDLModeler;
import java.util.Properties;

public class WSDLModelInfo extends ModelInfo {
    private String location;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Model buildModel(Properties properties) {
        return new WSDLModeler(this, properties).buildModel();
    }
}

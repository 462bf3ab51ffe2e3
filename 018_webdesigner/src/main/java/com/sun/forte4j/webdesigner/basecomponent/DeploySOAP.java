/*
 * Apache SOAP configuration manager that, after loading the default registry, also deploys a
 * service from a deployment descriptor found as a classpath resource. setOptions has to run before
 * loadRegistry, because it records the resource name from the "ddfilename" option; it also sets
 * DD2BeansSOAPSerializer's static debug level.
 */
package com.sun.forte4j.webdesigner.basecomponent;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

import org.apache.soap.SOAPException;
import org.apache.soap.server.DefaultConfigManager;
import org.apache.soap.server.DeploymentDescriptor;
import org.apache.soap.util.ConfigManager;

public class DeploySOAP extends DefaultConfigManager implements ConfigManager {
    /**
     * Stays null until a nonempty "ddfilename" option is given.
     */
    String deploymentDescriptorName = null;

    public DeploySOAP() {
	super();
    }

    /**
     * Set any options.
     */
    public void setOptions (Hashtable options) {
        if ( options == null ) {
            return;
        }

	super.setOptions(options);

	String ddFileName = (String) options.get ("ddfilename");
	    if ( ddFileName != null && !"".equals(ddFileName) ) {
		deploymentDescriptorName = ddFileName;
	    }
	    
	String debugLevelText = (String) options.get ("debugLevel");
	if ( debugLevelText != null && !"".equals(debugLevelText) ) {
	    // Non-numeric text throws NumberFormatException.
	    DD2BeansSOAPSerializer.debugLevel = Integer.parseInt(debugLevelText);
	} 
    }

    public void loadRegistry () throws SOAPException {
	super.loadRegistry();

	InputStream inputStream = null;
	Reader reader = null;

	// A name without a leading "/" is resolved relative to this class's package.
	inputStream = getClass().getResourceAsStream(deploymentDescriptorName);
	if ( inputStream == null ) {
	    throw new RuntimeException("Failed to find SOAP deployment descriptor by the resource name '" + deploymentDescriptorName + "'.  Unable to automatically deploy as a SOAP service.");
	}

	reader = new InputStreamReader(inputStream);

	deploy(DeploymentDescriptor.fromXML(reader));
    } 
}

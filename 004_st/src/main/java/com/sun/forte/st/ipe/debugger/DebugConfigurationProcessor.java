package com.sun.forte.st.ipe.debugger;

import java.io.IOException;

import org.openide.cookies.InstanceCookie;
import org.openide.loaders.XMLDataObject;

// Simple instantiator for Loaders.
// Given an XML data object, it creates
// a RunConfig instance from it.

public final class DebugConfigurationProcessor 
        implements XMLDataObject.Processor, InstanceCookie {
    
    /**
     * Set by attachTo; instanceCreate passes it to RunConfig, so attachTo must run first or null
     * is passed.
     */
    protected XMLDataObject xmlDataObject;
    
    public void attachTo(XMLDataObject xmlDO) {
        this.xmlDataObject = xmlDO;
    }
    
    public String instanceName() {
        return instanceClass().getName();
    }

    public Class instanceClass() {

	return RunConfig.class;
    }
    
    /**
     * Each call builds a new RunConfig; nothing is cached.
     */
    public Object instanceCreate() throws IOException {
	// Return a new debugger config object here
        return new RunConfig(xmlDataObject);
    }

}

/*
 * Holds one immutable environment entry (description, name, type and value) in the form the
 * server's EJB data model expects. EJBModuleEJBData and EnvEntryCategory build these by copying
 * fields from the XML service's own entries.
 */
package com.sun.forte4j.webdesigner.xmlservice.serverintegration;

import java.beans.PropertyChangeListener;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;

public class EJBEnvEntry implements EjbStandardData.EnvEntry {

    private String description;
    private String envEntryName;
    private String envEntryType;
    private String envEntryValue;
    
    /**
     * Values are stored exactly as given, nulls included; there are no setters, so an entry never
     * changes after construction.
     */
    public EJBEnvEntry(String description, String envEntryName, String envEntryType, String envEntryValue) {
        this.description = description;
	this.envEntryName = envEntryName;
	this.envEntryType = envEntryType;
	this.envEntryValue = envEntryValue;
    }
    
    /**
     * Listener calls are ignored, which fits an entry whose values cannot change.
     */
    public void addPropertyChangeListener(PropertyChangeListener param1) {
    }
    
    public void removePropertyChangeListener(PropertyChangeListener param1) {
    }
    
    public String getDescription() {
        return description;
    }
    
    public String getEnvEntryName() {
        return envEntryName;
    }
    
    public String getEnvEntryType() {
        return envEntryType;
    }
    
    public String getEnvEntryValue() {
        return envEntryValue;
    }
}

/*
 * Holds one servlet init parameter, made up of its name, value and description, together with the
 * module it belongs to, for the server integration data model; listener registration is ignored.
 */
package com.sun.forte4j.webdesigner.xmlservice.serverintegration;

import java.beans.PropertyChangeListener;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;

public class WebInitParamData implements WebStandardData.InitParamData {

    private String description;
    private String paramName;
    private String paramValue;
    private WebModuleStandardData webModuleStandardData;

    /**
     * Values are stored as given, with no null or empty check, and the getters return them
     * unchanged.
     */
    public WebInitParamData(String description, String paramName, String paramValue,
        WebModuleStandardData webModuleStandardData) {
        this.description = description;
        this.paramName = paramName;
        this.paramValue = paramValue;
        this.webModuleStandardData = webModuleStandardData;
    }
     
    public String getDescription() {
        return description;
    }
    
    public String getParamName() {
        return paramName;
    }
    
    public String getParamValue() {
        return paramValue;
    }
    
    public WebStandardData.WebModule getWebModule() {
        return webModuleStandardData;
    }

    public void addPropertyChangeListener(PropertyChangeListener	listener) {
    }


    public void removePropertyChangeListener(PropertyChangeListener	listener) {
    }
 
}

/*
 * Immutable value holding one EJB reference for the server data model: description, linked EJB
 * name, reference name, type, and home and remote interface names. EJBRefCategory and
 * EJBModuleEJBData build these from a service's object references.
 */
package com.sun.forte4j.webdesigner.xmlservice.serverintegration;

import java.beans.PropertyChangeListener;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;

public class EJBRefData implements EjbStandardData.EjbRef {

    private String description;
    private String ejbLink;
    private String ejbRefName;
    private String ejbRefType;
    private String home;
    private String remote;
    
    /**
     * Arguments are stored unchanged. Those builders pass "Session" or "Entity" as the type and
     * the source's EJB name as the link.
     */
    public EJBRefData(String description, String ejbLink, String ejbRefName, String ejbRefType, String home, String remote) {
        this.description = description;
	this.ejbLink = ejbLink;
	this.ejbRefName = ejbRefName;
	this.ejbRefType = ejbRefType;
	this.home = home;
	this.remote = remote;
    }
    
    /**
     * Ignored, since no value can change after construction.
     */
    public void addPropertyChangeListener(PropertyChangeListener param1) {
    }
    
    public void removePropertyChangeListener(PropertyChangeListener param1) {
    }
    
    public String getDescription() {
        return description;
    }
    
    public String getEjbLink() {
        return ejbLink;
    }
    
    public String getEjbRefName() {
        return ejbRefName;
    }
    
    public String getEjbRefType() {
        return ejbRefType;
    }
    
    public String getHome() {
        return home;
    }
    
    public String getRemote() {
        return remote;
    }
}

/*
 * Adapts one XML service data object to the server's standard session-EJB data model, so server
 * integration code can read its deployment-descriptor values. Most answers are fixed: a stateful
 * session bean with container transactions, a fixed EJB name, and fixed home and remote interface
 * names. The description, display name and EJB class come from the data object. The class loader
 * captured at construction turns those class names into source ClassElements. Reference and
 * environment-entry lists come from EJBRefCategory and EnvEntryCategory built on the same data
 * object, and itemModified passes edits to the app server support and marks the object for saving.
 */
package com.sun.forte4j.webdesigner.xmlservice.serverintegration;

import com.sun.forte4j.j2ee.lib.util.AppServerSupport;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;

import java.beans.PropertyChangeListener;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.TopManager;
import org.openide.loaders.DataObject;
import org.openide.src.ClassElement;

public class EJBData implements EjbStandardData.SessionEjb {

    /**
     * Backing data object; every derived name and both category objects read from it.
     */
    private XMLServiceDataObject		xmlDO;
    /**
     * Taken once from the IDE's current class loader in the constructor and reused by every class
     * element lookup; a loader the IDE switches to later is not seen by this instance.
     */
    private ClassLoader			cl;
    
    public EJBData(XMLServiceDataObject dataObj) {
        this.xmlDO = dataObj;
	this.cl = TopManager.getDefault().currentClassLoader();
    }
    
    public String getSessionType() {
        return "Stateful";
    }
    
    public String getTransactionType() {
        return "Container";
    }
    
    /**
     * Delegates to the data object's EJB app server support, which must be an AppServerSupport for
     * the cast to succeed, for the custom data of the given server.
     */
    public org.netbeans.modules.j2ee.server.CustomData getCustomData(Server server) {
        return ((AppServerSupport)xmlDO.getEJBAppSrv()).getCustomDataItem(server);
    }
    
    public String getDescription() {
        return ((DataObject)xmlDO).getName();
    }
    
    /**
     * Listeners are neither stored nor notified, so property changes are never reported.
     */
    public void addPropertyChangeListener(PropertyChangeListener param1) {
    }
    
    public void removePropertyChangeListener(PropertyChangeListener param1) {
    }
    
    public String getDisplayName() {
        return ((DataObject)xmlDO).getName();
    }
    
    public String getEjbClass() {
        // Uses the dot-separated name reported by the data object's primary file as the bean class
        // name, which getEjbClassElement then loads.
        return ((DataObject)xmlDO).getPrimaryFile().getPackageName('.');
    }
    
    /**
     * Loads the named class through the stored loader and wraps it. If the class cannot be found,
     * an empty new ClassElement is returned instead of null, and the home and remote lookups below
     * follow the same pattern.
     */
    public org.openide.src.ClassElement getEjbClassElement() {
	Class classObject = null;
	try {
	    classObject = cl.loadClass(getEjbClass());
	} catch (ClassNotFoundException e) {
	    return new ClassElement();
	}
	return ClassElement.forClass(classObject);
    }
    
    public String getEjbName() {
        return "KomodoSession";
    }
    
    public EjbStandardData.EjbRefCategory getEjbRefCategory() {
        // Each call builds a new category, which reads the references from the data object only
        // when they are asked for.
        return new EJBRefCategory(xmlDO);
    }
    
    public EjbStandardData.EnvEntryCategory getEnvEntryCategory() {
        return new EnvEntryCategory(xmlDO);
    }
    
    public String getHome() {
        return "com.sun.forte4j.webdesigner.basecomponent.KomodoServiceSessionHome";
    }
    
    public org.openide.src.ClassElement getHomeInterfaceElement() {
	Class classObject = null;
	try {
	    classObject = cl.loadClass(getHome());
	} catch (ClassNotFoundException e) {
	    return new ClassElement();
	}
	return ClassElement.forClass(classObject);
    }
    
    public String getLargeIcon() {
        return null;
    }
    
    /**
     * Returns null; no method categories are supplied, and the icons, resource, security and local
     * references below are null in the same way.
     */
    public org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.MethodCategory[] getMethodCategories() {
        return null;
    }
    
    public org.openide.loaders.MultiDataObject getMultiDataObject() {
	return this.xmlDO;
    }
    
    /**
     * Local interfaces are reported as empty names, but their class elements below are null.
     */
    public String getLocalHome() {
        return "";
    }
    
    public String getLocal() {
        return "";
    }
    
    public org.openide.src.ClassElement getLocalHomeInterfaceElement() {
	return null;
    }
    
    public org.openide.src.ClassElement getLocalInterfaceElement() {
        return null;
    }
    
    public String getRemote() {
        return "com.sun.forte4j.webdesigner.basecomponent.KomodoServiceSessionRemote";
    }
    
    public org.openide.src.ClassElement getRemoteInterfaceElement() {
	Class classObject = null;
	try {
	    classObject = cl.loadClass(getRemote());
	} catch (ClassNotFoundException e) {
	    return new ClassElement();
	}
	return ClassElement.forClass(classObject);
    }
    
    public org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.ResourceRefCategory getResourceRefCategory() {
        return null;
    }
    
    public org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.SecurityRoleRefCategory getSecurityRoleRefCategory() {
        return null;
    }
    
    public String getSmallIcon() {
        return null;
    }
    
    public org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.EjbLocalRefCategory getEjbLocalRefCategory() {
        return null;
    }
    
    public org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.ResourceEnvRefCategory getResourceEnvRefCategory() {
        return null;
    }
    
    public org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.SecurityIdentity getSecurityIdentity() {
        return null;
    }
    
    /**
     * Notifies the app server support first, then sets the save cookie so the data object is
     * marked modified and can be saved.
     */
    public void itemModified() {
	((AppServerSupport)xmlDO.getEJBAppSrv()).itemModified();
	xmlDO.setSaveCookie(true);
    }
}

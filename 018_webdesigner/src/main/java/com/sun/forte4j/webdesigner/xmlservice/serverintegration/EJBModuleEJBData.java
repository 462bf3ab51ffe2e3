/*
 * Describes the single bean of an EJB module built from an XML service, for server code that works
 * with the module data model. Names come from the web service model reached through the data
 * object's node. References and environment entries are copied from that model into new EJBRefData
 * and EJBEnvEntry arrays on each call. The home and remote interface names and the EJB name are
 * fixed, and class elements are resolved through the class loader captured at construction. Edits
 * go through the owning module data, and the data object is then marked for saving.
 */
package com.sun.forte4j.webdesigner.xmlservice.serverintegration;

import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.EjbSource;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.EnvEntry;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.TopManager;
import org.openide.loaders.DataObject;
import org.openide.src.ClassElement;

public class EJBModuleEJBData implements EjbModuleStandardData.Ejb {

    private XMLServiceDataObject		xmlDO;
    /**
     * Owning module, returned by getModuleData and told of every modification.
     */
    private org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData.Module moduleData;
    /**
     * Cached web service model, filled on first use by getWebService.
     */
    private WebService xmls;
    private XMLServiceDataNode		node;
    private ClassLoader			cl;
    
    public EJBModuleEJBData(XMLServiceDataObject dataObj, 
                            EjbModuleStandardData.Module moduleData) {
        this.xmlDO = dataObj;
        this.moduleData = moduleData;
	// The node delegate must be an XMLServiceDataNode or this cast throws.
	this.node = (XMLServiceDataNode)((DataObject)dataObj).getNodeDelegate();
	this.cl = TopManager.getDefault().currentClassLoader();
    }
    
    /**
     * Fetches the model from the node on the first call and returns the same object afterwards, so
     * a model the node replaces later is not picked up by this instance.
     */
    private WebService getWebService() {
	if (xmls == null) {
	    xmls = node.getXmlService();
	}
	return xmls;
    }
    
    public String getDescription() {
	return getWebService().getName();
    }
    
    public String getDisplayName() {
        return getWebService().getName();
    }
    
    /**
     * Joins the service's package and name with a dot, for example package a.b and name Svc give
     * a.b.Svc.
     */
    public String getEjbClass() {
        return (getWebService().getPackage() + "." +
	    getWebService().getName());
    }
    
    /**
     * Loads the joined class name; if it cannot be found, an empty new ClassElement is returned
     * instead of null.
     */
    public ClassElement getEjbClassElement() {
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
    
    /**
     * Maps each object reference to an EJBRefData: session EJB types give "Session", any other
     * type gives "Entity", and the description is a fixed placeholder. The source's EJB name fills
     * the link slot. Each reference is expected to carry an EJB source with a type. References are
     * not initialized through Util first, as EJBRefCategory does.
     */
    public EjbStandardData.EjbRef[] getEjbRef() {
	ObjectRef[] refs = getWebService().getObjectRef();
	ArrayList result = new ArrayList();
	for (int i=0; i<refs.length; i++) {
	    EjbSource src = refs[i].getObjectSource().getEjbSource();
	    String refType = null;
	    if (src.getEjbType().isEjbSession()) {
		refType = "Session";
	    } else {
	        refType = "Entity";
	    }
	    result.add(new EJBRefData(
	        "no description",
		src.getEjbName(), 
		src.getEjbRefName(), 
		refType, 
		src.getEjbHome(), 
		src.getEjbRemote()));
	}
	// The typed array passed to toArray makes the result an EJBRefData array, returned as its
	// EjbRef supertype; zero references give an empty array.
	return (EJBRefData[])result.toArray(new EJBRefData[result.size()]);
    }
    
    /**
     * Copies each service environment entry field by field into a new EJBEnvEntry, keeping the
     * model's order; zero entries give an empty array.
     */
    public EjbStandardData.EnvEntry[] getEnvEntry() {
	EnvEntry[] data = getWebService().getEnvEntry();
	ArrayList result = new ArrayList();
	for (int i=0; i<data.length; i++) {
	    result.add(
	        new EJBEnvEntry(
		    data[i].getDescription(),
		    data[i].getEnvEntryName(),
		    data[i].getEnvEntryType(),
		    data[i].getEnvEntryValue()) );
	}
	return (EJBEnvEntry[])result.toArray(new EJBEnvEntry[result.size()]);
    }
    
    public String getHome() {
        return "com.sun.forte4j.webdesigner.basecomponent.KomodoServiceSessionHome";
    }
    
    public ClassElement getHomeInterfaceElement() {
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
    
    public EjbModuleStandardData.Module getModuleData() {
        return moduleData;
    }
    
    public org.openide.loaders.MultiDataObject getMultiDataObject() {
	return this.xmlDO;
    }
    
    public String getRemote() {
        return "com.sun.forte4j.webdesigner.basecomponent.KomodoServiceSessionRemote";
    }
    
    public ClassElement getRemoteInterfaceElement() {
	Class classObject = null;
	try {
	    classObject = cl.loadClass(getRemote());
	} catch (ClassNotFoundException e) {
	    return new ClassElement();
	}
	return ClassElement.forClass(classObject);
    }
    
    /**
     * Resource, security role, local and resource-env references and the security identity are all
     * returned as null rather than as empty arrays.
     */
    public EjbStandardData.ResourceRef[] getResourceRef() {
        return null;
    }
    
    public EjbStandardData.SecurityRoleRef[] getSecurityRoleRef() {
        return null;
    }
    
    public String getSmallIcon() {
        return null;
    }
    
    public EjbStandardData.EjbLocalRef[] getEjbLocalRef() {
        return null;
    }
    
    public EjbStandardData.ResourceEnvRef[] getResourceEnvRef() {
        return null;
    }
    
    public EjbStandardData.SecurityIdentity getSecurityIdentity() {
        return null;
    }
    
    /**
     * Delegates to the module first, which notifies its app server support and sets the save
     * cookie; the cookie is then set again here.
     */
    public void itemModified() {
        moduleData.itemModified();
	xmlDO.setSaveCookie(true);
    }
    
    /**
     * Listeners are neither stored nor notified.
     */
    public void addPropertyChangeListener(PropertyChangeListener param1) {
    }
    
    public void removePropertyChangeListener(PropertyChangeListener param1) {
    }
}

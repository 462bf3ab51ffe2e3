package com.sun.forte4j.webdesigner.xmlservice.serverintegration;

import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;

/**
 * Describes the service's RPC back end to the J2EE server as a stateful, container-managed session
 * bean. Class names come from the servant package and the data object name.
 */
public class RPCEJBData implements EjbStandardData.SessionEjb {
    private XMLServiceDataObject xmlDO;
    private ClassLoader cl;
    
    public RPCEJBData(XMLServiceDataObject dob) {
	xmlDO=dob;
	// The IDE's current loader is captured once, so classes compiled later are resolved only if
	// this loader can see them.
	cl=org.openide.TopManager.getDefault().currentClassLoader();
    }
    
    /** Getter for property sessionType.
     * @return Value of property sessionType.
     */
    public String getSessionType() {
	return "Stateful";
    }
    
    /** Getter for property transactionType.
     * @return Value of property transactionType.
     */
    public String getTransactionType() {
	return "Container";
    }
    
    public org.netbeans.modules.j2ee.server.CustomData getCustomData(org.netbeans.modules.j2ee.server.Server server){
	return ((com.sun.forte4j.j2ee.lib.util.AppServerSupport) xmlDO.getEJBAppSrv()).getCustomDataItem(server);
    }
    
    /** Getter for property description.
     * @return Value of property description.
     */
    public String getDescription(){
	// No separator is added. A service named Foo gives "FooEJB Session Bean".
	return (xmlDO).getName()+"EJB Session Bean";
    }
    
    /** Getter for property displayName.
     * @return Value of property displayName.
     */
    public String getDisplayName(){
	return (xmlDO).getName();
    }
    
    /** Getter for property ejbClass.
     * @return Value of property ejbClass.
     */
    public String getEjbClass(){
	// For a service Foo in package p this gives p.FooRPCBean; the home is p.FooRPCHome and the
	// remote is p.FooRPC.
	return
	    com.sun.forte4j.webdesigner.jaxrpc.WSCompileHelper.getServantPackageName(xmlDO)
            +"."+(xmlDO).getName()+"RPCBean";
    }
    
    /** Getter for property ejbClassElement.
     * @return Value of property ejbClassElement.
     */
    public org.openide.src.ClassElement getEjbClassElement(){
	Class ejbClazz=null;
	try {
	    ejbClazz=cl.loadClass(this.getEjbClass());
	} catch (java.lang.ClassNotFoundException exp) {
	    // An empty ClassElement, not null, is returned when the bean class is not compiled or not
	    // visible to the loader.
	    return new org.openide.src.ClassElement();
	}
	return org.openide.src.ClassElement.forClass(ejbClazz);
    }
    
    /** Getter for property ejbName.
     * @return Value of property ejbName.
     */
    public String getEjbName(){
	return (xmlDO).getName();
    }

    /** Getter for property ejbRefCategory.
     * @return Value of property ejbRefCategory.
     *
     */
    public EjbStandardData.EjbRefCategory getEjbRefCategory(){
	return (new EJBRefCategory(xmlDO));
    }
    
    /** Getter for property envEntryCategory.
     * @return Value of property envEntryCategory.
     *
     */
    public EjbStandardData.EnvEntryCategory getEnvEntryCategory(){
	// Null marks a category as absent here; callers must accept null from these getters.
	return null;
    }
    
    /** Getter for property home.
     * @return Value of property home.
     */
    public String getHome(){
	return 
	    com.sun.forte4j.webdesigner.jaxrpc.WSCompileHelper.getServantPackageName(xmlDO)+
	    "."+(xmlDO).getName()+"RPCHome";
    }
    
    /** Getter for property homeInterfaceElement.
     * @return Value of property homeInterfaceElement.
     */
    public org.openide.src.ClassElement getHomeInterfaceElement(){
	Class homeClazz=null;
	try {
	    homeClazz=cl.loadClass(this.getHome());
	} catch (java.lang.ClassNotFoundException exp) {
	    return new org.openide.src.ClassElement();
	}
	return org.openide.src.ClassElement.forClass(homeClazz);	
    }
    
    /** Getter for property largeIcon.
     * @return Value of property largeIcon.
     */
    public String getLargeIcon(){
	return null;
    }
    
    /** Getter for property methodCategories.
     * @return Value of property methodCategories.
     *
     */
    public EjbStandardData.MethodCategory[] getMethodCategories(){
	return null;
    }
    
    /** Getter for property multiDataObject
     * @return Value of property multiDataObject.
     */
    public org.openide.loaders.MultiDataObject getMultiDataObject(){
	return xmlDO;
    }
    
    /** Getter for property localHome.
     * @return Value of property localHome.
     */
    public String getLocalHome(){
	// No local interfaces: the names are empty strings while the matching elements are null.
	return "";
    }
    
    /** Getter for property local.
     * @return Value of property local.
     */
    public String getLocal(){
	return "";
    }
    
    /** Getter for property localHomeInterfaceElement.
     * @return Value of property localHomeInterfaceElement.
     */
    public org.openide.src.ClassElement getLocalHomeInterfaceElement(){
	return null;
    }
    
    /** Getter for property localInterfaceElement.
     * @return Value of property localInterfaceElement.
     */
    public org.openide.src.ClassElement getLocalInterfaceElement(){
	return null;
    }
    
    /** Getter for property remote.
     * @return Value of property remote.
     */
    public String getRemote(){
	return
	    com.sun.forte4j.webdesigner.jaxrpc.WSCompileHelper.getServantPackageName(xmlDO)+
	    "."+(xmlDO).getName()+"RPC";
    }
    
    /** Getter for property remoteInterfaceElement.
     * @return Value of property remoteInterfaceElement.
     */
    public org.openide.src.ClassElement getRemoteInterfaceElement(){
	Class remoteClazz=null;
	try {
	    remoteClazz=cl.loadClass(this.getRemote());
	} catch (Exception exp){
	    return new org.openide.src.ClassElement();
	}
	return org.openide.src.ClassElement.forClass(remoteClazz);
    }
    
    /** Getter for property resourceRefCategory.
     * @return Value of property resourceRefCategory.
     *
     */
    public EjbStandardData.ResourceRefCategory getResourceRefCategory(){
	return null;
    }
    
    public EjbStandardData.SecurityRoleRefCategory getSecurityRoleRefCategory(){
	return null;
    }
    
    /** Getter for property smallIcon.
     * @return Value of property smallIcon.
     */
    public String getSmallIcon(){
	return null;
    }

    /** Getter for property ejbLocalRefCategory.
     * @return Value of property ejbLocalRefCategory.
     *
     */
    public EjbStandardData.EjbLocalRefCategory getEjbLocalRefCategory(){
	return null;
    }
    
    public EjbStandardData.ResourceEnvRefCategory getResourceEnvRefCategory(){
	return null;
    }
    
    /** Getter for property securityIdentity.
     * @return Value of property securityIdentity.
     *
     */
    public EjbStandardData.SecurityIdentity getSecurityIdentity(){
	return null;
    }
    
    /** This method should be called whenever content of StandandData is changed
     *
     */
    public void itemModified(){
	((com.sun.forte4j.j2ee.lib.util.AppServerSupport) xmlDO.getEJBAppSrv()).itemModified();
	// Marks the data object savable besides flagging the EJB server support as modified.
	xmlDO.setSaveCookie(true);
    }
    
    /**
     * Shared support object; the getter hands out this same instance that the add and remove
     * methods use.
     */
    java.beans.PropertyChangeSupport pcs=new java.beans.PropertyChangeSupport(this);
    
    /**
     * @return the PropertyChangeSupport
     */
    public PropertyChangeSupport getPropertyChangeSupport(){
	return pcs;
    }
    
    /**
     * @param listener the listener to add
     */
    public void addPropertyChangeListener (PropertyChangeListener listener){
	pcs.addPropertyChangeListener(listener);
    }
    
    /**
     * @param listener the listener to remove
     */
    public void removePropertyChangeListener (PropertyChangeListener listener){
	pcs.removePropertyChangeListener(listener);
    }
    
}

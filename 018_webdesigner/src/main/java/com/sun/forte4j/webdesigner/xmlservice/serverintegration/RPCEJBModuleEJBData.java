/*
 * Describes one XML web service data object to the server-integration model as an EJB whose names
 * all derive from the service name. The constructor reads the service description through the
 * object's node delegate and captures the IDE's current class loader. The bean, home and remote
 * class names join the servant package name to the service name plus a fixed suffix, and each
 * matching element getter loads that name with the captured loader. The service's object
 * references become EJB reference entries, and itemModified passes edits back to the data object.
 */
package com.sun.forte4j.webdesigner.xmlservice.serverintegration;

import com.sun.forte4j.j2ee.lib.util.AppServerSupport;
import com.sun.forte4j.webdesigner.jaxrpc.WSCompileHelper;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.EjbSource;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.util.ArrayList;

import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.openide.TopManager;
import org.openide.src.ClassElement;

public class RPCEJBModuleEJBData implements EjbModuleStandardData.Ejb {

    /**
     * Source of the servant package name, the EJB module app server support and the save cookie.
     */
    private XMLServiceDataObject xmlDO;
    private EjbModuleStandardData.Module moduleData;
    /**
     * Read once in the constructor, and every name and description below is derived from its name.
     */
    private WebService xmls;
    private XMLServiceDataNode node;

    /**
     * Captured once at construction and shared by all three class-element lookups.
     */
    private ClassLoader cl;

    public RPCEJBModuleEJBData (XMLServiceDataObject xmlDO, EjbModuleStandardData.Module moduleData) {
        this.xmlDO = xmlDO;
        this.moduleData = moduleData;
        // The node delegate must be an XMLServiceDataNode, or this cast throws ClassCastException.
        this.node = (XMLServiceDataNode) xmlDO.getNodeDelegate();
        this.xmls = node.getXmlService();
        cl = TopManager.getDefault().currentClassLoader();
    }

    public String getDescription() {
        // The name is joined with no separator, so a service named Foo gives "FooEJB Session
        // Bean".
        return xmls.getName() + "EJB Session Bean";
    }

    public String getDisplayName() {
        return xmls.getName();
    }

    public String getEjbClass() {
        // With servant package p and service Foo this yields p.FooRPCBean, beside p.FooRPCHome
        // from getHome and p.FooRPC from getRemote.
        return WSCompileHelper.getServantPackageName(xmlDO) + "." + xmls.getName() + "RPCBean";
    }

    public ClassElement getEjbClassElement() {
        Class ejbClass = null;
        try {
            // A class the loader cannot find gives a fresh empty ClassElement instead of an
            // exception; other loading errors still propagate.
            ejbClass = cl.loadClass(getEjbClass());
        } catch (ClassNotFoundException e) {
            return new ClassElement();
        }
        return org.openide.src.ClassElement.forClass(ejbClass);
    }

    public String getEjbName() {
        return xmls.getName();
    }

    /**
     * Builds one EJBRefData per object reference, in the same order, and expects each reference to
     * carry an EJB source.
     */
    public org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.EjbRef[] getEjbRef() {
        ObjectRef[] objectRef = xmls.getObjectRef();
        ArrayList refData = new ArrayList();
        
        for (int i=0; i < objectRef.length; i++) {
            EjbSource ejbSource = objectRef[i].getObjectSource().getEjbSource();
            // The description is fixed, and the type is "Session" when the source is a session
            // bean and "Entity" for any other type.
            refData.add(new EJBRefData("no description", 
                                ejbSource.getEjbName(),
                                ejbSource.getEjbRefName(),
                                ejbSource.getEjbType().isEjbSession() ? "Session" : "Entity",
                                ejbSource.getEjbHome(),
                                ejbSource.getEjbRemote()));
        }
        
        // With no object references this returns a zero-length array.
        return (EJBRefData[]) refData.toArray(new EJBRefData[refData.size()]);
    }

    public org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.EnvEntry[] getEnvEntry() {
        return null;
    }

    public String getHome() {
        return WSCompileHelper.getServantPackageName(xmlDO) + "." + xmls.getName() + "RPCHome";
    }

    public ClassElement getHomeInterfaceElement() {
        Class homeClass = null;
        try {
            homeClass = cl.loadClass(getHome());
        } catch (ClassNotFoundException e) {
            return new ClassElement();
        }
        return org.openide.src.ClassElement.forClass(homeClass);
    }

    public String getLargeIcon() {
        return null;
    }

    public EjbModuleStandardData.Module getModuleData() {
        return moduleData;
    }

    public org.openide.loaders.MultiDataObject getMultiDataObject() {
        return xmlDO;
    }

    public String getRemote() {
        return WSCompileHelper.getServantPackageName(xmlDO) + "." + xmls.getName() + "RPC";
    }

    public ClassElement getRemoteInterfaceElement() {
        Class remoteClass = null;
        try {
            remoteClass = cl.loadClass(getRemote());
        } catch (ClassNotFoundException e) {
            return new ClassElement();
        }
        return org.openide.src.ClassElement.forClass(remoteClass);
    }

    public org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.ResourceRef[] getResourceRef() {
        return null;
    }

    public org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.SecurityRoleRef[] getSecurityRoleRef() {
        return null;
    }

    public String getSmallIcon() {
        return null;
    }

    public org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.EjbLocalRef[] getEjbLocalRef() {
        return null;
    }

    public org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.ResourceEnvRef[] getResourceEnvRef() {
        return null;
    }

    public org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.SecurityIdentity getSecurityIdentity() {
        return null;
    }

    /**
     * The app server support is notified first, then the data object is marked as needing a save;
     * the cast requires that support to be an AppServerSupport.
     */
    public void itemModified() {
        ((AppServerSupport)xmlDO.getEJBModuleAppSrv()).itemModified();
        xmlDO.setSaveCookie(true);
    }

    public void addPropertyChangeListener(java.beans.PropertyChangeListener pcl) {
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener pcl) {
    }

}

/*
 * Presents an XML service data object as a deployable module. Its base standard data is one
 * ServiceWebAppStandardData built in the constructor and returned on every call. Each archive
 * request builds a new ServiceFileArchiveResource over the same data object.
 */
package com.sun.forte4j.webdesigner.xmlservice.serverintegration;

import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;

import java.io.InputStream;

import org.netbeans.modules.j2ee.server.datamodel.ModuleStandardData;

public class ServiceModuleStandardDataImpl implements ModuleStandardData {

    /**
     * Created once per instance, so repeated getBaseStandardData calls return the same object.
     */
    private ServiceWebAppStandardData serviceWebAppStandardData;
    private XMLServiceDataObject xmlDO;

    public ServiceModuleStandardDataImpl(XMLServiceDataObject xmlDO) {
        this.xmlDO = xmlDO;
        serviceWebAppStandardData = new ServiceWebAppStandardData(xmlDO);
    }

    public org.netbeans.modules.j2ee.server.datamodel.StandardData getBaseStandardData() {
        return serviceWebAppStandardData;
    }

    /**
     * The server argument is not used, so every server gets an equivalent archive view of the same
     * data object.
     */
    public org.netbeans.modules.j2ee.server.datamodel.ArchiveResource getArchiveResource(org.netbeans.modules.j2ee.server.Server server) {
        return new ServiceFileArchiveResource(xmlDO);
    }

    public InputStream getComponentResource(String uri) {
        throw new UnsupportedOperationException();
    }

    public org.netbeans.modules.j2ee.server.datamodel.ModuleStandardData[] getContainedModules() {
        throw new UnsupportedOperationException();
    }

    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
    }

}

/*
 * Describes the service's web application as exactly one web mapping. The mapping's URL prefix
 * comes from the data object's name, and its web module wraps the object's web server support
 * together with the object itself. Both the mapping array and each web module are built anew on
 * every call, so callers never share instances.
 */
package com.sun.forte4j.webdesigner.xmlservice.serverintegration;

import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;

import org.netbeans.modules.j2ee.server.datamodel.WebAppStandardData;
import org.openide.loaders.DataObject;

public class ServiceWebAppStandardData implements WebAppStandardData {

    private XMLServiceDataObject xmlDO;

    public ServiceWebAppStandardData(XMLServiceDataObject xmlDO) {
        this.xmlDO = xmlDO;
    }

    public WebAppStandardData.WebMapping[] getWebModules() {
        // A new one-element array holding a new mapping is built on each call.
        return new WebAppStandardData.WebMapping[] {new ServiceWebMapping()};
    }

    public void addAppChangeListener(org.netbeans.modules.j2ee.server.datamodel.AppChangeListener appChangeListener) {
    }

    public void removeAppChangeListener(org.netbeans.modules.j2ee.server.datamodel.AppChangeListener appChangeListener) {
    }

    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
    }

    /**
     * Inner rather than static, so it reads the enclosing instance's data object.
     */
    class ServiceWebMapping implements WebAppStandardData.WebMapping {

        public String getURLPrefix() {
            // A data object named Foo maps to the prefix "/Foo".
            return "/" + ((DataObject)xmlDO).getName();
        }

        public org.netbeans.modules.j2ee.server.datamodel.WebStandardData.WebModule getWebModule() {
            // Builds a new web module on each call from the object's web server support and the
            // object itself.
            return new WebModuleStandardData(xmlDO.getWebSrv(), xmlDO);
        }

        public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {}

        public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {}

    }
}

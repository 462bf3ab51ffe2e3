/*
 * Describes the module being deployed. Its base standard data is a new JWSDPWebAppStandardData on
 * each call, and it offers no archive resource. Requests for component resources or contained
 * modules throw UnsupportedOperationException, and property change listeners are dropped, so no
 * one is ever notified. JWSDPExecPerformer.getModuleData returns a fresh instance of it.
 */
package com.sun.forte4j.webdesigner.uddi.nodes.jwsdp;

import java.beans.PropertyChangeListener;
import java.io.InputStream;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.ArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.ModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;

public class JWSDPModuleStandardDataImpl implements ModuleStandardData {
    
    public JWSDPModuleStandardDataImpl() {
        
    }
    
    public StandardData getBaseStandardData() {
        return new JWSDPWebAppStandardData();
    }
    
    public ArchiveResource getArchiveResource(Server server) {
        return null;
    }
    
    public InputStream getComponentResource(String name) {
        throw new UnsupportedOperationException();
    }
    
    public ModuleStandardData[] getContainedModules() {
        throw new UnsupportedOperationException();
    }
    
    public void addPropertyChangeListener(PropertyChangeListener property) {
    }
    
    public void removePropertyChangeListener(PropertyChangeListener property) {
    }
}

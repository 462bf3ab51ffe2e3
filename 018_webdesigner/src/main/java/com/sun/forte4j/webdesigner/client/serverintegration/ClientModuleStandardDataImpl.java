/*
 * Describes a web service client as a deployable module. The base data is one
 * ClientWebAppStandardData built in the constructor, while each archive request yields a fresh
 * ClientFileArchiveResource over the same data object. Component resources and contained modules
 * throw UnsupportedOperationException, and listener registration has no effect.
 */
package com.sun.forte4j.webdesigner.client.serverintegration;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;

import java.beans.PropertyChangeListener;
import java.io.InputStream;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.ArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.ModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;

public class ClientModuleStandardDataImpl implements ModuleStandardData{
    
    private ClientWebAppStandardData clientWebAppStandardData;
    private WebServiceClientDataObject wscDobj;
    
    /** Creates a new instance of ClientModuleStandardDataImpl */
    public ClientModuleStandardDataImpl(WebServiceClientDataObject wscDobj) {
        this.wscDobj = wscDobj; 
        // Built once here, so every getBaseStandardData call returns this same instance.
        clientWebAppStandardData = new ClientWebAppStandardData(wscDobj);
    }
    
    public StandardData getBaseStandardData() {
         return clientWebAppStandardData;
    }

    public ArchiveResource getArchiveResource(Server server) {
        // The server argument is not consulted; any server gets an archive over the same client
        // WAR.
        return new ClientFileArchiveResource(wscDobj);
    }

    public InputStream getComponentResource(String resourceName) {
        throw new UnsupportedOperationException();
        
    }

    public ModuleStandardData[] getContainedModules() {
        throw new UnsupportedOperationException();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }


    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }
    
    
}

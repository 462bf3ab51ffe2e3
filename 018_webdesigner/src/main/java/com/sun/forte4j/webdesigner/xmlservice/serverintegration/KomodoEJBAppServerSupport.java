/*
 * Connects an XML service data object to the app-server integration layer as a stand-alone EJB.
 * getStandardData picks a data model by the service's application type, RPCEJBData for "SOAP" and
 * EJBData otherwise, and caches each in its own field. The RPC model also owns the property change
 * support through which EJB name changes are announced, so getPropertyChangeSupport and
 * fireEJBNameChange both work through it. Config support comes from each server's EJB config
 * support, and file registry calls go to the data object.
 */
package com.sun.forte4j.webdesigner.xmlservice.serverintegration;

import com.sun.forte4j.j2ee.lib.util.AppServerSupport;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;

import java.beans.PropertyChangeSupport;
import java.io.IOException;

import org.netbeans.modules.j2ee.impl.CfgOutStrmSupport;
import org.netbeans.modules.j2ee.impl.DummyAppSrvCustomData;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.ConfigSupport;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbConfigSupport;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;

public class KomodoEJBAppServerSupport extends AppServerSupport {

    /**
     * Set by getStandardData for "SOAP" services or by getPropertyChangeSupport; while it is null,
     * fireEJBNameChange does nothing.
     */
    RPCEJBData rpcEJBData;
    /**
     * Cached model for services whose application type is not "SOAP".
     */
    EJBData ejbData;
    
    public KomodoEJBAppServerSupport(XMLServiceDataObject dob) {
        super(dob);
    }
    
    /**
     * The result is cast to ConfigSupport, so both the server's EjbConfigSupport and the
     * DummyAppSrvCustomData fallback must be of that type.
     */
    public ConfigSupport getConfigSupport(AppServer as){
        Object o = (Object) as.getEjbConfigSupport();
        if (o == null) { // don't support EJBs in this appserver
            o = new DummyAppSrvCustomData(as);
        }
        return (ConfigSupport) o;
    }

    /**
     * A stand-alone EJB has no subcomponents here, so the array is empty.
     */
    public AppServerSupport.Subcomponent[] getSubcomponents() {
        return new AppServerSupport.Subcomponent[] { };
    }

    // File registry support
    
    public void registerAppsrvEntry(FileObject fo) {
        ((XMLServiceDataObject) dob).registerAppsrvEntry(fo);
    }

    public void unregisterAppsrvEntry(FileObject fo) {
        ((XMLServiceDataObject) dob).unregisterAppsrvEntry(fo);
    }

    // Lets every registered app server that handles EJBs write its config files for the new EJB
    public static void newEjbCreated(String name, DataFolder df) {
        AppServer [] servers = ServerRegistryImpl.getRegistry().getAppServers();
        if (servers != null && servers.length > 0) {
            for (int i = 0; i < servers.length; i++) {
                // Servers that accept neither EAR nor EJB-JAR files are skipped.
                if (! ((Server) servers[i]).supportsEarFiles() && ! ((Server) servers[i]).supportsEjbJarFiles())
                    continue;
                EjbConfigSupport ecs = servers[i].getEjbConfigSupport();
                if (ecs != null) {
                    // Output streams are obtained for the config files of the EJB named by name,
                    // located from the folder's primary file.
                    CfgOutStrmSupport outFiles[] = AppServerSupport.getOutFiles(ecs, name, df.getPrimaryFile());
                    try {
                        ecs.newEjbCreated(name, (ConfigOutputStream[]) outFiles, null);
                        // The streams are closed only after the server has written them.
                        for (int j = 0; j < outFiles.length; j++) outFiles[j].close();
                    } catch (IOException e) {
                        // On IOException the trace is printed and the loop goes on with the next
                        // server.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    
    public void notifyServerCustomData(AppServer as, CustomData cd){
    }
    
    public StandardData getStandardData() {
        XMLServiceDataObject xmlservicedo=(XMLServiceDataObject) dob;
        String apptype=xmlservicedo.getApplicationType();
        // Each branch caches its own model, so a service first seen as "SOAP" keeps returning the
        // same RPCEJBData object on later calls.
        if (apptype.equals("SOAP"))
        {
        if (rpcEJBData == null) {
            rpcEJBData = new RPCEJBData((XMLServiceDataObject) dob);
        }
        return rpcEJBData;
        }
        else
        {
            if (ejbData == null) {
                ejbData = new EJBData((XMLServiceDataObject) dob);
            }
            return ejbData;   
        }
    }
    
    /**
     * No packager is offered for this kind of service.
     */
    public Packager getPackager(CustomData cd, J2eeAppStandardData jsd) {
        return null;
    }

    public void notifyRename(CustomData cd, String name) {
    }

    // Subcomponent support
    
    public CustomData notifyNewSubcomponent(CustomData parent, AppServerSupport.Subcomponent c) {
        return null;
    }
    
    public void notifySubcomponentRemoved(CustomData parent, AppServerSupport.Subcomponent c) {
    }

    public PropertyChangeSupport getPropertyChangeSupport() {
        // rpcEJBData is made here when getStandardData has not made it, as for a service that is
        // not "SOAP", so fireEJBNameChange reaches the listeners added to it.
        if (rpcEJBData == null) {
            rpcEJBData = new RPCEJBData((XMLServiceDataObject) dob);
        }
        return rpcEJBData.getPropertyChangeSupport();
    }

    /**
     * Fires an "EjbName" change, for example from "A" to "B", to listeners registered through
     * getPropertyChangeSupport.
     */
    public void fireEJBNameChange(String old, String newValue) {
        if (rpcEJBData != null) {
            rpcEJBData.getPropertyChangeSupport().firePropertyChange("EjbName", old, newValue);
        }
    }
    
}

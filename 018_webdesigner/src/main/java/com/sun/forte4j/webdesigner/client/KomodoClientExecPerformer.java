/*
 * Runs a web service client by choosing a web server instance from the server registry, assembling
 * the client's data object for that server, wrapping it as module data and opening the client in a
 * browser. getServerInstance stores the chosen instance and its server in the two fields, and
 * startClient and getModuleData read those fields, so they depend on getServerInstance having run
 * first. Incremental deployment is refused, and no module events or progress object are supplied.
 * The nested Factory registers this performer for WebServiceClientDataObject.
 */
package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.webdesigner.client.serverintegration.ClientModuleStandardDataImpl;

import java.net.URL;

import org.netbeans.modules.j2ee.impl.DefaultExecPerformer;
import org.netbeans.modules.j2ee.impl.ExecPerformer;
import org.netbeans.modules.j2ee.impl.ProgressObject;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.Progress;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.datamodel.ModuleChangeEvent;
import org.netbeans.modules.j2ee.server.datamodel.ModuleStandardData;
import org.netbeans.modules.j2ee.server.web.WebServer;
import org.netbeans.modules.j2ee.server.web.WebServerInstance;
import org.netbeans.modules.web.core.WebExecUtil;
import org.openide.execution.ExecInfo;

public class KomodoClientExecPerformer extends DefaultExecPerformer {
    
    WebServerInstance webServerInstance;
    WebServer webServer;
    
    //some of the methods that the subclasses can redefine
    
    public KomodoClientExecPerformer(ExecInfo execInfo) {
        super(execInfo);
    }
    
    /**
     * Prefers the registry's default web instance. Otherwise it falls back to the first registered
     * web server and that server's first instance. If no server exists, or the first has no
     * instances, the field keeps its earlier value, which is null on the first call.
     */
    protected ServerInstance getServerInstance() {
        ServerRegistryImpl registryImpl = (ServerRegistryImpl)ServerRegistryImpl.getRegistry();
        // This local shadows the field, so the field is set explicitly through this.
        WebServerInstance webServerInstance = (WebServerInstance)registryImpl.getDefaultWebInstance();
        if (webServerInstance != null) {
            this.webServerInstance = webServerInstance;
            webServer = (WebServer)webServerInstance.getServer();
        } else {
            WebServer[] webServers = registryImpl.getWebServers();
            if (webServers.length > 0) {
                webServer = webServers[0];
                WebServerInstance[] webServerInstances = webServer.getWebServerInstances();
                if (webServerInstances != null && webServerInstances.length > 0) {
                    this.webServerInstance = webServerInstances[0];
                }
            }
        }
        return this.webServerInstance;
    }
    
    protected void startClient() {
        try {
            // The client's name is resolved against the instance's base URL by java.net.URL rules:
            // a base path "/app/" with name "Calc" gives "/app/Calc", while "/app" gives "/Calc".
            // Any exception, including one from a null instance, is only printed.
            java.net.URL webAppBaseUrl = webServerInstance.getURLInfo().getURL();
            String clientName = ((WebServiceClientDataObject)getWebExecInfo().getDataObject()).getName();
            WebExecUtil.doShowInBrowser(new java.net.URL(webAppBaseUrl, clientName), null, 30000);
        } catch ( Exception ex) {
            ex.printStackTrace();
        }
    }
    
    protected ModuleStandardData getModuleData() {
        WebServiceClientDataObject dataObject = (WebServiceClientDataObject)getWebExecInfo().getDataObject();
        // Assembles against the server chosen in getServerInstance before the data object is
        // wrapped.
        dataObject.assembleClient(webServer);
        return new ClientModuleStandardDataImpl(dataObject);
    }
    
    /**
     * Always asks for a full deployment, which is why getModuleEvents and getProgressObject return
     * null.
     */
    protected boolean tryIncremental() {
        return false;
    }
    
    protected ModuleChangeEvent [] getModuleEvents(Progress progress) {
        return null;
    }
    
    protected ProgressObject getProgressObject() {
        return null;
    }
    
    public static class Factory implements ExecPerformer.Factory {
        
        public Factory() {
        }
        
        public static Factory getAsmFactory() {
            Factory f = new Factory();
            return f;
        }
        
        /**
         * The single key class ties this factory to web service client data objects.
         */
        public Class[] getKeyClasses() {
            Class[] classes = new Class[1];
            classes[0] = WebServiceClientDataObject.class;
            return classes;
        }
        
        public ExecPerformer createExecPerformer(ExecInfo execInfo) {
            return new KomodoClientExecPerformer(execInfo);
        }
        
    }
}

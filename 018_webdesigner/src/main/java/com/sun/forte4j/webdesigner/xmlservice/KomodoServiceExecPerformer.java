/*
 * Runs an XML service data object on a web server. The performer picks a server instance,
 * assembles the service's web-centric war when module data is requested, and opens the service's
 * URL in a browser. Incremental deployment is switched off, and no progress object or module
 * events are supplied. startClient reads the instance that getServerInstance stores in a field, so
 * it needs that call to have found an instance first.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;
import com.sun.forte4j.webdesigner.xmlservice.serverintegration.ServiceModuleStandardDataImpl;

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
import org.openide.ErrorManager;
import org.openide.execution.ExecInfo;

public class KomodoServiceExecPerformer extends DefaultExecPerformer
{
    WebService xmls;
    /**
     * Instance chosen by getServerInstance. It keeps its earlier value, null at first, when no
     * server can be found.
     */
    WebServerInstance wsi;
    private WebService getWebService() {
        if (xmls == null) {
            XMLServiceDataObject dobj = (XMLServiceDataObject)getWebExecInfo().getDataObject();
            XMLServiceDataNode xsdn = (XMLServiceDataNode)dobj.getNodeDelegate();            
            xmls = xsdn.getXmlService();
        }
        return xmls;
    }
    
    public KomodoServiceExecPerformer( ExecInfo info )
    {
        super(info);
    }
    
    protected ProgressObject getProgressObject() {
        return null;
    }
    
    /**
     * Prefers the registry's default web instance. Otherwise it takes the first instance of the
     * first registered web server. If neither exists, it returns whatever the field already held.
     */
    protected ServerInstance getServerInstance()
    {
        ServerRegistryImpl registry = ServerRegistryImpl.getRegistry();
        WebServerInstance win = (WebServerInstance)registry.getDefaultWebInstance();
        if (win != null) {
            wsi = win;
        } else {
            WebServer[] servers = registry.getWebServers();
            if (servers.length > 0) {
                WebServerInstance[] instances = servers[0].getWebServerInstances();
                if (instances != null && instances.length > 0) {
                    wsi = instances[0];
                }
            }
        }
        
        return wsi;
    }
    
    protected void startClient()
    {
        try
        {
            // The data object's name is resolved against the server's base URL. A base ending in a
            // slash gets the name appended, and a base without one has its last path segment
            // replaced.
            URL url = wsi.getURLInfo().getURL();
            XMLServiceDataObject dobj = (XMLServiceDataObject)getWebExecInfo().getDataObject();
            String name = dobj.getName();
            URL newURL = new URL(url, name);
            WebExecUtil.doShowInBrowser(newURL, null/*message*/, 30000/*page timeout*/);
        }
        catch( Exception e )
        {
            // Any failure here is only printed to standard error, and no browser is opened.
            e.printStackTrace();
        }
    }
    
    /**
     * Always asks for a full deployment rather than an incremental one.
     */
    protected boolean tryIncremental() {
        return false;
    }
    
    protected ModuleChangeEvent[] getModuleEvents(Progress progress) {
        return null;
    }
        
    /**
     * Builds the war before describing the module. If assembly fails, the user is told why and
     * no module data is returned, so nothing is deployed.
     */
    protected ModuleStandardData getModuleData()
    {
        XMLServiceDataObject dobj = (XMLServiceDataObject)getWebExecInfo().getDataObject();
        try {
            dobj.assembleWebCentricWar();
        } catch (Exception e) {
            ErrorManager.getDefault().notify(ErrorManager.USER, e);
            return null;
        }
        // Module data is built from the same data object whose war was just assembled.
        return new ServiceModuleStandardDataImpl(dobj);
    }
    
    /**
     * Bound to XMLServiceDataObject through getKeyClasses. Each createExecPerformer call makes a
     * new performer for the given exec info.
     */
    public static class Factory implements ExecPerformer.Factory {
        
        /**
         * Returns a new factory on each call, not a shared one.
         */
        public static KomodoServiceExecPerformer.Factory getAsmFactory() {
            return new KomodoServiceExecPerformer.Factory();
        }
        
        public ExecPerformer createExecPerformer(ExecInfo info) {
            return new KomodoServiceExecPerformer(info);
        }
        
        public Class[] getKeyClasses() {
            return new Class[] {
                XMLServiceDataObject.class
            };
        }
        
    }
}

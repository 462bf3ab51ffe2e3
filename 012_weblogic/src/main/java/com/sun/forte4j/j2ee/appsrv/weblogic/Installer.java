/*
 * Adds the two server plugins (WeblogicServer and Wl70Server) to the IDE's ServerRegistry and
 * removes them, following module lifecycle events and option changes. restored reads both support
 * flags from PluginOptions, whose getters call back into setWl7Support and setWl6Support. Each
 * enable and disable method returns early when its static field already shows that state. Before a
 * server is removed, and when the IDE closes, the instances the IDE started are stopped.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server;

import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.openide.modules.ModuleInstall;
import org.openide.util.SharedClassObject;

/**
 * Module installation class for Weblogic Server Plugin
 */
public class Installer extends ModuleInstall {
  
    static WeblogicServer server;
    static Wl70Server server7;
    /**
     * Set and cleared together with server7, so it follows whether Wl70Server is in the registry.
     */
    static boolean registered7 = false;


    static void enableWl60Server() {
        if (server != null)
            return; // already enabled
        server = new WeblogicServer();
        ServerRegistry.getServerRegistry().add(server);
    }

    static void disableWl60Server() {
        if (server == null) return; // already disabled

        // Instances are stopped while the server is still registered.
        shutdownServerInstances(server);
        
        ServerRegistry.getServerRegistry().remove(server);
        server = null;
    }

    static void enableWl70Server() {
        if (server7 != null)
            return; // already enabled
        server7 = new Wl70Server();
        ServerRegistry.getServerRegistry().add(server7);
        registered7 = true;
    }
    
    static void disableWl70Server() {
        if (server7 == null) return; // already disabled

        shutdownServerInstances(server7);
        
        ServerRegistry.getServerRegistry().remove(server7);
        server7 = null;
        registered7 = false;
    }

    static void setWl7Support (boolean supp) {
        if (supp)
            enableWl70Server();
        else
            disableWl70Server();
    }

    static void setWl6Support (boolean supp) {
        if (supp)
            enableWl60Server();
        else
            disableWl60Server();
    }

    public void restored() {
        // The getters are called only for their side effect: each pushes its stored value, or the
        // default true, into Installer; the return values are discarded.
        PluginOptions po=(PluginOptions)SharedClassObject.findObject(PluginOptions.class, true);
        po.getWl7Support();
        po.getWl6Support();
    }
    
    public void uninstalled() {
        disableWl70Server();
        disableWl60Server();
    }
    
    /**
     * Stops running instances only; both servers stay registered.
     */
    public void close() {
        shutdownServerInstances(server);
        shutdownServerInstances(server7);
    }
    
    /**
     * Only instances whose getStartedByIDE is true are stopped; the cast expects every instance to
     * be a WeblogicAppServerInstance.
     */
    static void shutdownServerInstances(WeblogicServer server) {
        if (server==null) return;
        ServerInstance[] ais=server.getServerInstances();
        for (int i=0; i<ais.length; i++) {
            WeblogicAppServerInstance ai=(WeblogicAppServerInstance)ais[i];
            if (ai.getStartedByIDE()) {
                ai.checkAndStopServer();
            }
        }
    }

    /**
     * True only when Wl70Server has been registered and both servers are currently present.
     */
    public static boolean isUpgradeDesired () {
        if (!registered7) return false;
        return ((server7 != null) && (server != null));
    }
}

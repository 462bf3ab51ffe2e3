/*
 * Provides per-server EJB configuration support by delegating to a WeblogicServer. It picks
 * configuration file extensions for the server's version, loads EJB custom data through
 * server.getEjbItem and creates it through server.createEjbCustomData. getCustomData,
 * getCopiedEjbCustomData and newComponentCreated all route to the two EJB-specific methods.
 * newComponentCreated passes no table information.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbConfigSupport;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.j2ee.server.ejb.EjbTableInformation;

/** Class that provides the actual configuration support for a given instance of the server.
 */
public class WeblogicEjbSupport implements EjbConfigSupport {
    
    public final static String EXT = "ejbweblogic";
    public final static String EJB_WL7 = "ejbwl7";
    public final static String CMP_WL7 = "cmpwl7";
    WeblogicServer server;
    
    public WeblogicEjbSupport(WeblogicServer server) {
        this.server = server;
    }
    
    public java.lang.String[] getFileExtensions() {
        String[] extensions;
        
        // Same choice as for EJB modules: a WL7 server gets the two WL7 extensions, with the older
        // one appended when an upgrade is desired, and other servers get only the older one. A new
        // array is built on each call.
        if (server instanceof Wl70Server) {
            if (Installer.isUpgradeDesired())
                extensions = new String[] {EJB_WL7, CMP_WL7, EXT};
            else
                extensions = new String[] {EJB_WL7, CMP_WL7};
        }
        else
            extensions = new String[] {EXT};
        return extensions;
    }
    
    public org.netbeans.modules.j2ee.server.CustomDataRoot getCustomData(org.netbeans.modules.j2ee.server.datamodel.StandardData standardData, ConfigInputStream[] streams) throws IOException {
        return getEjbCustomData((EjbStandardData.Ejb)standardData, streams);
    }
    
    public void newComponentCreated(String compName, ConfigOutputStream[] streams) throws IOException {
        newEjbCreated(compName, streams, null);
    }
    
    public EjbCustomData.Ejb getCopiedEjbCustomData(EjbStandardData.Ejb item, ConfigInputStream[] streams) throws IOException {
        return getEjbCustomData(item, streams);
    }
    
    public EjbCustomData.Ejb getEjbCustomData(EjbStandardData.Ejb data, ConfigInputStream[] streams) throws IOException {
        EjbCustomData.Ejb toReturn = null;
        try {
            toReturn = server.getEjbItem(data, streams);
        }
        catch (IOException e) {
            // just rethrow
            throw e;
        }
        catch (Throwable t) {
            // Failures other than IOException are logged and printed, and the method then returns
            // null, so callers must handle a null result.
            Logger.logger.println(
				  1, 
				  Logger.id, 
				  0,
				  0,
				  "Got exception creating top item for WebLogic Server:"+t
				  );
            t.printStackTrace();
        }
        return toReturn;
    }
    
    public void newEjbCreated(String compName, ConfigOutputStream[] streams, EjbTableInformation ti) throws IOException {
        try {
            server.createEjbCustomData(compName, streams, ti);
        }
        catch (IOException e) {
            // just rethrow
            throw e;
        }
        catch (Throwable t) {
            // Failures other than IOException become an unchecked RuntimeException that carries
            // only the original message.
            throw new RuntimeException(t.getMessage());
        }
    }
}

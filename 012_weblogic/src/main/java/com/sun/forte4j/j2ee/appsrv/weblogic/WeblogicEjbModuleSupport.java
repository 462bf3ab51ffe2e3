/*
 * Supplies EJB module configuration to the server framework by delegating to a WeblogicServer. It
 * picks which configuration file extensions to use for the server's version. It forwards the
 * creation and loading of module custom data to the server.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleConfigSupport;

public class WeblogicEjbModuleSupport implements EjbModuleConfigSupport {
    
    public static final String EJBMOD="ejbmodweblogic";
    public static final String EJBMOD_WL7="ejbmodwl7";
    public static final String CMPMOD_WL7="cmpmodwl7";
    /**
     * In the upgrade set, the older ejbmodweblogic extension comes last, after the two WL7
     * extensions.
     */
    public static final String[] EXTENSIONS_UP_WL7 = { EJBMOD_WL7, CMPMOD_WL7, EJBMOD};
    public static final String[] EXTENSIONS_WL7 = { EJBMOD_WL7, CMPMOD_WL7};
    public static final String[] EXTENSIONS_WL6 = { EJBMOD};
    
    WeblogicServer server;
    
    WeblogicEjbModuleSupport(WeblogicServer server) {
        this.server = server;
    }
    
    public java.lang.String[] getFileExtensions() {
        
        // A Wl70Server gets the WL7 extensions, plus the older one when Installer reports that an
        // upgrade is desired. Any other server gets only the older extension.
        if (server instanceof Wl70Server) {
            if (Installer.isUpgradeDesired())
                return EXTENSIONS_UP_WL7;
            else
                return EXTENSIONS_WL7;
        }
        else
            return EXTENSIONS_WL6;
    }
    
    public void newComponentCreated(String compName, ConfigOutputStream[] streams) throws IOException {
        try {
            server.createEjbModuleCustomData(compName, streams);
        }
        catch (Throwable t) {
            // Any failure, including an IOException, is rethrown as an unchecked RuntimeException
            // that carries only the original message.
            throw new RuntimeException(t.getMessage());
        }
    }
    
    public org.netbeans.modules.j2ee.server.CustomDataRoot getCustomData(org.netbeans.modules.j2ee.server.datamodel.StandardData standardData, ConfigInputStream[] streams) throws IOException {
        return server.getEjbModuleCustomData((EjbModuleStandardData.Module)standardData, streams);
    }
}

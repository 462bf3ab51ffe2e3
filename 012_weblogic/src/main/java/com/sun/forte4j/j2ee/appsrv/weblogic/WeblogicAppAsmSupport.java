package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyConfigSupport;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;

/**
 *  Application assembly configuration support that
 *  delegates to the weblogic server.
 */

public class WeblogicAppAsmSupport implements AppAssemblyConfigSupport {
    
    WeblogicAppAsmSupport (WeblogicServer server) {
        this.server = server;
    }
    
    /**
     *  Return the file extensions of the descriptor files
     *  maintained by the standard data object.
     *
     *  @return  the list of the known file extensions
     */
    public String[] getFileExtensions() {
        // The 7.0 server gets its own descriptor extension so its custom data files are kept apart
        // from other WebLogic versions.
        if (server instanceof Wl70Server) {
            return new String[] {"app-wl7"}; // NOI18N
        } else {
            return new String[] {"appweblogic"}; // NOI18N
        }
    }
    
    /**
     * Delegates creation of custom data for a new component to the server, which writes it to the
     * given streams.
     */
    public void newComponentCreated(String componentType, ConfigOutputStream[] out) throws IOException {
        server.createAsmCustomData(componentType, out);
    }
    
    /**
     *  Try to get the weblogic custom data
     *
     */
    public CustomDataRoot getCustomData(StandardData data, ConfigInputStream[] in) throws IOException {
        // Reading custom data is also left to the server, so the format follows its version.
        return server.getAsmCustomData(data, in);
    }
    
    
    WeblogicServer server;
}

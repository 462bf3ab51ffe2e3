/*
 * Gives the web-application view of the registry module: exactly one web mapping, whose URL prefix
 * comes from the JWSDP UDDI server singleton and whose module is a new JWSDPWebModuleStandardData
 * on each call. Listener registration is accepted and dropped, so no change events are ever sent.
 */
package com.sun.forte4j.webdesigner.uddi.nodes.jwsdp;

import java.beans.PropertyChangeListener;

import org.netbeans.modules.j2ee.server.datamodel.AppChangeListener;
import org.netbeans.modules.j2ee.server.datamodel.WebAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;

public class JWSDPWebAppStandardData implements WebAppStandardData {
    
    public JWSDPWebAppStandardData () {
    }
    
    public WebMapping[] getWebModules () {
        return new WebMapping[] {
            new JWSDPWebMapping()
        };
    }
    
    public void addAppChangeListener(AppChangeListener listener) {
    }
    
    public void removeAppChangeListener(AppChangeListener listener) {
    }
    
    public void addPropertyChangeListener(PropertyChangeListener property) {
    }
    
    public void removePropertyChangeListener(PropertyChangeListener property) {
    }
    
    class JWSDPWebMapping implements WebMapping {
        
        public JWSDPWebMapping() {
            
        }
        
        public String getURLPrefix() {
            // getInstance repeats its install check and setup on every call, and it returns null
            // when the JWSDP home is missing or setup fails.
            return JWSDPUDDIServer.getInstance().getURLPrefix();
        }
        
        public WebStandardData.WebModule getWebModule() {
            return new JWSDPWebModuleStandardData();
        }
        
        public void addPropertyChangeListener(PropertyChangeListener property) {
            
        }
        
        public void removePropertyChangeListener(PropertyChangeListener property) {
            
        }
    }

}

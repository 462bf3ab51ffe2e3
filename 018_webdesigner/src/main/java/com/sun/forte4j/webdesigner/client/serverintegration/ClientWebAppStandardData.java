/*
 * Presents a web service client as a web application with exactly one web module. getWebModules
 * builds a single ClientWebMapping. Its context path comes from the data object's name, and its
 * module is a new ClientWebModuleStandardData over the same data object. Listeners are accepted
 * but never stored, so no change events are sent.
 */
package com.sun.forte4j.webdesigner.client.serverintegration;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;

import java.beans.PropertyChangeListener;

import org.netbeans.modules.j2ee.server.datamodel.AppChangeListener;
import org.netbeans.modules.j2ee.server.datamodel.WebAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.openide.loaders.DataObject;

public class ClientWebAppStandardData implements WebAppStandardData{
    
    private WebServiceClientDataObject wscDobj ;
       
    /** Creates a new instance of ClientWebAppStandardData */
    public ClientWebAppStandardData(WebServiceClientDataObject wscDobj) {
        this.wscDobj = wscDobj;
    }
    
    public WebAppStandardData.WebMapping[] getWebModules(){
        // A new array and mapping are built on each call, so callers get no shared identity
        // between calls.
        return new WebAppStandardData.WebMapping[]{new ClientWebMapping()};
    }
    
    public void addAppChangeListener(AppChangeListener listener) {
        // not required
    }
    
    public void removeAppChangeListener(AppChangeListener listener) {
        // not required
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // not required
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        // not required
    }
        
    class ClientWebMapping implements WebAppStandardData.WebMapping{

        public String getURLPrefix() {
            // The context root is a slash plus the data object name, for example a client named
            // Foo maps to /Foo.
            return "/"+((DataObject) wscDobj).getName();
        }
        
        public WebStandardData.WebModule getWebModule() {
            return new ClientWebModuleStandardData(wscDobj) ;
        }

        public void addPropertyChangeListener(PropertyChangeListener listener) {
            // not required
        }
        
        public void removePropertyChangeListener(PropertyChangeListener listener) {
            // not required 
        }
        
    }
}

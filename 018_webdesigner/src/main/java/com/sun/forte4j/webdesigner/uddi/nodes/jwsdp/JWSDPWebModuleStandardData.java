package com.sun.forte4j.webdesigner.uddi.nodes.jwsdp;

import java.beans.PropertyChangeListener;
import java.io.File;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebChangeListener;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;

/** 
 *
 * Implementation of WebModule data for JWSDP webapps
 */
public class JWSDPWebModuleStandardData implements WebStandardData.WebModule {
    
    /**
     * Change and property listeners are never stored or notified, so every add and remove call
     * here does nothing. The query methods below return null rather than empty arrays, so callers
     * must check for null.
     */
    public void addWebChangeListener(WebChangeListener l) {}
    
    public void removeWebChangeListener(WebChangeListener l){}
    
    /** Indicate that a customData belonging to this module has been modified.
     */
    public void customDataModified(){}
    
    /** Get CustomData for given Server */
    public CustomData getCustomData(Server server) { return null;}
    
    /** Get document base: the war directory of the JWSDP UDDI server.
     */
    public java.io.File getDocumentBase() {
        // A new File is built on each call from the JWSDP UDDI server singleton's war directory.
        // Nothing is cached, so the result follows whatever that directory currently is.
        return new File(JWSDPUDDIServer.getInstance().getWarDir());
    }
    
    //get WebStandardData.WebResource associated with this module
    public FileArchiveResource getResource(Server server,
    J2eeAppStandardData appData){ return null;}
    
    /** Find ArchiveResource in this web application (must be located in war or this WebModule).
     */
    public WebStandardData.WebResource findResource(String fqName){ return null;}
    
    /** Get list of all WebJsps in this web application (doesn't include WebJsps contained in jars).
     */
    public WebStandardData.WebJsp[] getJsps(){ return null;}
    
    /** Get list of all WebServlets in the DD. */
    public WebStandardData.WebServlet[] getServlets(){ return null;}
    
    /** Get list of all WebJars in this web application.
     */
    public WebStandardData.WebJar[] getJars(){ return null;}
    
    /** Get deployment descriptor object */
    public WebStandardData.WebDDData getDD(){ return null;}
    
    /** Adds a PropertyChangeListener to the listener list. */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener){}
    
    /** Removes a PropertyChangeListener from the listener list. */
    public void removePropertyChangeListener(java.beans.PropertyChangeListener listener){}
}

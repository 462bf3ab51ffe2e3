/*
 * Describes the web module of a web service client for server integration. getDD builds a
 * ClientWebDDStandardData that points back at this module. Custom data and its modification go
 * through the data object's web server support. The document base is obtained by unpacking the
 * client WAR, and resources, JSPs, servlets and jars are reported as null.
 */
package com.sun.forte4j.webdesigner.client.serverintegration;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;
import com.sun.forte4j.webdesigner.xmlservice.Util;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebChangeListener;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.j2ee.server.web.WebServer;

public class ClientWebModuleStandardData implements WebStandardData.WebModule{
    
    private WebServiceClientDataObject wscDobj;
    /** Creates a new instance of ClientWebModuleStandardData */
    public ClientWebModuleStandardData(WebServiceClientDataObject wscDobj) {
        this.wscDobj = wscDobj ;
    }
    
    public void addWebChangeListener(WebChangeListener listener) {
        // not required
    }
    
    public void removeWebChangeListener(WebChangeListener listener) {
        // not required
    }
    
    public void customDataModified() {
        // Marks the server support item as modified first, then sets the save cookie flag on the
        // data object.
        wscDobj.createWebServerSupport().itemModified() ;
        wscDobj.setSaveCookie(true);
    }
    
    public CustomData getCustomData(Server server) {
        return wscDobj.createWebServerSupport().getCustomDataItem((WebServer)server) ;
    }
    
    public File getDocumentBase() {
        try{
            // Unpacks the client WAR on every call before returning the directory. If unpacking
            // throws IOException, the trace is printed and the directory is still returned.
            Util.unPackWarFile(wscDobj.getClientWarFile(),wscDobj) ;
        }catch(IOException ioe){
            ioe.printStackTrace();
        }
        return Util.getUnpackWarDir(wscDobj);
    }
    
    public FileArchiveResource getResource(Server server, J2eeAppStandardData appData) {
        return new ClientFileArchiveResource(wscDobj); 
    }
    
    public WebStandardData.WebResource findResource(String resourceName) {
        return null ;
    }
    
    public WebStandardData.WebJsp[] getJsps() {
        return null;
    }
    
    public WebStandardData.WebServlet[] getServlets() {
        return null;
    }
    
    public WebStandardData.WebJar[] getJars() {
        return null;
    }
    
    public WebStandardData.WebDDData getDD() {
        // A new descriptor object is created on each call; it is passed this module so its entries
        // refer back here.
        return new ClientWebDDStandardData(wscDobj,this);
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // not required
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        // not required
    }
    
}

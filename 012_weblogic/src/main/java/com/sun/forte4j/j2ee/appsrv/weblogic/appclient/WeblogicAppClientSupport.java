/*
 * Connects WeblogicACConfigBean to the IDE's app-client configuration contract and supplies the
 * two hooks AppClientSupport needs. Create, restore and save delegate to WeblogicACConfigBean's
 * constructors and its save method. writeGraph re-parses a saved descriptor and writes it back
 * without the studio-only data, so the runtime descriptor written during export carries no client
 * arguments.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.appclient;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicServer;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient.ApplicationClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.appclient.AppClientConfigSupport;

public class WeblogicAppClientSupport extends AppClientSupport implements AppClientConfigSupport {
    WeblogicServer server;
    
    public WeblogicAppClientSupport(WeblogicServer server){
        this.server = server;
    }
    
    public ConfigBean getClientConfigBean(StandardDDBean dd) {
        return new WeblogicACConfigBean(dd);
    }
    
    /**
     * The cast requires a bean created by this class; any other ConfigBean fails with
     * ClassCastException.
     */
    public void saveClientConfigBean(ConfigBean cb, OutputStream out) throws IOException{
        ((WeblogicACConfigBean)cb).save(out);
    }
    
    /**
     * A null or empty input ends in a ConfigurationException from the constructor.
     */
    public ConfigBean restoreClientConfigBean(StandardDDBean dd, InputStream input) throws ConfigurationException{
        return new WeblogicACConfigBean(dd, input);
    }
    
    

            
    /**
     * Copies the client descriptor without the studio-specific data.
     */
     public void writeGraph(InputStream input, OutputStream output) throws IOException{
         ApplicationClient bean = ApplicationClient.createGraph(input);
         // Setting null removes the StudioData element before the graph is written.
         bean.setStudioData(null);
         bean.write(output);
     }
     
     public WeblogicServer getWeblogicServer(){
         return server;
     }
    
}

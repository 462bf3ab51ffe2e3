/*
 * Base for packagers that build a client WAR for a web service client data object. The data
 * object, target server and server-integration support are fixed at construction for subclasses to
 * use. Subclasses implement packageClientWAR, and the shared helper converts the server's final
 * jar input into WAR entry strings that can be added to the archive.
 */
package com.sun.forte4j.webdesigner.client.packager;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;
import com.sun.forte4j.webdesigner.xmlservice.packager.KomodoPackagerException;
import com.sun.forte4j.webdesigner.xmlservice.packager.PackagerUtil;
import com.sun.forte4j.webdesigner.xmlservice.serverintegration.KomodoWebServerSupport;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.web.WebServer;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.filesystems.FileObject;

public abstract class ClientPackager {
    
    protected WebServiceClientDataObject dobj;
    protected KomodoWebServerSupport websrv;
    protected Server server;
    
    public ClientPackager(WebServiceClientDataObject dobj, Server server, KomodoWebServerSupport websrv) {
        this.dobj = dobj;
        this.server = server;
        this.websrv = websrv;
    }
    
    /**
     * Collects the server's final web jar input as WAR entries.
     *
     * @param impls existing implementations
     * @param ret set receiving the WAR entries
     */
    protected void getFinalWebJarInput(Vector impls,Set ret) {
        // Without a target server nothing is collected and ret is left unchanged.
        if (server == null){
            return;
        }
        // Assumes the server is a WebServer, since the cast fails otherwise. A null result from
        // the support object adds nothing.
        Set files = websrv.getFinalJarInput((WebServer)server,null,impls);
        if(files != null) {
            Iterator it = files.iterator();
            while(it.hasNext()) {
                ArchiveEntry ae = (ArchiveEntry)it.next();
                // Null entries in the returned set are skipped rather than converted.
                if (ae == null) {
                    continue;
                }
                ret.add(PackagerUtil.archiveEntryToStringWarEntry(ae));                
            }
        }
    }
    
    public abstract FileObject packageClientWAR() throws KomodoPackagerException;
}

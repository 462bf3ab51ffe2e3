/*
 * Exposes a web service client's client WAR to server integration as an archive resource. It reads
 * the file, the WAR stream, the descriptor stream and the file name from the data object given at
 * construction, and asks that data object again on each call.
 */
package com.sun.forte4j.webdesigner.client.serverintegration;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.openide.filesystems.FileUtil;

public class ClientFileArchiveResource implements FileArchiveResource{

    private WebServiceClientDataObject wscDobj;
    
    public ClientFileArchiveResource(WebServiceClientDataObject wscDobj) {
        this.wscDobj = wscDobj;
    }
    
    public File getFile() {
        // Converts the file object to a java.io.File; FileUtil.toFile gives null when the file
        // object does not live on local disk.
        return FileUtil.toFile(wscDobj.getClientWarFile());
    }
        
    
    public InputStream getJarFile() {
        InputStream input = null;
        try {
            // On FileNotFoundException the trace is printed and null is returned, so callers must
            // handle null.
            input = wscDobj.getClientWarFile().getInputStream();
        }catch(FileNotFoundException fe) {
            fe.printStackTrace();
        }
        return input;
    }
   
    public InputStream getXML() {
        InputStream input=null;
        try {
           input = wscDobj.getClientWarDD().getInputStream();
        }catch(FileNotFoundException fe) {
            fe.printStackTrace();
        }
        return input;
    }
    
    public String getArchiveFileName() {
         return wscDobj.getClientWarFile().getNameExt();
    }
   
    
}

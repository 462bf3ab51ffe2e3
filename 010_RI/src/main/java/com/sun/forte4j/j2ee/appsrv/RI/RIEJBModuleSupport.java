package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.dd.Cmpresource;
import com.sun.forte4j.j2ee.appsrv.RI.dd.EnterpriseBeans;
import com.sun.forte4j.j2ee.appsrv.RI.dd.J2eeRiSpecificInformation;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleConfigSupport;
import org.openide.util.NbBundle;

/**
 * Config support for the RIs EJB Module custom data.
 */
public class RIEJBModuleSupport implements EjbModuleConfigSupport {

    /** File extension of the RI deployment DD for EJB modules */
    static final String EXT = "ejbmodj2eeri";
    
    /** Server handed on to the EJB module items
     */
    private Server server;
    
    /**
     * The server is kept only so it can be passed to each RIEJBModuleItem created in
     * getCustomData.
     */
    RIEJBModuleSupport(Server server) {
        this.server = server;
    }

    /**
     * @return file extensions used by RI deployment DD for EJB modules.
     */
    public String[] getFileExtensions() {
        return new String[] { EXT };
    }

    /**
     * Creates a default RI deployment DD file for a new EJB module
     * @param name ejb module name
     * @param files  file names of deployment descriptors necessary for deploying the server-specific deploy descriptor.
     * @error IOException if there is a problem reading or writing the DD file(s) 
     */
    public void newComponentCreated(String name, ConfigOutputStream files[]) throws IOException {

        // Exactly one non-null stream with this support's extension is required; any other shape
        // is refused before writing.
        if (files != null && files.length == 1 && files[0] != null && EXT.equals(files[0].getFileExtension())) {
            // OK, the sole DD file we received is the one we expect
        } else {
            // something's wrong

            String complaint;

            // Checks run in this order so each one can rely on the previous having passed, naming
            // only the first problem found.
            if (files == null) {
                complaint = "files is null."; // NOI18N
            } else if (files.length != 1) {
                complaint = "files length is." + files.length; // NOI18N
            } else if (files[0] == null) {
                complaint = "files[0] is null."; // NOI18N
            } else {
                String gotExt = files[0].getFileExtension();
                complaint = "files[0] extension is " + gotExt; // NOI18N
            }
            // The message bundle is looked up against this class.
            throw new IllegalStateException(NbBundle.getMessage(RIEJBModuleSupport.class,
                "FilesArgumentBad") // NOI18N
                                            + complaint);
        }
        
        // The new DD holds one EnterpriseBeans entry with an empty Cmpresource and the module
        // name, written out as a fresh graph.
        EnterpriseBeans eb = new EnterpriseBeans();

        // add in a default cmpresource
        try {
            J2eeRiSpecificInformation gr = J2eeRiSpecificInformation.createGraph();
            gr.addEnterpriseBeans(eb);
            eb.setCmpresource(new Cmpresource());
            eb.setModuleName(name);
            
            gr.write(files[0].getOutputStream());
        } catch (IOException ioex) {
            // I/O errors pass through as they are; every other failure becomes a RuntimeException
            // carrying only its message.
            throw ioex;
        } catch (Throwable thr) {
            throw new RuntimeException(thr.getMessage());
        }
    }
    
    /**
     * Returns <code>CustomData</code> for the passed <Code>StandardData</code> by parsing 
     * the server-specific deployment DD file. 
     * @param cd In-memory description of an ejb module component.
     * @param files  Descriptors necessary for this component.
     * @return <code>CustomData</code> from the specified <Code>files</Code>, or null if creating it fails.
     * @error IOException if there is a problem reading the DD file(s)
     */
    public CustomDataRoot getCustomData(StandardData cd, ConfigInputStream[] files) 
        throws IOException {
        if (Logger.debug) Logger.logger.println(7, Logger.id, 14, 150, 
                                                "RIEJBModuleSupport : getCustomData(name = "+ ((EjbModuleStandardData.ModuleDDData)cd).getName() +", data = "+cd+")");
        try {
            // I/O errors go to the caller; any other failure is logged and turns into a null
            // result, so callers must handle null.
            return new RIEJBModuleItem(server, cd, files);
        } catch (IOException ioex) {
            throw ioex;
        } catch (Throwable thr) {
            Logger.logger.println(1, Logger.id, 0, 0, 
                                  "Got exception creating EJB Module item for Reference Implementation:"+thr);
            thr.printStackTrace();
            return null;
        }
    }

}

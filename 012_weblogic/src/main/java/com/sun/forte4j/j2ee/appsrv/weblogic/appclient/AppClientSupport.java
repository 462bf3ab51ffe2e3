/*
 * Builds a WebLogic client JAR for one application-client module. It writes the client's runtime
 * descriptor next to the destination file, wraps the source module in a temporary EAR with a
 * generated application.xml, and runs a deploy command on that EAR. Subclasses supply writeGraph,
 * which serializes the configuration stream, and getWeblogicServer, which builds the command.
 * Errors are reported through the IDE error manager instead of being thrown, and the temporary
 * files are removed afterwards.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.appclient;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicAppServerInstance;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicServer;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.TopManager;
import org.openide.util.NbBundle;
import org.openide.windows.InputOutput;

public abstract class AppClientSupport {

    /**
     * Supplies the localized output-tab title and error message used by doExportClient.
     */
    private static ResourceBundle bundle = NbBundle.getBundle(WeblogicServer.class);

    /* constants */
    private static String CLIENT_APP_XML = ".runtime.xml";
    /**
     * Prefix for the temporary EAR and application.xml names; File.createTempFile needs a prefix
     * of at least three characters, and every prefix built from this has at least five.
     */
    private static String TEMP_PREFIX = "temp_";

    public void exportClient(FileArchiveResource src, InputStream cfgInput,
                             AppAssemblyCustomData.ClientSupport cs, File toplevEarDir) {
    }
    
    /**
     * Precondition: both src's file name and f's name must contain a dot, because lastIndexOf('.')
     * returns -1 otherwise and substring(0, -1) throws. That failure is caught below and reported
     * like any other. f's parent directory receives the runtime descriptor and both temporary
     * files.
     */
    public void doExportClient(FileArchiveResource src, InputStream cfgInput,
                               AppAssemblyCustomData.ClientSupport cs, File f) {
        // create AppClient xml
        File ear = null;
        File appXml = null;
        // Any Throwable from the steps below is caught, so the method itself never throws.
        try {
            // in this case src represents module (archive) for this client   
            // source jar file
            File srcFile = src.getFile();
            // Example: orders.jar gives orders, which is used in the temporary EAR name and passed
            // to createAppXmlFile.
            String srcName = srcFile.getName();
            // srcName becomes the source jar's base name, without its extension.
            srcName = srcName.substring(0, srcName.lastIndexOf('.'));
            // destination jar file
            File dstClientFile = f;
            File dstParentFile = f.getParentFile();
            String dstClientName = f.getName();
            // Example: OrdersClient.jar gives OrdersClient, which names the runtime descriptor,
            // the output tab and the deploy command argument.
            dstClientName = dstClientName.substring(0, dstClientName.lastIndexOf('.'));
            // configuration file written from app client config bean
            File cfg = new File(dstParentFile,dstClientName+CLIENT_APP_XML);
            
            // write out config file                
            OutputStream tmpOut = new BufferedOutputStream(new FileOutputStream(cfg));
            // Closing in finally releases the file handle even when writeGraph fails; the
            // descriptor file itself is not among the files deleted at the end, so it stays beside
            // f.
            try {
                writeGraph(cfgInput, tmpOut);
            } finally {
                tmpOut.close();
            }

           
            // create temporary EAR
            ear = File.createTempFile(TEMP_PREFIX + srcName, ".ear", dstParentFile);
            // create temporary application.xml
            appXml = File.createTempFile(TEMP_PREFIX + "application", ".xml",dstParentFile);
            // srcFile is now main content of temporary jar, and dstFile
            // represents target weblogic JAR file
            File srcEntryFile = srcFile;
            // The module is stored in the EAR under the destination file's name, not the source's.
            // For example, the EAR holds META-INF/application.xml plus an entry OrdersClient.jar
            // whose bytes come from orders.jar.
            String srcEntryName = dstClientFile.getName();
            // write application XML
            WeblogicUtil.createAppXmlFile(appXml, srcName, srcEntryName);
            // create EAR
            WeblogicUtil.addFilesToJar(null, ear, new ArchiveEntry[] {
                WeblogicUtil.newArchiveEntry("META-INF/application.xml", appXml),
                WeblogicUtil.newArchiveEntry(srcEntryName, srcEntryFile)
            });
            
            InputOutput io = null;
            io = TopManager.getDefault().getIO(MessageFormat.format(
                bundle.getString("WLASI_ExportingClient"), dstClientName), false);
            
            // create command line
            String cmd = getWeblogicServer().buildClientDeployCommand(ear.getPath(), dstClientName);
            // execute command
            WeblogicAppServerInstance.executeCommand(cmd, cmd, dstParentFile, io, null);
        }
        catch (Throwable exc) {
            // annotate attaches the localized message to the original throwable, and notify shows
            // it to the user; the method then returns normally.
            Throwable t = TopManager.getDefault().getErrorManager().annotate(exc, bundle.getString("MSG_ErrorCreatingWeblogicClientJar"));
            TopManager.getDefault().getErrorManager().notify(t);
        }
        finally {
            // The temporary files are deleted on success and on failure; the null checks cover
            // failures that happen before they were created.
            if (ear!=null)
                ear.delete();
            if (appXml!=null)
                appXml.delete();
        }
    }
    
    /**
     * Must write the configuration read from input to output; doExportClient closes output after
     * this returns.
     */
    public abstract void writeGraph(InputStream input, OutputStream output) throws IOException;
    
    /**
     * Provides the server object whose buildClientDeployCommand produces the command
     * doExportClient runs.
     */
    public abstract WeblogicServer getWeblogicServer();
}

/*
 * Runs an application client on a server instance in its own thread. run casts the data object to
 * an assembly object and gathers what the server instance needs: the client support for the target
 * server, a server configuration stream, the executable jar and the standard deployment data, the
 * last two built using the alternate descriptor. The configuration stream is closed once the
 * client call returns normally. Packaging failures are only logged, while any other failure is
 * shown to the user as an error dialog.
 */
package com.sun.forte4j.j2ee.appclient;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;

import java.io.InputStream;

import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.app.AppServerInstance;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.loaders.DataObject;

/** Thread used to run the client in */

class ClientRunThread extends Thread {
    private final DataObject dob;
    private final AppServerInstance asi;
    private final BaseBean altDD;
    private final ACDataObject acDataObject;

    ClientRunThread(ACDataObject acDataObject, DataObject dob, AppServerInstance asi,
        BaseBean altDD) {        
        this.acDataObject = acDataObject;
        this.dob = dob;
        this.asi = asi;
        this.altDD = altDD;
    }

    public void run() {
        try {
            // A data object that is not an assembly object throws here and ends in the generic
            // error dialog below.
            AsmDataObject asmDO = (AsmDataObject) dob;
            AppServer server = (AppServer) asi.getServer();
            final AppAssemblyCustomData.ClientSupport clientSupport = asmDO.getClientSupport(server);
            InputStream serverConfig = acDataObject.getAppServerData(server);
            FileArchiveResource jarFile = acDataObject.getJarForExecute(altDD);
            final org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData stdData = acDataObject.getStandardData(altDD);
            asi.runClient(jarFile, serverConfig, stdData, clientSupport);

            // A failed close is only logged as informational, so a finished run is not reported as
            // an error.
            try {
                serverConfig.close();
            }
            catch( Exception e ) {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL,
                    e);
            }
        }
        catch( PackagingIOException pe ) {
            ErrorManager.getDefault().log(ErrorManager.INFORMATIONAL,
                acDataObject.bundle.getString("MSG_PackagingException",
                    pe.getMessage() ) );
        }
        catch (Exception e) {
            // The message is the bundle text followed directly by the exception's string form.
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message( 
                    new StringBuffer().
                    append(acDataObject.bundle.getString(
                    "MSG_ExecutionError")).append(e).toString(), 
                    NotifyDescriptor.ERROR_MESSAGE));
        }
    }
}

/*
 * Runs an application client on an installed application server. The nested factory creates a
 * performer for ACDataObject keys. startClient resolves the data object from the execution info,
 * asks getServerInstance for the target instance, and then hands the client jar, the
 * server-specific data stream, the standard data and the client support to that instance's
 * runClient. The module-data, event and progress hooks return null, and incremental runs are
 * turned off.
 */
package com.sun.forte4j.j2ee.appclient.util;

import com.sun.forte4j.j2ee.appclient.ACDataObject;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;

import java.io.InputStream;

import org.netbeans.modules.j2ee.impl.DefaultExecPerformer;
import org.netbeans.modules.j2ee.impl.ExecPerformer;
import org.netbeans.modules.j2ee.impl.ProgressObject;
import org.netbeans.modules.j2ee.impl.ServerInstanceData;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.impl.ServerUtilities;
import org.netbeans.modules.j2ee.server.Progress;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.app.AppServerInstance;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.ModuleChangeEvent;
import org.netbeans.modules.j2ee.server.datamodel.ModuleStandardData;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.execution.ExecInfo;
import org.openide.util.NbBundle;

/**
* This class handles running an appclient in an installed application server.
*
*/
public class ACExecPerformer extends DefaultExecPerformer {
    
    /**
     * Written by each call to getServerInstance; startClient uses its own local copy of the
     * returned instance.
     */
    AppServerInstance asi;
    /**
     * Filled lazily from the execution info on first use by either startClient or
     * getServerInstance, so neither method depends on which one runs first.
     */
    ACDataObject acdo;
    
    /**
     * Creates a performer for the given execution info.
     * @param ei the execution info
     */
    public ACExecPerformer(ExecInfo ei) {
        super(ei);
    }
    
    protected void startClient() {
        
        // A PackagingIOException is dropped silently. Any other exception, including the
        // missing-instance case below, is shown to the user in an error dialog and also passed to
        // the error manager.
        try {
            
            if (acdo == null) {
                acdo =
                    (ACDataObject) getWebExecInfo().getDataObject();
            } // if
            
            AppServerInstance asi =
                (AppServerInstance) getServerInstance();

            // Raised when neither an explicit instance nor a default instance could be found, so
            // the failure reaches the user through the catch block.
            if (asi == null) {
                throw new Exception(
                    NbBundle.getMessage(
                        ACDataObject.class, 
                        "MSG_NoServerInstance")); // NOI18N
            } // if
            
            AppServer as = (AppServer) asi.getServer();
            
            // The client support and the server data are both looked up for this particular server
            // type, so they have to be fetched after the instance is resolved.
            AppAssemblyCustomData.ClientSupport cs =
                acdo.getClientSupport(as);
            
	    InputStream is = acdo.getAppServerData(as);
	
	    asi.runClient(acdo.getJarForExecute(), is, acdo.getStandardData(), cs);

	    // Close the stream if it is opened
	    try { is.close(); } catch (Exception e) {} //ignore

	} catch (PackagingIOException pioe){
            // ignore

        } catch (Exception e) {

            // Badness notify the user
            TopManager.getDefault().notify(
                new NotifyDescriptor.Message(
                    NbBundle.getMessage(
                        ACDataObject.class, 
                        "MSG_ExecutionError") + e,
                    NotifyDescriptor.ERROR_MESSAGE));
            
            // Log this baby
            TopManager.getDefault().getErrorManager().notify(
                1, e);
            
        }
    }
    
    protected ModuleStandardData getModuleData() {
        //not needed for appclient
        return null;
    }
    
    protected ModuleChangeEvent[] getModuleEvents(Progress p) {
        //not needed for appclient
        return null;
    }
    
    protected ProgressObject getProgressObject() {
        //not needed for appclient
        return null;	
    }
    
    protected ServerInstance getServerInstance() {
        
        if (acdo == null) {
            acdo =
                (ACDataObject) getWebExecInfo().getDataObject();
        } // if
        
        ServerInstanceData explicitSID =
            acdo.getServerInstanceData();

        // Explicit data is used if either ID is non-empty. For example, a server ID of "" with an
        // instance ID of "x" still uses the explicit lookup. Null data, or two empty IDs, fall
        // back to the registry's default application server instance.
        if (explicitSID != null &&
            (!explicitSID.getServerID().equals("") ||
        	 !explicitSID.getInstanceID().equals(""))){

            // if the ServerInstanceData for this module provides any info
            // use it to find the AppserverInstance to run on
            asi = (AppServerInstance)
                ServerUtilities.findServerInstance(explicitSID);

        } else {
            // otherwise default to the default app server
            asi = (AppServerInstance)
                ServerRegistryImpl.getRegistry().getDefaultAppInstance();
        }
        
        return asi;
    }

    protected boolean tryIncremental() {
        //not needed for client
        return false;	
    }
    
    /**
     * Registered by key class, so that execution of an ACDataObject is routed to this performer.
     */
    static public class Factory implements ExecPerformer.Factory {
        
        public static ACExecPerformer.Factory getACFactory() {
            return new ACExecPerformer.Factory();
        } // getACFactory
        
        
        /** Provides ACDataObject.class. */
        public Class[] getKeyClasses() {
            return new Class[] { ACDataObject.class };
        } 
        
        public ExecPerformer createExecPerformer(ExecInfo ei) {
            return new ACExecPerformer(ei);
        }
    }
    
}

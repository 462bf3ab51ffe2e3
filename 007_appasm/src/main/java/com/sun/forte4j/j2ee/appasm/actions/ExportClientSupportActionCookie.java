/*
 * Runs the "export client support" step for an application-assembly data object. The export runs
 * as a background request, which first checks that an application server is set.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmBundle;
import com.sun.forte4j.j2ee.appasm.AsmDataObject;

import org.netbeans.modules.j2ee.server.app.AppServer;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.loaders.DataObject;
import org.openide.util.RequestProcessor;

public class ExportClientSupportActionCookie implements ExportClientSupportAction.ExportClientSupportCookie {

    private AsmDataObject asmDO;
    protected boolean done;


    /**
     * The cast assumes the node's DataObject is an AsmDataObject; any other type fails here with a
     * ClassCastException, not later when the export is called.
     */
    public ExportClientSupportActionCookie (DataObject dob) {
	asmDO = (AsmDataObject)dob;
    }

    public void callPluginExport () {
        // Posting to the RequestProcessor lets the caller return at once while the server lookup
        // and the export run on another thread.
        RequestProcessor.postRequest (new Runnable() {
            public void run() {
		AppServer server = asmDO.getAppServer();
		// With no server there is nothing to export to, so an error dialog is shown and the export
		// is skipped.
		if (server == null) {
		    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(AsmBundle.getString("MSG_ExportClientNoServer"), NotifyDescriptor.ERROR_MESSAGE));
		    return;
		}
		asmDO.exportClientSupport(server);
	    }
	});
    }

}

/*
 * Runs an application data object: the nested factory creates a performer for AsmDataObject keys,
 * getServerInstance looks up the object's target server, deployCompleted saves unsaved edits, and
 * startClient opens the first web module in a browser or else runs the object's default client.
 * getServerInstance also stores the data object and server in the ado and asi fields, which
 * startClient and getModuleData then read, so a method that sets ado must run before
 * getModuleData.
 */
package com.sun.forte4j.j2ee.appasm.util;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.appasm.dd.application.gen.Module;
import com.sun.forte4j.j2ee.appasm.dd.application.gen.Web;

import java.net.URL;

import org.netbeans.modules.j2ee.impl.DefaultExecPerformer;
import org.netbeans.modules.j2ee.impl.ExecPerformer;
import org.netbeans.modules.j2ee.impl.ModuleStandardDataImpl;
import org.netbeans.modules.j2ee.impl.ProgressObject;
import org.netbeans.modules.j2ee.server.Progress;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.app.AppServerInstance;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.ModuleChangeEvent;
import org.netbeans.modules.j2ee.server.datamodel.ModuleStandardData;
import org.netbeans.modules.web.core.WebExecUtil;
import org.openide.ErrorManager;
import org.openide.loaders.DataObject;

/** Implementation of exec performer for Assembler data object.
 */
public class AsmExecPerformer extends DefaultExecPerformer {

    AppServerInstance asi;
    AsmDataObject ado;

    public AsmExecPerformer (DataObject dobj) {
        super (dobj);
    }

    public static class Factory implements ExecPerformer.Factory {
        public static Factory getAsmFactory () {
            return new Factory ();
        }
        public Class[] getKeyClasses () {
            return new Class[] {
                AsmDataObject.class
            };
        }

        public ExecPerformer createExecPerformer (DataObject dobj) {
            return new AsmExecPerformer (dobj);
        }

        /**
         * The exec info is taken to be a WebExecInfo; its data object is handed to the other
         * factory method.
         */
        public ExecPerformer createExecPerformer (org.openide.execution.ExecInfo ei) {
            return createExecPerformer (((org.netbeans.modules.j2ee.impl.WebExecInfo) ei).getDataObject ());
        }
    }

    protected ServerInstance getServerInstance () {
        ado = (AsmDataObject) getDataObject ();
        asi = ado.getTargetAppServerInstance();
        return asi;
    }

    protected void deployCompleted() {
        ado = (AsmDataObject) getDataObject ();
        if (ado.isModified()) {
            ado.save();
        }
    }

    /**
     * Failures here, such as a malformed URL, are reported as warnings and not rethrown.
     */
    protected void startClient () {
        getServerInstance ();
        try {
            URL url = asi.getURLInfo ().getURL ();
            String contextRoot = "/";
            Module [] mods = ado.getApplicationDD ().getModule ();
            Web web = null;
            for (int i = 0; i < mods.length; i++) {
                web = mods [i].getWeb ();
                if (web != null) {
                    contextRoot = web.getContextRoot ();
                    break;
                }
            }
        
            if (web != null) {
                url = new URL (url, contextRoot);
                WebExecUtil.doShowInBrowser (url, null, 30000);
                return;
            } else {
                ado.executeDefaultClient (asi);
                return;
            }
        } catch (Exception e) {
            ErrorManager.getDefault ().notify (ErrorManager.WARNING, e);
        }
    }

    protected ModuleStandardData getModuleData () {
        J2eeAppStandardData appl = ado.getAppStandardData ();
        return ModuleStandardDataImpl.get (appl);
    }

    /**
     * No module events, no progress object and no incremental deploy are offered; these hooks
     * answer null, null and false.
     */
    protected ModuleChangeEvent [] getModuleEvents (Progress obj) {
        return null;
    }

    protected ProgressObject getProgressObject () {
        return null;
    }

    protected boolean tryIncremental() {
        return false;
    }

}

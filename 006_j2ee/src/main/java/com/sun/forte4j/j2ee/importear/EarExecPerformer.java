/*
 * Deploys an EAR data object to the server registry's default application instance. Incremental
 * deployment, module change events, the progress object and client start are all turned off. The
 * nested Factory ties this performer to EarDataObject.
 */
package com.sun.forte4j.j2ee.importear;

import com.sun.forte4j.j2ee.j2eecert.DeployEarAction;

import org.netbeans.modules.j2ee.impl.DefaultExecPerformer;
import org.netbeans.modules.j2ee.impl.ExecPerformer;
import org.netbeans.modules.j2ee.impl.ModuleStandardDataImpl;
import org.netbeans.modules.j2ee.impl.ProgressObject;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.Progress;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.datamodel.ModuleChangeEvent;
import org.netbeans.modules.j2ee.server.datamodel.ModuleStandardData;
import org.openide.execution.ExecInfo;

public class EarExecPerformer extends DefaultExecPerformer {

    public EarExecPerformer(ExecInfo execInfo) {
	super(execInfo);
    }

    protected ServerInstance getServerInstance() {
        return ServerRegistryImpl.getRegistry().getDefaultAppInstance();
    }

    protected void deployCompleted() {}

    protected ModuleStandardData getModuleData() {
        // The module data is built from the EAR's file name as given by DeployEarAction, using the
        // data object held in the exec info.
        return ModuleStandardDataImpl.get(DeployEarAction.fakeAppStandardData(DeployEarAction.getFileName((EarDataObject)getWebExecInfo().getDataObject())));
    }
	
    protected ModuleChangeEvent[] getModuleEvents(Progress p) {
        return null;
    }

    /**
     * Always false, so every run is a full deployment rather than a partial update.
     */
    protected boolean tryIncremental() {
        return false;
    }

    protected void startClient() {
    }

    protected ProgressObject getProgressObject() {
        return null;
    }
    
    /** Factory that creates this kind of performer.
     */
    public static class Factory implements ExecPerformer.Factory {

	/**
	 * Returns a new factory on each call.
	 */
	public static Factory getEarFactory() {
	    return new EarExecPerformer.Factory();
	}

	public Class[] getKeyClasses () {
	    return new Class[] {
		EarDataObject.class
	    };
	}

	public ExecPerformer createExecPerformer (ExecInfo info) {
	    return new EarExecPerformer (info);
	}

    }
}

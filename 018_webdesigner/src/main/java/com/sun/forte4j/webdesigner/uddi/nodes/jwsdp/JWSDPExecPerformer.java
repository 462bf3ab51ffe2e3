/*
 * Adapts the default execution performer so deployment goes to the Tomcat instance of the JWSDP
 * UDDI server singleton and uses fixed module data. The client step does nothing, module events
 * and the progress object are null, and incremental deployment is never tried.
 * JWSDPUDDIServer.start builds one and calls startDeployment on it.
 */
package com.sun.forte4j.webdesigner.uddi.nodes.jwsdp;

import org.netbeans.modules.j2ee.impl.DefaultExecPerformer;
import org.netbeans.modules.j2ee.impl.ProgressObject;
import org.netbeans.modules.j2ee.server.Progress;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.datamodel.ModuleChangeEvent;
import org.netbeans.modules.j2ee.server.datamodel.ModuleStandardData;
import org.netbeans.modules.j2ee.server.web.WebServerInstance;
import org.openide.execution.ExecInfo;

public class JWSDPExecPerformer extends DefaultExecPerformer {

    WebServerInstance wsi;
    
    public JWSDPExecPerformer(ExecInfo execInfo) {
        super(execInfo);
    }
    
    protected ServerInstance getServerInstance() {
        // getInstance returns null when the JWSDP home is missing or setup fails, and
        // getTomcatInstance returns null when the installation has no instance.
        return JWSDPUDDIServer.getInstance().getTomcatInstance();
    }

    protected void startClient() {
    }

    protected ModuleChangeEvent[] getModuleEvents(Progress progress) {
        return null;
    }

    protected ProgressObject getProgressObject() {
        return null;
    }

    protected boolean tryIncremental() {
        return false;
    }

    protected ModuleStandardData getModuleData() {
        return new JWSDPModuleStandardDataImpl();
    }

}

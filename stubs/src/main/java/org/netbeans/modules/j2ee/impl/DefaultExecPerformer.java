/* Stand-in for the host's J2EE server integration: the usual way to run a module: make sure the
 * server instance runs, deploy the module (incrementally when the subclass offers the changes),
 * then start the client. Subclasses say which instance, which module and which client. */
package org.netbeans.modules.j2ee.impl;

import org.netbeans.modules.j2ee.server.Progress;
import org.netbeans.modules.j2ee.server.ServerException;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.datamodel.ModuleChangeEvent;
import org.netbeans.modules.j2ee.server.datamodel.ModuleStandardData;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.execution.ExecInfo;
import org.openide.loaders.DataObject;
import org.openide.util.NbBundle;

public abstract class DefaultExecPerformer implements ExecPerformer {

    private final WebExecInfo execInfo;

    public DefaultExecPerformer(ExecInfo info) {
        if (info instanceof WebExecInfo) {
            execInfo = (WebExecInfo) info;
        } else {
            execInfo = new NamedExecInfo(info);
        }
    }

    public DefaultExecPerformer(DataObject dobj) {
        this(new WebExecInfo(dobj));
    }

    /** @return the execution information this performer runs. */
    public WebExecInfo getWebExecInfo() {
        return execInfo;
    }

    /** @return the data object being run, or null. */
    public DataObject getDataObject() {
        return execInfo.getDataObject();
    }

    /** @return the instance to deploy to, or null when there is none. */
    protected abstract ServerInstance getServerInstance();

    /** @return the module to deploy, or null for nothing to deploy. */
    protected abstract ModuleStandardData getModuleData();

    /** @return the changes since the last deployment, or null for a full deployment. */
    protected abstract ModuleChangeEvent[] getModuleEvents(Progress progress);

    /** @return whether an incremental deployment is to be tried. */
    protected abstract boolean tryIncremental();

    /** Starts the client after a successful deployment. */
    protected abstract void startClient();

    /** @return the progress to report to, or null for a default one. */
    protected abstract ProgressObject getProgressObject();

    /** Called after the module was deployed. */
    protected void deployCompleted() {
    }

    public void deploy() {
        doDeploy();
    }

    public void startDeployment() {
        if (doDeploy()) {
            startClient();
        }
    }

    /** @return whether the module was deployed (or there was nothing to deploy). */
    private boolean doDeploy() {
        ServerInstance instance = getServerInstance();
        if (instance == null) {
            TopManager.getDefault().notify(new NotifyDescriptor.Message(
                NbBundle.getMessage(DefaultExecPerformer.class, "MSG_NoServerInstance"), // NOI18N
                NotifyDescriptor.ERROR_MESSAGE));
            return false;
        }
        ProgressObject progress = getProgressObject();
        if (progress == null) {
            progress = new ProgressObject();
        }
        try {
            instance.ensureAvailable(progress);
            ModuleStandardData module = getModuleData();
            if (module != null) {
                ModuleChangeEvent[] events = tryIncremental() ? getModuleEvents(progress) : null;
                if (events != null) {
                    instance.deploy(module, events, progress);
                } else {
                    instance.deploy(module, progress);
                }
            }
            if (progress.checkCancelled() || progress.hasErrors()) {
                return false;
            }
            deployCompleted();
            return true;
        } catch (ServerException e) {
            progress.addError(e.getMessage());
            ErrorManager.getDefault().notify(ErrorManager.USER, e);
            return false;
        } finally {
            progress.finished();
        }
    }

    /** Execution information made from a plain one: no data object. */
    private static final class NamedExecInfo extends WebExecInfo {
        NamedExecInfo(ExecInfo info) {
            super(null, info == null ? new String[0] : info.getArguments());
            this.className = info == null ? "" : info.getClassName(); // NOI18N
        }
        private final String className;
        public String getClassName() {
            return className;
        }
    }
}

/* Stand-in for the host's J2EE server integration: the execution cookie of a deployable data
 * object: compiles what it needs, then runs it through the exec performer that a factory in the
 * lookup makes for its class (an EJB module through the host's own, ModuleExecPerformer). */
package org.netbeans.modules.j2ee.impl;

import java.util.Iterator;

import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.actions.ExecuteAction;
import org.openide.cookies.ExecCookie;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

public class ServerExecSupport implements ExecCookie {

    private final DataObject dataObject;

    public ServerExecSupport(DataObject dataObject) {
        this.dataObject = dataObject;
    }

    /** @return the factory in the default lookup (the layers' Services/J2EE/ExecPerformers) whose
     *  key classes take <code>obj</code>, or null. */
    static ExecPerformer.Factory findFactory(DataObject obj) {
        Lookup.Result r = Lookup.getDefault().lookup(new Lookup.Template(ExecPerformer.Factory.class));
        if (r == null) {
            return null;
        }
        for (Iterator it = r.allInstances().iterator(); it.hasNext();) {
            ExecPerformer.Factory f = (ExecPerformer.Factory) it.next();
            Class[] keys = f.getKeyClasses();
            for (int i = 0; keys != null && i < keys.length; i++) {
                if (keys[i].isInstance(obj)) {
                    return f;
                }
            }
        }
        return null;
    }

    /** @return the performer for the data object, or null (and the user is told). */
    private ExecPerformer createPerformer() {
        ExecPerformer.Factory f = findFactory(dataObject);
        // an EJB module, which no factory takes, is deployed by the host itself
        EjbModuleStandardData.Module module = f == null ? ModuleExecPerformer.moduleOf(dataObject) : null;
        if (module != null) {
            return new ModuleExecPerformer(dataObject, module);
        }
        if (f == null) {
            TopManager.getDefault().notify(new NotifyDescriptor.Message(
                NbBundle.getMessage(ServerExecSupport.class, "MSG_CannotExecute", dataObject.getName()), // NOI18N
                NotifyDescriptor.ERROR_MESSAGE));
            return null;
        }
        return f.createExecPerformer(new WebExecInfo(dataObject));
    }

    /** Deploys and starts the client, in the background. */
    public void start() {
        final ExecPerformer p = createPerformer();
        if (p != null) {
            RequestProcessor.postRequest(new Runnable() {
                public void run() {
                    // as the host: what the deployment needs is compiled first
                    if (ExecuteAction.compile(new DataObject[] { dataObject })) {
                        p.startDeployment();
                    }
                }
            });
        }
    }

    /** Deploys only, in the background. */
    public void deploy() {
        final ExecPerformer p = createPerformer();
        if (p != null) {
            RequestProcessor.postRequest(new Runnable() {
                public void run() {
                    if (ExecuteAction.compile(new DataObject[] { dataObject })) {
                        p.deploy();
                    }
                }
            });
        }
    }
}

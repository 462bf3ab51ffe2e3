/* Stand-in for the host's J2EE server integration: deploys a module to a server instance and
 * then starts its client (a browser page, an application client...). A Factory makes the
 * performer for the data objects of its key classes. */
package org.netbeans.modules.j2ee.impl;

import org.openide.execution.ExecInfo;

public interface ExecPerformer {

    /** Deploys the module and, when that succeeded, starts its client. */
    public void startDeployment();

    /** Deploys the module only. */
    public void deploy();

    /** Makes performers for data objects whose class is (a subclass of) one of the key classes. */
    public interface Factory {

        public Class[] getKeyClasses();

        /** @param info a {@link WebExecInfo} that carries the data object to run */
        public ExecPerformer createExecPerformer(ExecInfo info);
    }
}

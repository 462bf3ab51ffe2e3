/* Stand-in for the host's J2EE server integration API: one instance of an application server:
 * it deploys applications, EJB modules and connectors and runs application clients. */
package org.netbeans.modules.j2ee.server.app;

import java.io.InputStream;

import org.netbeans.modules.j2ee.server.Progress;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeConnStandardData;
import org.netbeans.modules.j2ee.server.web.WebServerInstance;

public interface AppServerInstance extends WebServerInstance {

    public void deploy(J2eeAppStandardData app, Progress progress);

    public void deploy(EjbModuleStandardData.Module module, Progress progress);

    public void deploy(J2eeConnStandardData connector, Progress progress);

    /** Makes <code>app</code> the component the instance runs tests against. */
    public void setTestComponent(J2eeAppStandardData app);

    public void setTestComponent(EjbModuleStandardData.Module module);

    /**
     * Runs an application client.
     * @param jarFile the client jar
     * @param serverData the server's own data of the client, may be null
     * @param client the client's standard data
     * @param support what the assembling application gives the client
     */
    public void runClient(FileArchiveResource jarFile, InputStream serverData,
                          DeploymentStandardData client, AppAssemblyCustomData.ClientSupport support);
}

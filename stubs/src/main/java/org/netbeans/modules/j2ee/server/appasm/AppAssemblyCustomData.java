/* Stand-in for the host's J2EE server integration API: the server-specific data of an
 * application and of its modules and clients. */
package org.netbeans.modules.j2ee.server.appasm;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;

public interface AppAssemblyCustomData extends CustomData {

    /** The data of an application. */
    public interface App extends AppAssemblyCustomData, CustomDataRoot {
        public AppModule addAppModule(J2eeAppStandardData.AppModule module);
        public AppModule getModuleItem(J2eeAppStandardData.AppModule module);
        public void removeModule(J2eeAppStandardData.AppModule module);
        /** @return the config bean of the application client <code>client</code>. */
        public ConfigBean getConfigBean(DeploymentStandardData client);
        public ConfigBean addClientModule(DeploymentStandardData client);
        public void removeClientModule(DeploymentStandardData client);
        /** @return what the application gives its clients to run. */
        public ClientSupport getClientSupport(J2eeAppStandardData app);
        /** Writes the client support of the application (client jars) for the user. */
        public void exportClientSupport(J2eeAppStandardData app);
        public Packager getPackagingData(J2eeAppStandardData app);
        /** The security roles or bean names of the application changed. */
        public void securityRolesModified(J2eeAppStandardData app, J2eeAppStandardData.NameMapping[] mappings);
        public void rename(String newName);
    }

    /** The data of a module in an application. */
    public interface AppModule extends AppAssemblyCustomData {
    }

    /** What an application gives its clients to run (opaque to the host). */
    public interface ClientSupport {
    }
}

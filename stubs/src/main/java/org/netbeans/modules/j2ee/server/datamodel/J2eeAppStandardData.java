/* Stand-in for the host's J2EE server integration API: the standard data of a J2EE application
 * (ear): its modules, security roles and the names its beans have in it. */
package org.netbeans.modules.j2ee.server.datamodel;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;

public interface J2eeAppStandardData extends StandardData {

    public String getAppName();
    public String getDisplayName();
    public String getDescription();
    public Icon getIcon();
    public SecurityRole[] getSecurityRole();
    /** @return the module entries of application.xml. */
    public Module[] getModule();
    /** @return the modules with their own standard data. */
    public AppModule[] getAppModules();
    /** @return how the names of beans in modules map to names in the application. */
    public NameMapping[] getEjbNameMappings();
    /** @return the archive of the application as built for <code>server</code>. */
    public ArchiveResource getResource(Server server);
    public AppAssemblyCustomData.App getCustomData(Server server);
    public void addAppChangeListener(AppChangeListener l);
    public void removeAppChangeListener(AppChangeListener l);
    /** The application's standard data changed. */
    public void itemModified();

    /** A module of the application with its standard data. */
    public interface AppModule extends StandardData {
        public Module getApplicationDDData();
        public StandardData getAltDDData();
        public StandardData getModuleStandardData();
        public boolean isWebModule();
        public boolean isEjbModule();
        public boolean isConnectorModule();
        public boolean isJavaModule();
        public void itemModified();
    }

    /** A module entry of application.xml (plug-ins get it as StandardData when an ear is imported). */
    public interface Module extends StandardData {
        public String getConnector();
        public String getEjb();
        public String getJava();
        public Web getWeb();
        public String getAltDd();
    }

    public interface Web {
        public String getWebUri();
        public String getContextRoot();
    }

    public interface Icon {
        public String getSmallIcon();
        public String getLargeIcon();
    }

    public interface SecurityRole {
        public String getDescription();
        public String getRoleName();
    }

    /** A bean name in a module and the name it has in the application. */
    public interface NameMapping {
        public String getModuleName();
        public String getNameInModule();
        public String getNameInApp();
    }
}

/* Stand-in for the host's J2EE server integration API: the server-specific data of an EJB
 * module and of its beans. */
package org.netbeans.modules.j2ee.server.ejbmodule;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;

public interface EjbModuleCustomData extends CustomData {

    /** The data of the module. */
    public interface Module extends EjbModuleCustomData, CustomDataRoot {
        /** @return true if the data is valid; problems go to <code>reporter</code>. */
        public boolean validate(org.netbeans.modules.j2ee.server.MessageReporter reporter);
        public Ejb addEjb(EjbModuleStandardData.Ejb ejb);
        public Ejb getEjbItem(EjbModuleStandardData.Ejb ejb);
        public void removeEjb(EjbModuleStandardData.Ejb ejb);
        /** @return the config bean of the module's relationships. */
        public ConfigBean getRelationshipsConfigBean(DeploymentStandardData relationships);
        /** @return what the plug-in adds to the module's archive (inside <code>app</code>). */
        public Packager getPackagingData(EjbModuleStandardData.Module module, J2eeAppStandardData app);
        /** The module was renamed. */
        public void rename(String newName);
    }

    /** The data of a bean in the module. */
    public interface Ejb extends EjbModuleCustomData {
    }
}

/* Stand-in for the host's J2EE server integration API: the server-specific data of a web module
 * and of the parts of its descriptor. */
package org.netbeans.modules.j2ee.server.web;

import java.io.File;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.CustomDialogData;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;

public interface WebCustomData extends CustomData {

    /** The data of a web module. */
    public interface WebConfigurator extends WebCustomData, CustomDataRoot {
        public CustomDialogData getServletJspCustomData(WebStandardData.ServletJspData data);
        public CustomDialogData getEjbRefCustomData(WebStandardData.EjbRefData data);
        public CustomDialogData getEjbLocalRefCustomData(WebStandardData.EjbLocalRefData data);
        public CustomDialogData getResourceRefCustomData(WebStandardData.ResourceRefData data);
        public CustomDialogData getResourceEnvRefCustomData(WebStandardData.ResourceEnvRefData data);
        public CustomDialogData getEnvEntryCustomData(WebStandardData.EnvironmentEntryData data);
        public CustomData getJarCustomData(WebStandardData.WebJar data);
        /** Extra class path entries of the module (e.g. libraries). */
        public void setExtraClassPath(File[] files);
        public Packager getPackagingData(J2eeAppStandardData app);
    }
}

/* Stand-in for the host's J2EE server integration API: what a plug-in does for one kind of
 * module: the extensions of the configuration files it keeps beside the module, and the custom
 * data read from them. */
package org.netbeans.modules.j2ee.server;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.datamodel.StandardData;

public interface ConfigSupport {

    /** @return the extensions of the plug-in's files beside a module (one file each). */
    public String[] getFileExtensions();

    /** @return the custom data of the module <code>data</code>, read from its files. */
    public CustomDataRoot getCustomData(StandardData data, ConfigInputStream[] in) throws IOException;

    /** A module named <code>name</code> was created: write its initial files. */
    public void newComponentCreated(String name, ConfigOutputStream[] out) throws IOException;
}

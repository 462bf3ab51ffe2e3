/* Stand-in for the host's J2EE server integration API: the server-specific data of a whole
 * module, saved into the plug-in's configuration files beside the module. */
package org.netbeans.modules.j2ee.server;

import java.io.IOException;

public interface CustomDataRoot extends CustomData {

    /** Writes the data into the plug-in's files. */
    public void saved(ConfigOutputStream[] out) throws IOException;
}

/* Stand-in for the host's J2EE server integration API: what a plug-in does for application
 * clients: the config bean of a client's descriptor, saved and restored, and the export of a
 * runnable client jar. */
package org.netbeans.modules.j2ee.server.appclient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;

public interface AppClientConfigSupport {

    /** @return a new config bean for the client descriptor <code>dd</code>. */
    public ConfigBean getClientConfigBean(StandardDDBean dd);

    public void saveClientConfigBean(ConfigBean bean, OutputStream out) throws IOException;

    public ConfigBean restoreClientConfigBean(StandardDDBean dd, InputStream in) throws ConfigurationException;

    /**
     * Writes a runnable client jar.
     * @param client the client archive
     * @param serverData the server's data of the client
     * @param support what the application gives its clients, may be null
     * @param result the jar to write
     */
    public void exportClient(FileArchiveResource client, InputStream serverData,
                             AppAssemblyCustomData.ClientSupport support, File result);
}

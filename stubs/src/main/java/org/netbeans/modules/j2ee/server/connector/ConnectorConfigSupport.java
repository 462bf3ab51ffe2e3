/* Stand-in for the host's J2EE server integration API: what a plug-in does for connectors (rar). */
package org.netbeans.modules.j2ee.server.connector;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;

public interface ConnectorConfigSupport {

    public ConfigBean getConnectorConfigBean(StandardDDBean dd) throws ConfigurationException;

    public void saveConnectorConfigBean(ConfigBean bean, OutputStream out) throws IOException;

    public ConfigBean restoreConnectorConfigBean(StandardDDBean dd, InputStream in) throws ConfigurationException;

    /** Writes the connector <code>archive</code> with the server's configuration into <code>result</code>. */
    public void createRar(FileArchiveResource archive, InputStream config, File result);
}

/* Stand-in for the host's J2EE server integration API: the standard data of a connector (rar). */
package org.netbeans.modules.j2ee.server.datamodel;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.Server;

public interface J2eeConnStandardData extends StandardData {

    public StandardDDBean getStandardDDBean();

    /** @return the config bean <code>server</code> made for the connector, or null. */
    public ConfigBean getConfigBean(Server server);

    /** @return the connector archive as built for <code>server</code>. */
    public ArchiveResource getArchiveResource(Server server);
}

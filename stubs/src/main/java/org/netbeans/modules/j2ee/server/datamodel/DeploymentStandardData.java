/* Stand-in for the host's J2EE server integration API: standard data held as deployment
 * descriptor beans, with the config bean each server made for them. */
package org.netbeans.modules.j2ee.server.datamodel;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.Server;

public interface DeploymentStandardData extends StandardData {

    /** @return the standard descriptor element. */
    public StandardDDBean getStandardDDBean();

    /** @return the config bean of <code>server</code>, or null. */
    public ConfigBean getConfigBean(Server server);
}

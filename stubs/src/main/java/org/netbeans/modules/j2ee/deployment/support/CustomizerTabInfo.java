/* Stand-in for the host's deployment support: a server's customizer of a descriptor element,
 * shown as one tab of the element's dialog. */
package org.netbeans.modules.j2ee.deployment.support;

import org.netbeans.modules.j2ee.deployment.api.ConfigBeanCustomizer;
import org.netbeans.modules.j2ee.server.Server;

public class CustomizerTabInfo {

    private Server server;
    private ConfigBeanCustomizer customizer;

    public CustomizerTabInfo(Server server, ConfigBeanCustomizer customizer) {
        this.server = server;
        this.customizer = customizer;
    }

    public Server getServer() {
        return server;
    }

    public ConfigBeanCustomizer getCustomizer() {
        return customizer;
    }

    /** @return the title of the tab: the server's name. */
    public String getTabName() {
        return server.getDisplayName();
    }
}

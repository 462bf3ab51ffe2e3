/* Stand-in for the host's deployment support: what a module gives its deployment support. */
package org.netbeans.modules.j2ee.deployment.support;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.server.Server;

public interface ModuleSupportCallback {

    /** @return the class named <code>className</code> as the module sees it, or null. */
    public Class getClassFromScope(String className);

    /** A config bean of the module changed. */
    public void beanModified();

    /** Saves the root config bean of <code>server</code>. */
    public void save(ConfigBean bean, Server server);
}

/* Stand-in for the host's J2EE server integration API: the registry where server plug-ins put
 * their servers and where the default instances are chosen. */
package org.netbeans.modules.j2ee.server;

import org.netbeans.modules.j2ee.server.app.AppServerInstance;

public abstract class ServerRegistry {

    /** @return the registry of the IDE. */
    public static ServerRegistry getServerRegistry() {
        return org.netbeans.modules.j2ee.impl.ServerRegistryImpl.getRegistry();
    }

    /** Registers a server plug-in. */
    public abstract void add(Server server);

    /** Unregisters a server plug-in. */
    public abstract void remove(Server server);

    /** @return the registered servers. */
    public abstract Server[] getServers();

    public abstract void setDefaultAppInstance(ServerInstance instance);

    public abstract void setDefaultWebInstance(ServerInstance instance);

    /** @return the default application server instance, or null. */
    public abstract ServerInstance getDefaultAppInstance();

    /** @return the default web server instance, or null. */
    public abstract ServerInstance getDefaultWebInstance();
}

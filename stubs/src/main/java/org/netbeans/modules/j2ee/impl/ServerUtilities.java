/* Stand-in for the host's J2EE server integration: finds registered server instances. */
package org.netbeans.modules.j2ee.impl;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerInstance;

public final class ServerUtilities {

    private ServerUtilities() {
    }

    /** @return the registered server with this ID, or null. */
    public static Server findServer(String serverID) {
        Server[] servers = ServerRegistryImpl.getRegistry().getServers();
        for (int i = 0; i < servers.length; i++) {
            if (servers[i].getID().equals(serverID)) {
                return servers[i];
            }
        }
        return null;
    }

    /** @return the instance <code>data</code> names; the default application server instance
     *  for empty IDs; the server's first instance for an empty instance ID; null if not found. */
    public static ServerInstance findServerInstance(ServerInstanceData data) {
        if (data == null || data.isDefault()) {
            return ServerRegistryImpl.getRegistry().getDefaultAppInstance();
        }
        Server server = findServer(data.getServerID());
        if (server == null) {
            return null;
        }
        ServerInstance[] instances = server.getServerInstances();
        if (data.getInstanceID().length() == 0) {
            return instances == null || instances.length == 0 ? null : instances[0];
        }
        // the plug-ins look up no instance by its ID (getInstance gives null): the list is searched
        for (int i = 0; instances != null && i < instances.length; i++) {
            if (data.getInstanceID().equals(instances[i].getID())) {
                return instances[i];
            }
        }
        return null;
    }
}

/* Stand-in for the host's J2EE server integration API: one configured instance of a server:
 * its status, outputs, debugging and the deployment of modules. */
package org.netbeans.modules.j2ee.server;

import org.netbeans.modules.j2ee.server.datamodel.ModuleChangeEvent;
import org.netbeans.modules.j2ee.server.datamodel.ModuleStandardData;

public interface ServerInstance extends org.openide.nodes.Node.Cookie {

    public String getDisplayName();

    public String getID();

    public Server getServer();

    public ServerInstanceNode getInstanceNode();

    public ServerStatus getServerStatus();

    public void addServerChangeListener(ServerListener l);

    public void removeServerChangeListener(ServerListener l);

    public ServerOutput[] getServerOutput();

    public boolean supportsDebugging();

    public DebugInfo getDebugInfo() throws ServerException;

    /** Starts the instance if needed. */
    public void ensureAvailable(Progress progress) throws ServerException;

    public void deploy(ModuleStandardData module, Progress progress) throws ServerException;

    /** Deploys the changes <code>deltas</code> of a module deployed before. */
    public void deploy(ModuleStandardData module, ModuleChangeEvent[] deltas, Progress progress) throws ServerException;
}

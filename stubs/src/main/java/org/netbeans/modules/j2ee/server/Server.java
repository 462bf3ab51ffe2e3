/* Stand-in for the host's J2EE server integration API: a server plug-in as the host registers
 * it: its names, the archives it takes, its instances and its node in the Runtime tab. */
package org.netbeans.modules.j2ee.server;

import org.openide.nodes.Node;

public interface Server {

    public String getDisplayName();

    public String getShortName();

    /** @return an id unique among servers. */
    public String getID();

    /** @return the node of the server in the server registry. */
    public Node getNode();

    public boolean supportsWarFiles();

    public boolean supportsEjbJarFiles();

    public boolean supportsEarFiles();

    public boolean supportsRarFiles();

    /** @return true if the server runs J2EE of the major version <code>major</code>. */
    public boolean supportsJ2eeVersion(int major);

    /** @return the XML that describes the server's deployment configuration. */
    public String getNetbeansDeploymentXml();

    public ServerInstance[] getServerInstances();

    /** @return the instance with this id, or null. */
    public ServerInstance getInstance(String id);

    public ServerInstanceNode getInstanceNode();
}

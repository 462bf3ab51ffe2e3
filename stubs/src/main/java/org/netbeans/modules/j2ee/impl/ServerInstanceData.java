/* Stand-in for the host's J2EE server integration: names a server instance by the ID of its
 * server and its own ID; two empty IDs stand for the default instance. */
package org.netbeans.modules.j2ee.impl;

public class ServerInstanceData implements java.io.Serializable {

    private final String serverID;
    private final String instanceID;

    public ServerInstanceData(String serverID, String instanceID) {
        this.serverID = serverID == null ? "" : serverID; // NOI18N
        this.instanceID = instanceID == null ? "" : instanceID; // NOI18N
    }

    public String getServerID() {
        return serverID;
    }

    public String getInstanceID() {
        return instanceID;
    }

    /** @return whether this names the default instance. */
    public boolean isDefault() {
        return serverID.length() == 0 && instanceID.length() == 0;
    }

    public boolean equals(Object o) {
        return o instanceof ServerInstanceData
            && serverID.equals(((ServerInstanceData) o).serverID)
            && instanceID.equals(((ServerInstanceData) o).instanceID);
    }

    public int hashCode() {
        return serverID.hashCode() * 31 + instanceID.hashCode();
    }

    public String toString() {
        return serverID + "/" + instanceID; // NOI18N
    }
}

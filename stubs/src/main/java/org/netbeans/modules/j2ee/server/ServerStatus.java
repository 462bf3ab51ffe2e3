/* Stand-in for the host's J2EE server integration API: the status of a server instance. */
package org.netbeans.modules.j2ee.server;

public final class ServerStatus {

    public static final ServerStatus STATUS_OK = new ServerStatus("ok"); // NOI18N
    public static final ServerStatus STATUS_STOPPED = new ServerStatus("stopped"); // NOI18N
    public static final ServerStatus STATUS_RESTART = new ServerStatus("restart"); // NOI18N
    public static final ServerStatus STATUS_REMOVED = new ServerStatus("removed"); // NOI18N

    private String name;

    private ServerStatus(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}

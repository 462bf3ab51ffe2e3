/* Stand-in for the host's J2EE server integration API: a server instance changed its status. */
package org.netbeans.modules.j2ee.server;

import java.util.EventObject;

public class ServerEvent extends EventObject {

    private ServerStatus status;

    public ServerEvent(Object source, ServerStatus status) {
        super(source);
        this.status = status;
    }

    public ServerStatus getStatus() {
        return status;
    }
}

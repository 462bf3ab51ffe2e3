/* Stand-in for the host's J2EE server integration API: told when a server instance changes its
 * status. */
package org.netbeans.modules.j2ee.server;

import java.util.EventListener;

public interface ServerListener extends EventListener {

    public void serverStatusChanged(ServerEvent ev);
}

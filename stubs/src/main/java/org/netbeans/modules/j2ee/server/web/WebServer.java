/* Stand-in for the host's J2EE server integration API: a server that runs web modules. */
package org.netbeans.modules.j2ee.server.web;

import org.netbeans.modules.j2ee.server.Server;

public interface WebServer extends Server {

    /** @return the support for web modules, or null. */
    public WebConfigSupport getWebConfigSupport();

    public WebServerInstance[] getWebServerInstances();
}

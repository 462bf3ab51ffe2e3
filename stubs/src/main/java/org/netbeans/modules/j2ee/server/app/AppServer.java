/* Stand-in for the host's J2EE server integration API: an application server plug-in: a web
 * server that also takes beans, EJB modules, application clients, applications and connectors. */
package org.netbeans.modules.j2ee.server.app;

import org.netbeans.modules.j2ee.server.appasm.AppAssemblyConfigSupport;
import org.netbeans.modules.j2ee.server.appclient.AppClientConfigSupport;
import org.netbeans.modules.j2ee.server.connector.ConnectorConfigSupport;
import org.netbeans.modules.j2ee.server.ejb.EjbConfigSupport;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleConfigSupport;
import org.netbeans.modules.j2ee.server.importear.ServerImport;
import org.netbeans.modules.j2ee.server.web.WebServer;

public interface AppServer extends WebServer {

    /** @return the support for enterprise beans, or null. */
    public EjbConfigSupport getEjbConfigSupport();

    public EjbModuleConfigSupport getEjbModuleConfigSupport();

    public AppClientConfigSupport getAppClientConfigSupport();

    public AppAssemblyConfigSupport getApplicationConfigSupport();

    public ConnectorConfigSupport getConnectorConfigSupport();

    /** @return how the server imports its files from an ear, or null. */
    public ServerImport getServerImport();
}

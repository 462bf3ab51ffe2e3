/* Stand-in for the host's Tomcat 4.0 web server plug-in: its module installer. Registers the server in
 * the server registry, makes its (internal) instance the default web server instance unless another
 * web server instance is the default, and stops the running instances when the IDE exits. */
package org.netbeans.modules.tomcat.tomcat40;

import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.netbeans.modules.j2ee.server.web.WebServerInstance;
import org.openide.modules.ModuleInstall;

public class Tomcat40Module extends ModuleInstall {

    public void restored() {
        Tomcat40Server server = Tomcat40Server.getDefault();
        ServerRegistry reg = ServerRegistry.getServerRegistry();
        reg.add(server);
        WebServerInstance[] insts = server.getWebServerInstances();
        if (insts.length > 0 && !(reg.getDefaultWebInstance() instanceof WebServerInstance))
            reg.setDefaultWebInstance(insts[0]);
    }

    public void close() {
        WebServerInstance[] insts = Tomcat40Server.getDefault().getWebServerInstances();
        for (int i = 0; i < insts.length; i++)
            ((Tomcat40Instance) insts[i]).stopExecution();
    }
}

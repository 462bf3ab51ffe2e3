/* Stand-in for the host's Tomcat 4.0 web server plug-in: a server instance of an installation. */
package org.netbeans.modules.tomcat.tomcat40;

public class Tomcat40Instance {

    private final Tomcat40Installation installation;

    public Tomcat40Instance(Tomcat40Installation installation) {
        this.installation = installation;
    }

    public Tomcat40Installation getInstallation() {
        return installation;
    }
}

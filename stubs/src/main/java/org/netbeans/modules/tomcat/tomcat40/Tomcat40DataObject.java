/* Stand-in for the host's Tomcat 4.0 web server plug-in: the settings of an installation, here
 * the command line (process descriptor) the IDE would start it with. */
package org.netbeans.modules.tomcat.tomcat40;

import org.openide.execution.NbProcessDescriptor;

public class Tomcat40DataObject {

    private final Tomcat40Installation installation;
    private NbProcessDescriptor execDescriptor;

    Tomcat40DataObject(Tomcat40Installation installation) {
        this.installation = installation;
    }

    public Tomcat40Installation getInstallation() {
        return installation;
    }

    public void setExecProcessDescriptor(NbProcessDescriptor descriptor) {
        this.execDescriptor = descriptor;
    }

    public NbProcessDescriptor getExecProcessDescriptor() {
        return execDescriptor;
    }
}

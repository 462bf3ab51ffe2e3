/* Stand-in for the host's Tomcat 4.0 web server plug-in: the server as the server registry holds it:
 * a web server (WAR files only) with the instances of its installations, the internal one first. */
package org.netbeans.modules.tomcat.tomcat40;

import java.util.Vector;

import org.netbeans.modules.j2ee.impl.DummyAppSrvCustomData;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerInstanceNode;
import org.netbeans.modules.j2ee.server.web.WebConfigSupport;
import org.netbeans.modules.j2ee.server.web.WebServer;
import org.netbeans.modules.j2ee.server.web.WebServerInstance;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class Tomcat40Server implements WebServer {

    private static Tomcat40Server server;

    private final Vector installations = new Vector();
    private AbstractNode node;

    /** The server of the plug-in, with the installation that comes with the IDE. */
    public static synchronized Tomcat40Server getDefault() {
        if (server == null) {
            server = new Tomcat40Server();
            server.addInstallation(Tomcat40Installation.createInternalInstallation());
        }
        return server;
    }

    public synchronized void addInstallation(Tomcat40Installation inst) {
        inst.setServer(this);
        installations.add(inst);
    }

    public String getDisplayName() {
        return "Tomcat 4.0";  // NOI18N
    }

    public String getShortName() {
        return "Tomcat";  // NOI18N
    }

    public String getID() {
        return "Tomcat40";  // NOI18N
    }

    public synchronized Node getNode() {
        if (node == null) {
            Children.Array ch = new Children.Array();
            WebServerInstance[] insts = getWebServerInstances();
            Node[] nodes = new Node[insts.length];
            for (int i = 0; i < insts.length; i++) {
                nodes[i] = new ServerInstanceNode(insts[i], Children.LEAF);
                nodes[i].setName(insts[i].getID());
                nodes[i].setDisplayName(insts[i].getDisplayName());
            }
            ch.add(nodes);
            node = new AbstractNode(ch);
            node.setName(getID());
            node.setDisplayName(getDisplayName());
        }
        return node;
    }

    public boolean supportsWarFiles() {
        return true;
    }

    public boolean supportsEjbJarFiles() {
        return false;
    }

    public boolean supportsEarFiles() {
        return false;
    }

    public boolean supportsRarFiles() {
        return false;
    }

    public boolean supportsJ2eeVersion(int major) {
        return major == 1;
    }

    public String getNetbeansDeploymentXml() {
        return null;
    }

    /** Tomcat keeps no files of its own beside a web module and adds nothing to its archive. */
    public WebConfigSupport getWebConfigSupport() {
        return new DummyAppSrvCustomData(this);
    }

    public synchronized WebServerInstance[] getWebServerInstances() {
        Vector v = new Vector();
        for (int i = 0; i < installations.size(); i++)
            v.addAll(((Tomcat40Installation) installations.elementAt(i)).getInstances());
        WebServerInstance[] r = new WebServerInstance[v.size()];
        v.copyInto(r);
        return r;
    }

    public ServerInstance[] getServerInstances() {
        return getWebServerInstances();
    }

    public ServerInstance getInstance(String id) {
        WebServerInstance[] insts = getWebServerInstances();
        for (int i = 0; i < insts.length; i++)
            if (insts[i].getID().equals(id))
                return insts[i];
        return null;
    }

    public ServerInstanceNode getInstanceNode() {
        return null;
    }
}

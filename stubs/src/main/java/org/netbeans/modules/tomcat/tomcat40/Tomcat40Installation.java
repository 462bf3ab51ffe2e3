/* Stand-in for the host's Tomcat 4.0 web server plug-in: one Tomcat installation (its name and home directory). */
package org.netbeans.modules.tomcat.tomcat40;

import java.io.File;
import java.util.Collection;
import java.util.Vector;

public class Tomcat40Installation {

    private final String displayName;
    private final File home;

    public Tomcat40Installation(String displayName, File home) {
        this.displayName = displayName;
        this.home = home;
    }

    public String getDisplayName() {
        return displayName;
    }

    public File getHome() {
        return home;
    }

    // ---- for the internal UDDI registry server (webdesigner uddi): binaries from home, a writable base ----

    private File base;
    private boolean internal;  // the IDE's own Tomcat (createInternalInstallation)
    private Tomcat40DataObject dataObject;
    private Vector instances;

    /** The Tomcat that comes with the IDE: ${netbeans.home}/tomcat40, with its configuration and
     *  webapps in the user directory (${netbeans.user}/tomcat40_base, else in the temporary directory). */
    public static Tomcat40Installation createInternalInstallation() {
        File home = new File(System.getProperty("netbeans.home", "."), "tomcat40");  // NOI18N
        Tomcat40Installation inst = new Tomcat40Installation("Internal Tomcat", home);  // NOI18N
        inst.internal = true;
        String user = System.getProperty("netbeans.user");  // NOI18N
        inst.base = user != null ? new File(user, "tomcat40_base")  // NOI18N
            : new File(System.getProperty("java.io.tmpdir"), "tomcat40_base-" + System.getProperty("user.name"));  // NOI18N
        return inst;
    }

    /** An installation running the binaries of home with the configuration and webapps of base. */
    public static Tomcat40Installation createExternalInstallation(File home, File base) {
        Tomcat40Installation inst = new Tomcat40Installation("Tomcat 4.0 (" + base.getName() + ")", home);  // NOI18N
        inst.base = base;
        return inst;
    }

    public File getHomeDirectory() {
        return home;
    }

    /** The directory with conf/ and webapps/ (catalina.base). */
    public File getBaseDirectory() {
        return base == null ? home : base;
    }

    /** The settings object of the installation (the command that starts it). */
    public synchronized Tomcat40DataObject getTomcatDataObject() {
        if (dataObject == null)
            dataObject = new Tomcat40DataObject(this);
        return dataObject;
    }

    // ---- as a web server of the server registry (Tomcat40Server) ----

    private Tomcat40Server server;

    void setServer(Tomcat40Server server) {
        this.server = server;
    }

    /** The registered server this installation belongs to, or null. */
    public Tomcat40Server getServer() {
        return server;
    }

    /** The HTTP port of the setting: the port of the HTTP Connector in conf/server.xml of the base
     *  directory, else for the internal installation system property tomcat40.port or 8080, else 0
     *  (0: a free port is taken). */
    public int getPort() {
        File conf = new File(getBaseDirectory(), "conf/server.xml");  // NOI18N
        if (conf.isFile()) {
            try {
                org.w3c.dom.NodeList cs = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(conf).getElementsByTagName("Connector");  // NOI18N
                for (int i = 0; i < cs.getLength(); i++) {
                    String port = ((org.w3c.dom.Element) cs.item(i)).getAttribute("port");  // NOI18N
                    String proto = ((org.w3c.dom.Element) cs.item(i)).getAttribute("protocol");  // NOI18N
                    if (port.length() > 0 && proto.indexOf("AJP") == -1)  // NOI18N
                        return Integer.parseInt(port);
                }
            } catch (Exception e) {
                // no setting there
            }
        }
        if (!internal)
            return 0;
        Integer p = Integer.getInteger("tomcat40.port");  // NOI18N
        return p != null ? p.intValue() : 8080;
    }

    /** The instances (one) of this installation. */
    public synchronized Collection getInstances() {
        if (instances == null) {
            instances = new Vector();
            instances.add(new Tomcat40Instance(this));
        }
        return instances;
    }
}

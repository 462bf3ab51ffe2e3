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
    private Tomcat40DataObject dataObject;
    private Vector instances;

    /** The Tomcat that comes with the IDE: ${netbeans.home}/tomcat40. */
    public static Tomcat40Installation createInternalInstallation() {
        File home = new File(System.getProperty("netbeans.home", "."), "tomcat40");  // NOI18N
        Tomcat40Installation inst = new Tomcat40Installation("Internal Tomcat", home);  // NOI18N
        inst.base = home;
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

    /** The instances (one) of this installation. */
    public synchronized Collection getInstances() {
        if (instances == null) {
            instances = new Vector();
            instances.add(new Tomcat40Instance(this));
        }
        return instances;
    }
}

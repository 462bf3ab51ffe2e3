/* Stand-in for the host's Tomcat 4.0 web server plug-in: one Tomcat installation (its name and home directory). */
package org.netbeans.modules.tomcat.tomcat40;

import java.io.File;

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
}

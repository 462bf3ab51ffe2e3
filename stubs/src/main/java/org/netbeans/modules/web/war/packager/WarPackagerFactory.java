/* Stand-in for the host's web module (WAR) packager: gives a new packager. */
package org.netbeans.modules.web.war.packager;

public class WarPackagerFactory {

    private WarPackagerFactory() {
    }

    public static WarPackager getWarPackager() {
        return new WarPackager();
    }
}

/* Stand-in for the host's web module (WAR) packager: the settings of a WAR to write (manifest, compression). */
package org.netbeans.modules.web.war.packager;

import org.netbeans.modules.jarpackager.JarContent;

public class WarContent extends JarContent {

    public WarContent() {
    }
}

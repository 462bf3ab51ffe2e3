/* Stand-in for the host's J2EE server integration API: what a plug-in does for web modules. */
package org.netbeans.modules.j2ee.server.web;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigSupport;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;

public interface WebConfigSupport extends ConfigSupport {

    public WebCustomData.WebConfigurator getWebCustomData(WebStandardData.WebModule module, ConfigInputStream[] in) throws IOException;
}

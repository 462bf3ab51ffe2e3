/* Stand-in for the host's J2EE server integration API: where a running instance is reached. */
package org.netbeans.modules.j2ee.server.web;

import java.net.URL;

public interface URLInfo {

    /** @return the base URL of the instance, e.g. http://localhost:8000/ */
    public URL getURL();
}

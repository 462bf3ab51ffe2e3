/* Stand-in for the host's J2EE server integration API: what a plug-in does for applications (ear). */
package org.netbeans.modules.j2ee.server.appasm;

import org.netbeans.modules.j2ee.server.ConfigSupport;

public interface AppAssemblyConfigSupport extends ConfigSupport {
}

/* Stand-in for the host's J2EE server integration API: what a plug-in does for EJB modules. */
package org.netbeans.modules.j2ee.server.ejbmodule;

import org.netbeans.modules.j2ee.server.ConfigSupport;

public interface EjbModuleConfigSupport extends ConfigSupport {
}

/* Stand-in for the host's J2EE server integration API: a deployable module as a server plug-in
 * deploys it: its archive, its resources and the modules it contains. */
package org.netbeans.modules.j2ee.server.datamodel;

import java.io.InputStream;

import org.netbeans.modules.j2ee.server.Server;

public interface ModuleStandardData extends StandardData {

    /** @return the standard data of the module itself (application, EJB module, web module...). */
    public StandardData getBaseStandardData();

    /** @return the archive of the module as built for <code>server</code>. */
    public ArchiveResource getArchiveResource(Server server);

    /** @return a resource of the module by its path in the archive, or null. */
    public InputStream getComponentResource(String name);

    public ModuleStandardData[] getContainedModules();
}

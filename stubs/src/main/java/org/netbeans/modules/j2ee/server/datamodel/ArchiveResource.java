/* Stand-in for the host's J2EE server integration API: a module's archive as a server plug-in
 * receives it for deployment: the jar, its descriptor and its file name. */
package org.netbeans.modules.j2ee.server.datamodel;

import java.io.IOException;
import java.io.InputStream;

public interface ArchiveResource {

    /** @return the content of the archive. */
    public InputStream getJarFile() throws IOException;

    /** @return the deployment descriptor of the archive. */
    public InputStream getXML() throws IOException;

    /** @return the file name of the archive, e.g. "app.ear". */
    public String getArchiveFileName();
}

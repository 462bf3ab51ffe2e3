/* Stand-in for the host's J2EE server integration API: an archive resource that is a file. */
package org.netbeans.modules.j2ee.server.datamodel;

import java.io.File;

public interface FileArchiveResource extends ArchiveResource {

    public File getFile();
}

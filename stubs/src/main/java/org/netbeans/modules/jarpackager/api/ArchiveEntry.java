/* Stand-in for the host's jar packager API: one entry to write into an archive. */
package org.netbeans.modules.jarpackager.api;

import java.io.IOException;
import java.io.InputStream;

public interface ArchiveEntry {

    /** @return the name of the entry in the archive, '/' separated. */
    public String getName();

    /** @return a new stream with the content of the entry. */
    public InputStream createInputStream() throws IOException;
}

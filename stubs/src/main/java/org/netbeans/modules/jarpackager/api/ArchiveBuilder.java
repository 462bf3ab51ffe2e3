/* Stand-in for the host's jar packager API: gives the controller for an archive being written. */
package org.netbeans.modules.jarpackager.api;

import java.io.File;
import java.util.Map;

public interface ArchiveBuilder {

    /** @return the controller for the archive <code>target</code>, or null. */
    public ArchiveController initController(File target, Map env);
}

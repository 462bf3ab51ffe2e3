/* Stand-in for the host's J2EE server integration API: what a plug-in adds to a module's archive
 * and how it checks it. */
package org.netbeans.modules.j2ee.server;

import java.util.Collection;

import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;

public interface Packager {

    /** @return the entries the plug-in adds to the archive, given the entries so far. */
    public ArchiveEntry[] getJarInput(StandardData data, Collection entries);

    /** @return the entries the plug-in adds to the finished (outer) archive. */
    public ArchiveEntry[] getFinalJarInput(StandardData data, Collection entries);

    /** @return true if the entries are valid for the server; problems go to <code>reporter</code>. */
    public boolean validate(StandardData data, Collection entries, MessageReporter reporter);

    /** The archive was written. */
    public void archiveCreated(StandardData data);
}

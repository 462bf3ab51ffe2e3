/* Stand-in for the host's jar packager API: takes part in writing one archive: sees the members,
 * adds entries of its own and may rewrite the content of entries. */
package org.netbeans.modules.jarpackager.api;

import java.io.IOException;
import java.io.InputStream;

public interface ArchiveController {

    /** Sees the members before the entries are built; may remove those it handles. */
    public void processMemberSet(ArchiveMemberSet memberSet) throws IOException;

    /** @return the entries this controller adds. */
    public ArchiveEntry[] addEntry() throws IOException;

    /** @return non-zero if {@link #postProcess} is to be called for this entry. */
    public int willPostprocess(ArchiveEntry entry);

    /** @return the content to write for the entry, read from <code>is</code>. */
    public InputStream postProcess(ArchiveEntry entry, InputStream is) throws IOException;
}

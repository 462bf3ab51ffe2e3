package com.sun.forte4j.j2ee.packaging;

import com.sun.forte4j.j2ee.lib.util.AppServerSupport;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.jarpackager.api.ArchiveController;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.jarpackager.api.ArchiveMember;
import org.netbeans.modules.jarpackager.api.ArchiveMemberSet;
import org.openide.loaders.DataObject;
import org.openide.util.NbBundle;

/**
 * Base controller for one archive: it picks out the single DataObject of the configured class from
 * the member set and delegates entry building to subclasses.
 */
public abstract class CommonArchiveController implements ArchiveController {

    protected Class dataObjectClass;
    protected AppServer server;
    protected AppServerSupport appsrvSupport;
    /**
     * Collected by willPostprocess and handed whole to the server validation in postProcess; stays
     * null until the first entry is offered.
     */
    protected Vector entries = null;

    /**
     * Create a non-server dependent archive controller for the
     * supplied class.
     */
    public CommonArchiveController(Class doClass) {
        this(doClass, null, null);
    }

    /**
     * Create a server-dependent archive controller for the
     * supplied class and server
     */
    public CommonArchiveController(Class doClass, AppServer server,
                                   AppServerSupport appsrvSupport) {
        this.dataObjectClass = doClass;
        this.server = server;
        this.appsrvSupport = appsrvSupport;
    }

    /**
     * This method extracts the DOs from ArchiveMemberSet
     * 
     */
    private DataObject seenDObj = null;
    private ArchiveMemberSet memberSet;

    /**
     * Only the first call picks the main DataObject; later calls just replace the member set used
     * by addEntry.
     */
    public void processMemberSet(ArchiveMemberSet memberSet) {
        this.memberSet = memberSet;
        // The main DataObject was already found and removed from an earlier set, so searching
        // again would fail or pick another one.
        if (seenDObj != null) { // don't overwrite previous data
            return;
        }

        DataObject found = null;
        ArchiveMember[] members = memberSet.allMembers();
        for ( int i = 0; i < members.length; i++) {
            DataObject dobj = members[i].getDataObject();
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module,
                                     1, 1,
                                     "CommonArchiveController: DO=" + dobj + " DO.class=" + dobj.getClass());
            }
            // Subclasses of the configured class count too, so exactly one member may be
            // assignable to it.
            if (dataObjectClass.isAssignableFrom(dobj.getClass())) {
                if (found == null) {
                    found = dobj;
                } else {
                    // A second match is an error rather than a choice, so the main object is never
                    // ambiguous.
                    throw new RuntimeException(NbBundle.getMessage(
                        CommonArchiveController.class, "DuplicateDataObject_msg"));
                }
            }
        }

        // An empty member set, or one with no matching member, ends up here.
        if (found == null) {
            throw new RuntimeException(NbBundle.getMessage(
                CommonArchiveController.class, "NoDataObject_msg"));
        }

        seenDObj = found;
        // Removed so addEntry passes the main object separately and not again among the other
        // members.
        memberSet.removeMember(found);
    }

    /**
     * Called to get and entries except sun_ds.xml.
     * These entries are called from addEntry() method.
     * The sun- deploy descriptors are added here as well.
     */
    protected abstract void getEntries(Set result, DataObject mainDO, List members)
        throws PackagingIOException;

    /**
     * Called to do final processing of the entries to be added to the archive.
     * We add entries using DataObjects. This method should return a set
     * of entries to add. It should use metadata processors for every
     * module/components within.
     */
    public ArchiveEntry[] addEntry() throws PackagingIOException {
        // Reads the member set from the latest processMemberSet call, so that method must have run
        // first.
        List members = new ArrayList();
        ArchiveMember[] aMembers = this.memberSet.allMembers();
        for (int i = 0; i < aMembers.length; i++) {
            DataObject dobj = aMembers[i].getDataObject();
            members.add(dobj);
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module,
                                     1, 1,
                                     "CommonArchiveController: DO=" + dobj + " DO.class=" + dobj.getClass());
            }
        }
        // A set, so an entry added twice by getEntries ends up once in the archive.
        Set result = new HashSet();
        getEntries(result, this.seenDObj, members);
        // convert to ArchiveEntry []
        return (ArchiveEntry []) result.toArray(new ArchiveEntry[result.size()]);
    }

    /**
     * If a postprocess() method may be needed for a particular
     * archive entry, true should be returned.  This method is
     * called after the entry has been generated (as an input stream).
     * The entries that will be added will be passed back later
     * to postProcess.
     */
    public int willPostprocess(ArchiveEntry nextEntry) {
        // Postprocessing only happens for a controller built with both a server and its support.
        boolean willCall = (appsrvSupport != null && server != null);
        if (willCall) {
            boolean first = false;
            if (entries == null) {
                first = true;
                entries = new Vector();
            }
            entries.add(nextEntry);
			// Only the first entry asks for postprocessing (1); every entry is still recorded for
			// the one validation.
			return first ? 1 : 0;
        } else {
            return 0;
        }
    }

    /**
     * If this entry appears in the owning file's willPostprocess
     * method, then its data needs to be postprocessed.  The stream
     * that is passed in is the stream that the data is in for this
     * entry as it appears in the archive; the returned inputStream
     * should be the postprocessed data in a stream of equal or less
     * length. <em>Postprocessing is always run after preprocessing.</em>
     *
     * <p><em>Postprocessing should run as quickly as possible.</em>  Code
     * that requires the data to be transformed and then executed, or
     * that makes the data available to an external system (e.g. builds
     * a jar for invocation), is fine; code that takes significant time
     * should be avoided.
     *
     * @param nextEntry the JarEntry for this input stream
     *
     * @param is the InputStream for the data in this entry.
     *
     * @return the postprocessed contents of the nextEntry
     */
    public InputStream postProcess(ArchiveEntry nextEntry, InputStream is)
        throws IOException {
        boolean willCall = (appsrvSupport != null && server != null);
        if (willCall) {
            // When this log level is enabled, validation is skipped entirely and the stream is
            // returned unchanged.
            if (LogFlags.lgr.test(5, LogFlags.module,
                    1, 1)) {
                LogFlags.lgr.putLine(7, LogFlags.module,
                                     1, 1,
                                     "CommonArchiveController: no plugin validation for " +
                                     this.getClass());
                return is;
            }
            // Validates all recorded entries at once; the stream itself is never changed.
            if (!appsrvSupport.validate(server, null, entries)) {
                throw new IOException(
                    MessageFormat.format(PackagingBundle.getString("ERR_appsrv_validation"),
                                         new Object[] { ((Server)server).getDisplayName() }));
            }
        }
        return is;
    }
}

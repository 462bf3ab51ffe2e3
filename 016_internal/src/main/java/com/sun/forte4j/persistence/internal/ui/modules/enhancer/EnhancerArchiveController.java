package com.sun.forte4j.persistence.internal.ui.modules.enhancer;

import com.sun.forte4j.modules.dbmodel.util.NameUtil;
import com.sun.forte4j.persistence.internal.enhancer.ByteCodeEnhancer;
import com.sun.forte4j.persistence.internal.enhancer.EnhancerFatalError;
import com.sun.forte4j.persistence.internal.enhancer.EnhancerUserException;
import com.sun.forte4j.persistence.internal.enhancer.FilterEnhancer;
import com.sun.forte4j.persistence.internal.enhancer.meta.JDOMetaDataModelImpl;
import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingDataObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Map;
import java.util.Properties;

import org.netbeans.modules.jarpackager.api.ArchiveController;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.jarpackager.api.ArchiveMember;
import org.netbeans.modules.jarpackager.api.ArchiveMemberSet;
import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.NbBundle;

/**
 * An archive controller used to apply bytecode enhancements to classfiles
 * and optionally add the corresponding dbschema to the target jar file.
 *
 */

public class EnhancerArchiveController
implements ArchiveController {

    private ByteCodeEnhancer enhancer;
    private Map jpOptions;

    /**
     * The enhancer uses a development-mode metadata model and empty properties, and writes its
     * diagnostics to System.out.
     */
    public EnhancerArchiveController(File target, Map jpOptions)
    throws EnhancerUserException, EnhancerFatalError {
        debug("this: " + this + " options: " + jpOptions, "<init>");
        this.jpOptions = jpOptions;
        PrintWriter out = new PrintWriter(System.out);
        Properties p = new Properties();
        JDOMetaDataModelImpl mdm = new JDOMetaDataModelImpl(Model.DEVELOPMENT, out);
        enhancer = new FilterEnhancer(mdm, p, out, null);
    }

    /**
     * Called before the archive member set is added to the output stream.
     * The task of this method is to add additional ArchiveMember items to
     * the passed in set.
     *
     * @param    amset    the archive member set for the archive
     * @see    org.netbeans.modules.jarpackager.api.ArchiveController#processMemberSet(org.netbeans.modules.jarpackager.api.ArchiveMemberSet)
     */
    public void processMemberSet(
            ArchiveMemberSet amset) throws IOException {

        debug("set: " + amset, "processMemberSet");

        ArchiveMember[] members = amset.allMembers();
        // A null member array is treated as an empty set.
        int entryCount = members != null? members.length: 0;

        for (int i = 0; i < entryCount; i++) {
            processArchiveMember(members[i], amset);
        }
        debug("finished", "processMemberSet");
    }

    /**
     * @see org.netbeans.modules.jarpackager.api.ArchiveController#addEntry()
     */
    public ArchiveEntry[] addEntry() {

        // This controller adds no entries of its own.
        return null;
    }

    /**
     * @see org.netbeans.modules.jarpackager.api.ArchiveController#willPostprocess(org.netbeans.modules.jarpackager.api.ArchiveEntry)
     */
    public int willPostprocess(ArchiveEntry entry) {

        debug("entry: " + (entry == null? null: entry.getName()), "willPostProcess");

        // Returns 3 for entries whose name ends in .class and 0 for all others.
        return isClassFile(entry)? 3: 0;
    }

    /**
     * @see org.netbeans.modules.jarpackager.api.ArchiveController#postProcess(org.netbeans.modules.jarpackager.api.ArchiveEntry, java.io.InputStream)
     */
    public InputStream postProcess(
            ArchiveEntry entry, InputStream is) throws IOException {

        debug("entry: " + (entry == null? null: entry.getName()), "postProcess");

        // Every stream handed in here goes through the bytecode enhancer.
        return enhanceClassFile(is);
    }

    /**
     * Invoked by processMemberSet to process a single archive member.
     *
     * @param    member the member being processed.
     * @param    amset  the memberset being processed.
     */
    private final void processArchiveMember(
            ArchiveMember member, ArchiveMemberSet amset) throws IOException {

        debug("member: " + member.getDataObject(), "processArchiveMember");

        DataObject dobject = member.getDataObject();

        // Only mapping files contribute a schema, and only when the include option is on.
        if (dobject instanceof MappingDataObject && includeDBSchemaFile()) {
            processMappingObject((MappingDataObject) dobject, amset);
        }
    }

    /**
     * Adds the DBSchema file for the context of the specified mapping file to the
     * passed in member set.
     *
     * @param    mobject  the MappingDataObject
     * @param    amset    the archive member set to add members to
     * @exception    IOException if an I/O error occurs
     */
    private final void processMappingObject(
            MappingDataObject mobject, ArchiveMemberSet amset) throws IOException {

        debug("processing mapping: " + mobject.getName(), "processMappingObject");

        String databaseRoot = ((MappingClassElement) mobject.getMappingElement()).getDatabaseRoot();
        // A mapping without a database root adds no schema and is not treated as an error.
        if (databaseRoot == null) return;

        debug("database root: " + databaseRoot, "processMappingObject");

        String dbSchemaPath = NameUtil.getSchemaResourceName(databaseRoot);

        debug("dbschema: " + dbSchemaPath, "processMappingObject");

        FileObject fo = TopManager.getDefault().getRepository().findResource(dbSchemaPath);

        debug("dbschema file object: " + fo, "processMappingObject");

        if (fo == null) {
            // this method is invoked from processMemberSet which doesn't let
            // us throw an EnhancerUserException
            IOException ex = new IOException("Database Schema file not found");
            // The localized message names the schema path that could not be found.
            String msg = NbBundle.getMessage(
                EnhancerArchiveController.class,
                "enhancer.dbschema_not_found",
                dbSchemaPath);
            TopManager.getDefault().getErrorManager().annotate(ex, msg);
            throw ex;
        } else try {
            DataObject dbschema = DataObject.find(fo);

            debug("dbschema data object: " + dbschema, "processMappingObject");

            amset.addMember(dbschema, null, null);
        } catch (DataObjectNotFoundException donfe) {
            IOException ioe = new IOException("retrieving dbschema failed");
            TopManager.getDefault().getErrorManager().annotate(ioe, donfe);
            throw ioe;
        }
    }

    /**
     * Invokes the byte code enhancer's <code>enhanceClassFile</code> method
     * on a given <code>InputStream</code> and output the transformed class
     * as an <code>OutputStream</code> whose data can be readily retrieved
     * as a byte array and used to construct a decorative input stream.
     *
     * @param    is    the input stream
     * @exception    IOException if an I/O error occurs.
     */
    private final InputStream enhanceClassFile(
            InputStream is) throws IOException {

        // The whole enhanced class is buffered, so a failed enhancement raises an error before any
        // bytes are handed back.
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        try {
            enhancer.enhanceClassFile(is, os);
        } catch (Exception e) {
            IOException ioe = new IOException("TP byte-code enhancement failed");
            TopManager.getDefault().getErrorManager().annotate(ioe, e);
            throw ioe;
        }
        return new ByteArrayInputStream(os.toByteArray());
    }

    /**
     * Returns <code>true</code> if the DBSchema file should be included
     * in the Jar file.
     *
     * @see    #processMemberSet(org.netbeans.modules.jarpackager.api.ArchiveMemberSet)
     */
    private final boolean includeDBSchemaFile() {
        // jpOptions must be non-null. A missing entry falls back to DEFAULT_VALUE (true), and a
        // non-Boolean entry fails the cast.
        Object obj = jpOptions.get(IncludeDBSchemaFilePropertyFactory.Property.NAME);
        Boolean inc = obj  != null? (Boolean) obj: IncludeDBSchemaFilePropertyFactory.Property.DEFAULT_VALUE;
        debug("include: " + inc, "includeDBSchemaFile");
        return inc.booleanValue();
    }

    private static final boolean isClassFile(ArchiveEntry entry) {
        // A plain, case-sensitive suffix test on the entry name.
        return entry.getName().endsWith(".class");
    }

    /**
     * Does nothing, although callers still build their message strings.
     */
    private static final void debug(String msg, String mthn) {
    }

    private static final String RES_DBSCHEMA_NOT_FOUND = "enhancer.dbschema_not_found"; // NOI18N
}

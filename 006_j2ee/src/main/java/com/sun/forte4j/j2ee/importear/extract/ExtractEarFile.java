package com.sun.forte4j.j2ee.importear.extract;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.appasm.dd.application.gen.Application;
import com.sun.forte4j.j2ee.appasm.dd.application.gen.Module;
import com.sun.forte4j.j2ee.appasm.dd.application.gen.Web;
import com.sun.forte4j.j2ee.appclient.ACAppSrvs;
import com.sun.forte4j.j2ee.appclient.ACDataObject;
import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.importear.gen.Classes;
import com.sun.forte4j.j2ee.importear.gen.Dd;
import com.sun.forte4j.j2ee.importear.gen.FfjEarImport;
import com.sun.forte4j.j2ee.importear.gen.FfjEjbImport;
import com.sun.forte4j.j2ee.importear.gen.FfjModuleImport;
import com.sun.forte4j.j2ee.j2eeconn.J2EEConnDataObject;
import com.sun.forte4j.j2ee.lib.dd.client.gen.ApplicationClient;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.AssemblyDescriptor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ContainerTransaction;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelation;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnterpriseBeans;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ExcludeList;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodPermission;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Relationships;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRole;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;

import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.ConfigSupport;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.importear.ImportDescription;
import org.netbeans.modules.j2ee.server.importear.ServerImport;
import org.netbeans.modules.j2ee.server.web.WebServer;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.TopManager;
import org.openide.cookies.SaveCookie;
import org.openide.execution.NbClassPath;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.src.ClassElement;
import org.openide.src.SourceException;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * One instance serves one import spec and archive; extract() is synchronized, so two calls on the
 * same instance run one after the other and do not mix their per-run fields.
 */
public class ExtractEarFile {


    /**
     * Sentinel stored in appServerToDescripMap when a server accepts no META-INF entry of the ear,
     * so every server with an importer still gets a key; later code compares against it by
     * identity and turns it back into null before calling ServerImport.
     */
    private static final ImportDescription nullDescrip = new ImportDescription() {};

    /** Spec containing user defined map of ear file.
      */
    private final FfjEarImport spec;

    /** Model of earfile we are exctracting from.
      */
    private final EarModel archive;

    /** Root data object of application being created.
      */
    private final DataObject original;

    /**
     * Set by extract() to the "/J2EE/ImportTemplates" resource; mkNewObject, getUniqueFolder and
     * mkEjbDataObject look templates up in it, so they are only usable once extract() has started.
     */
    FileObject templateFolder = null;

    /**
     * The default Repository, looked up at the start of extract(); used to find resources by
     * absolute path across all mounted filesystems and to mount new local filesystems.
     */
    Repository rep = null;

    /**
     * Cache from a java.io.File directory to the LocalFileSystem mounted for it during this run,
     * so mkLocalFileSystem mounts each directory at most once; it is replaced at the start of
     * extract() and set to null at its end.
     */
    private Map mountedFiles;

    /**
     * Counter for naming EJB relations that have no name; reset to zero per extract() and shared
     * by all EJB modules of the run, so numbering continues from one module to the next.
     */
    private int relationCount;

    /**
     * Set by mkEjbDataObject to true only when the merged-new policy finds an existing .ejbdd of
     * the bean's name; the following extractEjb call reads it to skip merging the archive's bean
     * into that existing object, so the two calls must run in that order for each bean.
     */
    boolean hackBoolean;

    /**
     * Only stores its arguments; data is the object the import was started from, and its folder
     * and primary file name decide the default application folder.
     */
    public ExtractEarFile(DataObject data, FfjEarImport spec,
                          EarModel archive) {

        this.spec = spec;
        this.archive = archive;
        this.original = data;

    }

    /**
     * Runs the whole import; IOExceptions from filesystem operations propagate, and the finished
     * status text is only shown when none escapes.
     */
    public synchronized void extract() throws IOException {

        // A fresh cache per run, so filesystems mounted by an earlier run are mounted again
        // instead of being looked up.
        mountedFiles = new HashMap();

        relationCount = 0;

        // Top-level policy of the spec, with MERGED_NEW as the fallback passed to getPolicy; it is
        // the base for the application, class and module policies below.
        ImportPolicy policy = ImportPolicy.getPolicy
            (spec.getImportPolicy(), ImportPolicy.MERGED_NEW);

        Dd dd = spec.getDd();

        // An application-level Dd policy overrides the top-level one; without a Dd the top-level
        // policy applies unchanged.
        ImportPolicy appPolicy = (dd == null) ? policy :
            ImportPolicy.getPolicy(dd.getImportPolicy(), policy);

        // rep must be set before getFolder, getNewFsRoot and mkLocalFileSystem are used.
        rep = (Repository) Lookup.getDefault().lookup
            (Repository.class);

        templateFolder = rep.findResource("/J2EE/ImportTemplates");

        Application app = archive.getApplication();

        // May later be replaced by the name of an existing non-folder object at the chosen
        // location, and falls back to "Application" when still null.
        String appDisplayName = app.getDisplayName();

        /* Folder where the application object goes. Also used as a
           base for where other files are unpacked.
        */
        DataFolder appFolder;
        // Three location forms: none puts a new folder beside the started-from object; a value
        // starting with "/" is a disk path mounted as its own filesystem; anything else is a
        // repository path such as "apps/demo", looked up as "/apps/demo".
        String where = (dd == null || "".equals(dd.getLocation())) ? null : dd.getLocation(); // "" (the default) is no location
        if (where == null) {
            // Extract data is put into folder within the folder in which the
            // user selected the ear file extraction action
            String s = "import-" + original.getPrimaryFile().getName();
            // For a started-from file named "myapp" this creates "import-myapp", or
            // "import-myapp1" when that name is taken.
            appFolder = getUniqueFolder(original.getFolder(), s);
        } else if (where.startsWith("/")) {
            // The absolute path is created on disk if needed and mounted, and its root becomes the
            // application folder.
            appFolder = getNewFsRoot(where);
        } else {
            FileObject fe;
            // First attempt to use it as a root folder
            if ((fe = rep.findResource("/" + where)) == null) {
                // If not found create it as a folder..
                fe = getFolder("/" + where, original.getPrimaryFile().
                               getFileSystem());
            }
            // The location may name a folder or another object.
            DataObject d = DataObject.find(fe);
            // When the location names a file rather than a folder, its parent folder holds the
            // application and the file's name becomes the application display name, so the new
            // .appasm object is named after it.
            if (d instanceof DataFolder) {
                appFolder = (DataFolder)d;
            } else {
                appFolder = d.getFolder();
                appDisplayName = d.getName();
            }
        }

        // Root AsmDataObject representing ear file being extracted.
        AsmDataObject asmObject = null;
        // With the ignore policy no application object is made; asmObject stays null, reloadObj
        // returns null for it, and modules are still extracted but added to no application.
        if (!appPolicy.isIgnore()) {

            if (appDisplayName == null) {
                appDisplayName = "Application";
            }

            // mkNewObject strips whitespace and picks a free name, so a display name "My App"
            // gives "MyApp.appasm", or "MyApp1.appasm" if that exists.
            FileObject fName =
                mkNewObject ("Application.appasm",
                             appFolder,
                             appDisplayName, "appasm");

            // The new file is found as a data object and cast; the template is expected to yield
            // an AsmDataObject.
            asmObject = (AsmDataObject) DataObject.find(fName);
        }

        if (asmObject != null) {
            // The template's descriptor receives the ear's application descriptor via
            // MERGE_UPDATE.
            Application dbgApp = (Application) asmObject.getMainDD();

            ((BaseBean) dbgApp).merge(app, BaseBean.MERGE_UPDATE);

            // Clear out any <module> elements created above. They are added
            // one at a time as we extract them from .ear file.
            dbgApp.setModule(new Module[0]);
            // Marked changed before saveObject, which only writes when the object offers a
            // SaveCookie.
            asmObject.setChangedFlag(true);

            // Saving now puts the merged descriptor on disk before the servers write their config
            // files beside it.
            saveObject(asmObject);  // how we commit changes
        }

        // Handle application level extraction.
        // Each app server picks the META-INF files it wants to import.

        Map appServerToDescripMap = new HashMap();

        // A null module uri makes the archive list the ear's own META-INF entries rather than
        // those of a module.
        String[] xmlEntries = archive.getContents(null, "META-INF");
        // Every registered app server is offered the entries; each picks files through
        // acceptsXmlFile inside mkDescrip.
        AppServer[] appServers = ServerRegistryImpl.getRegistry().getAppServers();

        for (int i=0; i<appServers.length; i++) {
            // Servers whose getServerImport is null are skipped and get no map key, so the module
            // and bean loops, which iterate this map's keys, never visit them.
            ServerImport si = appServers[i].getServerImport();

            if (si != null) {
                // Returns null when the server accepts none of the entries; the map then stores
                // the sentinel instead.
                ImportDescription importDescrip =
                    mkDescrip(si, "META-INF/", xmlEntries, null);
                if (importDescrip == null) {
                    importDescrip = nullDescrip;
                }

                // The map is passed to addModule and on to each bean, carrying the ear-level
                // description for every server.
                appServerToDescripMap.put(appServers[i], importDescrip);


                // Only a server that accepted at least one file writes config, and only when an
                // application object exists.
                if (!appPolicy.isIgnore() && (importDescrip != nullDescrip)) {
                    // One locked output file per extension of the server's application
                    // ConfigSupport, named after the .appasm file and placed beside it.
                    ConfigOutputStream[] out = mkConfigOutput(asmObject,
                         appServers[i].getApplicationConfigSupport());

                    // The server reads the accepted ear files and writes its settings into the
                    // given streams.
                    si.importEar(asmObject.getAppStandardData(),
                                 importDescrip, out);
                    // Closing releases the file locks; this must happen before the object is
                    // reloaded or other servers lock the same files.
                    close(out);
                }
            }
        }

        // Reloading makes a fresh data object for the .appasm file so it reflects the config files
        // just written; null when there is no object or it stays invalid.
        AsmDataObject reloaded = (AsmDataObject) reloadObj(asmObject);


        // Cloned so that setting a policy below does not change the spec's own Classes element.
        BaseBean bb = spec.getClasses();
        Classes baseClasses = (bb == null) ? new Classes() :
            (Classes) bb.clone();

        // A missing or "default" class policy takes the top-level policy's string form.
        if (baseClasses.getImportPolicy() == null ||
            baseClasses.getImportPolicy().equals("default")) {
            baseClasses.setImportPolicy(policy.toString());
        }

        Module[] modules = app.getModule();

        // Modules are handled in descriptor order, each added to the application as soon as it is
        // extracted.
        for (int i=0; i<modules.length; i++) {
            DataObject mObject = addModule(modules[i], appPolicy, appFolder,
                                           baseClasses, appServerToDescripMap);

            // Don't add to app if the module wasn't created.
            if ((reloaded != null) && (mObject != null)) {
                // addModules takes a Vector, so each object is wrapped in a one-element Vector.
                Vector v = new Vector();
                v.add(mObject);
                reloaded.addModules(v);

                // Replace the "defaultContext" context root of the added
                // web module with the one from the ear file.
                if (modules[i].getWeb() != null) {
                    // Context root from the ear's own descriptor for this module.
                    String s = modules[i].getWeb().getContextRoot();
                    // The first web entry of the reloaded application whose context root is still
                    // "defaultContext" takes the ear's value; the loop stops after that one
                    // replacement.
                    Module tgtMods[] = ((Application) reloaded.getMainDD()).
                        getModule();
                    for (int j=0; j<tgtMods.length; j++) {
                        Web tgtW = tgtMods[j].getWeb();
                        if (tgtW != null) {
                            if (tgtW.getContextRoot().equals("defaultContext")){
                                tgtW.setContextRoot(s);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The application is saved once, after all modules are added.
        if (reloaded != null) {
            saveObject(reloaded);
        }

        // Drops the cache only; filesystems mounted during the run stay in the repository.
        mountedFiles = null;

        TopManager.getDefault().setStatusText(NbBundle.getMessage
            (ExtractEarFile.class, "FINISHED_EXTRACTION"));
    }

    /**
     * Extracts one module and returns the data object to add to the application, or null. A module
     * entry with several of ejb, web, java and connector set runs each matching branch in that
     * order, and the result is whatever the last branch that set ret left in it.
     */
    DataObject addModule(Module module, ImportPolicy inPolicy,
                         DataFolder appFolder, Classes classes,
                         Map appServerToDescripMap)
        throws IOException {
        // Path inside the ear of an alternate descriptor; the EJB and client branches read the
        // descriptor from it, and the web branch copies it over WEB-INF/web.xml.
        String altDd = module.getAltDd(); // alternate dd else METAINF/*.dd
        DataObject ret = null;

        /* EJB modules: the classes are unpacked into a classes folder, the
           module and its beans get their own data objects.
        */

        if (module.getEjb() != null) {
            // Stays null for the ignore policy, which then skips saving, server import and bean
            // attachment.
            EJBModuleDataObject ejbModule = null;
            String uri = module.getEjb();

            // Report progress
            TopManager.getDefault().setStatusText
                (NbBundle.getMessage
                 (ExtractEarFile.class,
                  "EXTRACTING_MODULE", uri));
            // Parsed ejb-jar descriptor of the module, read from altDd when it is set.
            EjbJar ejbTree = archive.getEjbJar(uri, altDd);

            /* Set when the module object is created; then the assembly
               information of the jar is copied into it.
            */
            boolean isNew = false;


            // copy to local variables..
            FfjModuleImport mSpec = getMSpec(uri);
            // Potential Type 1 (specified policy )
            //      default, overwrite, ignore, merged, alwaysnew
            // Descendents of "MergedNew", "AlwaysNew" have access to Type 2.

            // *********** Extract classes ***********
            Classes baseClasses = (mSpec == null) ? new Classes() :
                mSpec.getClasses();
            // Class policy precedence: the module spec's Classes policy, else the ear-level
            // Classes policy, else MERGED_NEW.
            ImportPolicy classImportPolicy =
                ImportPolicy.getPolicy(baseClasses.getImportPolicy(),
                                       ImportPolicy.getPolicy
                                       (classes.getImportPolicy(),
                                        ImportPolicy.MERGED_NEW));
            // Extract class files entries
            String dName = (classes.getDirectory() != null) ?
                classes.getDirectory() : null;
            // But can be overriden on more specific list for this application
            if ((baseClasses.getDirectory() != null)) {
                dName = baseClasses.getDirectory();
            }

            DataFolder classFolder = null;
            // Without a directory, always-new makes a private folder and merged-new shares one
            // "classes" folder under the application folder; any other policy leaves classFolder
            // null and the classes are not unpacked.
            if (dName == null) {
                // Create new folder and unpack into that.
                if (classImportPolicy.isAlwaysNew()) {
                    // For example "ejbmodule-classes", then "ejbmodule-classes1" for the next
                    // module that needs one.
                    classFolder = getUniqueFolder(appFolder, "ejbmodule-classes");
                }
                // Both checks are independent ifs; the merged-new one also runs after the
                // always-new one.
                if (classImportPolicy.isMergedNew()) {
                    // Every merged-new EJB and client module unpacks into this same folder.
                    FileObject fe = appFolder.getPrimaryFile().getFileObject("classes");
                    if (fe == null) {
                        fe = appFolder.getPrimaryFile().createFolder("classes");
                    }
                    classFolder = (DataFolder) DataObject.
                        find(fe);
                }
                // else its detected as null.
            } else {
                // Get folder by looking up name..
                DataObject dob =
                    DataObject.find(getFolder(dName,
                                              appFolder.getPrimaryFile().
                                              getFileSystem()));
                // The named directory is found in the repository or created on the application
                // folder's filesystem.
                classFolder = (DataFolder) dob;
            }

            if (classFolder != null) {
                // The class folder is mounted as its own filesystem, so the jar's package paths
                // start at a filesystem root.
                DataFolder m = mountFolder(classFolder);
                // The jar is unpacked into the mounted root, not into classFolder as seen from the
                // application filesystem.
                archive.extractJar(uri, m,
                                   new String[] {"META-INF", ".ejbmodule"});
            }

            Dd mDD = (mSpec == null) ? null : mSpec.getDd();
            // A module-level Dd policy overrides the application policy for this module.
            ImportPolicy policy = inPolicy = (mDD == null)
                ? inPolicy : ImportPolicy.getPolicy
                (mDD.getImportPolicy(), inPolicy);

            // An empty location counts as no location, as in extract().
            String loc = (mDD == null || "".equals(mDD.getLocation())) ? null : mDD.getLocation(); // "" (the default) is no location

            // Ignore with a location reuses the existing object at that path as the result, but
            // only if it is an EJB module object; no module object is saved or updated.
            if (policy.isIgnore() && (loc != null)) {
                ejbModule = null;
                ret = DataObject.find(rep.findResource(loc));
                if (!(ret instanceof EJBModuleDataObject)) {
                    ret = null;
                }
            } else if (policy.isOverwrite() && (loc != null)) {
                // *********** This is really addMERGE_UPDATE (call it that)
                FileObject ef = (FileObject) rep.findResource
                    (loc+".ejbmodule");
                if (ef == null) {
                    ef = mkNewObject
                        ("EJB_Module.ejbmodule",
                         loc, "ejbmodule",
                         ((DataObject) appFolder).
                         getPrimaryFile().getFileSystem());
                }

                ejbModule = (EJBModuleDataObject)
                    DataObject.find(ef);
                // isNew also marks a reused module, so its assembly information is copied from the
                // jar below.
                isNew = true;
            }  else  if (!policy.isIgnore()) {
                // Both Merge_new and Always new
                // Always new for moment always create.
                // Where we into ear folder or into module subdir.
                FileObject newEjbFile;
                if (loc == null) {
                    // The new module object is named after the ejb-jar display name, or
                    // "EjbModule" when that is missing or empty.
                    String s = ejbTree.getDisplayName();
                    if ((s == null) || s.equals("")) {
                      s = "EjbModule";
                    }
                    newEjbFile = mkNewObject
                        ("EJB_Module.ejbmodule", appFolder, s,
                         "ejbmodule");
                } else {
                    // A location such as "ejb/Orders" yields folder "ejb", created if needed, and
                    // file "Orders.ejbmodule".
                    newEjbFile = mkNewObject
                        ("EJB_Module.ejbmodule", loc, "ejbmodule",
                         ((DataObject) appFolder).
                         getPrimaryFile().getFileSystem());
                }

                ejbModule = (EJBModuleDataObject)
                    DataObject.find(newEjbFile);
                isNew = true;
            }

            if (ejbModule != null) {
                // The module file is saved before servers write config files beside it.
                saveObject(ejbModule);
            }

            // *********** Copy stand alone files present in ejb *******
            String[] mEntries = archive.getContents(uri, "META-INF");
            // Per-server module-level descriptions, passed to every bean of this module; unlike
            // the application map it holds plain null when a server accepts nothing.
            Map ejbImportMap = new HashMap();

            // Use parent PLUS any module specific settings.
            Iterator server2DescripMap = appServerToDescripMap.keySet().
                iterator();

            // Only servers that had an importer at the application level are visited.
            while (server2DescripMap.hasNext()) {
                AppServer aServer = (AppServer) server2DescripMap.next();
                ServerImport si = aServer.getServerImport();

                ImportDescription importDescrip =
                    mkDescrip(si, "META-INF/", mEntries, uri);
                ejbImportMap.put(aServer, importDescrip);

                // Under the ignore policy nothing is written for the module, but the bean-level
                // descriptions are still gathered.
                if (!policy.isIgnore()) {
                    ImportDescription paDescrip =
                        (ImportDescription)appServerToDescripMap.get(aServer);
                    if (paDescrip == nullDescrip) {
                        paDescrip = null;
                    }
                    // The server import runs when either the ear-level or the module-level
                    // description has content.
                    if (!((paDescrip == null) && (importDescrip == null))){

                    ConfigOutputStream[] out = mkConfigOutput(ejbModule,
                          aServer.getEjbModuleConfigSupport());

                    // The module description given to the server carries only the jar uri.
                    si.importModule(new ModuleImpl() {
                            public String getEjb() {return uri;}
                        },
                        paDescrip, importDescrip, out);
                    // Locks are released before the object is reloaded below.
                    close(out);
                    }
                }
            }

            // **** File Entries extracted ****

            EJBModuleDataObject d = (EJBModuleDataObject)
                reloadObj(ejbModule);

            // Collects the EntJavaBean of every bean object created, to add to the module in one
            // call.
            Vector v = new Vector();

            EnterpriseBeans eBs = ejbTree.getEnterpriseBeans();

            // Entity beans, then session beans, then message-driven beans; each overload chooses
            // the template, and beans whose result is null are left out.
            Entity entities[] = eBs.getEntity();
            for (int j=0; j<entities.length; j++) {
                EJBeanDataObject ent = extractEjb
                    (entities[j], mSpec, policy,
                     appFolder, appServerToDescripMap,
                     ejbImportMap);
                if (ent!=null)
                    v.add(ent.getEntJavaBean());
            }
            Session sessions[] = eBs.getSession();
            for (int j=0; j<sessions.length; j++) {
                EJBeanDataObject entity = extractEjb
                    (sessions[j], mSpec,  policy,
                     appFolder, appServerToDescripMap,
                     ejbImportMap);
                if (entity!=null)
                    v.add(entity.getEntJavaBean());
            }
            MessageDriven mds[] = eBs.getMessageDriven();
            for (int j=0; j<mds.length; j++) {
                EJBeanDataObject entity = extractEjb
                    (mds[j], mSpec, policy,
                     appFolder, appServerToDescripMap, ejbImportMap);
                if (entity!=null)
                    v.add(entity.getEntJavaBean());
            }


            // Without a module object the beans are still created on disk but are attached to
            // nothing.
            if (d != null) {
                EntJavaBean[] beanArr = new EntJavaBean[v.size()];
                v.copyInto(beanArr);

                d.addEJB(beanArr);

                if (isNew) {
                    // Pull the other ejbJar elements out of the ejb Jar file
                    // and store them in ejb jar dataobject.
                    ExtractUtils.copyUserInfo(ejbTree, d.getOverrides());

                    // Security roles, method permissions, container transactions and excluded
                    // methods are each added one by one to the module.
                    AssemblyDescriptor aD = ejbTree.getAssemblyDescriptor();
                    if (aD != null) {
                        SecurityRole sRs[] = aD.getSecurityRole();
                        if (sRs != null) {
                            for (int j=0; j<sRs.length; j++) {
                                d.addSecurityRole(sRs[j]);
                            }
                        }
                        MethodPermission[] mps = aD.getMethodPermission();
                        if (mps != null) {
                            for (int j=0; j<mps.length; j++) {
                                d.addMethodPermission(mps[j]);
                            }
                        }
                        ContainerTransaction[] cts =
                            aD.getContainerTransaction();
                        if (cts!=null) {
                            for (int j=0; j<cts.length; j++) {
                                d.addContainerTransaction(cts[j]);
                            }
                        }

                        ExcludeList el = aD.getExcludeList();
                        if (el != null) {
                            Method ms[] = el.getMethod();
                            for (int j=0; j<ms.length; j++) {
                                d.addExcludeListMethod(ms[j]);
                            }
                        }
                    }

                    // Container-managed relationships of the jar are added to the module.
                    Relationships rs = ejbTree.getRelationships();
                    if (rs != null) {
                        EjbRelation[] relations = rs.getEjbRelation();
                        for (int j=0; j<relations.length; j++) {

                            // clone this relation each time cos we modify it.
                            try {
                                // The clone is what may be renamed, so the archive's descriptor
                                // keeps its original relation.
                                EjbRelation copy = (EjbRelation)
                                    ((BaseBean) relations[j]).clone();
                                if (copy.getEjbRelationName() == null) {
                                    // An unnamed relation is numbered across the whole import, so
                                    // the third unnamed one gets "EjbRelation2".
                                    copy.setEjbRelationName("EjbRelation"+
                                                            (relationCount++));
                                }

                                // A SourceException for one relation is swallowed, so the
                                // remaining relations are still added.
                                d.addContainerManagedRelationship
                                    (copy, null);
                            } catch (SourceException e) {
                            }
                        }
                    }
                }
                // Saved after the beans and assembly data are added; the module becomes the
                // result.
                saveObject(d);
                ret = d;
            }
        }
        if (module.getWeb() != null) {
            // Web modules are identified by their web-uri.
            String uri = module.getWeb().getWebUri();
            TopManager.getDefault().setStatusText
                (NbBundle.getMessage
                 (ExtractEarFile.class, "EXTRACTING_MODULE", uri));

            FfjModuleImport mSpec = getMSpec(uri);
            Dd mDD = (mSpec == null) ? null : mSpec.getDd();;
            // As in the EJB branch, a module Dd policy overrides the application policy.
            ImportPolicy policy = inPolicy = (mDD == null)
                ? inPolicy : ImportPolicy.getPolicy
                (mDD.getImportPolicy(), inPolicy);
            String loc = (mDD == null || "".equals(mDD.getLocation())) ? null : mDD.getLocation(); // "" (the default) is no location

            DataFolder outFolder = null;

            // Create new folder for web app..
            if ((policy.isMergedNew() || policy.isAlwaysNew())
                && (loc == null)) {
                outFolder = getUniqueFolder(appFolder, "import-web");
            } else {
                // With a location, "/" means a disk path mounted as a new root, anything else a
                // repository path found or created on the application filesystem; other policies
                // without a location leave outFolder null and nothing is extracted.
                if (loc != null) {
                    if (loc.startsWith("/")) {
                        outFolder = getNewFsRoot(loc);
                    } else {
                        outFolder = (DataFolder)
                            DataObject.find(getFolder(loc,
                                                      ((DataObject)appFolder).
                                                      getPrimaryFile().getFileSystem()));
                    }
                }
            }

            if (outFolder != null) {
                // Starts as the output folder and becomes the mounted root once contents are
                // extracted.
                DataFolder webFolder = outFolder;

                if (!policy.isIgnore()) {

                    // Extract contents into new folder
                    String[] contents = archive.getContents(uri, "WEB-INF");

                    // Builds "WEB-INF/<name>" once for each server accepting an entry, so an entry
                    // accepted by two servers appears twice.
                    String[] nContents = mkFilterArr(contents,
                                                     appServerToDescripMap,
                                                     "WEB-INF");

                    // The web archive is unpacked into the output folder before the servers see
                    // it.
                    archive.extractJar(uri, outFolder,
                                       nContents);

                    if (altDd != null) {
                        // Assumes the extraction produced WEB-INF; the alternate descriptor from
                        // the ear overwrites its web.xml.
                        FileObject fe =
                            webFolder.getPrimaryFile().
                            getFileObject("WEB-INF").
                            getFileObject("web.xml");
                        archive.extractFile(null, altDd, fe);
                    }

                    // Unlike the EJB branch, every server gets importModule here even when both
                    // descriptions are null.
                    Iterator server2DescripMap = appServerToDescripMap.keySet().
                        iterator();

                    while (server2DescripMap.hasNext()) {
                        AppServer aServer = (AppServer) server2DescripMap.next();
                        ServerImport si = aServer.getServerImport();

                        // Passing the web folder makes mkDescrip delete the extracted copy of
                        // every file this server accepts from WEB-INF.
                        ImportDescription importDescrip =
                            mkDescrip(si, "WEB-INF/", contents, uri, webFolder);
                        // Config files go beside web.xml as "web.<ext>"; the cast requires every
                        // server in the map to also be a WebServer.
                        ConfigOutputStream[] out = mkConfigOutput(
                                DataObject.find(
                                    webFolder.getPrimaryFile().
                                    getFileObject("WEB-INF").
                                    getFileObject("web.xml")),
                                   ((WebServer) aServer).getWebConfigSupport());

                        // Final copies for the anonymous classes below.
                        final String ctxRoot = module.getWeb().getContextRoot();
                        final String cachedUri = uri;

                        // Module description exposing only the web uri and context root; listener
                        // methods do nothing.
                        ModuleImpl mi = new ModuleImpl() {
                            public J2eeAppStandardData.Web getWeb() {
                                return new J2eeAppStandardData.Web() {
                                    public String getWebUri() {
                                        return cachedUri;
                                    }
                                    public String getContextRoot() {
                                        return ctxRoot;
                                    }
                                    public void
                                        addPropertyChangeListener(PropertyChangeListener l){}
                                    public void
                                        removePropertyChangeListener(PropertyChangeListener l){}
                                };
                            }
                        };

                        ImportDescription paDescrip =
                            (ImportDescription)appServerToDescripMap.get(aServer);

                        // The sentinel becomes null, the form the server sees for "no ear-level
                        // files".
                        if (paDescrip == nullDescrip) {
                            paDescrip = null;
                        }

                        si.importModule(
                                       mi,
                                        paDescrip, importDescrip, out);
                        close(out);
                    }

                    // Mount the extracted web folder as its own filesystem.
                    webFolder = mountFolder(outFolder);
                }

                // The result is WEB-INF under the mounted root, or under the unmounted folder when
                // the policy is ignore.
                ret = (DataObject.find
                       (webFolder.getPrimaryFile().getFileObject("WEB-INF")));
            }
        }
        // Process Application Clients
        if (module.getJava() != null) {
            // Application clients follow the EJB class-folder rules, with a private folder named
            // "appclient-classes" and ".ac" in the extraction argument.
            String uri = module.getJava();
            TopManager.getDefault().setStatusText
                (NbBundle.getMessage
                 (ExtractEarFile.class, "EXTRACTING_MODULE", uri));

            // Potential Type 1 (specified policy )
            //      default, overwrite, ignore, merged, alwaysnew
            // Descendents of "MergedNew", "AlwaysNew" have access to Type 2.

            FfjModuleImport mSpec = getMSpec(uri);

            // *********** Extract classes ***********
            Classes baseClasses = (mSpec == null) ? new Classes() :
                mSpec.getClasses();
            // Same precedence as for EJB classes: module spec, then ear-level Classes, then
            // MERGED_NEW.
            ImportPolicy classImportPolicy =
                ImportPolicy.getPolicy(baseClasses.getImportPolicy(),
                                       ImportPolicy.getPolicy
                                       (classes.getImportPolicy(),
                                        ImportPolicy.MERGED_NEW));
            // Extract class files entries
            String dName = (classes.getDirectory() != null) ?
                classes.getDirectory() : null;
            // But can be overriden on more specific list for this application
            if ((baseClasses.getDirectory() != null)) {
                dName = baseClasses.getDirectory();
            }

            DataFolder classFolder = null;
            if (dName == null) {
                // Create new folder and unpack into that.
                if (classImportPolicy.isAlwaysNew()) {
                    // For example "appclient-classes", then "appclient-classes1".
                    classFolder = getUniqueFolder(appFolder, "appclient-classes");
                }
                if (classImportPolicy.isMergedNew()) {
                    // Shares the same "classes" folder as merged-new EJB modules.
                    FileObject fe = appFolder.getPrimaryFile().getFileObject("classes");
                    if (fe == null) {
                        fe = appFolder.getPrimaryFile().createFolder("classes");
                    }
                    classFolder = (DataFolder) DataObject.
                        find(fe);
                }
                // else its detected as null.
            } else {
                // Get folder by looking up name..
                DataObject dob =
                    DataObject.find(getFolder(dName,
                                              appFolder.getPrimaryFile().
                                              getFileSystem()));
                classFolder = (DataFolder) dob;
            }

            if (classFolder != null) {
                // Mounted as its own root before unpacking, as for EJB classes.
                DataFolder m = mountFolder(classFolder);
                archive.extractJar(uri, m,
                                   new String[] {"META-INF", ".ac"});
            }

            Dd mDD = (mSpec == null) ? null : mSpec.getDd();
            // A module Dd policy overrides the application policy.
            ImportPolicy policy = inPolicy = (mDD == null)
                ? inPolicy : ImportPolicy.getPolicy
                (mDD.getImportPolicy(), inPolicy);

            String loc = (mDD == null || "".equals(mDD.getLocation())) ? null : mDD.getLocation(); // "" (the default) is no location

            ACDataObject acObject = null;
            // The client descriptor, from altDd when that is set.
            ApplicationClient appClient = archive.getAppClient(uri, altDd);
            if (policy.isIgnore() && (loc != null)) {
                acObject = null;
                DataObject ret2 = DataObject.find(rep.findResource(loc));
                if (!(ret2 instanceof ACDataObject)) {
                    acObject = null;
                }
            } else if (policy.isOverwrite() && (loc != null)) {
                // *********** This is really addMERGE_UPDATE (call it that)
                FileObject ef = (FileObject) rep.findResource
                    (loc+".ac");
                if (ef == null) {
                    ef = mkNewObject
                        ("AppClient.ac",
                         loc, "ac",
                         ((DataObject) appFolder).
                         getPrimaryFile().getFileSystem());
                }

                acObject = (ACDataObject)
                    DataObject.find(ef);
                acObject.getDDGraph(null).merge
                    (appClient, BaseBean.MERGE_UPDATE);
            }  else  if (!policy.isIgnore()) {
                // Both Merge_new and Always new
                // Always new for moment always create.
                // Where we into ear folder or into module subdir.
                FileObject newAcObject;
                if (loc == null) {
                    // The new client is named after its display name, or "AppClient" when that is
                    // missing or empty.
                    String s = appClient.getDisplayName();
                    if ((s == null) || s.equals("")) {
                        s = "AppClient";
                    }
                    newAcObject = mkNewObject
                        ("AppClient.ac", appFolder, s,
                         "ac");
                } else {
                    newAcObject = mkNewObject
                        ("AppClient.ac", loc, "ac",
                         ((DataObject) appFolder).
                         getPrimaryFile().getFileSystem());
                }

                acObject = (ACDataObject)
                    DataObject.find(newAcObject);
                // The descriptor is merged into the new object's graph via MERGE_UPDATE.
                acObject.getDDGraph(null).merge(appClient, BaseBean.MERGE_UPDATE);

                // The Main-Class attribute of the client jar's manifest becomes the client's main
                // class.
                Manifest manifest = archive.getModuleJar(uri).getManifest();
                Attributes attributes = manifest.getMainAttributes();
                // Set main class properly.
                String javaMain =
                    attributes.getValue(Attributes.Name.MAIN_CLASS);


                // Setting the main class may fail until it is available; retry.
                int counter = 0;
                // Up to 100 attempts 500 ms apart, about 50 seconds at most; every exception is
                // swallowed, and after the last failure the main class is left unset with no
                // error.
                while (counter++ < 100) {
                    try {
                        acObject.setJavaMain(javaMain);
                        break;
                    } catch (Exception e) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException ie) {
                        }
                    }
                }
            }

            if (acObject != null) {
                // Saved before the servers write config files beside it.
                saveObject(acObject);

                // *********** Copy stand alone files present in ac *******
                String[] mEntries = archive.getContents(uri, "META-INF");

                // Use parent PLUS any module specific settings.
                Iterator server2DescripMap = appServerToDescripMap.keySet().
                    iterator();

                while (server2DescripMap.hasNext()) {
                    AppServer aServer = (AppServer) server2DescripMap.next();
                    ServerImport si = aServer.getServerImport();

                    ImportDescription importDescrip =
                        mkDescrip(si, "META-INF/", mEntries, uri);
                    // Client config uses the single extension ACAppSrvs gives for the server, not
                    // a ConfigSupport.
                    String[] extensions = new
                        String[] {ACAppSrvs.getExtension(aServer)};

                    if (!policy.isIgnore()) {
                        ImportDescription paDescrip =
                            (ImportDescription)appServerToDescripMap.get(aServer);
                        if (paDescrip == nullDescrip) {
                            paDescrip = null;
                        }

                        // As for EJB modules, a server is called only when the ear-level or
                        // module-level description has content.
                        if (!((paDescrip == null) && (importDescrip == null))){
                            ConfigOutputStream[] out =
                                mkConfigOutput(acObject, extensions);

                            // The description carries only the client jar uri.
                            si.importModule(new ModuleImpl() {
                                    public String getJava() {return uri;}
                            },
                                            paDescrip, importDescrip, out);
                            close(out);
                        }
                    }
                }

            }

            // The result is null when no client object exists or it does not reload as valid,
            // replacing any result from earlier branches.
            ret = reloadObj(acObject);
        }
        // Connectors are simple...
        if (module.getConnector() != null) {
            // Connector modules are copied as one archive file, not unpacked.
            String uri = module.getConnector();
            TopManager.getDefault().setStatusText
                (NbBundle.getMessage
                 (ExtractEarFile.class, "EXTRACTING_MODULE", uri));

            FfjModuleImport mSpec = getMSpec(uri);
            Dd mDD = (mSpec == null) ? null : mSpec.getDd();;
            // Here the module policy is not written back into inPolicy.
            ImportPolicy policy = (mDD == null)
                ? inPolicy : ImportPolicy.getPolicy
                (mDD.getImportPolicy(), inPolicy);
            // An empty location counts as no location.
            String loc = (mDD == null || "".equals(mDD.getLocation())) ? null : mDD.getLocation(); // "" (the default) is no location

            // Everything goes in the same location.
            DataObject currentFolder = appFolder;



            // Despite the name this is the target .rar file, such as "connector.rar" or
            // "connector1.rar".
            FileObject rarFolder = null;
            // Without a location a new file goes in the application folder unless the policy is
            // ignore.
            if (loc == null) {
                if (!policy.isIgnore()) {
                    FileObject fe = currentFolder.getPrimaryFile();
                    String fileName =
                        getUniqueFileName(fe, "connector", "rar");
                    rarFolder = fe.createData(fileName, "rar");

                }
            } else if (policy.isMergedNew() || policy.isAlwaysNew()) {
                // New policies with a location put a uniquely named file in that folder, created
                // if needed.
                FileObject f = getFolder
                    (loc, ((DataObject) appFolder).getPrimaryFile().
                     getFileSystem());
                String fileName = getUniqueFileName(f, "connector", "rar");
                rarFolder = f.createData(fileName, "rar");
            } else {
                // Other policies overwrite an existing resource at the location; if none is found
                // nothing is extracted.
                rarFolder = rep.findResource(loc);
            }

            if (rarFolder != null) {
                // A null module uri reads from the ear itself, so the entry's bytes are copied
                // unchanged into the file.
                archive.extractFile(null, uri, rarFolder);

                ret = DataObject.find(rarFolder);

                // Up to 10 reloads 500 ms apart until the file is a connector object; the result
                // may still be another type or null afterwards.
                int k = 0;
                while ((k++ < 10) && (!(ret instanceof J2EEConnDataObject))) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ie) {
                    }
                    ret = reloadObj(ret);
                }
            }
        }

        return ret;
    }

    /**
     * Turns entry names into "<dir>/<name>" for each server that accepts them, once per accepting
     * server; no deduplication is done.
     */
    private String[] mkFilterArr(String[] vals,
                                 Map appServerToDescripMap, String dir) {
        Vector wantedFiles = new Vector();

        for (int j=0; j<vals.length; j++) {
            Iterator server2DescripMap = appServerToDescripMap.keySet().
                iterator();
            while (server2DescripMap.hasNext()) {
                AppServer aServer = (AppServer) server2DescripMap.next();
                ServerImport si = aServer.getServerImport();
                // Map keys are only servers whose ServerImport was non-null in extract(), so si is
                // never null here.
                if (si.acceptsXmlFile(vals[j])) {
                    wantedFiles.add(dir + "/" + vals[j]);
                }
            }
        }

        String[] nc = new String[wantedFiles.size()];
        wantedFiles.copyInto(nc);
        return nc;
    }


    private void waitForClassElement(DataFolder aFolder) {

        Enumeration e = EarModelImpl.debugFiles();
        while (e.hasMoreElements()) {

            String s = (String) e.nextElement();

            if (s.endsWith(".class")) {
                s = s.substring (0, s.length()-6);
                s = s.replace('/', '.');

                try {
                    int ct = 0;

                    while (ct++ <100) {
                        try {
                            ClassElement ce = ClassElement.forName(s);
                            if (ce != null) {
                                break;
                            }
                        } catch (Exception ie) {
                            // Class lookup failed; wait and retry.
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException ie2) {
                            }
                            continue;
                        }

                        // Wait before retrying.
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException ie) {
                            break;
                        }
                    }
                } catch (Exception ce) {
                    // Just eat it cos can't find classer.
                }
            }
        }
    }

    /**
     * Does nothing for null or objects without a SaveCookie; an IOException is printed and not
     * passed on, so callers continue with the object unsaved.
     */
    private void saveObject(DataObject d) {
        if (d == null)
            return;
        SaveCookie sc = (SaveCookie) d.getCookie(SaveCookie.class);
        if (sc != null) {
            try {
                sc.save();
            } catch (IOException ie) {
                ie.printStackTrace(System.err);
            }
        }
    }


    /** Get the matching spec item to describe further actions of this ejb
        import.
    */
    private Dd getDd(final String ejbName, FfjModuleImport ejbModSpec,
                     ImportPolicy ePolicy) {
        // Finds the spec entry of the bean by ejb name; the first match wins.
        Dd ejbMapper = null;

        if (ejbModSpec != null) {
            FfjEjbImport[] wantedImports = ejbModSpec.getFfjEjbImport();
            for (int i=0; i<wantedImports.length; i++) {
                if (wantedImports[i].getEjbName().equals(ejbName)) {
                    ejbMapper = wantedImports[i].getDd();
                    break;
                }
            }
        }

        // With no matching entry a new empty Dd is used, which has no location.
        if (ejbMapper == null) {
            ejbMapper = new Dd();
        }

        // The fallback policy is written into the matched spec entry itself when it had none.
        if (ejbMapper.getImportPolicy() == null) {
            ejbMapper.setImportPolicy(ePolicy.toString());
        }
        return ejbMapper;
    }

    /** Create a new DD xml file.
     */
    private EJBeanDataObject mkEjbDataObject(String template, String name,
                                             ImportPolicy ePolicy, Dd dd,
                                             DataFolder ddLocation)
        throws IOException {

        // The bean's Dd policy overrides the module policy passed in.
        ImportPolicy policy = ImportPolicy.getPolicy(dd.getImportPolicy(),
                                                     ePolicy);
        String loc = "".equals(dd.getLocation()) ? null : dd.getLocation(); // "" (the default) is no location
        // **** A. mergedNew or newIgnore but loc not null (else new dd) ******
        //  1. If ejb already exists merge whole new dd.
        hackBoolean = false;
        DataObject ret = null;
        // Cases: merged-new without location reuses "<name>.ejbdd" if present; otherwise a
        // non-ignore policy without location makes a new file, always-new with a location makes
        // one at that path, ignore without location returns null, and other policies with a
        // location reuse "<loc>.ejbdd" or return null.
        if (((policy.isAlwaysNew()) || (loc == null))) {
            if (!policy.isIgnore()) {
                if (loc == null) {
                    // Reusing the existing file sets the flag that keeps the archive bean from
                    // being merged into it.
                    if (policy.isMergedNew()) {
                        FileObject fe = ddLocation.getPrimaryFile().getFileObject
                            (name, "ejbdd");
                        if (fe != null) {
                            ret = DataObject.find(fe);
                            hackBoolean = true;
                        }
                    }
                    if (ret == null) {
                        // An overwrite policy without a location also lands here, so bean "Orders"
                        // becomes "Orders.ejbdd" or "Orders1.ejbdd" rather than replacing the
                        // existing file.
                        String outFileNm = getUniqueFileName
                            (ddLocation, name, "ejbdd");
                        // Write dd to ejbdd in own folder. all comps nest.
                        ret = DataObject.find
                            (templateFolder.getFileObject(template))
                            .createFromTemplate(ddLocation, outFileNm);
                    }
                } else {
                    // A location such as "beans/Orders" gives "Orders.ejbdd" in folder "beans" on
                    // the destination filesystem.
                    ret = DataObject.find
                        (mkNewObject(template, loc, "ejbdd",
                         ((DataObject) ddLocation).
                         getPrimaryFile().getFileSystem()));
                }
            } // else return null...
        } else if (loc != null) {
            // The existing file is looked up across the whole repository by path.
            FileObject ef = (FileObject) rep.findResource
                (loc+".ejbdd");
            if (ef != null)
                ret = (EJBeanDataObject) DataObject.find(ef);
        }
        return (EJBeanDataObject) ret;
    }

    /**
     * Runs the bean's creation, merge and config writes as one atomic action of the destination's
     * filesystem and returns what that action stored; IOExceptions from the action propagate.
     */
    private EJBeanDataObject extractEjb(String template, String name,
                                        BaseBean bean,
                                        FfjModuleImport spec,
                                        ImportPolicy policy,
                                        DataFolder dest, Map appServerToDescripMap,
                                        Map ejbImportMap) throws IOException {

        // The filesystem of the destination folder.
        FileSystem fs = ((DataObject) dest).getPrimaryFile().getFileSystem();
        ejbCreateAtomicAction ac = new ejbCreateAtomicAction(template, name, bean, spec, policy, dest, appServerToDescripMap, ejbImportMap);
        fs.runAtomicAction(ac);
        return ac.ret;
    }

    /**
     * Non-static so run can call runExtractEjb on the enclosing instance; it carries the arguments
     * in and the bean object out through ret.
     */
    class ejbCreateAtomicAction implements FileSystem.AtomicAction {
        EJBeanDataObject ret = null;
        String temp;
        String name;
        BaseBean bean;
        FfjModuleImport spec;
        ImportPolicy policy;
        DataFolder ddLocation;
        Map importMap;
        Map ejbMap;
        
        ejbCreateAtomicAction(String temp, String name, BaseBean bean, FfjModuleImport spec, ImportPolicy policy, DataFolder ddLocation, Map importMap, Map ejbMap) throws IOException {
            this.temp = temp;
            this.name = name;
            this.bean = bean;
            this.spec = spec;
            this.policy = policy;
            this.ddLocation = ddLocation;
            this.importMap = importMap;
            this.ejbMap = ejbMap;
        }
        
        /**
         * The result is kept in ret for extractEjb to read after runAtomicAction returns.
         */
        public void run() throws java.io.IOException {
            ret = runExtractEjb(temp, name, bean, spec, policy, ddLocation, importMap, ejbMap);
        }
    }    
    /**
     * Resolves the bean's Dd, makes or finds its .ejbdd object, and fills it; null when the policy
     * yields no object.
     */
    EJBeanDataObject runExtractEjb(String template, String name,
                                        BaseBean bean,
                                        FfjModuleImport spec,
                                        ImportPolicy policy,
                                        DataFolder ddLocation, Map appServerToDescripMap,
                                        Map ejbImportMap) throws IOException {

        // Get appropriate spec info.
        Dd dd =
            getDd(name, spec, policy);

        EJBeanDataObject ret = mkEjbDataObject(template, name, policy,
                                               dd, ddLocation);
        if (ret == null) return null;

        // The last argument is the retry count, starting at zero.
        ret = extractEjb(bean, policy, appServerToDescripMap, ejbImportMap, 0, ret);
        return ret;
    }

    /**
     * Merges the archive bean, saves, lets each server import its files, and returns the reloaded
     * object. Any exception retries after 500 ms with a reloaded object; counts 0 to 5 give at
     * most six attempts, after which null is returned.
     */
    private EJBeanDataObject extractEjb(BaseBean bean,
                                        ImportPolicy policy,
                                        Map appServerToDescripMap,
                                        Map ejbImportMap,
                                        int aCount, EJBeanDataObject ds)
        throws IOException{
        try {
            // Skipped for ignore and for an existing merged-new object found by mkEjbDataObject.
            if ((!policy.isIgnore()) && (!hackBoolean)) {

                ((BaseBean) (ds.getEntJavaBean().getDDBean())).
                    merge(bean, BaseBean.MERGE_UPDATE);

            }


            // The saved descriptor must be on disk before the servers write config files beside
            // it.
            saveObject(ds); // need to scan file...
            Iterator server2DescripMap = appServerToDescripMap.keySet().
                iterator();
            while (server2DescripMap.hasNext()) {
                AppServer aServer = (AppServer) server2DescripMap.next();
                ServerImport si = aServer.getServerImport();

                /** Information passed up from top parent
                 */
                ImportDescription paDescrip =
                    (ImportDescription) appServerToDescripMap.get(aServer);

                // Both sentinel and plain null mean no ear-level files for this server.
                if (paDescrip == nullDescrip) {
                    paDescrip = null;
                }

                /** Information described in our ejb.
                 */
                ImportDescription ejbDescrip =
                    (ImportDescription)ejbImportMap.get(aServer);
                // The module map holds plain null for servers that accepted nothing; the sentinel
                // check covers either form.
                if (ejbDescrip == nullDescrip) {
                    ejbDescrip = null;
                }

                // A server is called only when the ear or the module supplies files for it.
                if ((paDescrip != null) || (ejbDescrip != null)) {
                    // Config files named after the .ejbdd file, one per extension of the server's
                    // EJB ConfigSupport.
                    ConfigOutputStream[] out = mkConfigOutput(ds,
                             aServer.getEjbConfigSupport());

                    si.importEjb(ds.getEntJavaBean().getEjbStandardData(),
                                 paDescrip, ejbDescrip, out);
                    close(out);
                }
            }

            // A null reload here becomes the result.
            ds = (EJBeanDataObject) reloadObj(ds);

            return ds;
        }catch (Exception e) {
            // Retries use the reloaded object, which may be null.
            if (aCount < 5) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                }
                return extractEjb(bean, policy, appServerToDescripMap,
                                  ejbImportMap, aCount+1,
                                  (EJBeanDataObject) reloadObj(ds));
            }
        }
        return null;
    }

    /**
     * Invalidates the object and looks its primary file up again, giving a fresh data object; up
     * to five more lookups 500 ms apart while it is invalid, then null. A vetoed invalidation is
     * rethrown as an IOException with the veto's message.
     */
    private DataObject reloadObj(DataObject objt) throws IOException {
        if (objt == null) return null;

        FileObject old = (FileObject) objt.getPrimaryFile();

        try {
            objt.setValid(false);
            DataObject o2 = DataObject.find(old);
            int ctr = 0;
            while ((ctr ++ < 5) && !o2.isValid()) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                }
                o2 = DataObject.find(old);
            }
            if (!o2.isValid()){
                o2 = null;
            }
            return o2;
        }catch (PropertyVetoException e) {
            throw new IOException(e.getMessage());
        }

    }



    /**
     * Container-managed entities use the CMP template, bean-managed ones the entity template.
     */
    private EJBeanDataObject extractEjb(Entity bean,
                                        FfjModuleImport spec,
                                        ImportPolicy policy,
                                        DataFolder ddLocation,
                                        Map appServerToDescripMap, Map ejbImportMap)
        throws IOException{
        // Select correct map file.

        String template;
        // bean.getPersistence type includes descendents..

        if ("Container".equals(bean.getPersistenceType())) {
            template = "Cmp.ejbdd";
            // EJB 1.1 descriptors get CMP version 1.x.
            String v = ((BaseBean) bean).
                graphManager().getXmlDocument().getDoctype().getSystemId();

            // A doctype system id containing "1_1" after its first character marks an EJB 1.1
            // descriptor, and the bean is switched to CMP version "1.x" before it is merged.
            if (v.indexOf("1_1") > 0) {
                bean.setCmpVersion("1.x");
            }
        } else {
            template = "Entity.ejbdd";
        }

        return extractEjb(template, bean.getEjbName(),
                          bean, spec, policy, ddLocation, appServerToDescripMap, ejbImportMap);
    }

    private EJBeanDataObject extractEjb(MessageDriven bean,
                                        FfjModuleImport spec,
                                        ImportPolicy policy,
                                        DataFolder ddLocation, Map appServerToDescripMap,
                                        Map ejbImportMap)
        throws IOException{
        // Message-driven beans always use the message template.
        return extractEjb("Message.ejbdd", bean.getEjbName(),
                          bean, spec, policy, ddLocation, appServerToDescripMap, ejbImportMap);
    }

    private EJBeanDataObject extractEjb(Session bean,
                                        FfjModuleImport spec,
                                        ImportPolicy policy,
                                        DataFolder ddLocation, Map appServerToDescripMap,
                                        Map ejbImportMap)
        throws IOException{

        // Session beans always use the session template.
        return extractEjb("Session.ejbdd", bean.getEjbName(),
                          bean, spec, policy, ddLocation, appServerToDescripMap, ejbImportMap);
    }


    /**
     * Converts the folder to a disk directory and returns the root folder of a local filesystem
     * mounted on it, reusing the mount when one exists for this run.
     */
    private DataFolder mountFolder(DataFolder outFolder)
        throws IOException {

        File f = NbClassPath.
            toFile(outFolder.getPrimaryFile());
        FileSystem lfs2 = mkLocalFileSystem(f);
        return (DataFolder) DataObject.find(lfs2.getRoot());
    }

    /**
     * Reuses a filesystem mounted for an equal File during this run; otherwise creates, mounts and
     * caches one.
     */
    private FileSystem mkLocalFileSystem(File f) throws IOException {

        if (mountedFiles.containsKey(f)) {
            return (FileSystem) mountedFiles.get(f);
        }

        LocalFileSystem lfs2 = new LocalFileSystem();
        try  {
            lfs2.setRootDirectory(f);
        } catch (PropertyVetoException e) {
            // A vetoed root directory is rethrown as an IOException with the veto's message.
            throw new IOException(e.getMessage());
        }
        // Adding to the repository makes the folder visible by path through rep.findResource.
        rep.addFileSystem(lfs2);
        mountedFiles.put(f, lfs2);

        return lfs2;
    }



    private DataFolder getNewFsRoot(String fullName) throws IOException {
        File f = new File(fullName);
        // Makes sure the path exists on disk before it is mounted. If the path does not exist,
        // it is created as a directory, together with any missing parents.
        f.mkdirs();

        // The mounted root of the path becomes the returned folder.
        return (DataFolder) DataObject.find(mkLocalFileSystem(f).getRoot());
    }

    /**
     * Creates a folder from the "Folder" template under the first free name, e.g. "import-web"
     * then "import-web1".
     */
    private DataFolder getUniqueFolder(DataFolder inFolder,
                                       String name) throws IOException {
        String outFileNm = getUniqueFileName(inFolder, name, "");
        DataObject d = DataObject.find(templateFolder.getFileObject("Folder"))
            .createFromTemplate(inFolder, outFileNm);
        return (DataFolder) d;
    }

    /**
     * Works on the folder's primary file.
     */
    private String getUniqueFileName(DataFolder inFolder, String name,
                                     String ex) throws IOException {
        return getUniqueFileName(((DataObject) inFolder).getPrimaryFile(),
                                 name, ex);
    }

    /**
     * Tries name, name1, name2 and so on with the given extension and returns the first free base
     * name; for example, with "connector.rar" and "connector1.rar" present it returns
     * "connector2". Nothing is created here.
     */
    private String getUniqueFileName(FileObject file, String name,
                                     String ex) throws IOException {
        FileObject newFile = file.getFileObject(name, ex);
        int ctr = 0;
        while (newFile != null) {
            // Append a counter until the name is free.
            newFile = file.getFileObject(name+ (++ctr), ex);
        }
        if (ctr > 0) {
            name += ctr;
        }
        return name;
    }

    /**
     * Returns the first module spec whose uri equals the given one, or null.
     */
    private FfjModuleImport getMSpec(String loc) {
        FfjModuleImport[] mSpecs = spec.getFfjModuleImport();
        for (int j=0; j<mSpecs.length; j++) {
            if (mSpecs[j].getUri().equals(loc)) {
                return mSpecs[j];
            }
        }
        return null;
    }

    /**
     * Looks the path up across the whole repository first; if missing, creates it on the given
     * filesystem one segment at a time. For "a/b/c" it recurses to "a/b" and then "a", which has
     * no slash and is made at the root, then creates "b" and "c".
     */
    private FileObject getFolder(String name, FileSystem parent) throws IOException {
        FileObject folder = rep.findResource(name);
        if (folder == null) {
            int  lastFolder = name.lastIndexOf("/");
            FileObject tmp = (lastFolder < 1) ? parent.getRoot() :
                getFolder(name.substring (0, lastFolder), parent);
            folder = tmp.createFolder((lastFolder < 1) ?
                                      name : name.substring(lastFolder + 1));
        }
        return folder;
    }

    /**
     * Removes every whitespace character; the index steps back after a deletion so the shifted
     * character is checked too, turning "My  App" into "MyApp".
     */
    private String stripSpaces(String val) {
        StringBuffer s = new StringBuffer(val);
        for (int i=0;i<s.length();i++) {
            if (Character.isWhitespace(s.charAt(i))) {
                s.deleteCharAt(i);
                i--;
            }
        }
        return s.toString();
    }

    /**
     * Strips whitespace, picks a free name and creates the object from the template; any exception
     * during creation is swallowed, and the returned lookup is null if no file was created.
     */
    private FileObject mkNewObject(String template, DataFolder defLoc,
                                   String nm, String ext)
        throws IOException {

        nm = stripSpaces(nm);
        String fName = getUniqueFileName(defLoc, nm, ext);
        DataObject templateObject = DataObject.find
            (templateFolder.getFileObject(template));
        try {
            DataObject mObj = templateObject.createFromTemplate(defLoc, fName);
            mObj.getPrimaryFile();
        } catch (Exception ie) {
        }
        // The result is the file found by the chosen name, not the object returned by
        // createFromTemplate.
        return ((DataObject) defLoc).getPrimaryFile().getFileObject(fName, ext);
    }


    private void printDir(FileObject fo) {
        System.err.println("Files :");
        FileObject[] fList = fo.getChildren();
        for (int i=0; i<fList.length;i++) {
            System.err.println(fList[i]);
        }
    }

    /**
     * Splits the location at its last slash: "Orders" goes into the root of rootfs, while
     * "ejb/Orders" goes into folder "ejb", found or created.
     */
    private FileObject mkNewObject(String template, String loc, String ext,
                                   FileSystem rootfs)
        throws IOException{
        int pathEnd = loc.lastIndexOf("/");

        DataFolder pf = null;
        String fName;
        if (pathEnd < 0) {
            pf = (DataFolder) DataObject.find(rootfs.getRoot());
            fName = loc;
        } else {
            pf  = (DataFolder) DataObject.find
                (getFolder(loc.substring(0, pathEnd), rootfs));
            // substring(pathEnd + 1) drops the "/" from the name that is passed on.
            fName = loc.substring(pathEnd + 1);
        }

        return mkNewObject(template, pf, fName, ext);
    }

    /**
     * Same as the five-argument form with no web folder, so nothing already extracted is deleted.
     */
    ImportDescription mkDescrip(ServerImport si, String dir, String[] entries,
                                String loc) throws IOException {

        return mkDescrip(si,dir,entries,loc,null);
    }
    /**
     * Collects the entries the server accepts; returns null when there are none, and otherwise
     * opens a stream for each from the archive at loc, where null is the ear itself, and lets the
     * server wrap them.
     */
    ImportDescription mkDescrip(ServerImport si, String dir, String[] entries,
                                String loc, DataFolder wFolder) throws IOException {

        // Pick up the entries that the specific appserver wants to import.

        Vector wantedFiles = new Vector();

        for (int j=0; j<entries.length; j++) {
            if (si.acceptsXmlFile(entries[j])) {
                wantedFiles.add(entries[j]);

                // Delete the copy already extracted into the web folder.
                if (wFolder != null) {
                    // Drops the trailing slash, so "WEB-INF/" finds folder "WEB-INF", where the
                    // entry is looked up and deleted if present.
                    FileObject fe =     // Remove common prefix
                        wFolder.getPrimaryFile().getFileObject(dir.substring(0, dir.length()-1)).getFileObject(entries[j]);
                    if (fe != null) {
                        fe.delete();
                    }
                }
            }
        }

        if (wantedFiles.size()==0) {
            return null;
        }

        // One input stream per accepted entry, in acceptance order.
        ConfigInputStream[] xmlFiles = new ConfigInputStream[wantedFiles.size()];

        int k = 0;
        for (Enumeration e = wantedFiles.elements();e.hasMoreElements();) {
            String s = (String) e.nextElement();
            // The entry name is stored as the stream's extension value, and the full archive path
            // is dir followed by the name.
            xmlFiles[k++] = new ImportConfigInputStream(s,
                          archive.getInputStream(loc, dir + s));
        }

        return si.wrapStreams(xmlFiles);
    }

    ConfigOutputStream[] mkConfigOutput(DataObject obj, ConfigSupport cd)
        throws IOException {

        // The server's ConfigSupport decides the extensions.
        return mkConfigOutput(obj, cd.getFileExtensions());
    }

    /**
     * Opens one locked output stream per extension, writing to a file named after the object's
     * primary file in the same folder. A missing file is created. The caller closes them after the
     * server's import (close).
     */
    ConfigOutputStream[] mkConfigOutput(DataObject obj, String[] cd)
        throws IOException {

        // For object "Orders.ejbdd", each extension gives a sibling file "Orders.<ext>" in the
        // same folder.
        ConfigOutputStream out[] =
            new ConfigOutputStream[cd.length];
        for (int i=0; i<cd.length; i++) {
            FileObject fe = obj.getPrimaryFile();
            String nm = fe.getName();

            FileObject newOne = fe.getParent().getFileObject(nm, cd[i]);
            if (newOne == null) {
                newOne = fe.getParent().createData(nm, cd[i]);
            }
            // The lock is held until close() releases it.
            FileLock lock = newOne.lock();
            out[i] = new ImportConfigOutputStream(cd[i], newOne.getOutputStream(lock), lock);
        }

        return out;
    }

    /** Closes the streams of a server's import and releases the locks of their files. */
    static void close(ConfigOutputStream[] out) throws IOException {
        // Only arrays built by mkConfigOutput may be passed, since each element is cast to
        // ImportConfigOutputStream to reach its lock.
        for (int i=0; i<out.length; i++) {
            out[i].getOutputStream().close();
            ((ImportConfigOutputStream) out[i]).lock.releaseLock();
        }
    }

    /**
     * Base for the module descriptions passed to importModule; every getter returns null, so an
     * anonymous subclass overrides only the one kind of module it describes.
     */
    abstract static class ModuleImpl implements J2eeAppStandardData.Module  {
        public void addPropertyChangeListener(PropertyChangeListener p){}
        public void removePropertyChangeListener(PropertyChangeListener p){}

        public String getJava() { return null; }
        public String getEjb() { return null; }
        public String getConnector() { return null; }
        public String getAltDd() { return null; }
        public J2eeAppStandardData.Web getWeb() { return null; }
    }

    /**
     * Keeps the lock with the stream so close() can release it after the server finishes writing.
     */
    static class ImportConfigOutputStream implements ConfigOutputStream {
        String ext;
        OutputStream ob;
        FileLock lock;

        ImportConfigOutputStream(String ext, OutputStream ob, FileLock lock) {
            this.ext = ext;
            this.ob = ob;
            this.lock = lock;
        }

        public String getFileExtension() {
            return ext;
        }

        public OutputStream getOutputStream() {
            return ob;
        }

    }
    /**
     * Pairs an archive input stream with a label; in mkDescrip the label is the entry name.
     */
    static class ImportConfigInputStream implements ConfigInputStream {
        String ext;
        InputStream ob;

        ImportConfigInputStream(String ext, InputStream ob) {
            this.ext = ext;
            this.ob = ob;
        }

        public String getFileExtension() {
            return ext;
        }

        public InputStream getInputStream() {
            return ob;
        }

    }

}

/*
 * Represents one application assembly file: the saved assembly graph is parsed into a main
 * application deployment descriptor plus one AsmComponent per module, and the graphs are kept in a
 * DDRegistry under the names "maindd", "save", each component's unique name and that name plus
 * "_original". Loading is deferred until an accessor calls checkInitialized, which runs
 * delayedInit under initLock. Adding, removing, updating and renaming modules run the main
 * assembly descriptor's event rules through processEvents, then refresh the node and recompute
 * change events. save writes the graphs back to the file, while writeEAR and getEARContent package
 * them with a generated application.xml and library jars.
 */
package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.appasm.actions.AsmSaveCookie;
import com.sun.forte4j.j2ee.appasm.dd.appasm.gen.AppAsm;
import com.sun.forte4j.j2ee.appasm.dd.appasm.gen.AppComponent;
import com.sun.forte4j.j2ee.appasm.dd.appasm.gen.IconRef;
import com.sun.forte4j.j2ee.appasm.dd.appasm.gen.Libraries;
import com.sun.forte4j.j2ee.appasm.dd.application.gen.Application;
import com.sun.forte4j.j2ee.appasm.dd.application.gen.Module;
import com.sun.forte4j.j2ee.appasm.editors.ViewEJBNamesPanel;
import com.sun.forte4j.j2ee.appasm.util.AsmArchiveController;
import com.sun.forte4j.j2ee.appasm.util.AsmUtil;
import com.sun.forte4j.j2ee.appasm.util.AssemblerRegistry;
import com.sun.forte4j.j2ee.appasm.util.DDBindingManager;
import com.sun.forte4j.j2ee.appasm.util.DDUpdateManager;
import com.sun.forte4j.j2ee.appasm.util.DescriptionAccessor;
import com.sun.forte4j.j2ee.appasm.util.LibraryClassMap;
import com.sun.forte4j.j2ee.lib.actions.NewApplicationFromModuleAction;
import com.sun.forte4j.j2ee.lib.appasm.Assemblee;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeReference;
import com.sun.forte4j.j2ee.lib.appasm.AssemblerNotifier;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.AssembleeDescriptor;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.EventDesc;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.EventsDesc;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.InData;
import com.sun.forte4j.j2ee.lib.cookies.EjbRefCookie;
import com.sun.forte4j.j2ee.lib.cookies.J2EEApplicationCookie;
import com.sun.forte4j.j2ee.lib.data.ChangeMap;
import com.sun.forte4j.j2ee.lib.data.DataValue;
import com.sun.forte4j.j2ee.lib.data.DataValueElement;
import com.sun.forte4j.j2ee.lib.data.DataValueFactory;
import com.sun.forte4j.j2ee.lib.data.DataValueList;
import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.datamap.MappingRegistry;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.ui.ExportPanel;
import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;
import com.sun.forte4j.j2ee.lib.ui.NameAndLocationPanel;
import com.sun.forte4j.j2ee.lib.util.J2EEVcsComments;
import com.sun.forte4j.j2ee.lib.util.J2EEVcsUtils;
import com.sun.forte4j.j2ee.lib.util.StreamArchiveEntry;
import com.sun.forte4j.j2ee.lib.util.TempFiles;
import com.sun.forte4j.j2ee.lib.util.UTF8ArchiveEntry;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;
import com.sun.forte4j.j2ee.packaging.PackagingUtil;

import java.awt.Dialog;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;

import javax.swing.SwingUtilities;

import org.netbeans.modules.classfile.ClassName;
import org.netbeans.modules.j2ee.impl.ServerExecSupport;
import org.netbeans.modules.j2ee.impl.ServerInstanceData;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.impl.ServerUtilities;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.app.AppServerInstance;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebAppStandardData;
import org.netbeans.modules.jarpackager.api.ArchiveController;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.DDParser;
import org.netbeans.modules.schema2beans.DDRegistry;
import org.netbeans.modules.schema2beans.DDRegistryParser;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.JarFileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.Children;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Data object for a J2EE application assembly file.
 */
public class AsmDataObject extends MultiDataObject implements
// Implements the J2EEApplicationCookie identify the dataobject as a J2EE application.
    J2EEApplicationCookie,

    // Implements Assemblee management registry interface.
    AssemblerRegistry,

    // Implements Assemblee notification handler.
    AssemblerNotifier
{
    /**
     * Written as the major-version and minor-version attributes by save. When a loaded file has no
     * major-version attribute, delayedInit treats it as created straight from a template.
     */
    static final int MAJOR_VERSION = 0;
    static final int MINOR_VERSION = 1;

    // Selection from the last Add Module dialog (DataObjects or AssembleeCookies)
    private static Vector filteredExplorerDataObjects = null;

    // Maps component unique names to AsmComponents
    private transient HashMap componentList;
    /**
     * Local modification flag only. isModified also reports true when the app server data is
     * modified, so a false value here does not by itself mean the object is unmodified.
     */
    private transient boolean changedFlag;
    /**
     * Set by addComponent and removeComponent. refresh rebuilds the node only while this is set,
     * and clears it afterwards.
     */
    private transient boolean refreshFlag;

    /**
     * Holds the graphs of this application by name: "maindd" for the main DD, "save" for the saved
     * assembly graph, each assembly descriptor under its own name, and each component's working DD
     * and "_original" copy.
     */
    private transient DDRegistry ddRegistry;
    /**
     * Filled by addNewDescription from the inline mapping text and mapping files of each
     * registered assembly descriptor.
     */
    private transient MappingRegistry mapRegistry;
    /**
     * Filled by addNewDescription from the inline data value definitions and definition files of
     * each registered assembly descriptor.
     */
    private transient DataValueFactory dvFactory;
    /**
     * Registry name of the main assembly descriptor. processEvents looks it up on each call to get
     * the event rules.
     */
    private transient String asmMainDescName;

    /**
     * Server passed to the most recent writeEAR call that wrote to a temporary file rather than a
     * prompted location.
     */
    private transient AppServer appEarServer;
    /**
     * Created lazily by getServerExecSupport and then reused for later exec cookie requests.
     */
    private transient ServerExecSupport serverExecSupport = null;

    /**
     * Extension of the EAR file that init looks for beside the primary file when deciding whether
     * to delete a stale archive.
     */
    public static final String APP_HIDDEN_EAR = "ear";

    /**
     * In the rename branch of notifyEvent, a component id ending in this extension makes the new
     * name keep the _EjbJar or _War suffix of the old name.
     */
    public final static String WS_EXTENSION = ".xms";
    private final static String WS_EJBJAR_SUFFIX = "_EjbJar";
    private final static String WS_WAR_SUFFIX = "_War";
    /**
     * App server data for this application. delayedInit creates it only when this object is not
     * itself a template, so it stays null for templates.
     */
    private transient AsmAppSrvs appsrv;

    /**
     * Shared binding manager. The saved graph and each component's working DD are added to it, and
     * the auto-update rules of init events add their bindings to it.
     */
    private transient DDBindingManager bindingMgr;
    /**
     * Collects the DD update rules of init events. updateData runs them on each new DD a module
     * reports.
     */
    private transient DDUpdateManager updateMgr;
    /**
     * Put into and taken out of the cookie set by setModified as the object becomes modified or
     * unmodified, and removed by handleDelete.
     */
    private transient AsmSaveCookie saveCookie;
    /**
     * Breaks the loop between two renames: handleRename writes the new name into the main DD
     * display name, and asmPostProcessDataValue renames the object on a display-name edit. Each
     * does its part only while this flag is clear.
     */
    private transient boolean renaming = false;
    /**
     * processEvents ignores every event type until the first initialize event sets this.
     */
    private transient boolean eventInitialized = false;

    /**
     * Set only after delayedInit returns; read and written under initLock in checkInitialized.
     */
    private transient boolean isInitialized;
    /**
     * True while delayedInit runs, so nested checkInitialized calls made by the loading code
     * return at once instead of loading again.
     */
    private transient boolean inLazyInit;

    /**
     * Updating/refreshing data.
     */
    private int updateDataCount = 0;

    /** DTD fields for comment saved during App serialization. */
    private static String appasm_dtdName = "appasm.dtd\n";
    private static String appasm_dtdDesc = "This file describes the structure of an Application.\n"+
        "This is a complicated file which includes inline copies of the deployment descriptors\n" +
        "from the component modules.\n\n";
    /**
     * Added by save as a comment on the saved graph when the graph carries no comments yet.
     */
    private static String appasm_comment = J2EEVcsComments.dtdIntro+appasm_dtdName+appasm_dtdDesc;

    /**
     * A file with this extension beside the primary file marks the application as saved, and init
     * then keeps the existing .ear file.
     */
    public final static String IMPORTFILE_EXTENSION = "ies";

    /**
     * Set by setBroken when the saved graph or its stored main DD cannot be parsed; nothing in
     * this class clears it.
     */
    private transient boolean isBroken;
    /**
     * Supplies the target file for writeEAR when it is not asked to prompt for a location.
     */
    private transient TempFiles tempFilesGen = new TempFiles();

    /**
     * A name must start with a letter or underscore, followed by letters, digits, underscores,
     * hyphens or plus signs. For example, "app-1" and "_x+y" match, while "1app" and "my app" do
     * not.
     */
    private static final String ASM_VALID_NAME_REGEX = "[_A-Za-z][-+_A-Za-z0-9]*";

    // Event types handled by processEvents()
    static final int EVENT_INITIALIZE = 1;
    /**
     * Each code is matched against an event rule's type attribute in processEvents:
     * EVENT_INITIALIZE against init, then add, remove, package and update in this order.
     */
    static final int EVENT_ADD = 2;
    static final int EVENT_REMOVE = 3;
    static final int EVENT_PACKAGE = 4;
    static final int EVENT_UPDATE = 5;


    /**
     * Writes the EAR to a temporary file and returns its canonical path. Returns null when writing
     * fails or the path cannot be resolved; both failures are only logged.
     */
    public String getEarFilePathName(AppServer server) {
        checkInitialized();
        File earFile = null;

        try {
            // With false, no export panel is shown: the target comes from tempFilesGen and this
            // server is remembered in appEarServer.
            earFile = writeEAR(server, false);
        } catch (IOException ioe) {
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 1,
                                     100, "AsmDataObject.getEarFilePathName  caught PackagingIOException "+ioe.toString());
                if (LogFlags.lgr.test(7, LogFlags.module, 1, 200)) {
                    ioe.printStackTrace();
                }
            }
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ioe);
            return null;
        }

        try {
            String earFilePathName = earFile.getCanonicalPath();
            return earFilePathName;
        } catch (Exception e) {
            System.out.println("AsmDataObject.getEarFilePathName:  "+e);
            e.printStackTrace();
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
            return null;
        }
    }

    /**
     * Same as getEarFilePathName but returns the temporary File itself; null when writing fails.
     */
    public File getEarFile(AppServer server) {
        checkInitialized();
        File appEar = null;

        try {
            appEar = writeEAR(server, false);
            return appEar;
        } catch (IOException ioe) {
            // [TODO: i18n]
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ioe);
            return null;
        }
    }


    /**
     * Only the cheap work in init happens here. The graphs, registries and components are loaded
     * on first use through checkInitialized.
     */
    public AsmDataObject(FileObject pf, AsmDataLoader loader) throws DataObjectExistsException {
        super(pf, loader);
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module,1,1,1,
                (pf == null ? "<null fo>" : pf.toString()));

        init();
    }


    /**
     * Marks the primary file important and removes a stale .ear file
     * left next to an application that has not been saved yet.
     */
     // [TODO: i18n]
    private void init() {
        FileObject primaryFile = null;

        try {
            // Remove a stale .ear file on initialization.
            primaryFile = getPrimaryEntry().getFile();
            primaryFile.setImportant(true);
            // A .ear brother file is kept when a .ies brother also exists, which marks a saved
            // application, and is deleted otherwise.
            FileObject earFile = FileUtil.findBrother(primaryFile, APP_HIDDEN_EAR); // "ear"
            if (earFile == null)
                // Doesn't exist.
                return;

            // We need to determine if this is a *saved* AppAsm, or a *new* AppAsm.
            // If it's a new AppAsm, then we need delete any old .ear file that might be hanging around.
            FileObject iesFile = FileUtil.findBrother(primaryFile, IMPORTFILE_EXTENSION);

            if (iesFile != null)
                // Saved AppAsm - don't delete.
                return;

            // New AppAsm - delete the old .ear file.
            FileLock lock=null;
            // The lock is released in finally, so a failed delete still frees it; the failure is
            // only logged.
            try {
                lock=earFile.lock();
                earFile.delete(lock);
            } catch (IOException ioe) {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ioe);
            } finally {
                if (lock!=null)
                    lock.releaseLock();
            }

        } catch(Exception e) {
            // Any failure here is logged and reported, but construction continues.
            if (LogFlags.debug)
                LogFlags.lgr.put(7, LogFlags.module, 1, 1,
                                     9,
                                     e.getMessage());

            System.err.println(AsmBundle.getString("CantInitAppFromSavedFile_msg",
                               (primaryFile == null ? "null" : primaryFile.getName()), e));
            e.printStackTrace();
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);

        }
    }

    /**
     * Monitor for lazy loading. checkInitialized holds it for the whole of delayedInit, so a
     * second thread calling an accessor waits until the first has finished loading.
     */
    final private Object initLock = new appAsmInitLock();

    /**
     * Private lock type with no members; only the identity of its single instance is used.
     */
    private static class appAsmInitLock {
        appAsmInitLock() {}
    }

    /**
     * Are we initialized yet?
     * <p>
     * <em>Note</em>: To avoid deadlock, the only safe way to
     * call this from outside the package is to have the calling
     * code first acquire the initLock as in ...
     *
     *     synchronized (initLock) {
     *         safe to call methods or external object here.
     *     }
     *
     * Else the caller could get into a deadlock with a thread in
     * checkInitialized() with the an external resource locked.
     *
     */
    private boolean isInitialized() { return isInitialized; }

    /**
     * Initialize this AsmDataObject, if it's not initialized yet.
     * This object is made available for use by the environment before it
     * is fully loaded -- especially the file components ddRegistry.
     * So every accessor method begins with a call to this method,
     * to make sure everything is in place before being used.
     */
    void checkInitialized() {

        // Because the lock is held across delayedInit, a second thread blocks here and, once the
        // first finishes, finds isInitialized true and returns.
        synchronized (initLock ) {

            if (isInitialized()  )
               return;

             if (inLazyInit )
                // Probably a call to delayedInit() caused this recursive call -
                // just ignore and leave without doing anything.
                return;

             // Set the inLazyInit flag.
             // This is cleared at the end of delayedInit, ensuring the flag
             // is reset even in the face of exceptions and other error conditions.
             inLazyInit = true;
             try {
                // isInitialized is set only when delayedInit returns. delayedInit catches its own
                // exceptions, so a failed load, marked with setBroken, still counts as
                // initialized; only an error escaping it leaves the flag clear for a retry.
                delayedInit();
                isInitialized = true;
             } finally {
                 inLazyInit = false;
             }
        }
    }  // checkInitialized()



    /**
     * Actually initialize the AsmDataObject.
     *
     * @see #checkInitialized()
     */
    private void delayedInit() {

        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, 1,
                1, "AsmDataObject.delayedInit() start.");

        try {

            FileObject primaryFile = getPrimaryEntry().getFile();

            // Registries, data value factory and save cookie are created here rather than in the
            // constructor, which is why accessors must call checkInitialized before touching them.
            ddRegistry = new DDRegistry();
            mapRegistry = new MappingRegistry();
            dvFactory = new DataValueFactory();
            saveCookie = new AsmSaveCookie(this);
            // Starts clear. addComponent sets it for each loaded component, so the refresh after
            // loading rebuilds the node only when there was at least one component.
            setRefreshFlag(false);


            componentList = new HashMap();


            AppAsm app = null;
            FileObject file = null;
            InputStream in = null;
            try {
                file = getPrimaryEntry().getFile();
                in = file.getInputStream();
                // Parses the saved assembly graph. On failure the object is marked broken and left
                // with no components and no registered graphs.
                app = AppAsm.createGraph(in);
            }
            // [TODO: i18n]
            catch(Exception e) {
                if (LogFlags.debug)
                    LogFlags.lgr.put(7, LogFlags.module, 1, 1,
                                         9,
                                         e.getMessage());

                System.err.println(AsmBundle.getString("CantInitAppFromSavedFile_msg",
                                   file==null?"null":file.getName(), e));
                e.printStackTrace();
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
                setBroken();
                return;
            }
            finally {
                try {
                    in.close();
                } catch(Exception ex) {
                    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
                }
            }

            // A file without major-version was created from a template.
            boolean isFromTemplate = false;
            try {
                // save always writes major-version, so its absence, or any error reading it, means
                // the file came straight from a template.
                isFromTemplate = (null == app.getAttributeValue("major-version"));
            }
            catch (Exception e) {
                isFromTemplate = true;
            }

            if (LogFlags.debug)
                LogFlags.lgr.put(7, LogFlags.module, 1, 1,
                                    10,
                    app.dumpBeanNode());

            BaseBean mainDD;
            // The main DD is stored as text inside the saved graph. It is parsed into its own
            // graph here and the text is cleared; save serializes the live main DD back into it.
            String s = app.getMainDd();
            if (s != null) {
                try {
                    mainDD = asmCreateMainDD(s);
                }
                // [TODO: i18n]
                catch(Exception e) {
                    setBroken();
                    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
                    return;
                }
            } else {
                mainDD = asmCreateMainDD();
            }
            // Clearing the text keeps the saved graph from holding a stale copy of the main DD
            // while the application is edited.
            app.setMainDd(null);

            bindingMgr = new DDBindingManager(this);
            updateMgr = new DDUpdateManager(this);

            // The main assembly descriptor comes from the resource APPLICATION_ASSEMBLEE_DESC. Its
            // scope name becomes a registry type of the main DD, and its name is kept for
            // processEvents.
            AssembleeDescriptor appDesc = asmGetMainDescriptor();
            String asmMainScopeName = appDesc.getScopeName();
            asmMainDescName = appDesc.getName();

            addNewDescription(appDesc, asmMainDescName);

            // register the main graphs.
            ddRegistry.createEntry(mainDD, "maindd", getName());
            ddRegistry.addType(mainDD, "public");
            ddRegistry.addType(mainDD, asmMainScopeName);
            ddRegistry.createEntry(app, "save", getName());
            ddRegistry.addType(app, "public");
            ddRegistry.addType(app, "save");

            // Each saved component entry is rebuilt into an Assemblee and added. The entries are
            // then cleared from the saved graph, and save re-creates them from the live
            // components.
            AppComponent[] acs = app.getAppComponent();

            for (int i = 0; i < acs.length; i++) {
                AppComponent ac = acs[i];

                // An AssembleeReference is used here, instead of an
                // AsmComponent, because we need the AsmDataObject
                // to be constructed first, before we can create an AsmComponent.
                // The Assemblee (derived from an AssembleeReference) will
                // handle this, and construction of the AsmComponent.
                AssembleeReference ar = buildReference(ac);
                addAssembleeReference(ar);
            }
            app.setAppComponent(null);

            // There are only add components for appServer if it is NOT from a template.
            if (!isTemplate()) {
                // Only an application that was created from a template and is not itself a
                // template gets new app server standard data, named after the primary file.
                if (isFromTemplate) {
                    // The primary name is the name of the Appsrv standard data directory.
                    AsmAppSrvs.newComponentCreated(primaryFile.getName(), getFolder(),
                                             1);
                }
                appsrv = new AsmAppSrvs(this, getRefresher());
            }

            refresh();
            setChangedFlag(false);
            setChangeEvents();
            try {
                // Old and new paths of the server id and instance id. When an old-style value
                // exists, it is copied to the matching location in the newer layout.
                String op1 = "Values/Module.name=main/Key.name=ServerId/Value";
                String op2 = "Values/Module.name=main/Key.name=InstanceId/Value";

                String np1 = "Values/Module.ModuleName=common/Group.GroupName=main/KeyValue.KeyName=ServerId/Value!";
                String np2 = "Values/Module.ModuleName=common/Group.GroupName=main/KeyValue.KeyName=InstanceId/Value!";

                DDParser parser1 = new DDParser(app, op1);
                DDParser parser2 = new DDParser(app, np1);
                if (parser1.hasNext()) {
                    //should have $$ data common
                    parser2.next();
                    parser2.getLocation().setValue((String)parser1.next());
                }
                parser1 = new DDParser(app, op2);
                parser2 = new DDParser(app, np2);
                if (parser1.hasNext()) {
                    //should have $$ data common
                    parser2.next();
                    parser2.getLocation().setValue((String)parser1.next());
                }

                // The name and key attributes are then cleared on each Values module, so the
                // old-style values are not written again by the next save.
                op1 = "Values/Module";
                parser1 = new DDParser(app, op1);
                while (parser1.hasNext()) {
                    BaseBean b = (BaseBean)parser1.next();
                    b.setValue("name", null);
                    b.setValue("key", null);
                }
            } catch (Exception exc) {
                exc.printStackTrace();
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, exc);
            }

            // Add specific AsmCompilerSupport actions
            CookieSet cookies = getCookieSet();
            cookies.add(new AsmCompilerSupport.Compile(this));
            cookies.add(new AsmCompilerSupport.Build(this));
            cookies.add(new AsmCompilerSupport.Clean(this));

            // The saved graph joins the shared bindings, and the init event registers the main
            // descriptor's bindings and update rules. This must come last: processEvents ignores
            // everything until an init event has run.
            bindingMgr.addGraph(app);
            processEvents(EVENT_INITIALIZE, mainDD, "maindd");
        }
        catch (Exception e) {
            System.out.println("!!! APPASM DO ERROR: " + e);
            e.printStackTrace();
            // [TODO: i18n]
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
    } // delayedInit()


    /**
     * Each accessor below calls checkInitialized first, so the first use of any of them triggers
     * the full load.
     */
    public MappingRegistry getMappingRegistry() {
        checkInitialized();
        return mapRegistry;
    }


    String getAsmMainDescName() {
        checkInitialized();
        return asmMainDescName;
    }


    public DataValueFactory getDataValueFactory() {
        checkInitialized();
        return dvFactory;
    }


    public BaseBean getMainDD() {
        checkInitialized();
        return ddRegistry.getRoot("maindd");
    }

    public DDRegistry getDDRegistry() {
        checkInitialized();
        return ddRegistry;
    }

    /**
     *  Returns this object as the J2EEApplicationCookie and a
     *  ServerExecSupport for execution cookies; other cookies come
     *  from the superclass.
     */
    public Node.Cookie getCookie(Class cookieType) {
        // An exact match returns this object itself; any supertype of ServerExecSupport gets the
        // exec support instead.
        if (cookieType == J2EEApplicationCookie.class ) {
            return this;
        }
        else if (cookieType.isAssignableFrom(ServerExecSupport.class) ) {
            // Once loading is done, the exec support is withheld (null is returned) while any
            // component has an invalid reference.
            return getServerExecSupport();
        }

        return super.getCookie(cookieType);
    }

    /**
     * Created once and reused. Before loading has finished, the broken-component check is skipped,
     * because hasBrokenComponent would itself start the load.
     */
    private ServerExecSupport getServerExecSupport() {

        if (serverExecSupport == null) {
            serverExecSupport = new ServerExecSupport(this);
        }

        if (isInitialized()) {
            if (hasBrokenComponent()) {
                return null;
            }
        }

        return serverExecSupport;
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }


    protected Node createNodeDelegate() {
        return new AsmMainNode(this);
    }

    /**
     * Rebuilds the node tree only when a change has set the refresh flag, no refresh is running,
     * loading is done and the object is valid. Nothing happens while updateData is merging
     * (updateDataCount above zero).
     */
    public synchronized void refresh() {
        if (updateDataCount>0)
            return;
        if (refreshFlag && !refreshing && isInitialized() && isValid()) {
            // Set around the node refresh, so a nested call made while the node rebuilds is
            // ignored.
            refreshing = true;
            AsmDescNode nd = (AsmDescNode)getNodeDelegate();
            nd.refresh();
            refreshFlag = false;
            refreshing = false;
        }
    }

    /**
     * Like refresh, but ignores the refresh flag and the load state and leaves the flag unchanged.
     * Used after DD updates, EJB name edits and renames.
     */
    public synchronized void forceRefresh() {
        if (updateDataCount>0)
            return;

        if (!refreshing && isValid()) {
            refreshing = true;
            AsmDescNode nd = (AsmDescNode)getNodeDelegate();
            nd.refresh();
            refreshing = false;
        }
    }


    //  Miscellaneous utility methods

    private void addNewDescription(AssembleeDescriptor ad, String adName) {
        // Registers an assembly descriptor once per name; later calls with the same name do
        // nothing. Its mappings and data value definitions come from inline text, read as UTF-8,
        // and from the resource files it lists.
        checkInitialized();
        if (ddRegistry.getName(adName) == null) {
            ddRegistry.createEntry(ad, adName, adName);
            ddRegistry.addType(ad, "public");
            ddRegistry.addType(ad, "descriptor");

            if (ad.getDescMapping() != null) {
                String desc = ad.getDescMapping().getDesc();
                if (desc != null) {
                    ByteArrayInputStream in = null;
                    // [TODO: i18n]
                    try {
                        in = new ByteArrayInputStream(desc.getBytes("UTF8"));
                    }
                    catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        throw new RuntimeException(
                            AsmBundle.getString("EncodingExceptionReading_msg",desc));
                    }
                    mapRegistry.registerMapping(in);
                }

                String[] files = ad.getDescMapping().getFileRef();
                for (int i = 0; i < files.length; i++) {
                    // Files are resolved relative to this object by AsmUtil. A listed file that
                    // cannot be opened gives null and is skipped.
                    InputStream in = AsmUtil.getResourceInputStream(this, files[i]);
                    if (in != null)
                        mapRegistry.registerMapping(in);
                }
            }

            if (ad.getDescDataValue() != null) {
                String desc = ad.getDescDataValue().getDesc();
                if (desc != null ) {
                    ByteArrayInputStream in = null;
                    // [TODO: i18n]
                    try {
                        in = new ByteArrayInputStream(desc.getBytes("UTF8"));
                    }
                    catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        throw new RuntimeException(
                            AsmBundle.getString("EncodingExceptionReading_msg",desc));
                    }
                    dvFactory.register(in);

                }

                String[] files = ad.getDescDataValue().getFileRef();
                for (int i = 0; i < files.length; i++) {
                    InputStream in = AsmUtil.getResourceInputStream(this, files[i]);
                    if (in != null)
                        dvFactory.register(in);
                }
            }
        }
    }

    /**Add component to DataObject
     * It would be called for add the new AppComponent into the Applications */
    public void addComponent(AsmComponent ac) {
        checkInitialized();
        // The module entry that refers to the component is added to the main DD first;
        // asmAddComponent ignores a reference that is already there.
        asmAddComponent(getMainDD(), ac);

        BaseBean dd = ac.getDeploymentDescriptor();
        BaseBean orgdd = ac.getOriginalDeploymentDescriptor();
        AssembleeDescriptor ad = ac.getAssembleeDescriptor();
        // The working DD and the original DD are registered under the unique name and under that
        // name plus _original. Both get the doctype of the component's descriptor.
        ddRegistry.createEntry(dd, ac.getUniqueName(), ac.getName());
        dd.graphManager().setDoctype(ad.getDoctypePublicId(),ad.getDoctypeSystemId());
        ddRegistry.createEntry(orgdd, ac.getUniqueName()+"_original", ac.getName());
        orgdd.graphManager().setDoctype(ad.getDoctypePublicId(),ad.getDoctypeSystemId());

        // The add event runs on the new DD before the DD joins the shared bindings and gets its
        // registry types.
        processEvents(EVENT_ADD, dd, ad.getScopeName());
        bindingMgr.addGraph(dd);

        ddRegistry.addType(dd, ad.getScopeName());
        ddRegistry.addType(dd, "public");
        ddRegistry.addType(dd, "assemblee");
        ddRegistry.addType(orgdd, ad.getScopeName()+"_original");
        ddRegistry.addType(orgdd, "public");
        ddRegistry.addType(orgdd, "assemblee_original");

        // The component's own assembly descriptor is registered if it is new, adding its mappings
        // and data value definitions.
        addNewDescription(ad, ad.getName());

        componentList.put(ac.getUniqueName(), ac);
        setChangedFlag(true);

        // refresh the display
        setRefreshFlag(true);
        // Cached lookups are dropped because new graphs were registered.
        ddRegistry.clearCache();
    }

    /**
     * Removes the component registered under a unique name. It unregisters both its graphs, runs
     * the remove event, drops its saved module values, removes it from the main DD and the
     * component list, and detaches its DD from the bindings. An unknown name, or a name with no
     * graph, does nothing.
     */
    public void removeComponent(String ddScopeName, String id) {
        checkInitialized();
        BaseBean dd = ddRegistry.getRoot(ddScopeName);
        AsmComponent ac = (AsmComponent)componentList.get(ddScopeName);
        if (ac == null || dd == null)
            return;
        ddRegistry.removeEntry(ddScopeName);
        ddRegistry.removeEntry(ddScopeName+"_original");
        // The remove event runs after the registry entries are gone, with the removed DD passed in
        // as the event's data.
        processEvents(EVENT_REMOVE, dd, ac.getAssembleeDescriptor().getScopeName());
        AppAsm app = (AppAsm)ddRegistry.getRoot("save");
        if (app != null) {
            // Saved per-module values are keyed by module name. For unique name X the path is
            // Values/Module.ModuleName='X'; only the first match is removed.
            String v = "Values/Module.ModuleName='"+ddScopeName+"'";
            DDParser p = new DDParser(app, v);
            if (p.hasNext()) {
                BaseBean b = (BaseBean)p.next();
                b.parent().removeValue("module", b);
            }
        }
        // The overload below updates the main DD, the component list, the app server data and the
        // component itself.
        removeComponent(ac);

        bindingMgr.removeGraph(dd);

        refresh();
        // Refresh icon.
        if (isValid())
            ((AsmMainNode)getNodeDelegate()).refreshIcons();
        setChangeEvents();
    }

    /**
     * Removes the component's module entry from the main DD and the component list, marks the
     * object changed, then notifies the app server data and the component. Null does nothing.
     * Registry graphs are left to the string overload.
     */
    public void removeComponent(AsmComponent ac) {
        checkInitialized();
        if (ac != null) {
            asmRemoveComponent(getMainDD(), ac);
            componentList.remove(ac.getUniqueName());
            setChangedFlag(true);

            // refresh the display
            setRefreshFlag(true);
            ddRegistry.clearCache();

            appsrv.notifyModuleRemoved(ac);
            ac.notifyRemoved();
        }
    }


    /** Creates an AsmComponent for the given reference and adds it
     * to the application.
     */
    public AsmComponent addAssembleeReference(AssembleeReference ar) {

        // Creates and registers an AsmComponent for a reference. Null returns null.
        checkInitialized();

        if (ar == null)
            return null;

        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, 1, 1, 4,
                ": "+ar);

        // Uniqueness is checked by display name, not unique name. A clash returns null silently;
        // addModuleToApp checks the same condition first so it can warn the user.
        String name = ar.getName();

        // Component names must be unique.
        if (getComponentByName(name) != null) {
            // if the component with the same name already exists
            // ignore the add component at all, no any error returned.
            return null;
              }

        // The component is built from the reference and then fully registered by addComponent.
        AsmComponent ac = new AsmComponent(ar);
        addComponent(ac);
        return ac;
    }


    /** This private method builds an Assemblee
     * using the information for each AppComponent.
     * This method is not exposed as part of the interface.
     * Rather, addAssembleeReference(AssembleeReference ar) is called
     * with the ar returned from this method.
     */
    AssembleeReference buildReference(AppComponent ac) {
        // Rebuilds an Assemblee from a saved component entry: factory name, current and original
        // DDs, module class, cookie reference, name, resources and icons. A failure to restore the
        // cookie reference or the resources is logged, and the Assemblee is still returned.
        checkInitialized();

        String name = ac.getFactoryName();

        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module,1,1,
                                 11,  name);

        Assemblee as = new Assemblee(name);
        as.setRelativePath(this);
        as.setDeploymentDescriptor(ac.getCurrentDd());
        as.setOriginalDeploymentDescriptor(ac.getOriginalDd());

        as.setModuleClassName(ac.getModuleClass());

        try {
            as.setCookieRef(ac.getId(), ac.getComponentId());
        } catch (Exception e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }

        as.setName(ac.getName());
        // This object becomes the notifier, so later changes to the module come back through
        // notifyEvent.
        as.setAssemblerNotifier(this);
        //  list of resources
        String[] res = ac.getResource();
        try {
            as.setResources(res);
        } catch (Exception ee) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ee);
        }

        IconRef[] icons = ac.getIconRef();
        for (int i=0; i<icons.length; i++) {
            as.setIcon(icons[i].getName(), icons[i].getIconName());
        }
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module,1,1,12,
                as);

        return as;
    }



    /**
     * get component array, each Element in the array  corresponds
     * to certain deployment
     */

    public AsmComponent[] getComponents() {
        // Returns a new array of the current components; the order follows the HashMap and is not
        // fixed.
        checkInitialized();
        AsmComponent[] ret = new AsmComponent[componentList.size()];
        return (AsmComponent[])componentList.values().toArray(ret);
    }


    /**
     * get Component  by ModuleName , ModuleName is the uniqueName of
     * corresponding Descriptor item.
     */
    public AsmComponent getComponent(String name) {
        // The name is passed through DDRegistry.getGraphName before the lookup, so callers can
        // pass a name in the registry's form rather than the plain map key.
        checkInitialized();
        name = DDRegistry.getGraphName(name);
        return (AsmComponent)componentList.get(name);
    }


    /**
     * Linear search by display name. Returns the first match in map order, or null.
     */
    public AsmComponent getComponentByName(String name) {
        checkInitialized();
        Iterator it = componentList.values().iterator();
        AsmComponent asm;

        while (it.hasNext()) {
            asm = (AsmComponent)it.next();
            if (asm.getName().equals(name))
                return asm;
        }
        return null;
    }

    /**
     * Returns true as soon as one component has an invalid reference; false for an application
     * with no components.
     */
    public boolean hasBrokenComponent() {
        checkInitialized(); 
        Iterator it = componentList.values().iterator();
        AsmComponent ac;
        while (it.hasNext()) {
            ac = (AsmComponent) it.next();
            if (ac != null && !ac.isReferenceValid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports each component with an invalid reference; with all set to false, only the first one
     * found in map order is reported.
     */
    public void reportBrokenComponents(boolean all) {
        checkInitialized();
        Iterator it = componentList.values().iterator();
        while (it.hasNext()) {
            AsmComponent ac = (AsmComponent) it.next();
            if (ac != null && !ac.isReferenceValid()) {
                AsmUtil.reportBrokenModuleInfo(ac);
                if (!all)
                    break;
            }
        }
    }

    // Utility methods

    private void processEvents(int type, BaseBean dd, String scopeName) {
        // Runs the main descriptor's event rules that match this event type. A rule with a process
        // calls asmProcessEvent with data values read through DescriptionAccessors, then writes
        // them back. An auto-update rule adds a binding. A DD update rule is collected, but only
        // during initialization.
        checkInitialized();

        if (type == EVENT_INITIALIZE) {
            eventInitialized = true;
        }

        if (!eventInitialized)
            return;

        AssembleeDescriptor ad = (AssembleeDescriptor) ddRegistry.getRoot(asmMainDescName);
        EventsDesc desc = ad.getEventsDesc();
        ArrayList bMgrList = null;

        if (desc != null) {
            EventDesc[] events = desc.getEventDesc();

            // For each type of event, process DD Udpate
            for (int i = 0; i < events.length; i++) {
                EventDesc ed = events[i];
                String scope = ed.getScopeName();

                // Init ignores scopes. For other types, a rule runs if either scope is null or the
                // scopes are equal. For example, an add with scope A skips a rule scoped B but
                // runs a rule with no scope.
                if (type != EVENT_INITIALIZE &&
                    scope != null && scopeName != null &&
                    !scope.equals(scopeName))
                    continue;

                // A rule without a type attribute never runs.
                String att = ed.getAttributeValue("type");
                if (att == null) {
                    continue;
                }

                // The switch keeps only rules whose type attribute matches the event. A continue
                // inside a case moves on to the next rule of the for loop, not just out of the
                // switch.
                switch (type) {
                    case EVENT_INITIALIZE:
                        if (!att.equals("init"))
                            continue;
                        break;
                    case EVENT_ADD:
                        if (!att.equals("add"))
                            continue;
                        break;
                    case EVENT_REMOVE:
                        if (!att.equals("remove"))
                            continue;
                        break;
                    case EVENT_PACKAGE:
                        if (!att.equals("package"))
                            continue;
                        break;
                    case EVENT_UPDATE:
                        if (!att.equals("update"))
                            continue;
                        break;
                    default:
                }

                if (ed.getProcess() != null) {
                    try {
                        // Each input names a data value and its mapping. The accessor reads that
                        // value from dd; after the callback, each value is written back through
                        // the same accessor, in the same order.
                        ArrayList params = new ArrayList();
                        InData[] in = ed.getProcess().getInData();
                        for (int j = 0 ; j < in.length; j++) {
                            params.add(new DescriptionAccessor(in[j].getDataValueName(),
                                                               in[j].getDataValueMapping(),
                                                               dd, this));
                        }

                        DataValue[] dvParams = new DataValue[params.size()];
                        for (int k = 0; k < dvParams.length; k++) {
                            dvParams[k] = ((DescriptionAccessor)params.get(k)).getDataValue();
                        }

                        asmProcessEvent(type, ed.getName(), dvParams);

                        for (int k = 0; k < dvParams.length; k++) {
                            ((DescriptionAccessor)params.get(k)).update(dvParams[k]);
                        }
                    } catch (Exception e) {
                        if (LogFlags.debug)
                            e.printStackTrace();
                        ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
                    }
                } else if (ed.getAutoUpdate() != null) {
                    // On initialization the binding goes to the shared manager;
                    // otherwise a temporary manager is used for this graph only.
                    if (type == EVENT_INITIALIZE) {
                        bindingMgr.addBinding(ed.getAutoUpdate(), ad.getScopeName());
                    } else {
                        DDBindingManager bMgr = new DDBindingManager(this);
                        bMgr.addBinding(ed.getAutoUpdate(), ad.getScopeName());
                        // The temporary manager is bound to this DD only for this call; its graph
                        // is removed again after all rules have run.
                        bMgr.addGraph(dd);
                        if (bMgrList == null)
                            bMgrList = new ArrayList();
                        bMgrList.add(bMgr);
                    }
                } else if (ed.getDdUpdate() != null) {
                    // Update rules are collected only at init. For other event types a DD update
                    // rule is ignored here, since updateData applies the collected rules.
                    if (type == EVENT_INITIALIZE)
                        updateMgr.addUpdateRule(ed.getDdUpdate(), scope);
                }
            }
        }

        // Detaches dd from each temporary binding manager created above.
        if (bMgrList != null) {
            for (int i = 0; i < bMgrList.size(); i++) {
                DDBindingManager bMgr = (DDBindingManager)bMgrList.get(i);
                bMgr.removeGraph(dd);
            }
        }
    }

    public void addModule() {
        // Shows a chooser listing folders and objects that have an AssembleeCookie, with the
        // previous selection preselected. On OK it adds the chosen modules and reports in the
        // status bar how many were selected.
        checkInitialized();
        // Display explorer with AssembleeCookie filtering.
        DataFilter filter =
            new DataFilter () {
                public boolean acceptDataObject ( DataObject obj ) {
                    return ( obj instanceof DataFolder ) ||
                                (obj.getCookie(AssembleeCookie.class) ) != null;
                }
            };


        FilteredExplorer fe = new FilteredExplorer(filter , null, AsmBundle.getString("AddModule_Instructions"), AsmBundle.getString("AddModule_Instructions_Mnemonic").charAt(0));


        // Several modules can be picked at once, including ones that are not adjacent in the tree.
        fe.setSelectionMode(javax.swing.tree.TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

        // The last accepted selection is kept in a static field shared by all applications, and is
        // offered again here.
        if ( (filteredExplorerDataObjects != null) && (filteredExplorerDataObjects.size()  > 0) ) {

            fe.setDataObjects( filteredExplorerDataObjects );

            if (LogFlags.debug)
                LogFlags.lgr.put(7, LogFlags.module,1,1,1,
                    "filteredExplorerDataObjects saved number of items="+filteredExplorerDataObjects.size());
        }

        final DialogDescriptor dlgDesc = new DialogDescriptor(fe, AsmBundle.getString("AddModule_DlgTitle"));

        // The dialog must be shown on the event thread. From any other thread, invokeAndWait
        // blocks until the dialog closes, so the result can be read right after either branch.
        try {
            if ( !SwingUtilities.isEventDispatchThread() ) {

                SwingUtilities.invokeAndWait(
                    new Runnable() {
                        public void run() {
                            Dialog dlg = DialogDisplayer.getDefault().createDialog(dlgDesc);
                            dlg.getAccessibleContext().setAccessibleDescription(AsmBundle.getString("AddModule_Instructions"));
                            dlg.show();
                        }

                    }

                );
            }
            else {

                if (LogFlags.debug)
                    LogFlags.lgr.put(7, LogFlags.module, 1, 1, 1,
                        "AsmDataObject.addModule(): we ARE running in the AWT thread!");

                Dialog dlg = DialogDisplayer.getDefault().createDialog(dlgDesc);
                dlg.show();
            }
        }
        catch (Exception e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }


        // Only OK adds modules; the new selection also replaces the remembered one.
        if (dlgDesc.getValue()==DialogDescriptor.OK_OPTION) {

            filteredExplorerDataObjects = fe.getDataObjectsVector();
            addModuleToApp( filteredExplorerDataObjects );
            int numberAdded = filteredExplorerDataObjects.size();
            // The count is of selected items, not of components actually added. A single
            // DataObject gets a message with its name, a single bare cookie gets none, and several
            // items get a message with the count.
            if (numberAdded == 1) {
                if ( filteredExplorerDataObjects.get(0) instanceof DataObject ) {
                    StatusDisplayer.getDefault().setStatusText(
                    java.text.MessageFormat.format(AsmBundle.getString("MSG_Added_Module"), new Object[] {
                    ((DataObject)filteredExplorerDataObjects.get(0)).getName(), getName()} ));
                }
            }
            else if (numberAdded > 1) {
                StatusDisplayer.getDefault().setStatusText(
                    java.text.MessageFormat.format(AsmBundle.getString("MSG_Added_Modules"), new Object[] {
                    new Integer(numberAdded), getName()} ));
            }
            refresh();
            setChangeEvents();
        }
    }

    /**
     * Adds the given modules without showing a dialog, then refreshes the node and recomputes
     * change events; newApplication uses this.
     */
    public void addModules(Vector modulesToAdd) {
        checkInitialized();
        // Called when application already exists and field elements have values
        addModuleToApp(modulesToAdd);
        refresh();
        setChangeEvents();
    }

/**  addModuleToApp(Vector) --  This takes a Vector and for each element
  *  checks if it is a DataObject or AssembleeCookie, casts it acordingly,
  *   calls   requestToAssemble()  and then iterates over the returned
  * AssembleeReferences to get the names,
  * and checks if it already exists in our application
  * before adding it to the app.
  */
    private void addModuleToApp(Vector modulesToAdd) {
        // An element that is neither a DataObject nor an AssembleeCookie throws
        // IllegalStateException outside the per-module try. That stops the loop, and modules added
        // before it stay added.
        checkInitialized();
        DataObject cookieDO = null;
        // Call AssembleeCookie.requestToAssemble(DataObject AppAsm, applicationDataFolder )
        // for each point in the Vector
        AssembleeCookie ac = null;
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module,1,1,2,
                "selected "+modulesToAdd.size()+" dob-cookies");

        AppServer appServer = null;

        try {
            // The target server is looked up once and handed to each requestToAssemble and
            // notifyEvent call in the loop; a failed lookup leaves it null.
            appServer = getAppServer();
        }
        catch (Exception eee) { eee.printStackTrace(); 
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, eee);
        }

        for (int i = 0; i < modulesToAdd.size(); i++) {
            Object newModule = modulesToAdd.get(i);
            cookieDO = null;
            ac = null;

            // Pick apart from new module since it is a DataObject
            if (newModule instanceof DataObject) {
                ac = (AssembleeCookie)((DataObject)newModule).getCookie(AssembleeCookie.class);

                cookieDO = (DataObject)newModule;
            } else if (newModule instanceof AssembleeCookie) {
                // Dynamically added components to the App by Plugins via the Assemblee Cookie.
                ac = (AssembleeCookie)newModule;
                cookieDO = this;
            } else {
                // Should throw an exception here back to the add module action.
                throw new IllegalStateException(AsmBundle.getString("CantAddToApplication_msg", newModule.getClass().getName()));
            }

try {
            if (ac != null) {
                // One cookie can supply several references; null entries are skipped.
                AssembleeReference[] ars = ac.requestToAssemble(this, cookieDO, appServer);

                if (LogFlags.debug)
                    LogFlags.lgr.put(7, LogFlags.module,1,1,3,
                        (newModule + " has " + (ars == null  ?"null":String.valueOf(ars.length)) + " assembleeRef"));

                if (ars != null) {
                    for (int j = 0; j < ars.length; j++) {
                        if (ars[j] == null)
                            continue;

                        // An Assemblee remembers its cookie and owner object; buildReference
                        // restores that through setCookieRef when the application is loaded again.
                        if (ars[j] instanceof Assemblee) {
                            ((Assemblee)ars[j]).setCookieRef(ac, cookieDO);
                        }
                        ars[j].setAssemblerNotifier(this);
                        String mName = ars[j].getName();
                        // A duplicate display name is refused with an error dialog, and the cookie
                        // is told with event code 2. Otherwise the component is added, the cookie
                        // gets code 1 and the app server data is told.
                        if (getComponentByName(mName) != null) {
                            // Warning: a module with that name has already been added
                            String msg = java.text.MessageFormat.format(AsmBundle.getString("MSG_ModuleNameDuplicate"),
                                                                         new Object[] { mName });
                            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE));
                            try {
                                ac.notifyEvent(ars[j], 2, appServer, (J2eeAppStandardData) appsrv.getStandardData());
                            } catch (PackagingIOException e) {
                                ErrorManager.getDefault().notify(e);
                            }
                        } else {
                            AsmComponent comp = addAssembleeReference(ars[j]);
                            try {
                                // addAssembleeReference returns null on a name clash, and in that
                                // case no notifications are sent.
                                if (comp != null) {
                                    ac.notifyEvent(ars[j], 1, appServer, (J2eeAppStandardData) appsrv.getStandardData());
                                    // see AsmAppSrvs:notifyModuleAdded( AsmComponent ).
                                    appsrv.notifyModuleAdded(comp);
                                }
                            } catch (PackagingIOException e) {
                                ErrorManager.getDefault().notify(e);
                            }
                        }
                    }
                }
            }
} catch (RuntimeException rte) {
    // Only catch RuntimeExceptions since the current interface doesn't throw exceptions
    String modName = ( newModule instanceof DataObject
                            ? ((DataObject)newModule).getName()
                            : newModule.getClass().getName() );
    // A failing module is reported with its name, or its class name for a bare cookie, and the
    // error message; the loop then goes on with the next module.
    DialogDisplayer.getDefault().notify(
        new NotifyDescriptor.Message(java.text.MessageFormat.format(AsmBundle.getString("MSG_Cant_Add_Mod"),
            new Object[] { modName, rte.getMessage() } ), NotifyDescriptor.ERROR_MESSAGE) );
    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, rte);
}
        }
    }


    /**
     * Builds the EAR through PackagingUtil. Without prompting, the target is a temporary file
     * named after the application. With prompting, the export panel picks the file and the server.
     * A cancel, a false OK flag or a target with no local file returns null. After writing, the
     * app server data is told about the new archive.
     */
    public File writeEAR(AppServer server, boolean promptForLocation) throws IOException {

        checkInitialized();
        File targetFile = null;

        FileObject primaryFile = getPrimaryEntry().getFile();
        primaryFile.getParent();

        FileObject theJarFile = null;
        Map retVals = null;

        String extension = new String("ear");
        if ( !promptForLocation ) {
            targetFile = tempFilesGen.getTargetFile(primaryFile.getName(), extension);
            appEarServer = server;
        } else {
            ExportPanel ep = new ExportPanel(primaryFile, extension, server);
            retVals = ep.showExportPanel();
            if (retVals == null)
                // User press cancel on panel.
                return null;

            // USER_OK holds a Boolean; only TRUE lets the export continue.
            if ( ((Boolean)retVals.get(ExportPanel.USER_OK)).booleanValue() == Boolean.FALSE.booleanValue() )
                return null;

            if ( retVals.get(ExportPanel.EXPORT_FILE) != null )
                theJarFile = (FileObject)retVals.get(ExportPanel.EXPORT_FILE);

            // The panel's server choice replaces the argument, and no choice means packaging
            // without a server.
            if (retVals.get(ExportPanel.APPSERVER) == null)
                server = null;
            else
                server = (AppServer)retVals.get(ExportPanel.APPSERVER);

            // FileUtil.toFile gives null for a file object with no java.io.File behind it, and the
            // export then stops.
            targetFile = FileUtil.toFile(theJarFile);

            if (targetFile == null)
                return null;

            if (LogFlags.debug) {
                String serverName = new String();
                String jarFileName = new String();

                if ( retVals.get(ExportPanel.APPSERVER) != null )
                    serverName = ((AppServer)retVals.get(ExportPanel.APPSERVER)).getDisplayName();

                if ( theJarFile != null)
                    jarFileName = theJarFile.getPackageNameExt(java.io.File.separatorChar, '.');

                LogFlags.lgr.putLine(7, LogFlags.module,1,1,
                "AsmDataObject.writeEAR() - after showExportPanel retVals.get(AppServer) = "+ serverName);
                if (server != null)
                    serverName = server.getDisplayName();
                LogFlags.lgr.putLine(7, LogFlags.module,1,1,
                "AsmDataObject.writeEAR() - after showExportPanel theJarFile = "+jarFileName+", server = "+ serverName);
            }
        }
        ArchiveController controller = new AsmArchiveController(server, appsrv);
        String dialogTitle = AsmBundle.getString("TTL_Export_EAR");
        // Writes the archive for the primary file to targetFile. The controller carries the server
        // and the app server data used to gather the entries.
        PackagingUtil.writeJarFile(null, primaryFile, targetFile, dialogTitle, extension, controller);
        appsrv.jarCreated(server, (J2eeAppStandardData) appsrv.getStandardData());
        return targetFile;
    }


    /**
     * Collects the EAR entries: each library jar, given a Class-Path when the library map has one
     * for it; each ready component's DD and resources; the generated META-INF/application.xml; and
     * any entries from the app server plugin. A component with an invalid reference stops
     * packaging with a PackagingIOException before anything is collected.
     */
    public Set getEARContent(AppServer server, List earObjects) throws PackagingIOException {

        checkInitialized();

        Set list = new HashSet();
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module,1,1,18,
                getName());

        AsmComponent[] acs = getComponents();
        for (int i=0; i<acs.length; i++) {

            // Set the packaging info *BEFORE* creating the app dd.
            if (!acs[i].isReferenceValid()) {
                AsmUtil.reportBrokenModuleInfo(acs[i]);
                throw new PackagingIOException(acs[i].getName());
            }
            acs[i].preparePackaging(server, (J2eeAppStandardData) appsrv.getStandardData());
        }

        // Get the library files of the application
        Collection libraryFiles = getLibraryFiles();

        // Change libraries into streams.

        LibraryClassMap lcm = new LibraryClassMap(libraryFiles);

        Iterator fileIterator = libraryFiles.iterator();
        while (fileIterator.hasNext()) {

            File file = (File)fileIterator.next();

            try {

                // A library that has a class path in the map gets a rewritten copy; any other
                // library jar is streamed as it is.
                String classPath = lcm.getClassPath(file);

                list.add((classPath == null
                            ? new StreamArchiveEntry(file.getName(),new FileInputStream(file))
                            : createLibraryStreamArchiveEntry(file,classPath)));

            } catch (FileNotFoundException fnf) {
                // A library file doesn't exist
                throw new PackagingIOException(AsmBundle.getString("MSG_CantFindLibrary",file.getName()));
            }
            catch(IOException ioe) {
                throw new PackagingIOException(ioe.getMessage());
            }
        }

        // application.xml is built from a clone of the main DD, so packaging does not change the
        // main DD that save writes.
        Application app = makeApplicationDD(acs);



        for (int i=0; i<acs.length; i++) {

            // Only components ready for packaging contribute their DD and resources; the others
            // are skipped without an error.
            if (acs[i].isReadyForPackaging()) {

                String ddName = acs[i].getDDPackageName();
                list.add(new UTF8ArchiveEntry(ddName, acs[i].getCurrentDD()));
                if (LogFlags.debug)
                    LogFlags.lgr.put(7, LogFlags.module,1,1,20,
                        ddName);

                ArchiveEntry[] res = acs[i].getResources();
                // Resource entries are named after the component key plus the extension for its
                // type, and each resource jar is rewritten by createStreamArchiveEntry against the
                // libraries.
                String n = acs[i].getKey();
                String ext = AsmUtil.getExtension(acs[i].getType());
                try {
                    for (int j = 0; j < res.length; j++) {
                        ArchiveEntry archiveEntry = res[j];
                        // libraries contains path names
                        StreamArchiveEntry sae = createStreamArchiveEntry(n+ext, archiveEntry, libraryFiles, lcm);
                        list.add(sae);
                    }
                } catch (IOException  ioe) {
                    ioe.printStackTrace();
                    // [TODO: i18n]
                    throw new RuntimeException(AsmBundle.getString("CantCreateStream_msg"));
                }
            }
        }

        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            app.write(out);
            // The DD is written to a byte buffer, decoded as UTF-8 and stored under the fixed path
            // META-INF/application.xml.
            list.add(new UTF8ArchiveEntry("META-INF/application.xml", out.toString("UTF8")));
            if (LogFlags.debug)
                LogFlags.lgr.put(7, LogFlags.module,1,1,20,
                    "application.xml");
        }
        // [TODO: i18n]
        catch(IOException io) {
            io.printStackTrace();
            throw new RuntimeException(AsmBundle.getString("CantAddApplicationXML_msg",io));
        }

        // Let the app server plugin add its entries (eg server specific classes)
        if ( server != null ) {
            // The plugin receives a copy of the entries gathered so far as a list. The entries it
            // returns are added; null adds none.
            List listForPlugins = new ArrayList(list);
            Set appsrvEntries = appsrv.getFinalJarInput(server, (J2eeAppStandardData) appsrv.getStandardData(), listForPlugins);

            if(appsrvEntries!=null)
                list.addAll( appsrvEntries );
        }

        return list;
    }


    /**
     * Resolves each library name in the saved graph to the jar behind a mounted JarFileSystem
     * whose display name is exactly that name. An unmounted library stops packaging with a
     * PackagingIOException. Duplicate names collapse in the set.
     */
    private Collection getLibraryFiles() throws PackagingIOException {

        Libraries libs = getLibraries();
        int sizeFileName = libs.sizeFileName();
        HashSet fileSet = new HashSet();

        for (int i=0;i<sizeFileName; i++) {
            String jarname = libs.getFileName(i);
            File jarFO = null;
            Enumeration e = Repository.getDefault().getFileSystems();
            JarFileSystem jfs = null;
            while (e.hasMoreElements()) {
                FileSystem fs = (FileSystem) e.nextElement();
                if (fs.getDisplayName().equals(jarname) &&
                    fs instanceof JarFileSystem) {
                    jfs = (JarFileSystem)fs;
                    break;
                }
            }

            // The library is *NOT* mounted.
            if (jfs==null) {
                // [TODO: i18n]
                throw new PackagingIOException(AsmBundle.getString("MSG_CantFindLibrary",jarname));
            }

            jarFO = jfs.getJarFile();
            fileSet.add(jarFO);
        }

        return fileSet;
    }

    /**
     * Create a StreamArchiveEntry (SAE) given a File (specifying a jar file), and a class path.
     * Get the manifest, set the Class path, and add a new JarEntry. Then return the SAE.
     */

    private StreamArchiveEntry createLibraryStreamArchiveEntry(File f, String classPath) throws IOException {

        // The rewritten jar goes to a temporary file marked for deletion at exit at the latest;
        // the returned stream deletes it when closed.
        File tmp = File.createTempFile("S1S",".tempJar");
        tmp.deleteOnExit();

        JarInputStream jis = null;
        JarOutputStream jos = null;

        try {

            jis = new JarInputStream(new FileInputStream(f));
            Manifest m = getValidManifest(jis);

            String cp = m.getMainAttributes().getValue(Attributes.Name.CLASS_PATH.toString());

            // Appends to an existing Class-Path. For example, "a.jar" plus "b.jar" gives "a.jar
            // b.jar".
            cp = (cp == null ? classPath : cp + " " + classPath);
            m.getMainAttributes().putValue(Attributes.Name.CLASS_PATH.toString(),cp);

            // The manifest is written by the JarOutputStream constructor. JarInputStream reads the
            // manifest itself and normally does not return it as an entry, so the copy loop does
            // not write it twice.
            jos = new JarOutputStream(new FileOutputStream(tmp),m);

            byte[] bytebuf = new byte[4096];
            int read;
            ZipEntry nextEntry;

            // Copies each entry in order; the inner loop reads until the end of the current entry,
            // not the end of the jar.
            while ((nextEntry = jis.getNextEntry()) != null) {
                jos.putNextEntry(nextEntry);
                while ((read = jis.read(bytebuf)) != -1) {
                    jos.write(bytebuf,0,read);
                }
                jos.closeEntry();
            }
        }
        finally {
            if (jis != null)
                jis.close();
            if (jos != null)
                jos.close();
        }


        return new StreamArchiveEntry(f.getName(), new DisposableFileInputStream(tmp));
    }

    /**
     * Given an open JarInputStream, get the manifest if it exists. Otherwise, return an empty manifest.
     * If the ManifestVersion is not set, set it.
     */
    private static Manifest getValidManifest(JarInputStream jis) {

        Manifest m = jis.getManifest();
        if (m == null)
            m = new Manifest();

        String version = m.getMainAttributes().getValue(Attributes.Name.MANIFEST_VERSION.toString());
        // A jar with no manifest, or with no Manifest-Version, gets version 1.0 here.
        if (version == null)
            m.getMainAttributes().putValue(Attributes.Name.MANIFEST_VERSION.toString(),"1.0");

        return m;
    }

    /**
     * Without libraries, a resource is passed through unchanged. With libraries, the resource jar
     * is copied to a temporary file with a Class-Path listing the library file names, replacing
     * any Class-Path it had. Class entries that a library already defines, according to the
     * LibraryClassMap, are left out.
     */
    private StreamArchiveEntry createStreamArchiveEntry(String name, ArchiveEntry entry, Collection jarFiles, LibraryClassMap lcm)
                                                                                                throws IOException {

        if (jarFiles.isEmpty()) {
            return new StreamArchiveEntry(name, entry.createInputStream());
        } else {
            File tempFile = File.createTempFile("S1S",".tempJar");
            JarInputStream jis = null;
            JarOutputStream jos = null;
            try {
                jis = new JarInputStream(entry.createInputStream());
                // Create class path attribute
                StringBuffer classPath = new StringBuffer();
                // Lists every library by file name only. Two libraries give, for example, "x.jar
                // y.jar". The order follows the collection's iteration order, which for a HashSet
                // is not fixed.
                for (Iterator i = jarFiles.iterator(); i.hasNext(); ) {
                    File f = (File)i.next();
                    if (classPath.length() != 0) {
                        classPath.append(" ");
                    }
                    String fileName = f.getName();
                    classPath.append(fileName);
                }

                Manifest m = getValidManifest(jis);
                if (classPath.length() > 0) {
                    m.getMainAttributes().putValue(Attributes.Name.CLASS_PATH.toString(), classPath.toString());
                }

                jos = new JarOutputStream(new FileOutputStream(tempFile), m);

                byte[] bytebuf = new byte[4096];
                int read;
                ZipEntry nextEntry;

                // Check to see if this jar entry has to be omitted because it's already defined in a supporting JAR.
                while ((nextEntry = jis.getNextEntry()) != null) {

                    // zipEntryToClassName gives null for entries that are not class files, so
                    // those are copied in any case.
                    ClassName cn = LibraryClassMap.zipEntryToClassName(nextEntry);

                    // If it's a class file (cn == null for non class files) and it's already defined by one of the
                    // supporting JARs, then ignore it, and go to the next entry. We're path sensitive.
                    if ( (cn != null) && lcm.containsKey(cn))
                        continue;
                    else {
                        // It's either not a class, or it's a class not defined by one of our libraries JARs
                        jos.putNextEntry(nextEntry);
                        while ((read = jis.read(bytebuf)) != -1) {
                            jos.write(bytebuf,0,read);
                        }
                        jos.closeEntry();
                    }
                }
            }
            finally {
                if (jis != null)
                    jis.close();
                if (jos != null)
                    jos.close();
            }
            return new StreamArchiveEntry(name, new DisposableFileInputStream(tempFile));
        }

    }

    /**
     * Returns the saved graph's library list, or a new empty list when none is set, so callers can
     * iterate without a null check.
     */
    public Libraries getLibraries() {
        AppAsm app = (AppAsm) ddRegistry.getRoot("save");
        Libraries libs = app.getLibraries();
        // Have to have empty objects to handle
        // dynamic reconfig, or else we're toast.
        if (libs == null)
            return new Libraries();
        return libs;
    }

    /**
     * Rejects a library list whose file names clash with each other or with a component's archive
     * name (key plus type extension). A rejected list is not stored. Otherwise the list replaces
     * the saved one and the object is marked changed.
     */
    public void setLibraries(Libraries libs) throws IllegalArgumentException {

        HashSet hs = new HashSet();
        AppAsm app = (AppAsm)ddRegistry.getRoot("save");
        AsmComponent[] acs = getComponents();

        for (int i = 0; i < acs.length; i++) {
            AsmComponent component = acs[i];
            String name = component.getKey() + AsmUtil.getExtension(component.getType()) ;
            hs.add(name);
        }

        for (int i=0; i<libs.sizeFileName(); i++) {
            String fileName = libs.getFileName(i);
            // HashSet.add returns false for a name that is already present, for example a library
            // listed twice or named like a module archive.
            if (!hs.add(fileName)) {
                throw new IllegalArgumentException(AsmBundle.getString("MSG_LibraryIsDuplicate", fileName));
            }
        }

        app.setLibraries(libs);
        setChangedFlag(true);

    }



    /**
     * Builds the application.xml bean: a clone of the main DD, given the main descriptor's doctype
     * and the application's name. In each module, the bracketed component reference is replaced by
     * that component's module file name and alternate DD.
     */
    Application makeApplicationDD(AsmComponent[] acs) {
        checkInitialized();
        Application app = (Application) getMainDD();
        app = (Application)  app.clone();
 String dtdPublicId = asmGetMainDescriptor().getDoctypePublicId();
 String dtdSystemId = asmGetMainDescriptor().getDoctypeSystemId();
if(dtdPublicId!=null) {
      app.graphManager().setDoctype(dtdPublicId,dtdSystemId);
}
        app.setDisplayName(getName());

        Module[] md = app.getModule();
        for (int i = 0; i < md.length; i++) {
            Module m = md[i];
            if (m != null) {
                // The reference is taken from the first set field, in the order ejb, web URI,
                // java, connector. asmAddComponent stores it as "[" + unique name + "]", so for
                // example "[orders]" is cut down to the componentList key "orders".
                String name = m.getEjb();
                if (name == null && m.getWeb() != null)
                    name = m.getWeb().getWebUri();
                if (name == null)
                    name = m.getJava();
                if (name == null)
                    name = m.getConnector();

                if (name != null) {
                    if (name.startsWith("["))
                        name = name.substring(1, name.length()-1);
                    AsmComponent ac = (AsmComponent)componentList.get(name);
                    setModuleDD(m, ac);
                    ac.setPackagingInfo(m.getAltDd());
                }

                if (LogFlags.debug)
                    LogFlags.lgr.put(7, LogFlags.module,1,1,19,
                        m.dumpBeanNode());
            }
        }

        return app;
    }


    /**
     * Writes the component's module file name into the field for its type, creating the Web
     * element first for a web module, and sets the alternate DD. An unknown type throws a
     * RuntimeException.
     */
    Module setModuleDD(Module m, AsmComponent ac) {
        checkInitialized();
        String name = ac.getModuleFileName();
        switch(ac.getType()) {
            case 1: // EJB
                m.setEjb(name);
                break;
            case 2: // web
                com.sun.forte4j.j2ee.appasm.dd.application.gen.Web w = m.getWeb();
                if (w == null) {
                    w = new com.sun.forte4j.j2ee.appasm.dd.application.gen.Web();
                    m.setWeb(w);
                }
                w.setWebUri(name);
                break;
            case 3: // application client
                m.setJava(name);
                break;
            case 4: // connector
                m.setConnector(name);
                break;
            default:
                throw new RuntimeException ( AsmBundle.getString("UnknownComponentType_msg") );
        }
        m.setAltDd(ac.getAltDDFileName());
        return m;
    }

    Module makeModuleDD(AsmComponent ac) {
        checkInitialized();
        Module m = new Module();
        return setModuleDD(m, ac);
    }


    /**
     * Builds the application DD for the current components; the main DD itself is not changed.
     */
    public Application getApplicationDD() {
        checkInitialized();
        return makeApplicationDD(getComponents());
    }


    /**
     * Writes the saved graph back to the primary file. It adds the header comment if missing,
     * drops main DD modules whose component graph is gone, stores the main DD as UTF-8 text,
     * stamps the versions and name, and rebuilds the component entries from the current
     * components. An IOException shows an error dialog; other exceptions are only logged.
     */
    public void save() {
        checkInitialized();
        try {
            if (LogFlags.debug)
                LogFlags.lgr.put(7, LogFlags.module,1,1,
                    5,
                    getName());

            FileObject file = getPrimaryEntry().getFile();

            FileLock lock = null;
            OutputStream out = null;

            try {
                AppAsm app = (AppAsm) ddRegistry.getRoot("save");

                if (app == null)
                    throw new java.lang.IllegalStateException(AsmBundle.getString("GraphNotFoundInDDRegistry_msg",
                                                                              "save", ddRegistry.dump()));

                if (app.comments().length == 0) {
                    app.addComment(appasm_comment);
                }

                BaseBean b = ddRegistry.getRoot("maindd");
                // The stale references are removed before the main DD is serialized, so modules of
                // removed components are not written.
                asmCheckComponentsRef(b);

                if (b != null) {
                    ByteArrayOutputStream bout = new ByteArrayOutputStream();
                    b.write(bout);
                    String mainDD = bout.toString("UTF8");
                    app.setMainDd(mainDD);
                }

                // force to set version values; just in case
                app.setAttributeValue("major-version", String.valueOf(MAJOR_VERSION));
                app.setAttributeValue("minor-version", String.valueOf(MINOR_VERSION));
                app.setName(getName());

                AsmComponent[] acs = getComponents();
                // The entries are cleared and rebuilt from the live components, because
                // delayedInit cleared the entries it loaded.
                app.setAppComponent(null);
                for (int i = 0; i < acs.length; i++) {
                    AppComponent ac = acs[i].getAsXmlBean();
                    app.addAppComponent(ac);
                }

                if (LogFlags.debug)
                    LogFlags.lgr.put(7, LogFlags.module,1,9,6,
                        app.dumpBeanNode());

                getRefresher().addFileToIgnore(file);

                lock=file.lock();
                out=file.getOutputStream(lock);
                app.write(out);
                // App server data is saved together with the file and is skipped for templates,
                // which have none.
                if (appsrv != null)
                    appsrv.save();
                setChangedFlag(false);

                if (LogFlags.debug)
                    LogFlags.lgr.put(7, LogFlags.module,1,9,7,
                        getName());

            }
            catch (IOException io) {

                if (LogFlags.debug) {
                    LogFlags.lgr.put(7, LogFlags.module, 1, 1,
                                         8, io);
                    if (LogFlags.lgr.test(7, LogFlags.module, 1, 200)) {
                        io.printStackTrace();
                    }
                }
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(java.text.MessageFormat.format(AsmBundle.getString("ERR_file_writing"),
                                                                                  new Object[] {
                                                                                      file.getPackageNameExt('/','.'),
                                                                                      io.getMessage()
                                                                                  }), NotifyDescriptor.ERROR_MESSAGE));
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, io);

            }
            finally {
                if (lock!=null)
                    lock.releaseLock();
                if (out!=null) {
                    try {
                        out.close();
                    }
                    catch (Exception e) {
                        throw new RuntimeException(AsmBundle.getString("ExceptionClosingFile_msg",file, e));
                    }
                }
            }
        }
        catch (Exception eee) { eee.printStackTrace();
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, eee);
        }
    }

    /**
     * Passes an event mask to the node, but only after loading and while the object is valid.
     */
    public void setChangeEvent(int event) {

        if (isInitialized() && isValid())
            ((AsmDescNode) getNodeDelegate()).propagateChangeEvent(event);
    }

    /**
     * Builds a bit mask for the node. One bit marks modified or unmodified; each of ejb, web, java
     * and connector sets either a "has" bit or a "has not" bit; a last bit tells whether no module
     * kind is present. For example, a web-only application gets the web "has" bit, three "has not"
     * bits, and 0x20.
     */
    public void setChangeEvents() {
        checkInitialized();
        int event = 0;

        // PUBLISH
        if (isModified()) {
            event |= 2;
        } else {
            event |= 1;
        }

        // DEPLOYMENT
        // has ejb, web, app client, connector
        BaseBean app = getMainDD();
        String[] parseStr = new String[] {"Module/Ejb", "Module/Web", "Module/Java", "Module/Connector" };
        int[] parseHasEvt = {512,
                                8192,
                                131072,
                                2097152};
        int[] parseHasNotEvt = {256,
                                4096,
                                65536,
                                1048576};
        // stop at first match for each module type
        for (int i = 0; i < parseStr.length; i++) {
            DDParser p = new DDParser(app, parseStr[i]);
            // Only non-null values count, and the first one found for a path is enough.
            while (p.hasNext()) {
                Object obj = p.next();
                if (obj != null) {
                    event |= parseHasEvt[i];
                    break;
                }
            }
        }

        // set the "has not" event for every missing module type
        int sum = 0;
        for (int i = 0; i < parseStr.length; i++) {
            if ((event & parseHasEvt[i]) != parseHasEvt[i]) {
                event |= parseHasNotEvt[i];
                sum++;
            }
        }
        //no has events so must be a standalone java
        if (sum == parseStr.length) {
            event |= 0x10;
        } else {
            event |= 0x20;
        }

        setChangeEvent(event);
    }


    /** Guards against re-entering the node refresh.
     */
    private boolean refreshing = false;

    public boolean isBroken() {
        return isBroken;
    }

    /**
     * Marks the object broken; nothing here clears the mark again.
     */
    public void setBroken() {
        isBroken = true;
    }


    /**
     * Does nothing before loading finishes. When a change starts on an unchanged object, the files
     * are first made writable through version control; if that fails, the refresher runs and the
     * flag stays as it was.
     */
    public void setChangedFlag(boolean cf) {

        if (!isInitialized())
            return;

        if (cf &&
            !changedFlag &&
            !J2EEVcsUtils.makeWriteable(files())) {
            getRefresher().refresh();
            return;
        }


        changedFlag = cf;

        // setModified works out the final state from isModified.
        setModified(cf);
    }

    /*
     * This method allows direct access to the CookieSet
     * if need be for this node.
     */
    public CookieSet getCookieSet0() {
        return getCookieSet();
    }


    /**
     * For an invalid object only the superclass flag is set. Otherwise the argument is not read:
     * the state comes from isModified, which also counts app server changes. Change events are
     * recomputed whenever the flag or the save cookie was updated, and that includes every
     * unmodified case.
     */
    public void setModified(boolean modified) {

        if ( !isValid() ) {
            super.setModified(modified);
            return;
        }

        checkInitialized();
        boolean changed = false;

        if (isModified()) {
            if (!super.isModified()) {
                super.setModified(true);
                changed = true;
            }
            if (getCookieSet().getCookie(saveCookie.getClass())==null) {
                getCookieSet().add(saveCookie);
                changed = true;
            }
        } else {
            super.setModified(false);
            getCookieSet().remove(saveCookie);
            changed = true;
        }

        if (changed) {
            setChangeEvents();
        }
    }

    /** Has this object been modified?
     * Gauge the app server data for modifications at the same time.
     */
    public boolean isModified() {
        // App server data counts as a modification even when changedFlag is false.
        if (changedFlag)
            return true;
        if (appsrv!=null &&
            appsrv.isModified())
            return true;

        return false;
    }

    public void setRefreshFlag(boolean cf) {
        refreshFlag = cf;
    }

    public boolean containsEJB(EjbRefCookie ejb) {
        return false;
    }
    public void executeApplication() {

    }
    public void debugApplication() {

    }

    public boolean isJ2eeApp() {
        return true;
    }

    public WebAppStandardData getWebApp() {
        return null;
    }

    public J2eeAppStandardData getJ2eeApp() {
        return null;
    }

    public ServerInstance getTargetServerInstance() {
        return null;
}

    //    AssemblerRegistry implement.


    /** This method is used to
     *  parse the loaded appDD and return the DDBean,
     *  The derived class should take care  parsing itself.
     * @param s the saved main deployment descriptor, may be null
     */

     protected BaseBean asmCreateMainDD(String s) {
        // Parses the stored main DD text into an application graph; null gives a new empty DD.
        checkInitialized();
         if (s != null) {
             // Blank or whitespace-only text also gives a new empty DD instead of a parse error.
             s = s.trim();
             if (s.equals(""))
                 return asmCreateMainDD();

            ByteArrayInputStream in = null;
            // [TODO: i18n]
            try {
                in = new ByteArrayInputStream(s.getBytes("UTF8"));
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                throw new RuntimeException(AsmBundle.getString("EncodingExceptionReading_msg",s));
            }
            return (BaseBean)Application.createGraph(in);

        } else {
            return asmCreateMainDD();
        }
     }


    /** This method creates a new, empty main DD
     *  named after this application.
     */
    protected BaseBean asmCreateMainDD() {
        // For example, an application named Shop gets the display name Shop and the description
        // "J2EE Application Shop".
        checkInitialized();
        Application app = new Application();
        app.setDisplayName(getName());
        app.setDescription(DEFAULT_DESCRIPTION + " " + getName());
        return (BaseBean)app;
    }


    /** This method is used to create the AssembleeDescriptor
     *  from the application descriptor resource.
     */
    protected AssembleeDescriptor asmGetMainDescriptor() {
        // Parsed anew from the resource on each call; null when the resource cannot be opened.
        checkInitialized();
        InputStream in = AsmUtil.getResourceInputStream(this, APPLICATION_ASSEMBLEE_DESC);
        if (in != null)
            return AssembleeDescriptor.createGraph(in);
        return null;
    }


    static String DEFAULT_DESCRIPTION = "J2EE Application";
    static String APPLICATION_ASSEMBLEE_DESC = "com/sun/forte4j/j2ee/appasm/resources/ApplicationDesc.xml";


    /** This method is used for adding the new module into the Application.
     * @param main  MainDD   it is a box that holds an individual
     * deskriptors for each module.
     * @param c     the component to add
     */
     protected void asmAddComponent(BaseBean main, AsmComponent c) {
        // The reference is the unique name in brackets, so unique name orders gives "[orders]";
        // makeApplicationDD strips the brackets again. If the main DD already holds that
        // reference, the call does nothing.
        checkInitialized();
        Application app = (Application) main;
        Module m = new Module();

        // This kind of names I used to create references from AppAssemblyTool to
        // the appropriate Descriptors.
        String ref = "["+c.getUniqueName()+"]"; // module names
        String[] r = app.findValue(ref);
        if (r.length>0)
            return; // Ignore, this is assumed to be ok.
                    // Rather than throw an exception for someone's unintended
                    // double-click on the Icon for the module.
        switch(c.getType()) {
            case 1: // EJB
                m.setEjb(ref);
                break;
            case 2: // web
                com.sun.forte4j.j2ee.appasm.dd.application.gen.Web w = new com.sun.forte4j.j2ee.appasm.dd.application.gen.Web();
                w.setWebUri(ref);
                m.setWeb(w);

                // Web modules also get a context root from the component's context-root property,
                // or defaultContext when that is missing or empty.
                String ctxRoot = c.getProperty("context-root");
                // Give the context root a default, if one can't be found.
                if (ctxRoot == null || ctxRoot.equals("") )
                    ctxRoot = "defaultContext";
                w.setContextRoot(ctxRoot);

                break;
            case 3: // application client
                m.setJava(ref);
                break;
            case 4: // connector
                m.setConnector(ref);
                break;
            default:

        }

        app.addModule(m);
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module,1,1,22,
                c.toString()+"\n"+app.dumpBeanNode());
    }

    /** asmRemoveComponent
     **/
    protected void asmRemoveComponent(BaseBean main, AsmComponent c) {
        // Removes each module whose ejb, java or connector value, or whose web URI, equals the
        // bracketed reference of the component.
        checkInitialized();

        Application app = (Application) main;
        String ref = "["+c.getUniqueName()+"]";

        String[] r = new String[]
        {"Module.Ejb", "Module.Java", "Module.Connector"};

        for (int i = 0; i < r.length; i++) {
            // For example, Module.Ejb='[orders]' selects the modules whose ejb value is that
            // reference.
            DDParser p = new DDParser(app, r[i]+"='"+ref+"'");
            while (p.hasNext())
                app.removeModule((Module)p.next());
        }

        // For web the match is on the Web element, so its parent module is the one removed.
        DDParser p = new DDParser(app, "Module/Web.WebUri='"+ref+"'");
        while (p.hasNext()) {
            app.removeModule( (Module)((BaseBean)p.next()).parent() );
        }

        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module,1,1,23,
                c.toString());
    }

   /**
    * Find the name that needs to be changed.
    */
    protected void asmRenameComponent(BaseBean main, AsmComponent c) {
        // Replaces the first module reference that still names the old unique name with the new
        // one, then stops. Both names are converted with DDRegistry.createGraphName.
        checkInitialized();

        Application app = (Application) main;

        String oldRef = DDRegistry.createGraphName(c.getOldUniqueName());
        String newRef = DDRegistry.createGraphName(c.getUniqueName());

        // Each path first selects the modules holding the old reference, then the value element to
        // overwrite.
        String [] r = new String[] {
            "Module.Ejb='"+oldRef+"'" + "/Ejb",
            "Module.Java='"+oldRef+"'" + "/Java",
            "Module.Connector='"+oldRef+"'" + "/Connector",
            "Module/Web.WebUri='"+oldRef+"'" + "/WebUri"
        };

        for (int i = 0; i < r.length; i++) {
            DDParser p = new DDParser(app, r[i]);
            if (p.hasNext()) {
                p.next();
                p.getLocation().setValue(newRef);
                return;
            }
        }
    }


    /**
     * Drops main DD modules whose reference no longer names a registered graph. For ejb, java and
     * connector the located value sits directly in the module; for web it sits one level deeper,
     * in the Web element, so that element's parent is removed.
     */
    protected void asmCheckComponentsRef(BaseBean main) {
        checkInitialized();

        Application app = (Application) main;
        String[] r = new String[] {
            "Module/Ejb", "Module/Java", "Module/Connector" };

        for (int i = 0; i < r.length; i++) {
            DDParser p = new DDParser(app, r[i]);
            while (p.hasNext()) {
                String name = (String)p.next();
                if (name != null && ddRegistry.hasGraph(name) == false)
                    app.removeModule( (Module)p.getLocation().getRoot() );
            }
        }

        DDParser p = new DDParser(app, "Module/Web/WebUri");
        while (p.hasNext()) {
            String name = (String)p.next();
            if (name != null && ddRegistry.hasGraph(name) == false)
                app.removeModule( (Module)p.getLocation().getRoot().parent() );
        }
    }


    /** An application made from a template must have a valid name too (a null name is left
     *  for the superclass).
     */
    protected DataObject handleCreateFromTemplate(DataFolder df, String name) throws IOException {
        // For example, the name "my app" throws an IOException with the invalid-name message
        // before any file is created.
        if (name != null && !Pattern.matches(ASM_VALID_NAME_REGEX, name)) {
            throw new IOException(java.text.MessageFormat.format(AsmBundle.getString("MSG_InvalidName"), new Object[] { name }));
        }
        return super.handleCreateFromTemplate(df, name);
    }

    /** The new AppAsm name must match the default allowable pattern.
     *  Otherwise, an error notice is posted and the file is not renamed.
     */
    // [TODO: i18n]
    protected FileObject handleRename (String name) throws IOException {
        // An invalid name shows an error and returns the unchanged primary file instead of
        // throwing. A valid rename also renames the app server data and, unless it came from a
        // display-name edit, writes the new name into the main DD's display name.
        checkInitialized();
        String origName = getName();
        if ( !Pattern.matches(ASM_VALID_NAME_REGEX, name) ) {
            // Alert user to invalid name.
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(java.text.MessageFormat.format(AsmBundle.getString("MSG_InvalidRename"),
                                                                      new Object[] { getName(), name }),
                                                   NotifyDescriptor.ERROR_MESSAGE));
            return getPrimaryFile();
        }

        FileObject fo = super.handleRename(name);
        appsrv.rename( name );

        // While renaming is set, the display-name update cannot start a second rename through
        // asmPostProcessDataValue.
        if (!renaming) {
            try {
                renaming = true;
                DescriptionAccessor da = new DescriptionAccessor(
                    SINGLE_STRING_VALUE, DISPLAY_NAME, getMainDD(), this);
                DataValueElement dve = (DataValueElement)da.getDataValue();
                dve.setString(name);
                da.update(dve);
            } finally {
                renaming = false;
            }
        }
        return fo;
    }

    /**
     * @see DataObject#handleDelete
     */
    protected void handleDelete() throws IOException {
        // Tells each component it is removed, then drops the save cookie and clears the modified
        // flag before the superclass deletes the files.
        checkInitialized();

        Iterator it = componentList.values().iterator();
        while (it.hasNext()) {
            ((AsmComponent) it.next()).notifyRemoved();
        }

        getCookieSet().remove(saveCookie);
        super.setModified(false);
        super.handleDelete();
    }


    /**
     * Adds an app server file as a secondary entry of this object and marks it important.
     */
    void registerAppsrvEntry(FileObject file) {
        checkInitialized();
        registerEntry(file);
        file.setImportant(true);
    }

    void unregisterAppsrvEntry(FileObject file) {
        checkInitialized();
        removeSecondaryEntry(findSecondaryEntry(file));
    }


    /**
     * Adds the application's app server property tabs; the overload adds those of the component
     * registered under a scope name.
     */
    void addAppsrvTabs(Sheet sheet) {
        checkInitialized();
            appsrv.addTabsToSheet(sheet);
    }

    void addAppsrvTabs(Sheet sheet, String ddScopeName) {
        checkInitialized();
        appsrv.addTabsToModuleSheet(sheet, (AsmComponent) componentList.get(ddScopeName));
    }


    public J2eeAppStandardData getAppStandardData() {
        checkInitialized();
        return (J2eeAppStandardData) appsrv.getStandardData();
    }

    /**
     * Read from and written through AsmUtil; getTargetAppServerInstance resolves it to a running
     * instance.
     */
    public org.netbeans.modules.j2ee.impl.ServerInstanceData getServerInstance() {
        checkInitialized();
        return AsmUtil.getServerInstanceData(this);
    }

    public void setServerInstance(ServerInstanceData v) {
        checkInitialized();
        AsmUtil.setServerInstanceData(this, v);
    }

    /*
     * Called to do post processing on the data value.
     * Return true if the value can be committed to the bean,
     * or false to not to commit.
     */
    public boolean asmPostProcessDataValue(DescriptionAccessor desc, DataValue originalDV, DataValue dv, boolean beforeCommit) {
        checkInitialized();
        String dvName = dv.getName();
        try {
            // Before commit, a web context loses leading and trailing slashes: "/shop/" becomes
            // "shop", and "//a//" becomes "a".
            if (beforeCommit && desc.getDVMapName().equals(WEB_CONTEXT)) {
                String v = ((DataValueElement)dv).getString();
                while (v.startsWith("/"))
                    v = v.substring(1);
                while (v.endsWith("/"))
                    v = v.substring(0, v.length()-1);
                ((DataValueElement)dv).setString(v);
            } else if (beforeCommit && dvName.equals(ENV_ENTRY_MAIN)) {
                DataValueList dvl = (DataValueList) dv.getDataValue(ENV_ENTRY_LIST);
                int size = dvl.size();
                for (int i = 0; i < size; i++) {
                    String v = null;
                    if (dvl.getBoolean(i, ENV_ENTRY_OVERRIDEN)) {
                        v = dvl.getUIString(i, ENV_ENTRY_NEWVALUE);
                    } else
                        v = dvl.getUIString(i, ENV_ENTRY_ORGVALUE);
                    dvl.setString(i, ENV_ENTRY_DDVALUE, v);
                }
            } else if (beforeCommit && dvName.equals(EJBREF_MAIN)) {
                DataValueList dvl = (DataValueList) dv.getDataValue(EJBREF_LIST);
                int size = dvl.size();
                for (int i = 0; i < size; i++) {
                    String v = null;
                    if (dvl.getBoolean(i, EJBREF_OVERRIDEN)) {
                        v = dvl.getUIString(i, EJBREF_NEWVALUE);
                    } else
                        v = dvl.getUIString(i, EJBREF_ORGVALUE);
                    dvl.setString(i, EJBREF_DDVALUE, v);
                }
            } else if (beforeCommit && dvName.equals(EJBLOCALREF_MAIN)) {
                DataValueList dvl = (DataValueList) dv.getDataValue(EJBLOCALREF_LIST);
                int size = dvl.size();
                for (int i = 0; i < size; i++) {
                    String v = null;
                    if (dvl.getBoolean(i, EJBREF_OVERRIDEN)) {
                        v = dvl.getUIString(i, EJBREF_NEWVALUE);
                    } else
                        v = dvl.getUIString(i, EJBREF_ORGVALUE);
                    dvl.setString(i, EJBREF_DDVALUE, v);
                }
            } else if (dvName.equals(ROLEMAP_MAIN) && !beforeCommit) {
                DataValueList dvl = (DataValueList) dv.getDataValue(ROLEMAP_LIST);
                DataValueList dvlOrg = (DataValueList) originalDV.getDataValue(ROLEMAP_LIST);
                if (!dvl.equals(dvlOrg)) {
                    AsmStandardDataImpl.NameMapping[] rolemapping = new AsmStandardDataImpl.NameMapping[dvl.size()];
                    for (int i = 0; i < dvl.size(); i++) {
                        rolemapping[i] = new AsmStandardDataImpl.NameMapping(
                            dvl.getString(i, ROLEMAP_REFBY),
                            dvl.getString(i, ROLEMAP_NAME),
                            dvl.getString(i, ROLEMAP_MAPTO));
                    }
                    appsrv.notifyRoleMapping(rolemapping);

                    ChangeMap cm = dvl.compare(dvlOrg);
                    DescriptionAccessor da = new DescriptionAccessor("RoleLinks", "RoleLinks", getMainDD(), this);
                    DataValueList list = (DataValueList) da.getDataValue();
                    // RoleLinks is read as two equal halves. A link found at index i in the first
                    // half gets the new value at i + size. For example, 6 entries give size 3, so
                    // a match at 1 updates 4.
                    int size = list.size()>>1;
                    Iterator it = cm.iterator();
                    while (it.hasNext()) {
                        ChangeMap.Diff d = (ChangeMap.Diff)it.next();
                        // Only changes to the mapped-to column count. The original role name of
                        // that row is the search key.
                        if (d.getCurrent()!=null && d.getCurrent().getName().equals(ROLEMAP_MAPTO)) {
                            String orgRoleLink = ((DataValueSet)d.getCurrent().getParent()).getUIString(ROLEMAP_NAME);
                            String newVal = ((DataValueElement)d.getCurrent()).getUIString();
                            DataValue[] ret = list.find(ROLEMAP_LINK, orgRoleLink);
                            if(ret.length!=0) {
                                // the second half of the list holds the mapped role links
                                for (int ii=0;ii<ret.length;ii++) {
                                int idx = ret[ii].getParent().getArrayIndex();
                                if (idx<size) {
                                    list.setString(idx + size, ROLEMAP_LINK, newVal);
                                }
                                }
                            }
                        }
                    }
                    da.update(list);
                }
            } else if (beforeCommit && desc.getDVMapName().equals(EJB_NAME)) {
                if (dv.equals(originalDV))
                    return false;
                DataValueElement dve = (DataValueElement) dv;
                String name = dve.getUIString();
                DescriptionAccessor da = new DescriptionAccessor("ListStringValue",
                        "ListEjbNames_All", getMainDD(), this);
                DataValueList dvl = (DataValueList) da.getDataValue();
                boolean dup = dvl.find("StringValue", name).length>0;
                if (ViewEJBNamesPanel.isEjbNameValid(name, dup))
                    return true;
                else
                    return false;
            } else if (!beforeCommit
                       && (desc.getDVMapName().equals(EJB_NAME) || dvName.equals(EJB_NAME_LIST)) ) {
                forceRefresh();
            }

            // Editing the application's display name renames the object. A valid name is committed
            // after the rename, and handleRename skips writing it because renaming is set. An
            // invalid name shows an error and fires a name change back to the current name. That
            // case and a failed rename both return false.
            if (beforeCommit && !renaming && desc.getDVMapName().equals(DISPLAY_NAME) && AsmUtil.isApplication(desc.getNodeId())) {
                String appName = ((DataValueElement)dv).getUIString();
                if ( Pattern.matches(ASM_VALID_NAME_REGEX, appName) ) {
                    renaming = true;
                    try {
                        rename(appName);
                        renaming = false;
                        return true;
                    } catch (IOException ioe) {
                        ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ioe);
                        renaming = false;
                    }
                } else {
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(java.text.MessageFormat.format(AsmBundle.getString("MSG_InvalidJavaIdentifier"),
                                                                              new Object[] { getName(), appName }),
                                                   NotifyDescriptor.ERROR_MESSAGE));
                    firePropertyChange ("name", appName, getName());
                }
                return false;
            }

        } catch (Exception e){
            e.printStackTrace();
            return false;
        }

        return true;
    }


    /**
     * Names of data values and their columns, looked up by asmPostProcessDataValue and
     * asmProcessEvent.
     */
    static String ENV_ENTRY_MAIN = "EnvEntryOverrideMain";
    static String ENV_ENTRY_LIST = "EnvEntryOverrideList";
    static String ENV_ENTRY_OVERRIDEN = "dv-env-entry-overridden";
    static String ENV_ENTRY_NEWVALUE = "dv-env-entry-override-value";
    static String ENV_ENTRY_DDVALUE = "dd-env-entry-value";
    static String ENV_ENTRY_ORGVALUE = "env-entry-value";

    static String EJBREF_MAIN = "EJBReferencesMain";
    static String EJBREF_LIST = "EJBReferences";
    static String EJBREF_OVERRIDEN = "EJBLinkOverride";
    static String EJBREF_NEWVALUE = "EJBLinkOverrideValue";
    static String EJBREF_DDVALUE = "dd-ejb-link";
    static String EJBREF_ORGVALUE = "ejb-link";

    static String EJBLOCALREF_MAIN = "EJBLocalReferencesMain";
    static String EJBLOCALREF_LIST = "EJBLocalReferences";

    static String ROLEMAP_MAIN = "EJBSecurityRoleMain";
    static String ROLEMAP_LIST = "SecurityRoleRefList";
    static String ROLEMAP_SET = "SecurityRoleRef";
    static String ROLEMAP_NAME = "ref-role-name";
    static String ROLEMAP_MAPTO = "dv-equivalent-to";
    static String ROLEMAP_REFBY = "dv-referenced-by";
    static String ROLEMAP_LINK = "RoleLink";

    static String EJB_NAME_ACTION = "ViewEjbNamesAction";
    static String EJB_NAME = "EjbName";
    static String EJB_NAME_LIST = "EJBNamesList";
    static String EJB_NAME_NEWNAME = "ejb-name";
    static String EJB_NAME_ORGNAME = "dv-original-ejb-name";
    static String EJB_NAME_MODULE_NAME = "dv-module-name";

    static String DISPLAY_NAME = "DisplayName";

    static String SINGLE_STRING_VALUE = "SingleStringValue";

    static String WEB_CONTEXT = "WebContext";

    public static String ROLE_NAME = "RoleName";
    public static String MAP_NAME = "MapName";
    public static String NAME = "Name";
    public static String STRING_VALUE = "StringValue";
    public static String DESCRIPTION = "Description";


    /*
     * Callback for handling application specific event.
     */
    protected void asmProcessEvent(int type, String eventName, DataValue[] params) {
        // Handles process-type event rules by name. params holds the data values in the order of
        // the rule's inputs, and processEvents writes them back afterwards. An unknown name does
        // nothing.
        checkInitialized();
        // AddNewSecurityRoles: each new role gets a mapping row mapping it to itself, and is added
        // to the application roles when no role of that name exists yet.
        if (eventName.equals("AddNewSecurityRoles")) {
            DataValueList dvlNew = (DataValueList) params[0];
            DataValueList dvlApp = (DataValueList) params[1];
            DataValueList dvlMap = (DataValueList) params[2];

            for (int i = 0; i < dvlNew.size(); i++) {
                String role = dvlNew.getString(i, ROLE_NAME);
                DataValueSet dvs = (DataValueSet) dvlMap.addDataValue();
                dvs.setString(NAME, role);
                dvs.setString(MAP_NAME, role);

                if (role != null && dvlApp.find(ROLE_NAME, role).length == 0) {
                    dvs = (DataValueSet) dvlApp.addDataValue();
                    dvs.setString(ROLE_NAME, role);
                    dvs.setString(DESCRIPTION, dvlNew.getString(i, DESCRIPTION));
                }
            }
        } else if (eventName.equals("AddNewEjbNames")) {
            DataValueList dvlNew = (DataValueList) params[0];
            DataValueList dvlAll = (DataValueList) params[1];
            DataValueList dvlMap = (DataValueList) params[2];

            for (int i = 0; i < dvlNew.size(); i++) {
                String name = dvlNew.getString(i);
                DataValueSet dvs = (DataValueSet) dvlMap.addDataValue();
                dvs.setString(NAME, name);
                dvs.setString(MAP_NAME, name);

                if (name != null) {
                    String rename = name;
                    int j = 1;
                    while (dvlAll.find(STRING_VALUE, rename).length>0) {
                        rename = name+"_"+j++;
                    }
                    // Identity comparison works here because rename is a different string object
                    // only when a suffix was added.
                    if (rename!=name) {
                        dvlNew.setString(i, rename);
                        dvs.setString(NAME, rename);
                    }
                }
            }
        } else if (eventName.equals("UpdateDD") && params.length>3) {
            DataValueList dvlNew = (DataValueList) params[3];
            DataValueList dvlMap = (DataValueList) params[4];
            dvlNew.dump();

            for (int i = 0; i < dvlNew.size(); i++) {
                String ejbName = dvlNew.getString(i);
                boolean match = false;

                for (int j = 0; j < dvlMap.size(); j++) {
                    String renamed = dvlMap.getString(j, NAME);
                    String orgName = dvlMap.getString(j, MAP_NAME);
                    if (ejbName.equals(renamed)) {
                        match = true;
                        break;
                    }
                    if (ejbName.equals(orgName)) {
                        match = true;
                        break;
                    }
                }
                if (!match) {
                    DataValueSet dvs = (DataValueSet) dvlMap.addDataValue();
                    dvs.setString(NAME, ejbName);
                    dvs.setString(MAP_NAME, ejbName);
                }
            }

            for (int i = 0; i < dvlMap.size(); i++) {
                String renamed = dvlMap.getString(i, NAME);
                String orgName = dvlMap.getString(i, MAP_NAME);
                if (!renamed.equals(orgName)) {
                    DataValue[] dv = dvlNew.find(STRING_VALUE, orgName);
                    if (dv.length == 1) {
                        ((DataValueElement)dv[0]).setString(renamed);
                    }
                }
            }
        } else if (eventName.equals("UpdateEjbLinks")) { // NOI18N
            DataValueList dvlLinks = (DataValueList) params[0];
            DataValueList dvlMap = (DataValueList) params[1];

            // A link names a bean by the name it has in its module (the original name): it takes
            // the name that bean has in the application, when one bean had that original name.
            for (int i = 0; i < dvlLinks.size(); i++) {
                // For example, a link orders, whose mapping row has name orders_2 and original
                // name orders, becomes orders_2. An unknown or ambiguous link is left as it is.
                DataValue[] dv = dvlMap.find(MAP_NAME, dvlLinks.getString(i));
                if (dv.length == 1) {
                    dvlLinks.setString(i, ((DataValueSet)dv[0].getParent()).getString(NAME));
                }
            }
        } else if (eventName.equals("UpdateRoleNames")) {
            // UpdateRoleNames: adds mapping rows and application roles for roles not yet mapped,
            // then removes mapping rows whose role is null or is no longer among the new roles.
            DataValueList dvlNew = (DataValueList) params[0];
            DataValueList dvlApp = (DataValueList) params[1];
            DataValueList dvlMap = (DataValueList) params[2];

            for (int i = 0; i < dvlNew.size(); i++) {
                String role = dvlNew.getString(i, ROLE_NAME);
                if ( role != null && dvlMap.find(NAME, role).length == 0 ) {
                    DataValueSet dvs = (DataValueSet) dvlMap.addDataValue();
                    dvs.setString(NAME, role);
                    dvs.setString(MAP_NAME, role);

                    if (dvlApp.find(ROLE_NAME, role).length == 0) {
                        dvs = (DataValueSet) dvlApp.addDataValue();
                        dvs.setString(ROLE_NAME, role);
                        dvs.setString(DESCRIPTION, dvlNew.getString(i, DESCRIPTION));
                    }
                }
            }

            // Rows are collected first and removed afterwards, so removing does not shift the
            // indexes still being scanned.
            ArrayList ar = new ArrayList();
            for (int i = 0; i < dvlMap.size(); i++) {
                String role = dvlMap.getString(i, NAME);
                if ( role == null || dvlNew.find(ROLE_NAME, role).length == 0 ) {
                    ar.add(dvlMap.getDataValue(i));
                }
            }

            for (int i = 0; i < ar.size(); i++) {
                dvlMap.removeDataValue((DataValue)ar.get(i));
            }
        }
    }


    /**
     * Server of the target instance, or null when no instance is found.
     */
    public AppServer getAppServer() {
        checkInitialized();
        AppServer appServer = null;

        AppServerInstance asi =  getTargetAppServerInstance();
        if (asi != null) {
            appServer =  (AppServer)asi.getServer();
        }
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, 3,10,1,
                " AppServer="+appServer);

        return appServer;
    }


    public AppAssemblyCustomData.ClientSupport getClientSupport(AppServer server) {
        checkInitialized();
        return appsrv.getClientSupport(server);
    }


    public void exportClientSupport(AppServer server) {
        checkInitialized();
        appsrv.exportClientSupport(server);
    }


    /**
     * Runs the first executable component, in map order, on the given instance; with none it only
     * logs.
     */
    public void executeDefaultClient(AppServerInstance asi) {
        checkInitialized();

        AsmComponent target = null;

        AsmComponent[] components = getComponents();
        for(int i = 0; i < components.length; i++) {
            if ( !components[i].isExecutable() )
                continue;
            target = components[i];
            if (LogFlags.debug)
                LogFlags.lgr.put(7, LogFlags.module, 1, 1, 14,
                    " Executing first client found: " + target.getKey() );
            break;
        }

        if (target != null)
            target.execute(asi, this);
        else
            if (LogFlags.debug)
                LogFlags.lgr.put(7, LogFlags.module, 1, 1, 14,
                    " executeClient: no client found");
    }


    /**
     * Runs the component behind a node on the target instance. An error dialog is shown when the
     * node is invalid, the component is not executable or no instance is found.
     */
    public void executeClient(AsmDescNodeImpl node) {
        checkInitialized();
        AsmComponent target = node.getAsmComponent();
        if (!node.isValid() || !target.isExecutable()) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(AsmBundle.getString("MSG_InvalidNodeForExec"), NotifyDescriptor.ERROR_MESSAGE));
            return;
        }
        AppServerInstance asi = getTargetAppServerInstance();
        if (asi == null) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(AsmBundle.getString("MSG_NoServerForExec"), NotifyDescriptor.ERROR_MESSAGE));
            return;
        }
        target.execute(asi, this);
    }

    /**
     * The instance saved for this application, or the registry's default app instance when the
     * saved one cannot be found.
     */
    public AppServerInstance getTargetAppServerInstance() {
        checkInitialized();
        ServerInstanceData siData = getServerInstance();
        AppServerInstance asi = (AppServerInstance) ServerUtilities.findServerInstance(siData);
        if (asi == null) {
            // fall back to the default instance
            ServerRegistryImpl registry = ServerRegistryImpl.getRegistry();
            asi = (AppServerInstance) registry.getDefaultAppInstance();
        }

        return asi;
    }


    /**
     * True while refreshData runs, so notifyEvent leaves the node refresh to refreshData for
     * updates it triggers.
     */
    private boolean updating = false;

    /**
     * Pulls the latest DDs for the graph at the cursor: the main DD refreshes all components, a
     * component graph only that component. Each graph name fetches at most once per refreshElapse;
     * the refresh and change events follow every call. For example, calls 3 s and 12 s after a
     * fetch: the first skips fetching, the second fetches.
     */
    public synchronized void refreshData(DDRegistryParser.DDCursor context) {
        checkInitialized();
        String uName = ddRegistry.getID(context);

        updating = true;
        try {
            // An unknown cursor returns early; the finally still resets updating.
            if(uName==null)
                return;

            Long l = (Long)refreshMap.get(uName);
            long t1 = (l==null?0:l.longValue());
            long t2 = System.currentTimeMillis();
            if(t2-t1>refreshElapse) {
                AppServer appSrv = getAppServer();
                if(uName.equals("maindd")) {
                    AsmComponent[] list = getComponents();
                    for (int i=0; i< list.length; i++) {
                        if (list[i] != null)
                            list[i].getLatestDD(appSrv);
                    }
                } else {
                    AsmComponent c = getComponent(uName);
                    if (c!=null)
                        c.getLatestDD(appSrv);
                }
                refreshMap.put(uName, new Long(t2));
            }

            forceRefresh();
            setChangeEvents();
        } catch (Exception e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        } finally {
            updating = false;
        }
    }

    /**
     * Time of the last fetch, in milliseconds, per graph name. A missing entry counts as 0, so the
     * first call for a name fetches.
     */
    private HashMap refreshMap = new HashMap();
    private static final long refreshElapse = 10*1000; // wait for 10sec

    // Assembler notification mechanism implementation code

    public void notifyEvent(AssembleeReference ref, int event) {
        // Dispatches a module notification by bit mask, and the first matching test wins: 0x1000
        // merges the new DD, 0x2000 and 0x4000 refresh icons, 0x10000 removes the component,
        // 0x8000 renames it. Ignored once the object is no longer valid.
        if ( !isValid() )
            return;
        checkInitialized();
        if ( (event & 0x1000) == 0x1000) {
            updateData(ref.getCurrentDeploymentDescriptor(), AsmComponent.getUniqueName(ref));
            // Inside refreshData the refresh and change events are left to refreshData itself.
            if (!updating) {
                forceRefresh();
                setChangeEvents();
            }
        }
        else if ( (event & 0x2000) == 0x2000) {
            ((AsmMainNode)getNodeDelegate()).refreshIcons();
        }
        else if ( (event & 0x4000) == 0x4000) {
            ((AsmMainNode)getNodeDelegate()).refreshIcons();
        }
        else if ( (event & 0x10000) == 0x10000) {
            removeComponent(AsmComponent.getUniqueName(ref), null);
        }
        else if ( (event & 0x8000) == 0x8000) {
            // component renamed
            Assemblee a = (Assemblee)ref;
            String oldUId = AsmComponent.getOldUniqueName(ref);
            String uId = AsmComponent.getUniqueName(ref);

            String name = ref.getName();
            String oldName = ref.getOldName();
            String id = ref.getComponentId();

            if (LogFlags.debug)
                LogFlags.lgr.put(7, LogFlags.module, 3,200,
                    "Rename the ModuleName in app-asm: RENAME this="+this+"oldUId="+oldUId+"uId="+uId+"name="+name+"oldName="+oldName+"id="+id);

            // For AppServer Plugin.
            if (id.endsWith(WS_EXTENSION)) {
                if ( oldName.endsWith(WS_EJBJAR_SUFFIX) ) {
                    name += WS_EJBJAR_SUFFIX;
                    a.setName(name);
                }

                if ( oldName.endsWith(WS_WAR_SUFFIX) ) {
                    name += WS_WAR_SUFFIX;
                    a.setName(name);
                }
            }


            // The component may already be keyed under the new id, so both ids are tried.
            AsmComponent ac = getComponent(oldUId);
            if(ac==null)
                ac = getComponent(uId);
            // A changed unique name re-keys the component, both registry graphs, the saved module
            // values, the main DD reference and the node label. If only the display name changed,
            // only the registry names and the node label change.
            if (ac!=null && oldUId!=null && uId.equals(oldUId) == false) {
                componentList.remove(oldUId);
                componentList.put(uId, ac);

                ddRegistry.renameEntry(oldUId, uId, name);
                ddRegistry.renameEntry(oldUId+"_original", uId+"_original", name);

                AppAsm app = (AppAsm)ddRegistry.getRoot("save");
                // For old id A, the path selects the ModuleName of the values with
                // Values/Module.ModuleName='A', and its value becomes the new id.
                DDParser p = new DDParser(app, "Values/Module.ModuleName='"+oldUId+"'/ModuleName");
                if (p.hasNext()) {
                    p.next();
                    DDParser.DDLocation loc = p.getLocation();
                    loc.setValue(uId);
                } else {
                    if (LogFlags.debug)
                        LogFlags.lgr.put(7, LogFlags.module, 3,1,
                            "Failed to rename the ModuleName in app-asm: "+oldUId);
                }

                asmRenameComponent(getMainDD(), ac);
                setChangedFlag(true);

                forceRefresh();
                ((AsmMainNode)getNodeDelegate()).setDisplayName(ac, name);
            } else if (ac!=null) {
                ddRegistry.renameEntry(uId, uId, name);
                ddRegistry.renameEntry(uId+"_original", uId+"_original", name);

                setChangedFlag(true);

                ((AsmMainNode)getNodeDelegate()).setDisplayName(ac, name);
            } else {
                if (LogFlags.debug)
                    LogFlags.lgr.put(7, LogFlags.module, 3,1,
                        "Failed to get AsmComponent for the rename operation: "+oldUId+" -> "+uId);
            }
        }
    }


    /**
     * Update DD. Pushes changes made in an AppServer specific DD
     * into the principal App DD.
     */
    public void updateDD(BaseBean newDD) {
        // Only the first component of type 1 (EJB), in map order, receives newDD.
        checkInitialized();
        AsmComponent[] list = getComponents();

        //For every EJB component, update the component from the newDD.
        //WARNING: The assumption here is that there is only one EJB component
        //and the right bean is picked up. The real fix will be to pass
        //some unique ID to the method and pick up the right component
        for (int i=0; i< list.length; i++) {
            int type = list[i].getType();
            if (type == 1) {
                String uniqueID = list[i].getUniqueName();
                updateData(newDD, uniqueID);
                break;
            }
        }
    }

    /**
     * Merges a new module DD into the component's working DD. The update rules run on newDD, a
     * clone takes the update event, and the current DD takes the merged result. newDD becomes the
     * _original graph, and the object ends up marked modified. Meanwhile updateDataCount stops
     * refresh and forceRefresh.
     */
    private synchronized void updateData(BaseBean newDD, String uniqueID) {
        checkInitialized();

        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, 1,200,24,newDD.dumpBeanNode());

        // Map data from the newDD.
        updateMgr.updateBeanGraph(uniqueID, newDD);

        // While this is above zero, refresh and forceRefresh return at once, so the node is not
        // rebuilt from a half-merged graph.
        updateDataCount++;
        BaseBean workDD = (BaseBean)newDD.clone();
        BaseBean currentDD = ddRegistry.getRoot(uniqueID);
        // The clone is registered under the component's name for the update event, then replaced
        // by the merged current DD below.
        ddRegistry.updateEntry(uniqueID, workDD);
        ddRegistry.updateEntry(uniqueID+"_original", newDD);

        AsmComponent c=getComponent(uniqueID);

        processEvents(EVENT_UPDATE, workDD, c.getAssembleeDescriptor().getScopeName());

        // The current DD leaves the shared bindings during the merge and rejoins afterwards with
        // the merged content.
        bindingMgr.removeGraph(currentDD);
        currentDD.merge(workDD);
        ddRegistry.updateEntry(uniqueID, currentDD);
        bindingMgr.addGraph(currentDD);

        // Points the component at the new original DD and the merged working DD.
        c.updateDDReferences(newDD, currentDD);
        ddRegistry.clearCache(currentDD);

        updateDataCount--;

        setModified(true);
    }

    /**
     * Template object found on the first newApplication call and reused afterwards.
     */
    private static DataObject appTemplate = null;
    private static final String APP_TEMPLATE_NAME = "Application";
    private static final String APP_TEMPLATE_DIR = "J2EE";

    /**
     * Dialog state shared with the Runnable in ApplicationFactoryImpl; static so the anonymous
     * class can read and write it.
     */
    private static DataFolder newApp_InitialFolder = (DataFolder) null;
    private static String newApp_InitialName = (String) null;
    private static NameAndLocationPanel newApp_NameAndLocPanel = (NameAndLocationPanel) null;
    private static DialogDescriptor newApp_DialogDesc = (DialogDescriptor) null;

    /* Creates a new application from the Templates/J2EE/Application
     * template and adds the given modules to it.
     */
    public static AsmDataObject newApplication(Vector modules, String appName, DataFolder appFolder, org.netbeans.modules.j2ee.impl.ServerInstanceData appInst) {  // NEW_APPLICATION

        // Creates an application from Templates/J2EE/Application.appasm in the given folder. It
        // sets the server instance, adds the modules, gives the first web module the application
        // name as context root, and saves. Returns null when the template is missing or creation
        // fails; a failed creation shows an error dialog.
        if (appTemplate==null) {
             FileSystem fs = Repository.getDefault().getDefaultFileSystem();
             FileObject fo = fs.findResource("Templates");
             if (fo!=null) {
                  FileObject appDir = fo.getFileObject(APP_TEMPLATE_DIR); //J2EE folder

                  if (appDir!=null) {
                      FileObject appTempFO = appDir.getFileObject(APP_TEMPLATE_NAME, "appasm");
                      if (appTempFO != null) {
                          try {
                              appTemplate = DataObject.find(appTempFO);
                          }
                          // [TODO: i18n]
                          catch (DataObjectNotFoundException donfe) {
                             if (Boolean.getBoolean("netbeans.debug.exceptions")) {  // NOI18N
                                donfe.printStackTrace();
                                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, donfe);
                             }
                          }


                      }
                  }
             }
        }

        if (appTemplate==null)
            return null;


        AsmDataObject newApp = null;
        // [TODO: i18n]

        try {
             newApp = (AsmDataObject)appTemplate.createFromTemplate(appFolder, appName);
        }
        catch (IOException ioe) {
           if (Boolean.getBoolean("netbeans.debug.exceptions"))  // NOI18N
                                 ioe.printStackTrace();
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(AsmBundle.getString("NewApplicationException_msg")+ioe.getMessage(),
                                                                          NotifyDescriptor.ERROR_MESSAGE));

            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ioe);
            return null;
        }


        if (newApp == null)
            return null;


        // The created object may already be invalid; re-fetch it
        // from the folder in that case.
        if ( !newApp.isValid() ) {
            AsmDataObject newObj = (AsmDataObject) J2eeDataObject.refetchDataObject(appFolder, appName, "appasm");
            if (newObj != null)
                newApp = newObj;
        }



        newApp.setServerInstance(appInst);
        newApp.addModules(modules);

        Application app = (Application)newApp.getMainDD();
        Module[] md = app.getModule();
        if (md!=null) {
            for (int i = 0; i < md.length; i++){
                if (md[i] != null && md[i].getWeb() != null){
                    // Only set contextRoot for the first web component found.
                    com.sun.forte4j.j2ee.appasm.dd.application.gen.Web w = md[i].getWeb();
                    // For example, an application named shop gets context root shop for its first
                    // web module.
                    w.setContextRoot(appName);
                    break;
                }
            }
        }

        newApp.save();


        return newApp;
    }  // newApplication


    public void addCF(AsmComponent ac, String id) {
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module,1,1,22,
                "add a CF="+id+" ac name="+ac.getName());
    }


    /** consider moving this up to MultiDataObject(as final?) */
    public J2EEVcsUtils.Refresher getRefresher() {
        // Created on first use and reused; save and setChangedFlag go through it.
        if (refresher == null)
            refresher = new J2EEVcsUtils.Refresher(this);
        return refresher;
    }

    private transient J2EEVcsUtils.Refresher refresher;


    // ---------------------------------------------------------------------
    // Shunted Methods/Fields
    // ---------------------------------------------------------------------

    // ---------------------------------------------------------------------
    // Inner Classes
    // ---------------------------------------------------------------------

     /**
      * Creates a new AsmDataObject (Application) from module nodes
      * for code that has no direct access to AsmDataObject.
      */
     public static class ApplicationFactoryImpl implements NewApplicationFromModuleAction.ApplicationFactory {

         /**
          * With no preset name, the name is derived from the first module.
          */
         public void newApplication_GUI(org.openide.nodes.Node[] moduleNodes) {
             newApplication_GUI(moduleNodes, null);
         }

        /**
         * Collects the DataObjects behind the nodes and proposes a free name and folder from the
         * first one. It repeats the name-and-location dialog until an application is created or
         * the dialog is not confirmed. Nodes without a DataObject are dropped; if none are left,
         * nothing happens.
         */
        public void newApplication_GUI(org.openide.nodes.Node[] moduleNodes, String initialAppName) {

            // Modules will either be DataObjects (as cookies) or AssembleeCookies (directly)
           Vector modules = new Vector();

           DataObject dob = null;

           for (int i = 0; i < moduleNodes.length; i++){
               dob = (DataObject)moduleNodes[i].getCookie(DataObject.class);

               if (dob != null)
                   modules.add(dob);
           }

           if (modules.size() == 0)
               return;

           dob = (DataObject)modules.get(0);
           newApp_InitialFolder = dob.getFolder();
           // A module with no folder is taken as an application node. The folder comes from its
           // first child, and the name uses the last path segment of that child's file system
           // name; for example, "mods/orders" gives "orders".
           if (newApp_InitialFolder==null) {
               // application node
               Children children = moduleNodes[0].getChildren();
               Node[] nodes = children.getNodes(true);

               DataObject dataObject = (DataObject) nodes[0].getCookie(DataObject.class);
               newApp_InitialFolder = ((DataObject)nodes[0].getCookie(DataObject.class)).getFolder();

               // get filesystem root
               String key = null;
                try {
                    FileObject fileObject = dataObject.getPrimaryFile();
                    FileSystem fs = fileObject.getFileSystem();
                    key = Assemblee.getFileSysName( fs );
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException( NbBundle.getMessage(Assemblee.class, "CantFindFileSystem_msg") );
                }

                initialAppName = FileUtil.findFreeFileName(newApp_InitialFolder.getPrimaryFile(),
                    AsmBundle.getString("ApplicationDefaultNamePrefix")+key.substring(key.lastIndexOf('/') + 1), "appasm");
           }

           // Use the given name if there is one, otherwise derive it
           // from the first module's name.
           if (initialAppName!=null && !initialAppName.equals(""))
                newApp_InitialName = initialAppName;
            else
                newApp_InitialName = FileUtil.findFreeFileName(newApp_InitialFolder.getPrimaryFile(),
                    AsmBundle.getString("ApplicationDefaultNamePrefix")+dob.getName(), "appasm");

            // Loops until creation succeeds. After a failure the dialog is shown again with the
            // last name and folder entered.
            for (;;) {
               try{
                 SwingUtilities.invokeAndWait(
                     new Runnable() {
                         public void run(){
                             newApp_NameAndLocPanel = new NameAndLocationPanel(newApp_InitialName, AsmBundle.getString("ApplicationTypeName"), newApp_InitialFolder);
                             newApp_NameAndLocPanel.getAccessibleContext().setAccessibleDescription( AsmBundle.getString("NewApplicationDlg_desc") );

                             newApp_DialogDesc = new DialogDescriptor(newApp_NameAndLocPanel, AsmBundle.getString("NewApplicationDlg_title"));

                             Dialog dlg = DialogDisplayer.getDefault().createDialog(newApp_DialogDesc);
                             dlg.show();
                         }
                     }
                 );
               }
               catch (Exception e) {
                   ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
               }

               // Anything but OK, including a closed dialog, ends without creating an application.
               if (newApp_DialogDesc.getValue()!=DialogDescriptor.OK_OPTION) {
                   return;
               }

               AsmDataObject newApp = AsmDataObject.newApplication(modules, newApp_NameAndLocPanel.getClassName(), newApp_NameAndLocPanel.getTargetFolder(), null /*server inst*/);
               if (newApp != null)
                   break;

               newApp_InitialName = newApp_NameAndLocPanel.getClassName();
               newApp_InitialFolder = newApp_NameAndLocPanel.getTargetFolder();
           }
        }  // newApplication_GUI()
    }

     /**
      * File stream that deletes its file when closed, with deleteOnExit as the fallback when it is
      * never closed; it backs the temporary jars placed in archive entries.
      */
     static class DisposableFileInputStream extends FileInputStream {
         File file;
         public DisposableFileInputStream(File f) throws FileNotFoundException {
             super(f);
             (this.file = f).deleteOnExit();
         }
         public void close() throws IOException {
             super.close();
             file.delete();
         }
     }

}

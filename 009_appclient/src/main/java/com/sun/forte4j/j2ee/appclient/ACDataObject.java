/*
 * Represents an application client module in the IDE as a data object backed by sibling files: the
 * primary XML file (main class, target application, target server, library jars), an .acdd
 * deployment descriptor and an .acex file holding serialized extra-file content. init() loads or
 * creates these files, registers them as entries and attaches listeners, and createNodeDelegate()
 * later resolves the main class and target application. The resulting error flags decide which
 * action cookies are offered and what status is pushed to registered assemblee references. Edits
 * set per-file dirty flags that save() flushes, and produceJar() saves, computes a class closure
 * from the main class and callback handler, and writes a JAR with a Main-Class manifest,
 * optionally exported through an application server. notifyEvent() answers assembly requests
 * according to bit flags in the event type.
 */
package com.sun.forte4j.j2ee.appclient;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.appclient.actions.ACCompilerSupport;
import com.sun.forte4j.j2ee.appclient.actions.ExportJarCookie;
import com.sun.forte4j.j2ee.appclient.actions.SelectMainCookie;
import com.sun.forte4j.j2ee.appclient.actions.ViewDDActionCookie;
import com.sun.forte4j.j2ee.appclient.actions.ViewJarContentsCookie;
import com.sun.forte4j.j2ee.appclient.editors.JavaMainPanel;
import com.sun.forte4j.j2ee.appclient.properties.PropertyCallbackHandler;
import com.sun.forte4j.j2ee.appclient.properties.PropertyEjbRef;
import com.sun.forte4j.j2ee.appclient.properties.PropertyEnvEntry;
import com.sun.forte4j.j2ee.appclient.properties.PropertyExtraFiles;
import com.sun.forte4j.j2ee.appclient.properties.PropertyLibraryJars;
import com.sun.forte4j.j2ee.appclient.properties.PropertyResourceEnvRef;
import com.sun.forte4j.j2ee.appclient.properties.PropertyResourceRef;
import com.sun.forte4j.j2ee.appclient.properties.PropertyServerInstance;
import com.sun.forte4j.j2ee.appclient.properties.PropertyTargetApp;
import com.sun.forte4j.j2ee.appclient.util.ACArchiveController;
import com.sun.forte4j.j2ee.lib.appasm.Assemblee;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeReference;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeSetter;
import com.sun.forte4j.j2ee.lib.appasm.ExecFromAppCookie;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.dataobject.properties.PropertyDescription;
import com.sun.forte4j.j2ee.lib.dataobject.properties.PropertyLargeIcon;
import com.sun.forte4j.j2ee.lib.dataobject.properties.PropertySmallIcon;
import com.sun.forte4j.j2ee.lib.dd.client.ACDDAdapter;
import com.sun.forte4j.j2ee.lib.dd.client.gen.ApplicationClient;
import com.sun.forte4j.j2ee.lib.dd.client.gen.Icon;
import com.sun.forte4j.j2ee.lib.ui.ExportPanel;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;
import com.sun.forte4j.j2ee.lib.util.XmlUtils;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;
import com.sun.forte4j.j2ee.packaging.PackagingUtil;

import java.awt.Dialog;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.jar.Manifest;

import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.classclosure.ClassClosureException;
import org.netbeans.modules.j2ee.impl.ServerExecSupport;
import org.netbeans.modules.j2ee.impl.ServerInstanceData;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.app.AppServerInstance;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.jarpackager.JarContent;
import org.netbeans.modules.java.JavaDataObject;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDescriptor;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.execution.NbClassPath;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.RepositoryEvent;
import org.openide.filesystems.RepositoryListener;
import org.openide.filesystems.RepositoryReorderedEvent;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.src.MemberElement;
import org.openide.src.SourceElement;
import org.openide.util.NbBundle;
import org.w3c.dom.Document;

/**
* Application Client  Module DataObject.
*
*/
public class ACDataObject extends J2eeDataObject
        implements AssembleeCookie, ExecFromAppCookie {

    //
    // Non-serialized fields
    //

    transient private FileObject acDDFile;
    /**
     * Bean graph parsed from the primary file; it holds the main class, target application path,
     * target server and library jars. PrimaryDataListener marks the primary file dirty on any
     * change to it.
     */
    transient private ACDataBean primaryData;
    /**
     * Descriptor graph read from or written to acDDFile; getJarForExecute(BaseBean) may replace it
     * temporarily while a JAR is produced, and DDPropListener watches it.
     */
    transient private ApplicationClient acDD; // DD storage
    /**
     * Cache for getTargetAppDO(), which returns it whenever it is non-null; code that wants a
     * fresh lookup sets it to null first.
     */
    transient private AsmDataObject targetAppDO;
    /**
     * Set when loading or creating the module files in init() throws; cookies, listeners and most
     * status logic then stay off.
     */
    transient private boolean initError = false; // ctor/init Error
    /**
     * True when the stored main class name no longer resolves through ClassElement.forName;
     * setJavaMain, MainClassListener and the repository listener set or clear it, and together
     * with targetAppError it feeds isBroken().
     */
    transient private boolean mainClassError = false; // java main is not on
    // compiler classpath
    transient private boolean targetAppError = false; // target app is not on
    // compiler classpath
    transient private JarContent extraFiles;
    /**
     * The .acex sibling file; the JarContent field above is read from it by initExtraFiles() and
     * written back by saveExtraFiles().
     */
    transient private FileObject extraFilesFile;
    /**
     * Helper for per-server data, created last in init(); isModified(), save(), fillInSheet() and
     * the standard-data methods all go through it.
     */
    transient private ACAppSrvs appsrv;
    // used to keep track of whether some
    // file needs to be saved
    transient private boolean primaryFileDirty;
    /**
     * Each dirty flag is set by its setXDirty method and cleared only after save() has written the
     * matching file; isModified() ORs the three with appsrv.isModified().
     */
    transient private boolean acDDFileDirty;
    transient private boolean extraFilesFileDirty;
    /**
     * Listeners are kept in fields so that handleDelete() can detach the same instances; the
     * descriptor, primary-data and repository listeners are attached only when init() succeeds.
     */
    transient private PropertyChangeListener ddListener;
    transient private PropertyChangeListener primaryDataListener;
    transient private RepositoryListener repositoryListener;
    /**
     * Attached to the ClassElement of the current main class; removeMainClassListener() finds that
     * element by the stored name, so it must run before the stored name changes.
     */
    transient private PropertyChangeListener mainClassListener;
    transient private PropertyChangeListener targetAppListener;
    /**
     * Created in createNodeDelegate(); refreshState() hands it the current main class array so the
     * child nodes follow main class changes.
     */
    transient private ACChildren children;
    /**
     * Set only after initLinks() has returned inside createNodeDelegate(), so a refreshState()
     * call made during node creation skips the node refresh instead of asking for the node
     * delegate again.
     */
    transient private boolean nodeInitialized;
    /**
     * Cookie instances are built once in initCookies() and then only added to or removed from the
     * CookieSet by setCookies(), so the same objects are reused on every state change.
     */
    transient private SelectMainCookie selectMainCookieImpl;
    transient private ViewJarContentsCookie viewJarContentsCookieImpl;
    transient private ExportJarCookie exportJarCookieImpl;
    transient private ServerExecSupport serverExecSupportCookie;
    transient private ViewDDActionCookie viewDDCookie;
    /**
     * Rebuilt by createCompileCookies() when the filesystem pool is reordered, as well as at
     * start-up.
     */
    transient private ACCompilerSupport.Compile compileCookie;
    transient private ACCompilerSupport.Build buildCookie;
    transient private ACCompilerSupport.Clean cleanCookie;

    /**
     * Created in init() and used for every message and label lookup in this class.
     */
    public transient J2eeBundle bundle;
    /**
     * DOCTYPE public identifier written into each new descriptor by createAcDDFile() and
     * getDefaultDDGraph().
     */
    public final static String DTD_PUBLIC_ID =
    "-//Sun Microsystems, Inc.//DTD J2EE Application Client 1.3//EN";
    /**
     * DOCTYPE system identifier, also passed to ACAppSrvs when it is created.
     */
    public final static String DTD_SYSTEM_ID =
    "http://java.sun.com/dtd/application-client_1_3.dtd";
    public final static String APPCLIENT_JAR_EXTENSION = "jar";
    public final static String APPASM_EXTENSION = "appasm";

    //
    // Properties
    //

    public final static String HELPID = "helpID";
    /**
     * Shared zero-length result of getMainClass() when no main class is set; sharing is possible
     * because an empty array cannot be changed.
     */
    private static String[] NULL_STRING_ARRAY = new String[0];


    //
    //  Methods for J2eeDataObject support
    //

    public ACDataObject(FileObject ddFile, MultiFileLoader loader)
            throws DataObjectExistsException {
        // The superclass constructor registers the primary file; all module-specific state is then
        // built by init().
        super (ddFile, loader);
        // False here means load errors are only logged at informational level instead of being
        // shown as errors.
        this.init(false);
    }

    /**
     * All of this class's own state is transient, so after defaultReadObject() init() has to
     * rebuild the files, beans, cookies and listeners from disk.
     */
    private void readObject(ObjectInputStream ois)
            throws IOException, ClassNotFoundException {

        ois.defaultReadObject();
        this.init(false);
    }

    /** Inner init method for fields and states.
     * @param newTemplate true if template is being initialized
     */
    protected void init(boolean newTemplate) {

        FileObject primary;

        primary = getPrimaryFile();

        // The bundle must exist before anything below, because both the error path and the later
        // cookie and status code use it for messages.
        bundle = new J2eeBundle(com.sun.forte4j.j2ee.appclient.ACDataObject.class);
        super.init();

        // A template stops here: no sibling files are created, no cookies or listeners are
        // attached and initError stays false.
        if (myIsTemplate()) { 	// is this dataobject a template?
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module,
                                     1, 1,
                                     "ACDO init: this is template file "+primary);
            }
            return;
        }

        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module,
                                     1, 1,
                                     "ACDO init: initializing "+primary);
        }
        // Cookie objects are created before any file is read so they exist even when loading
        // fails, though setCookies() then never adds them.
        initCookies();

        try {
            // A malformed primary file throws here and ends in the catch block, leaving initError
            // set and the descriptor unloaded.
            primaryData =
                    ACDataBean.createGraph( XmlUtils.getXmlFromFile(primary) );
            primary.setImportant(true);
            // The descriptor is the same-named sibling with extension acdd, e.g. a primary file
            // named Client pairs with Client.acdd in the same folder.
            acDDFile = FileUtil.findBrother(primary, "acdd");
            // When the descriptor has just been created, the .acex lookup is skipped so a fresh
            // extra-files file is made, and ACAppSrvs is told the module is new.
            boolean isNew = false;
            if (acDDFile != null) {
                acDD = ApplicationClient.createGraph( XmlUtils.getXmlFromFile(acDDFile) );
            } else {
                this.createAcDDFile();
                isNew = true;
            }
            // Registering the descriptor as an entry ties it to this data object so it is handled
            // together with the primary file.
            this.registerEntry(acDDFile);
            acDDFile.setImportant(true);

            if (!isNew) {
                extraFilesFile = FileUtil.findBrother(primary, "acex");
            }
            // A missing .acex gets an empty one written at once; an existing one is deserialized,
            // and an unreadable one is reset and rewritten.
            if (extraFilesFile == null) {
                this.createExtraFiles();
            } else {
                this.initExtraFiles();
            }
            this.registerEntry(extraFilesFile);
            extraFilesFile.setImportant(true);

            // A previously produced .acjar is registered if present but never created here;
            // produceJar() writes it on demand.
            FileObject acjarFile = FileUtil.findBrother(primary, "acjar");
            if (acjarFile != null) {
                this.registerEntry(acjarFile);
            }

            // Created only after the descriptor and extra files exist, with isNew telling it
            // whether the module was just set up.
            appsrv = new ACAppSrvs( this, DTD_SYSTEM_ID, isNew );

        }
        catch(Exception e) {
            // Any failure above lands here; a new template reports at ERROR level, while an
            // ordinary open only logs at INFORMATIONAL level, so browsing a broken module does not
            // pop up a dialog.
            initError = true;
            int level;
            if (newTemplate) {
                level = ErrorManager.ERROR;
            } else {
                level = ErrorManager.INFORMATIONAL;
            }
            ErrorManager em = TopManager.getDefault().getErrorManager ();
            em.notify(level, em.annotate(e, bundle.getString("MSG_InitError",
                                                this.getPrimaryFile().getName(), e.toString())));
        }

        // Listeners need non-null acDD and primaryData, which are only guaranteed when no
        // exception occurred above.
        if (!initError) {
            ddListener = new DDPropListener();
            acDD.addPropertyChangeListener( ddListener );

            primaryDataListener = new PrimaryDataListener();
            primaryData.addPropertyChangeListener( primaryDataListener );
            // The repository listener re-checks the main class and target application when
            // filesystems are added or removed.
            repositoryListener = new ACRepositoryListener();
            TopManager.getDefault().getRepository().addRepositoryListener(repositoryListener);
            // At this point mainClassError is still false because the class is not resolved until
            // initLinks(), so the cookies depend only on whether a main class name is stored.
            setCookies();
        }
    }

    /**
     * This method should only be called when the dataobject is ready for it
     * and there were no initError's in init().
     */
    private void initLinks() {

        // Returns at once for templates and failed loads, where primaryData or acDD may be
        // missing.
        if (initError || myIsTemplate()) return;

        // An unresolvable main class only sets mainClassError; no listener is attached, so renames
        // of that class are not tracked until it is set again.
        String jmain = getJavaMain();
        if (jmain != null) {
            // set up the listener for the java main class
            ClassElement ce = ClassElement.forName(jmain);
            if (ce == null) {
                mainClassError = true;
            } else {
                mainClassListener = new MainClassListener();
                ce.addPropertyChangeListener( mainClassListener);
            }
        }

        // set up the target app listener
        try {
            // On failure getTargetAppDO() has already set targetAppError and updated the cookies
            // before throwing, so the exception needs no further handling here.
            targetAppDO = getTargetAppDO();
            if (targetAppDO != null) {
                targetAppListener = new TargetAppListener();
                targetAppDO.addPropertyChangeListener(targetAppListener);
            }
        }
        catch(IOException e) {

        }
        // Applies the flags found above to the cookies, the node and every registered assemblee
        // reference.
        refreshState();
        return;

    }

    /**
     * Called after every change to the error flags or the stored main class, so the cookies, node
     * display, children and assemblee statuses stay in step.
     */
    private void refreshState() {
        this.setCookies();
        // The node is refreshed only once createNodeDelegate() has finished; calling
        // getNodeDelegate() earlier would create it.
        if (this.isValid() && nodeInitialized) {
            ((ACNode)this.getNodeDelegate()).refresh();
            if (children != null) {
                children.refresh(getMainClass());
            }
        }

        // The status code is 1 when getAssembleeStatus() returns null and 3 when it returns a
        // message; every reference gets the same pair.
        int result = 1;
        String msg = getAssembleeStatus();
        if (msg != null) {
            result = 3;
        }
        // assembleeReferences holds the references added by notifyEvent() for event bits 1 and 4
        // and removed for bit 2.
        Iterator iter = this.assembleeReferences.iterator();
        while(iter.hasNext()) {
            AssembleeReference ar = (AssembleeReference)iter.next();
            ar.updateStatus(result, msg);
        }
    }

    /**
     * Only an init failure or a missing or unresolved main class produces a message; a target
     * application error leaves the status clean.
     */
    private String getAssembleeStatus() {
        if (initError) {
            return bundle.getString("MSG_InitializationError");
        }
        if (this.mainClassError || this.getJavaMain() == null) {
            return bundle.getString("MSG_JavaMainMissing");
        }
        return null;
    }

    /**
     * This method creates the appclient deployment descriptor and it's
     * directory within repository
     */
    private void createAcDDFile() throws Exception {

        // The new descriptor takes the primary file's name with extension acdd, gets the DOCTYPE
        // and a display name equal to that name, and is written to disk straight away.
        FileObject primary = this.getPrimaryFile();
        FileObject pf = primary.getParent();
        try {
            acDDFile = pf.createData(primary.getName(), "acdd");
            acDD = ApplicationClient.createGraph();
            ((BaseBean)acDD).graphManager().setDoctype(DTD_PUBLIC_ID, DTD_SYSTEM_ID);
            acDD.setDisplayName( primary.getName() );
            XmlUtils.writeXml(acDDFile, acDD);
        }
        catch (Exception e) {
            ErrorManager em = TopManager.getDefault().getErrorManager ();
            // The annotated exception is rethrown so that init()'s catch block sets initError and
            // reports it with the module name.
            throw (Exception) em.annotate(e, bundle.getString("MSG_ErrorCreatingACDD",
                                                this.getPrimaryFile().getName()));
        }
    }

    /**
     * The empty content is written immediately so that the .acex file exists with readable content
     * before init() registers it.
     */
    private void createExtraFiles() throws IOException {
        FileObject primary = this.getPrimaryFile();
        FileObject pf = primary.getParent();
        extraFilesFile = pf.createData(primary.getName(), "acex");
        extraFiles = new JarContent();
        saveExtraFiles();
    }

    /**
     * Called to initialize the extra files JarContent from the serialized
     * form contained within the *.acex file.  If this deserialization
     * fails, the extra files content is reset and the file rewritten.
     */
    private void initExtraFiles() throws IOException, ClassNotFoundException {
        // Only an IOException is recovered by resetting the content; a ClassNotFoundException
        // propagates to init() and sets initError.
        ObjectInputStream ois = null;
        InputStream is = null;
        boolean recreateAcex = false;

        try {
            extraFiles = new JarContent();
            is = extraFilesFile.getInputStream();
            ois = new ObjectInputStream(is);
            extraFiles.readContent(ois, extraFilesFile);
        }
        catch(IOException ioe) {
            // The user is warned, and the empty content is written back once the streams are
            // closed.
            extraFiles = new JarContent(); // make a fresh one
            recreateAcex = true; // recreate the *.acex file
            TopManager.getDefault ().notifyException(createExtraFilesWarning(ioe));
        }
        finally {
            // Closing the object stream also closes the underlying file stream; the second close
            // of that stream does no harm.
            if (ois != null)
                ois.close();
            if (is != null)
                is.close();
        }
        // Rewritten only after the finally block has closed the input streams on the same file.
        if (recreateAcex) {
            saveExtraFiles();
        }
    }

    /**
     * The three inner cookie classes delegate to methods of this object so each action can be
     * added to or removed from the CookieSet on its own.
     */
    private void initCookies() {
        selectMainCookieImpl = new SelectMainCookieImpl();
        viewJarContentsCookieImpl = new ViewJarContentsCookieImpl();
        exportJarCookieImpl = new ExportJarCookieImpl();
        viewDDCookie = new ViewDDActionCookie(this);
        serverExecSupportCookie = new ServerExecSupport(this);
        this.createCompileCookies();
    }

    /**
     * Each compiler-support cookie receives this data object; calling this again replaces the
     * cookie fields with new instances.
     */
    private void createCompileCookies() {
        compileCookie = new ACCompilerSupport.Compile(this);
        buildCookie = new ACCompilerSupport.Build(this);
        cleanCookie = new ACCompilerSupport.Clean(this);
    }

    // Cookies are handled in CookieSet only
    private void setCookies() {
        // Cookies are added or removed here after every state change, so the set always matches
        // the current flags.
        CookieSet cs = this.getCookieSet();

        // After a failed init no cookie is ever added, so none of the module actions are offered.
        if (initError)
            return;

        // Selecting a main class and viewing the descriptor stay available even when the module is
        // otherwise broken, so the user can repair it.
        cs.add(selectMainCookieImpl); // allow selecting java class
        cs.add(viewDDCookie);
        // Without a resolvable main class the JAR cannot be built, so export, contents view, run,
        // compile, build and clean are withdrawn together.
        if (this.mainClassError || getJavaMain() == null) {
            cs.remove(exportJarCookieImpl);
            cs.remove(viewJarContentsCookieImpl);
            cs.remove(serverExecSupportCookie);
            cs.remove(compileCookie);
            cs.remove(buildCookie);
            cs.remove(cleanCookie);
        } else {
            cs.add(exportJarCookieImpl);
            cs.add(viewJarContentsCookieImpl); // view classes
            cs.add(serverExecSupportCookie); // run option
            cs.add(compileCookie);
            cs.add(buildCookie);
            cs.add (cleanCookie);
        }
        // A target application error removes only the run cookie; e.g. a valid main class with a
        // missing target application still offers export and compile.
        if (this.targetAppError)
            cs.remove(serverExecSupportCookie);
    }

    /**
     * Public access to the protected CookieSet for callers outside the class.
     */
    public CookieSet getCookieSet0() {
        return getCookieSet();
    }

    //
    // J2eeDataObject override method
    //

    public void DDPropHasChanged() {
        // don't do anything.

    }

    private class SelectMainCookieImpl implements SelectMainCookie {
        public void selectJavaMain() {
            ACDataObject.this.selectJavaMain();
        }
    }

    private class ViewJarContentsCookieImpl implements ViewJarContentsCookie {
        public void viewJarContents() {
            try {
                // A fresh closure is computed on each request; a ClassClosureException is shown to
                // the user as an error dialog rather than thrown.
                ACDataObject.this.viewClasses(new ClassClosure(), bundle.getString("LBL_ViewJarContentsTitle"));
            } catch (ClassClosureException ce) {
                TopManager.getDefault ().notify(
                new NotifyDescriptor.Message(ce.getMessage(), NotifyDescriptor.ERROR_MESSAGE));
            }
        }
    }
    private class ExportJarCookieImpl implements ExportJarCookie {

        public void exportJarDialog() {
            ACDataObject.this.exportJarDialog();
        }

    }

    public void selectJavaMain() {

        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module,
                   1, 1, "ACDO: selectJavaMain() called");
        }

        // The panel starts from the raw stored main class, which may be null or empty.
        JavaMainPanel pnl = new JavaMainPanel( primaryData.getJavaMain());
        DialogDescriptor dd = new DialogDescriptor(pnl,
                bundle.getString("LBL_SelectJavaMainTitle"));
        Dialog dialog = TopManager.getDefault().createDialog(dd);
        // The dialog is shown again until a non-empty class is chosen or the user cancels.
        boolean redisplay = true;

        TopManager.getDefault ().setStatusText("");

        while (redisplay) {
            dialog.show();

            if (dd.getValue() == NotifyDescriptor.OK_OPTION) {

                String oldMain = getJavaMain();
                if (oldMain != null && LogFlags.debug) {
                    LogFlags.lgr.putLine(7, LogFlags.module,
                                         1, 1, "ACDO.selectJavaMain: old class = "
                                                                     + oldMain);
                }
                String newMain = pnl.getClassName();
                // An empty selection warns and loops back, since redisplay stays true through the
                // continue.
                if (newMain.equals("")) {
                    TopManager.getDefault ().notify(
                    new NotifyDescriptor.Message(bundle.getString("MSG_Java_Main_Not_Selected")));
                    continue;
                }
                // Choosing the same class only shows a status message when it resolves; if
                // mainClassError is set the code falls through to setJavaMain() so the class is
                // looked up again.
                if (newMain.equals(oldMain)) { // same main class selected again
                    if (!mainClassError) {
                        TopManager.getDefault().setStatusText(MessageFormat.format(bundle.getString("LBL_Main_CLass_Already_Set"),
                                                                                   oldMain));
                        if (LogFlags.debug)
                           LogFlags.lgr.putLine(7, LogFlags.module,
                                1, 1, "ACDO.selectJavaMain: No change: Main class was already set to "
                                    +newMain);
                        redisplay = false;
                        continue;
                    }
                }
                setJavaMain(newMain);
                TopManager.getDefault ().setStatusText(MessageFormat.format(bundle.getString("LBL_Main_Class_Set"), newMain ));

                if (LogFlags.debug)
                   LogFlags.lgr.putLine(7, LogFlags.module,
                                        1, 1, "ACDO.selectJavaMain: main class set to "+ newMain);
                redisplay = false;
            } else {
                redisplay = false;
                TopManager.getDefault ().setStatusText(bundle.getString("LBL_Select_Main_Class_Canceled"));
            }
        }
        return;
    }


    /**
     * Set the Java main class
     *
     * @param newJavaMain - fully qualified name of new java main class
     */
    public void setJavaMain( String newJavaMain ) {
        // The old listener has to be detached before primaryData changes, because
        // removeMainClassListener() looks up the class by the currently stored name.
        removeMainClassListener();
        // The change fires PrimaryDataListener, which marks the primary file dirty.
        primaryData.setJavaMain(newJavaMain);

        // A name that does not resolve still gets stored, but sets mainClassError, which removes
        // the build and run cookies in refreshState().
        ClassElement ce = ClassElement.forName(newJavaMain);
        if (ce == null) {
            this.mainClassError = true;
        } else {
            this.mainClassError = false;
            mainClassListener = new MainClassListener();
            ce.addPropertyChangeListener( mainClassListener);
        }
        refreshState();
    }

    /**
     * Detaches only when the old class still resolves and a listener is present; the field is
     * cleared only in that case.
     */
    private void removeMainClassListener() {
        String oldMain = getJavaMain();
        if (oldMain != null) {
            ClassElement ce = ClassElement.forName(oldMain);
            if (ce != null && mainClassListener != null) {
                ce.removePropertyChangeListener(mainClassListener);
                mainClassListener = null;
            }
        }
    }

    /**
     * Detaches the listener from the current target application object before the field is
     * replaced or the module is deleted.
     */
    private void removeTargetAppListener() {
        if (targetAppDO != null && targetAppListener != null) {
            targetAppDO.removePropertyChangeListener(targetAppListener);
        }
    }

    /**
     * Null or empty clears the handler; a name that resolves is stored in the descriptor; any
     * other name is rejected with an error dialog and the descriptor stays unchanged.
     */
    public void setCallbackHandler(String cbh) {
        if (cbh == null || cbh.length() == 0) {
            acDD.setCallbackHandler(null);
        } else if (this.classExists(cbh)) {
            acDD.setCallbackHandler(cbh);
        } else {
            TopManager.getDefault().notify(new NotifyDescriptor.Message(bundle.getString("MSG_ClassNotFound", cbh),
                                                                        NotifyDescriptor.ERROR_MESSAGE));
        }
    }

    /** does the target app exist?
     *
     * @return true if a target app is defined
     */
    public boolean hasTargetApp() {

        // Checks only whether a path is stored, not whether that file still exists.
        return primaryData.getTargetApp() != null;
    }
    /**
     * @return target application name (without extension)
     */
    public String getTargetAppName() {
        // Cuts the name at the last ".appasm", e.g. "apps/Bank.appasm" gives "apps/Bank"; a name
        // without it is returned unchanged.
        String taName = primaryData.getTargetApp();
        if (taName == null)
            return null;
        int ix  = taName.lastIndexOf(".appasm");
        if (ix > -1)
            return taName.substring(0, ix);
        return taName;
    }


    /**
     * Retrieve the target application data object.
     * @return null if there is no target application
     */
    public AsmDataObject getTargetAppDO() throws IOException {
        // The cached object is returned without checking that it is still valid; TargetAppListener
        // clears the cache when it becomes invalid.
        if (targetAppDO != null)
            return targetAppDO;
        // The stored value is a repository resource path such as "apps/Bank.appasm", as written by
        // setTargetAppDO().
        String targetApp = primaryData.getTargetApp();
        if (targetApp == null)
            return null;

        // get the fileobject
        try {
            // A null result means the file is gone, which is turned into an IOException so that it
            // takes the error path below.
            FileObject fo = TopManager.getDefault().getRepository().findResource(targetApp);
            if (fo == null) {
                // The fileobject is not in the filesystem anymore
                throw new IOException(bundle.getString("MSG_NoTargetAppFile", targetApp));
            }
            targetAppDO = (AsmDataObject) DataObject.find(fo);
            // A successful lookup clears an earlier error and re-adds the run cookie.
            if (targetAppError) {
                targetAppError = false;
                this.setCookies();
            }
            return targetAppDO;
        }
        catch(IOException e) {
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module,
                                     1, 1, "ACDataObject.getTargetAppDO:caught exception: "+e);
            }
            // Only the first failure updates the flag, cache and cookies; every failure is
            // rethrown to the caller.
            if (!targetAppError) {
                targetAppError = true;
                this.targetAppDO = null;
                this.setCookies();
            }
            throw e;
        }
    }

    public void setTargetAppDO(AsmDataObject targetAppDO) {

        // The listener comes off the old object before the field is replaced so the old target
        // stops reporting.
        removeTargetAppListener();
        this.targetAppDO = targetAppDO;
        if (this.targetAppDO != null) {
            FileObject fo = targetAppDO.getPrimaryFile();
            FileObject targetAppFO = fo;
            // set the target app name
            String taName = targetAppFO.getPackageNameExt('/', '.');
            primaryData.setTargetApp(taName);
            targetAppListener = new TargetAppListener();
            targetAppDO.addPropertyChangeListener(targetAppListener);
        } else {
            primaryData.setTargetApp(null);
        }

        // State is refreshed only if an error was pending; otherwise the cookies already match.
        if (targetAppError) {
            targetAppError = false;
            refreshState();
        }
    }

    /**
     * Returns null when no target server is stored, otherwise a new ServerInstanceData built from
     * the stored server and instance IDs.
     */
    public ServerInstanceData getServerInstanceData() {
        ServerInstanceData sid = null;
        TargetServer targetSvr = primaryData.getTargetServer();
        if (targetSvr != null) {
            sid = new ServerInstanceData(targetSvr.getServerID(),
                    targetSvr.getInstanceID());
        }
        return sid;
    }

    /**
     * Null clears the target server; otherwise both IDs are copied into a new TargetServer element
     * of primaryData.
     */
    public void setServerInstanceData(ServerInstanceData sid) {
        if (sid == null) {
            primaryData.setTargetServer(null);
        } else {
            TargetServer ts = new TargetServer();
            ts.setServerID(sid.getServerID());
            ts.setInstanceID(sid.getInstanceID());
            primaryData.setTargetServer(ts);
        }
    }


    /**
     * Null when no target application is stored; an IOException from a missing target application
     * file is passed on to the caller.
     */
    public AppAssemblyCustomData.ClientSupport getClientSupport(AppServer appServer)
            throws IOException {
        AppAssemblyCustomData.ClientSupport clientSupport;
        AsmDataObject dObj = getTargetAppDO();
        if (dObj == null) {
            clientSupport = null;
        } else {
            clientSupport = dObj.getClientSupport(appServer);
        }
        return clientSupport;
    }

    /**
     * utility method to find out if the parameter refers to a class name or
     * not
     * @return false if the class can not be resolved to an actual class
     */
    private boolean classExists(String className) {
        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module,
                                 1, 1, "ACDataObject.classExists: verifying" + className );
        }
        // try loading the classElement (used for compiler classpath)
        ClassElement ce = ClassElement.forName(className);
        if (ce != null) {
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module,
                                     1, 1,
                                     "ACDataObject.classExists: succeeded");
            }
            return true;
        }
        return false;
    }

    public String getCallbackHandler() {
        return acDD.getCallbackHandler();
    }

    /**
     * Returns either an empty array or a single-element array for the children node; unlike
     * getJavaMain() an empty stored name is not mapped to null here.
     */
    Object[] getMainClass() {
        String jmain = null;
        if (!this.initError)
            jmain = primaryData.getJavaMain();
        String[] retValue;
        if (jmain == null) {
            retValue = ACDataObject.NULL_STRING_ARRAY;
        } else {
            retValue = new String[1];
            retValue[0] = jmain;
        }
        return retValue;
    }

    /**
     * Normalizes a missing bean, a null name and an empty name all to null, so callers only need a
     * null check.
     */
    public String getJavaMain() {
        if (primaryData == null)
            return null;
        String jm = primaryData.getJavaMain();
        if (jm == null || jm.length() == 0)
            return null;
        return jm;
    }

    /**
     * Picks the class whose simple name equals the data object name and that has a main method,
     * e.g. Foo.java holding class p.Foo with main gives "p.Foo"; a source with parse errors or no
     * such class gives null.
     */
    public static String findMainClassName(JavaDataObject jdo) {
        String classname = null;
        SourceElement se = jdo.getSource();

        if ( se.getStatus() != SourceElement.STATUS_ERROR) {
            ClassElement classList[] = se.getClasses();
            String nodename = jdo.getName();
            for (int i=0; i<classList.length; i++) {
                if (((MemberElement)classList[i]).getName().getName().equals(nodename) &&
                        classList[i].hasMainMethod()) {
                    classname = (((MemberElement)classList[i]).getName()).getFullName();
                    break;
                }
            }
        }
        return classname;
    }

    // ==============================================================
    //  Methods related to packaging/deployment
    // ==============================================================

    public void exportJarDialog() {
        
        // The export panel starts from the primary file and proposes a .jar target.
        FileObject primaryfo = ((MultiDataObject) this).getPrimaryEntry().getFile();
        FileObject parent = primaryfo.getParent();
        FileObject exportFO = null;
        AppServer exportServer = null;

        ExportPanel ep = new ExportPanel(primaryfo, ".jar", null);
        Map props = ep.showExportPanel();
        // A null map means the panel was dismissed; USER_OK false means the user declined; either
        // way nothing is written.
        if (props == null)
            return;
        Boolean confirmed = (Boolean) props.get(ExportPanel.USER_OK);
        if (confirmed.booleanValue() == Boolean.FALSE.booleanValue()) {
            return;
        }
        if (props.get(ExportPanel.EXPORT_FILE) != null) {
            exportFO = (FileObject) props.get(ExportPanel.EXPORT_FILE);
        }
        // Without a chosen target file there is nothing to export.
        if (exportFO == null)
            return;
        if (props.get(ExportPanel.APPSERVER) != null) {
            exportServer = (AppServer) props.get(ExportPanel.APPSERVER);
        }

        // produceJar() has already shown the error to the user before throwing, so the exception
        // is dropped here.
        try {
            produceJar(exportFO, exportServer);
        } catch (PackagingIOException pe) {
            // produceJar() gives error message
        }
    }

    /**
     * Export a JAR file for an "execute" command.
     *
     * For client jars, this is the same as export.
     *
     * We do this by calling the produceJar() method with a null value for
     * the targetJar fileObject.
     *
     * @return a JAR file content to be deployed
     */
    public FileArchiveResource getJarForExecute() throws PackagingIOException {
        // Null arguments make produceJar() write the default .acjar file directly, with no server
        // involved.
        FileObject rv = produceJar(null, null);
        return new ACFileArchiveResource(rv);
    }

    /**
     * Export a JAR file for an "execute" command.
     *
     * For client jars, this is the same as export.
     *
     * If a DD bean is given, it temporarily replaces the stored DD while
     * the JAR is produced.
     *
     * If there is a user error, this routine will notify the error and throw
     * a PackagingIOException.
     *
     * @param dd the DD bean to use, may be null
     * @return a JAR file content to be deployed
     */
    public FileArchiveResource getJarForExecute(BaseBean dd)
        throws PackagingIOException {

        // A descriptor of another module type is rejected before anything is written.
        if (dd != null && !(dd instanceof ApplicationClient)) {
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module,
                                     1, 1,
                                     "ACDataObject.getJarForExecute: passed wrong DD type!: "+dd);
            }
            throw new PackagingIOException(getName());
        }
        ApplicationClient origDD = null;
        // The given descriptor replaces acDD for the duration of the build only.
        if (dd != null) {
            origDD = acDD;
            acDD = (ApplicationClient) dd;
        }

        FileObject rv = null;
        try {
            rv = produceJar(null, null);
        } finally {
            if (dd != null) { // replace original DD
                acDD = origDD;
            }
        }

        return new ACFileArchiveResource(rv);
    }

    /*
     * Produce the JAR file for export and return the FileObject representing
     * the JAR.  If the "targetJar" parameter value is null, then the default
     * jar file is used.
     *
     * If the targetServer parameter value is not null, the jar is written to
     * a temporary file and exported through the application server.
     *
     * If there is a user error, this routine will notify the error and throw
     * a PackagingIOException.
     *
     * @param targetJar the target JAR FileObject.  may be null
     * @param targetServer the selected application server.  may be null
     * @return the exported JAR File
     */
    private FileObject produceJar(FileObject targetJar, AppServer targetServer)
        throws PackagingIOException {

        Exception caught = null;
        FileObject tmpContainer = null;
        FileObject rv = null;
        FileLock fl = null;

        try {
            // Saving first makes the primary file, descriptor and extra files on disk match what
            // is being packaged.
            save(); // save all changes before creating manifest

            // A missing main class is raised as an ordinary exception so it takes the shared
            // reporting path below.
            if (getJavaMain() == null) {
                throw new Exception(bundle.getString("MSG_JavaMainMissing"));
            }

            // getDefaultJarFile("acjar") supplies the default output when no target was chosen.
            if (targetJar == null) {
                targetJar = getDefaultJarFile("acjar");
            }

            FileObject output = null;
            // With a server, the JAR is first written to a sibling .actmp file that the server
            // export then turns into the target file.
            if (targetServer == null) {
                output = targetJar;
            } else {
                tmpContainer = targetJar.getParent().createData(targetJar.getName(), "actmp");
                output = tmpContainer;
            }
            SortedSet files = getFileSet();
            // The manifest text has the form "Manifest-Version: 1.0\nMain-Class: p.Foo\n" and is
            // parsed back into a Manifest object.
            StringBuffer manifestString = new StringBuffer(100);
            manifestString.append("Manifest-Version: 1.0\n");
            manifestString.append("Main-Class: " + primaryData.getJavaMain() + "\n");
            ByteArrayInputStream bais = new ByteArrayInputStream(manifestString.toString().getBytes());
            Manifest mf = new Manifest(bais);

            // The empty prefix places the collected files at the JAR root.
            String noPrefix = "";
            ACArchiveController ac = new ACArchiveController();
            PackagingUtil.writeJarFile(files, this.getPrimaryFile(), output, noPrefix,
                                       ".jar", ac, mf);
            if (targetServer != null) {
                appsrv.exportJar(targetServer, new ACFileArchiveResource(output), NbClassPath.toFile(targetJar));
            }
            TopManager.getDefault ().setStatusText(
            bundle.getString("MSG_FinishedExport", targetJar.getNameExt() ));
            // The target file is returned in both branches, including after a server export.
            rv = targetJar;
        } catch (Exception e) {
            caught = e;
        } finally {
            // Make sure to clean up the temporary JAR file
            if (tmpContainer != null) {
                try {
                    fl = tmpContainer.lock();
                    tmpContainer.delete(fl);
                    fl.releaseLock();
                } catch (IOException ioe) {
                    // Ignore
                }
            }
        }

        // Failures are shown as a dialog and logged at informational level, then turned into a
        // PackagingIOException carrying only the module name so callers need not report them
        // again.
        if (caught != null) {
            TopManager.getDefault ().notify(
            new NotifyDescriptor.Message(bundle.getString("MSG_WriteJarFailed", getName(), caught.getMessage()),
                                         NotifyDescriptor.ERROR_MESSAGE));
            TopManager.getDefault().getErrorManager().notify(ErrorManager.INFORMATIONAL, caught);
            throw new PackagingIOException(getName());
        } else {
            return rv;
        }
    }

    /**
     * Gets the list of files to be exported to the jar file.
     *
     * @return the sorted set of FileObject objectsto be included into jar file.
     */
    private SortedSet getFileSet() throws ClassClosureException {
        // compute set of files in The Closure
        ClassClosure cl = new ClassClosure();
        // The javax packages are excluded from the closure.
        cl.addExcludedPackage("javax", true);

        // Classes found in the configured library jars are left out of the closure.
        omitJarContentsFromClosure( cl, getLibraryJars() );
        // The closure starts from the main class and, if set, the callback handler named in the
        // descriptor.
        cl.addClassName(primaryData.getJavaMain());
        String ch = acDD.getCallbackHandler();
        if (ch != null) {
            cl.addClassName(ch);
        }

        Set s = cl.computeClosure();
        // Add jar contents to our file set
        SortedSet ss = new TreeSet(PackagingUtil.fileObjectComparator);
        ss.addAll(s);
        // The extra files from the .acex content are added on top of the computed closure.
        return PackagingUtil.addJarContentsToSet(ss, extraFiles, cl);
    }

    /**
     * Get the set of icon files referenced by the deployment descriptor.
     *
     * @return the set of icon files
     */
    public Set getIconFiles() {
        // Only icon paths that are set end up in the set, through the inherited
        // addURLToArchiveList.
        Set s = new HashSet(10);
        addURLToArchiveList( getSmallIcon(), s);
        addURLToArchiveList( getLargeIcon(), s);
        return s;
    }

    /**
     * Utility method to return information about files that are used for packaging
     *
     * @return description string
     */
    public String getCalculatedFileList(ClassClosure cl) throws ClassClosureException {
        // Produces one line per file from getFileSet(), in its sorted order.
        StringBuffer sb = new StringBuffer("");
        Set s = getFileSet();
        Iterator iter = s.iterator();
        while (iter.hasNext()) {
            FileObject fo = (FileObject)iter.next();
            sb.append(fo.toString());
            sb.append("\n");
        }
        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module,
                                 1, 1, "ACDataObject.getCalculatedFileList return \n"+sb);

        return sb.toString();
    }

    /**
     * Wraps a produced JAR both as a FileObject and as a java.io.File for the server APIs.
     */
    public static class ACFileArchiveResource implements FileArchiveResource {

        File jarFile;
        FileObject jarFileObject;

        ACFileArchiveResource(FileObject jarFileObject) {
            this.jarFileObject = jarFileObject;
            this.jarFile = NbClassPath.toFile(jarFileObject);
        }
        public File getFile() {
            return this.jarFile;
        }

        /**
         * Returns null after reporting an IOException; a non-null stream has to be closed by the
         * caller.
         */
        public InputStream getJarFile() {
            InputStream is = null;
            try {
                is = jarFileObject.getInputStream();
            }
            catch(IOException e) {
                TopManager.getDefault ().notifyException(e);
            }
            return is;
        }

        /**
         * The JAR alone is offered; a separate XML stream is not supported.
         */
        public InputStream getXML()
        {
            throw new UnsupportedOperationException();
        }

        /**
         * @return the canonical pathname for the archive file
         */
        public String getArchiveFileName() {
            // Returns null after reporting when the canonical path cannot be computed.
            String path = null;
            try {
                path = jarFile.getCanonicalPath();
            }
            catch(IOException e) {
                TopManager.getDefault ().notifyException(e);
            }
            return path;
        }
    }



    /**
     * Writes the whole primary bean graph back to the primary file.
     */
    private void savePrimary() throws IOException {
        XmlUtils.writeXml(this.getPrimaryFile(), primaryData);
    }

    /**
     * Writes the current acDD, which is the swapped-in descriptor while getJarForExecute(BaseBean)
     * is running.
     */
    private void saveACDD() throws IOException {
        XmlUtils.writeXml(acDDFile, acDD);
    }

    /**
     * Creates the node; also sets up the links to the main class and target app.
     */
    protected Node createNodeDelegate () {
        // Linking to the main class and target application is deferred until the node is needed,
        // and it runs before nodeInitialized is set.
        initLinks();
        children = new ACChildren (this);
        Node n = new ACNode (this, children);
        nodeInitialized = true;
        return n;
    }

    // Properties...
    public void fillInSheet ( Sheet sheet , Sheet.Set set) {

        // The name property is added for templates as well; everything after the template check
        // needs a loaded module.
        set.put(new PropertySupport.Name ( this.getNodeDelegate(),
                                     NbBundle.getMessage(com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject.class,
                                                         "LBL_DISPLAY_NAME"),
                                     NbBundle.getMessage(com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject.class,
                                                         "MSG_DISPLAY_NAME_HINT")));
        set.setValue( HELPID, "appcli_appclient_properties");
        if (myIsTemplate()) return;

        set.put(new PropertyDescription( this));
        set.put(new PropertyLargeIcon( this));
        set.put(new PropertySmallIcon( this));
        set.put(new PropertyCallbackHandler( this));
        set.put(new PropertyTargetApp( this));

        // IDE server selection is disabled in assembly tool
        if (!UtilityMethods.isAssemblyTool())
            set.put(new PropertyServerInstance(this));
        set.put(new PropertyExtraFiles( this));
        set.put(new PropertyLibraryJars( this));


        // The reference properties edit acDD through an adapter that also uses the deployment
        // support from appsrv.
        Sheet.Set set1 = new Sheet.Set();
        set1.setName(bundle.getString("LBL_References"));
        set1.setValue(HELPID, "appcli_appclient_properties_references");
        ACDDAdapter ddA = new ACDDAdapter( this.acDD, appsrv.getModuleDeploymentSupport());
        set1.put(new PropertyEjbRef( ddA, appsrv));
        set1.put(new PropertyResourceEnvRef(ddA, appsrv));
        set1.put(new PropertyResourceRef(ddA, appsrv));
        set1.put(new PropertyEnvEntry(ddA, appsrv));
        sheet.put(set1);
        // appsrv contributes its own per-server tabs to the sheet.
        appsrv.addTabsToSheet( sheet);

    }

    /**
     * A fixed name reported for this kind of template.
     */
    public String getTemplateName() {
        return "J2EE Application Client";
    }

    protected FileObject handleRename( String name ) throws IOException {

        // An invalid name leaves the file as it is and returns the current primary file.
        if (!isValidRename(name)) {
            return getPrimaryFile();
        }

        String oldName = getName();
        FileObject retValue = super.handleRename(name);

        // if display name is the same is old name,
        // then change it to the new name as well:
        if ( acDD.getDisplayName().equals( oldName ) ) {
            acDD.setDisplayName( name );
            // The descriptor is saved straight away instead of being marked dirty.
            this.DDHasChanged(131072,
                            "appclient renamed", true);
            saveACDD();
        }
        return retValue;
    }

    /** The method removes the object (does not close it!) without regard whether
    * there are unsaved changes. It calls all registered data object listeners
    * (Node is a listener) {@link DataObject.OperationListener}.
    * @exception IOException if an error occurred during delete
    */
    protected void handleDelete() throws IOException {

        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module,
                                 1, 1, "ACDO: handleDelete");
        }

        // Don't write any modified information
        if (!initError) {
            notifyAssembleeReferences(65536, "delete");
            acDD.removePropertyChangeListener(ddListener);
            primaryData.removePropertyChangeListener(primaryDataListener);
            TopManager.getDefault().getRepository().removeRepositoryListener(repositoryListener);
            this.removeMainClassListener();
            this.removeTargetAppListener();
            setSaveCookie(false);
            viewDDCookie.close();
        }

        // Make sure we don't save modified files while deleting
        setModifiedAbsolute(false);
        super.handleDelete();
    }

    /**
     * Mark the primary file as modified.
     */
    public void setPrimaryFileDirty() {
        if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,
                                                 1, 1, "ACDO.setPrimaryFileDirty");
        // The primary file is written by the next save() call.
        primaryFileDirty = true;
        setModified(true);
    }

    public void setDDFileDirty() {
        if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,
                                                 1, 1, "ACDO.setDDFileDirty ");
        // The descriptor is written by the next save() call.
        acDDFileDirty = true;
        setModified(true);
    }

    public boolean isModified() {
        // The answer comes from the dirty flags and appsrv rather than from the superclass state.
        if (primaryFileDirty || acDDFileDirty || extraFilesFileDirty || appsrv.isModified())
            return true;
        return false;
    }


    public void save() throws IOException {
        try {
            // Each flag is cleared right after its file is written, so if a later write fails the
            // files already saved stay clean and the rest stay dirty.
            if (primaryFileDirty) {
                savePrimary();
                primaryFileDirty = false;
            }
            if (acDDFileDirty) {
                saveACDD();
                acDDFileDirty = false;
            }
            if (extraFilesFileDirty) {
                saveExtraFiles();
                extraFilesFileDirty = false;
            }
            // appsrv keeps its own modified state and is saved whenever it reports changes.
            if (appsrv.isModified()) {
                appsrv.save();
            }

            // Reached only when every write succeeded; an IOException skips it and leaves the
            // object modified.
            setModified(false);
        }
        catch(IOException e) {
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module,
                                     1, 1,
                                     "ACDO.save caught IO ex" +e);
                e.printStackTrace();
            }
            throw e;
        }
    }

    /**
     * Store the current extra files in a serialized form
     */
    public void saveExtraFiles() throws IOException {
        ObjectOutputStream oos = null;
        OutputStream os = null;
        FileLock 	fl = null;
        try {
            // The whole JarContent is written under a file lock, replacing the previous contents
            // of the .acex file.
            fl = extraFilesFile.lock();
            os = extraFilesFile.getOutputStream(fl);
            oos = new ObjectOutputStream(os);
            extraFiles.writeContent(oos);
        }
        finally {
            if (fl != null)
                fl.releaseLock();
            if (oos != null)
                oos.close();
            if (os != null)
                os.close();
        }
    }


    /**
     * Lets ACAppSrvs attach its own files as entries of this data object.
     */
    public void registerAppsrvFile(FileObject fo) {
        this.registerEntry(fo);
        fo.setImportant(true);
    }

    /**
     * Reverses registerAppsrvFile by removing the matching secondary entry.
     */
    public void unregisterAppsrvFile(FileObject fo) {
        this.removeSecondaryEntry(findSecondaryEntry(fo));
    }

    /**
     * The returned stream belongs to the caller, who must close it, as execute() does.
     */
    public InputStream getAppServerData(AppServer as) throws IOException {
        return appsrv.getInputStream(as);
    }

    /**
     * There is no user defined DD
     */
    public boolean getUseUserDD() {
        // Always false.
        return false;
    }

    /**
     * Always false.
     */
    public boolean haveOpenEditor() {
        return false;
    }


    /**
     * Broken when loading failed, the main class cannot be resolved, or the target application is
     * missing.
     */
    public boolean isBroken() {
        return initError || this.mainClassError || this.targetAppError;
    }
    /**
     * A missing target application does not block packaging, because produceJar() never uses it.
     */
    public boolean isUnpackageable() {
        return initError || this.mainClassError;
    }

    public boolean hasMainError() {
        return mainClassError;
    }

    public boolean hasTargetAppError() {
        return targetAppError;
    }

    /** @return whether the main class is unset or cannot be found (Repair then asks for one). */
    public boolean isMainClassBroken() {
        // Unlike hasMainError(), an unset main class also counts as broken.
        return mainClassError || getJavaMain() == null;
    }

    /** Repair: looks up the main class and the target application again and refreshes the state. */
    public void repairAppClient() {
        // Setting the same name again looks the class up and attaches a new listener.
        if (getJavaMain() != null) {
            setJavaMain(getJavaMain());
        }
        if (targetAppError) {
            // The cache is cleared to force a new lookup; a failure keeps targetAppError set.
            targetAppDO = null;
            try {
                getTargetAppDO();
            } catch (IOException e) {
                // still broken
            }
        }
        // Refreshed even when nothing changed, so the cookies and status are rebuilt after every
        // repair.
        refreshState();
    }

    public boolean isInitialized() {
        return !initError;
    }

    //
    // Implementation of StandardDataObjectSupport interface
    //

    public BaseBean createGraph( Document d ) {
        // Builds a descriptor graph from an already parsed DOM document.
        BaseBean dg = null;
        dg = ApplicationClient.createGraph(d);
        return dg;
    }

    // Just return acDD. Ignore AppServer argument.
    public BaseBean getDDGraph(AppServer as) {
        // The same descriptor is returned for every server.
        return acDD;
    }

    public BaseBean getDefaultDDGraph() {
        // Returns a new default descriptor each call, named after this object and carrying the
        // DOCTYPE, without storing it.
        ApplicationClient ddGraph = ApplicationClient.createGraph();
        ddGraph.setDisplayName( getName() );
        ((BaseBean)ddGraph).graphManager().setDoctype(DTD_PUBLIC_ID, DTD_SYSTEM_ID);
        return ddGraph;
    }

    public String getDescription() {
        return acDD.getDescription();
    }

    public void setDescription(String d) {
        acDD.setDescription(d);
    }

    public String getLargeIcon() {
        String largeIcon = null;
        // Null when the descriptor has no icon element or no large icon set.
        Icon ddIcon = acDD.getIcon();
        if (ddIcon != null ) {
            largeIcon = ddIcon.getLargeIcon();
        }
        return largeIcon;
    }

    public void setLargeIcon(String l) {
        // The icon element is created on demand so the first icon set has somewhere to go.
        Icon ddIcon = acDD.getIcon();
        if (ddIcon == null) {
            ddIcon = new Icon();
            acDD.setIcon(ddIcon);
        }
        ddIcon.setLargeIcon(l);
    }

    public String getSmallIcon() {
        String smallIcon = null;
        // Null when the descriptor has no icon element or no small icon set.
        Icon ddIcon = acDD.getIcon();
        if (ddIcon != null ) {
            smallIcon = ddIcon.getSmallIcon();
        }
        return smallIcon;
    }

    public void setSmallIcon(String s) {
        // The icon element is created on demand, as in setLargeIcon.
        Icon ddIcon = acDD.getIcon();
        if (ddIcon == null) {
            ddIcon = new Icon();
            acDD.setIcon(ddIcon);
        }
        ddIcon.setSmallIcon(s);
    }

    public JarContent getExtraFilesContent() {
        // The live content object is returned; changes to it are saved only after
        // setExtraFileDirty().
        return extraFiles;
    }

    public void setExtraFilesContent(JarContent newValue) {
        // Only replaces the reference; callers must also call setExtraFileDirty() to have it
        // written.
        extraFiles = newValue;
    }

    public String getLibraryJars() {
        // Library jars are read from primaryData and used by getFileSet() to drop their classes
        // from the JAR.
        return primaryData.getLibraryJars();
    }

    public void setLibraryJars(String libraryJars) {
        // The change marks the primary file dirty through PrimaryDataListener.
        primaryData.setLibraryJars(libraryJars);
    }

    public void setExtraFileDirty() {
        // The .acex file is written by the next save() call.
        extraFilesFileDirty = true;
        setModified(true);
    }

    /**
     *
     * @return a single client assemblee carrying this module's deployment
     * descriptor and standard data.
     */

    public AssembleeReference[] requestToAssemble(DataObject target, DataObject source, AppServer as) {
        // Exactly one client assemblee is returned, carrying the descriptor for the given server
        // and the standard data.
        AssembleeReference[] refs = new AssembleeReference[1];
        refs[0] = new Assemblee.ClientAppAssemblee();
        AssembleeSetter a = (AssembleeSetter)refs[0];
        a.setUpdateMode(4096, 3);
        a.setDeploymentDescriptor(getDeploymentDescriptor(as));
        a.setStandardData(getStandardData());
        return refs;
    }

    public void notifyEvent(AssembleeReference setter, int eventType, AppServer server, J2eeAppStandardData ctx)
            throws PackagingIOException {

        // Every bit is tested on its own in a fixed order, so one event can do several things,
        // e.g. 0x30 updates the standard data and then the descriptor.
        if ((eventType & 0x20) != 0) {
        	setter.updateStandardData(getStandardData());
        }

        if ((eventType & 0x40) != 0) {
            // if the module is broken, it cannot be assembled and should not be packaged at all.
            if (isUnpackageable()) {
                TopManager.getDefault ().notify(
                    new NotifyDescriptor.Message(bundle.getString("MSG_ModuleIsBrokenFailure", this.getName()),
                                        NotifyDescriptor.ERROR_MESSAGE));
                throw new PackagingIOException(this.getName());
            } else {
                // Passing the server makes produceJar() export through a temporary file before the
                // target JAR is handed to the setter.
                FileObject fo = produceJar(null, server);
                // return the jar file and let the assemblee take care of it
                setter.updateResources(new FileObject  [] {fo});
            }
        }

        if ((eventType & 0x10) != 0) {
            updateDeploymentDescriptor(setter, server);
        }

        // Bits 1 and 2 add or remove the reference from the set that refreshState() updates.
        if ((eventType & 1) != 0) {
            assembleeReferences.add(setter);
        }

        if ((eventType & 2) != 0) {
            assembleeReferences.remove(setter);
        }

        // Bit 4 registers the reference, resets its update mode as in requestToAssemble() and
        // sends the current descriptor.
        if ((eventType & 4) != 0) {
            assembleeReferences.add(setter);
            AssembleeSetter a = (AssembleeSetter)setter;
            a.setUpdateMode(4096, 3);
            updateDeploymentDescriptor(setter, server);
        }
    }

    void updateDeploymentDescriptor(AssembleeReference setter, AppServer server) {
        // The descriptor is chosen for the given server through the inherited
        // getDeploymentDescriptor.
        setter.updateDeploymentDescriptor(getDeploymentDescriptor(server));
    }

    public DeploymentStandardData getStandardData() {
        // A null descriptor asks appsrv for standard data built from the stored descriptor.
        return appsrv.getStandardData(null);
    }
    public DeploymentStandardData getStandardData(BaseBean dd) {
        return appsrv.getStandardData(dd);
    }

    /**
     * This method returns the FileObject for the DD file on disk
     * @return FileObject representing the dd file on disk
     */
    public FileObject getDDFile() {
        // Null if init() failed before the descriptor was found or created.
        return acDDFile;
    }


    public void execute(AppServerInstance instance, DataObject targetAppDO,
                        BaseBean dd) {

        try {
            // Client support comes from the target application, the server data stream from
            // appsrv, and the JAR is built with the given descriptor swapped in.
            AsmDataObject targetAppAsmDO = (AsmDataObject)targetAppDO;
            AppServer as = (AppServer)instance.getServer();
            AppAssemblyCustomData.ClientSupport clientSupport = targetAppAsmDO.getClientSupport(as);
            InputStream is = getAppServerData(as);
            instance.runClient(getJarForExecute(dd), is, getStandardData(dd), clientSupport);

            try {
                // The stream is closed only after runClient() returns; errors while closing are
                // ignored.
                is.close();
            } catch (Exception ce) {
                // do nothing
            }
        }
        catch(PackagingIOException pe) {
        	// Error msg is already displayed, do nothing
        }
        catch(Exception e) {
            // Any other failure, including a ClassCastException, is shown with the exception text
            // appended to the message.
            TopManager.getDefault ().notify(
                new NotifyDescriptor.Message(bundle.getString("MSG_ExecutionError")+ e,
						NotifyDescriptor.ERROR_MESSAGE));

        }
    }

    class PrimaryDataListener implements PropertyChangeListener {

        public void propertyChange( PropertyChangeEvent evt ) {
                // Any property change, including class renames copied in by MainClassListener,
                // marks the primary file dirty.
                setPrimaryFileDirty();
        }
    }

    class DDPropListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            // Calls the superclass DDHasChanged with code 131072 and a description naming the
            // property, then refreshes the state.
            ACDataObject.super.DDHasChanged(131072, evt.getPropertyName() + " property changed for " + getName(), true);
            refreshState();
        }
    }

    public class TargetAppListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            String pName = evt.getPropertyName();
            // Only the object becoming invalid matters: the error is set, the cache dropped and
            // the run cookie removed.
            if (pName.equals("valid") && ((Boolean)evt.getNewValue()).equals(Boolean.FALSE)) {
                if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,
                                                         1, 1,
                                                         "ACDO.TargetAppListener: valid = false for "+getName() +
                                                         " app " +
                                                         getTargetAppName());
                targetAppError = true; // target app was not found
                targetAppDO = null;
                refreshState();
            }
        }
    }

    public class MainClassListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            String pName = evt.getPropertyName();
            // A renamed main class has its new full name stored, so the module follows the rename.
            if (pName.equals("name")) {
                Identifier newId = (Identifier)evt.getNewValue();
                if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,
                                                         1, 1,
                                                         "ACDO.MainClassListener: old name = " + getJavaMain() +
                                                         " new name = " + newId.getFullName());
                primaryData.setJavaMain(newId.getFullName());
            }
            else if (pName.equals("valid")) {
                // The class becoming invalid sets the error; becoming valid again does not clear
                // it, which is left to repair or a repository event.
                if (((Boolean)evt.getNewValue()).equals(Boolean.FALSE)) {
                    if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,
                                                             1, 1,
                                                             "ACDO.MainClassListener: valid = false for "+getName() +
                                                             " class " + getJavaMain());
                    mainClassError = true;
                }
            } else {
                // Other properties return without refreshing the state.
                return;
            }
            refreshState();
        }
    }

    private class ACRepositoryListener implements RepositoryListener {
        public void fileSystemAdded(RepositoryEvent evt) {
            // Only a module that already has an error is re-checked when a filesystem is added.
            if ( mainClassError || targetAppError) {
                boolean changes = false;

                // main class is broken?
                if (mainClassError && getJavaMain() != null) {
                    // can we resolve it now ?
                    if (classExists(getJavaMain())) {
                        mainClassError = false;
                        changes = true;
                    }
                }

                // is the target app broken
                if (targetAppError) {
                    targetAppDO = null;
                    try {
                        // A successful lookup has already cleared targetAppError inside
                        // getTargetAppDO().
                        targetAppDO = getTargetAppDO();
                        changes = true;
                    }
                    catch(IOException e) {
                        // still broken.
                    }
                }
                if (changes)
                    refreshState();
            }
        }

        public void fileSystemPoolReordered(RepositoryReorderedEvent evt) {
            // re-initialize the compiler cookies
            ACDataObject.this.createCompileCookies();
        }

        /**
         * Check whether the main class or the target app is no longer found
         */
        public void fileSystemRemoved(RepositoryEvent evt) {
            // A removed filesystem may take the main class or target application with it, so both
            // are checked again.
            boolean changes = false;
            // is the main class broken
            if (!mainClassError && getJavaMain() != null) {
                if (!classExists(getJavaMain())) {
                    mainClassError = true;
                    changes = true;
                }
            }

            // is the target app broken?
            if (!targetAppError) {
                // The cache is cleared so the lookup checks the repository again; on failure
                // getTargetAppDO() has set targetAppError and updated the cookies itself.
                targetAppDO = null;
                try {
                    targetAppDO = getTargetAppDO();
                }
                catch(IOException e) {
                    // target app is not found anymore
                    changes = true;
                }
            }
            if (changes)
                refreshState();
        }

    }
}

/*
 * Represents an EJB module on disk as a primary index file that lists the files of its beans, plus
 * sibling files with the same base name: "ejbmodule-dd" holds descriptor overrides,
 * "ejbjar-contents" holds the extra files for the jar, "ejbjar-lce" holds a hand-edited
 * descriptor, and an optional "ejbjar" holds a built jar. init registers the siblings that exist
 * and creates the missing ones. repairEJBModule then parses them into the EjbPointer bean index,
 * the moduleOverrides graph and jarContent. Edits change these in-memory models and set per-file
 * dirty flags, which save() consumes. generateDeploymentDescriptor merges cloned bean descriptors
 * with the overrides; its result is used for viewing, jar building and assembly. Cookies, node
 * actions and the property sheet switch on bean count, last-chance-edit mode and broken state.
 */
package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejb.EJBConstants;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanEvents;
import com.sun.forte4j.j2ee.ejbmodule.actions.AddEJBCookie;
import com.sun.forte4j.j2ee.ejbmodule.actions.LastChanceEditCookie;
import com.sun.forte4j.j2ee.ejbmodule.actions.NonEmptyModuleCookie;
import com.sun.forte4j.j2ee.ejbmodule.actions.UseGeneratedDeploymentDescriptorCookie;
import com.sun.forte4j.j2ee.ejbmodule.actions.ViewDeploymentDescriptorCookie;
import com.sun.forte4j.j2ee.ejbmodule.compiler.EJBModuleCompilerSupport;
import com.sun.forte4j.j2ee.ejbmodule.properties.EJBModuleProperties;
import com.sun.forte4j.j2ee.ejbmodule.util.EjbNodeComparator;
import com.sun.forte4j.j2ee.ejbmodule.util.EnvEntryComparator;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.AssemblyDescriptor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnterpriseBeans;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Relationships;
import com.sun.forte4j.j2ee.lib.dd.extrafiles.gen.ExtraFilesList;
import com.sun.forte4j.j2ee.lib.ui.NameAndLocationPanel;
import com.sun.forte4j.j2ee.lib.util.ExtraFilesConvert;
import com.sun.forte4j.j2ee.lib.util.J2EEVcsComments;
import com.sun.forte4j.j2ee.lib.util.J2EEVcsUtils;
import com.sun.forte4j.j2ee.lib.util.XmlUtils;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import org.netbeans.modules.j2ee.impl.ServerExecSupport;
import org.netbeans.modules.jarpackager.JarContent;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.util.actions.SystemAction;
import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertySecuritySettings;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.CmrField;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ContainerTransaction;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelation;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelationshipRole;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;
import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;
import java.awt.Dialog;
import java.util.HashSet;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationInformation;
import org.openide.awt.StatusDisplayer;
import org.openide.loaders.DataFilter;
import org.openide.src.SourceException;
import org.openide.src.Type;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyContainerTransaction;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyDescription;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyEjbModuleRef;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyExtraFiles;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyLargeIcon;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyLibraryJars;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyMethodPermissions;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertySecurityRoles;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyServerInstance;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertySmallIcon;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodPermission;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;
import java.util.Iterator;
import java.util.SortedSet;
import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.classclosure.ClassClosureException;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import com.sun.forte4j.j2ee.ejb.types.EJBEntityBean;
import com.sun.forte4j.j2ee.packaging.PackagingUtil;
import java.util.ArrayList;
import java.util.TreeSet;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.jarpackager.api.FOArchiveEntry;
import com.sun.forte4j.j2ee.ejbmodule.util.EJBModuleArchiveController;
import com.sun.forte4j.j2ee.lib.ui.ExportPanel;
import com.sun.forte4j.j2ee.packaging.PackagingBundle;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;
import java.util.List;
import org.netbeans.modules.j2ee.impl.ServerInstanceData;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.impl.ServerUtilities;
import org.netbeans.modules.j2ee.server.app.AppServerInstance;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.jarpackager.api.ArchiveController;
import org.openide.nodes.CookieSet;
import com.sun.forte4j.j2ee.ejbmodule.editors.EJBModuleCustomizerPropertiesPanel;
import com.sun.forte4j.j2ee.ejbmodule.util.EjbNodeIterator;
import com.sun.forte4j.j2ee.ejbmodule.util.EjbRefComparator;
import com.sun.forte4j.j2ee.lib.appasm.Assemblee;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeReference;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeSetter;
import com.sun.forte4j.j2ee.lib.dd.ejb2.NormalizedEJBReference;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.RunAs;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity;
import java.awt.Component;
import java.util.Arrays;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import com.sun.forte4j.j2ee.ejbmodule.editors.EJBSecurityRoleCustomData;
import com.sun.forte4j.j2ee.ejbmodule.properties.EJBSecurityRole;
import com.sun.forte4j.j2ee.ejbmodule.properties.EJBSecuritySettings;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ExcludeList;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodParams;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRole;
import com.sun.forte4j.j2ee.lib.util.J2EECloneableEditor;
import com.sun.forte4j.j2ee.lib.util.UTF8EditorSupport;
import java.beans.PropertyVetoException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collection;
import java.util.Enumeration;
import org.netbeans.modules.jarpackager.ContentMemberList;
import org.openide.cookies.PrintCookie;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.text.CloneableEditor;
import org.openide.text.CloneableEditorSupport;
import org.openide.text.DataEditorSupport;
import org.w3c.dom.Document;
import com.sun.forte4j.j2ee.ejb.actions.NewEJBModuleAction;
import com.sun.forte4j.j2ee.ejb.types.BrokenBean;
import com.sun.forte4j.j2ee.ejbmodule.dd.EJBDataBean;
import com.sun.forte4j.j2ee.ejbmodule.dd.EJBModuleDataBean;
import com.sun.forte4j.j2ee.ejbmodule.dd.TargetServer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.TreeMap;
import org.openide.filesystems.RepositoryEvent;
import org.openide.filesystems.RepositoryListener;
import org.openide.filesystems.RepositoryReorderedEvent;
import org.openide.loaders.DataLoaderPool;
import org.openide.loaders.OperationAdapter;
import org.openide.loaders.OperationEvent;
import org.openide.loaders.OperationListener;
import org.openide.util.Lookup;
import org.openide.util.RequestProcessor;
import org.openide.util.WeakListener;
import org.w3c.dom.Comment;

/**
 * The data object representing an EJB deployment module.
 *
 * Provides access to the deployment descriptor, keeps track of the beans
 * contained in its module and of their container managed relationships.
 */
public class EJBModuleDataObject extends J2eeDataObject
    implements EJBModuleProperties, EJBConstants, EntJavaBeanEvents, AssembleeCookie {

    /**
     * Forwards to viewDD. setCookies offers it only while the module holds beans and is not in
     * last-chance-edit mode.
     */
    private class ViewDDCookie implements ViewDeploymentDescriptorCookie {
	private EJBModuleDataObject dob;
	ViewDDCookie(EJBModuleDataObject dob) { this.dob = dob; }
	public void viewDD() { dob.viewDD(); }
    }
    
    /**
     * Forwards to addEJB(). setCookies removes it in last-chance-edit mode and whenever the module
     * is broken, and offers it otherwise, including for an empty module.
     */
    private class AddEJBCookieImpl implements AddEJBCookie {
	private EJBModuleDataObject dob;
	AddEJBCookieImpl(EJBModuleDataObject dob) { this.dob = dob; }
	public void addEJB() { dob.addEJB(); }
    }

    /**
     * Its presence in the cookie set marks a module with at least one bean, since setCookies adds
     * it only when the bean count is above zero. getModule hands back the owning module.
     */
    private class NonEmptyCookie implements NonEmptyModuleCookie {
	private EJBModuleDataObject dob;
	NonEmptyCookie(EJBModuleDataObject dob) { this.dob = dob; }
	public EJBModuleDataObject getModule() { return dob; }
    }
    
    /**
     * isLastChanceEditState reads the flag from the enclosing instance's ejbPointers rather than
     * from dob. init builds this cookie with this, so both name the same module.
     */
    private class LastChanceCookie implements LastChanceEditCookie {
	private EJBModuleDataObject dob;
	LastChanceCookie(EJBModuleDataObject dob) { this.dob = dob; }
	public void lastChanceEdit() { dob.lastChanceEdit(); }
	public boolean isLastChanceEditState() { return ejbPointers.getUseUserDD(); }
    }
    
    /**
     * Forwards to useGenDD. setCookies offers it only in last-chance-edit mode with at least one
     * bean.
     */
    private class UseDDCookie implements UseGeneratedDeploymentDescriptorCookie {
	private EJBModuleDataObject dob;
	UseDDCookie(EJBModuleDataObject dob) { this.dob = dob; }
	public void useGenDD() { dob.useGenDD(); }
    }

    static final long serialVersionUID = -5734523453453245565L;
    /**
     * Bean index parsed from the primary file. init and repairEJBModule replace it, and a failed
     * repair leaves an empty, uninitialized one so isBroken reports true.
     */
    private transient EjbPointer ejbPointers;
    /**
     * The "ejbmodule-dd" sibling. Its content is parsed into moduleOverrides and written back from
     * it by saveOverridesXML.
     */
    private transient FileObject overrideFile;
    /**
     * The "ejbjar-contents" sibling. repairEJBModule reads it into jarContent and accepts either a
     * Java-serialized stream or XML; saveExtraFiles always writes XML.
     */
    private transient FileObject extraContents;
    /**
     * The "ejbjar" sibling, used as the jar target when writeEJBJar runs without prompting. It is
     * null until such a jar exists and is marked not important, unlike the other siblings.
     */
    private transient FileObject ejbJar;
    /**
     * Set by setDeployedJar and removed from disk by deleteDeployedJar. Being transient, it is
     * forgotten across serialization.
     */
    private transient File deployedJar;

    /**
     * Descriptor overrides kept in memory. The relationship methods call getRelationships()
     * without a null check, so repairEJBModule and initSecondaryFile both make sure the
     * relationships element exists.
     */
    private transient EjbJar moduleOverrides;

    /**
     * Extra files packaged into the jar. getModuleFiles adds them after the class closure unless a
     * filtered set of valid files is passed instead.
     */
    private transient JarContent jarContent;
    /**
     * Each dirty flag pairs with one file, which save() writes before clearing the flag.
     * isModified reports true while any flag, or the application server support, is set. The flags
     * are only set when the matching file could be made writable.
     */
    transient boolean indexFileDirty;
    private transient boolean extraContentsFileDirty;
    private transient boolean overridesFileDirty;
    private transient boolean lceFileDirty;

    /**
     * Cookie objects built once in init. setCookies adds and removes these same instances as bean
     * count, last-chance-edit mode and broken state change.
     */
    private transient UseGeneratedDeploymentDescriptorCookie useGeneratedDDCookie;
    private transient ViewDeploymentDescriptorCookie viewDDCookie;
    private transient LastChanceCookie lastChanceCookie;
    private transient AddEJBCookieImpl addEJBCookieImpl;
    private transient NonEmptyModuleCookie nonEmptyModuleCookie;

    /**
     * The single deployment descriptor editor. It is read-only when built on a ReadEnv and
     * writeable when built on a WriteEnv. useGenDD clears it after a successful forced close.
     */
    private transient DeploymentDescriptorEditor openEditor;

    /**
     * Application server support, created in repairEJBModule. Once the module has loaded, saving,
     * jar building, property sheets and assembly calls all go through it.
     */
    private transient EJBModuleAppSrvs appsrv;
    /**
     * Archive entries returned by the application server support during the last getModuleFiles
     * call. getCalculatedFileList lists them after the closure files.
     */
    private transient Set appsrvFiles;

    /**
     * Static, so the selection confirmed in the add-EJB dialog of any module becomes the starting
     * selection the next time that dialog opens for any module.
     */
    private static transient Vector filteredExplorerDataObjects = null;

    // compiler support
    private transient EJBModuleCompilerSupport.Compile compileCookie;
    /**
     * Compile, build and clean cookies are also built in init. setCookies offers them only for a
     * non-empty module that is not broken.
     */
    private transient EJBModuleCompilerSupport.Build buildCookie;
    private transient EJBModuleCompilerSupport.Clean cleanCookie;
    
    /**
     * Becomes true only when repairEJBModule finishes. fillInSheet clears it again when the server
     * tabs throw, which makes isInitialized false and isBroken true.
     */
    private transient boolean initialized;

    /**
     * Provider-specific relation data, keyed by relation name. It is transient and rebuilt empty
     * by init, so entries last for one session only. An entry moves when its relation is renamed
     * and is dropped when the relation is removed.
     */
    private transient Map relationDBInfoMap;

    /**
     * Created on first request by getServerExecSupport and reused afterwards.
     */
    private transient ServerExecSupport serverExecSupport; 

    /**
     * Both action arrays are built once and shared by every module. The assembly-tool and debug
     * checks made at the first build therefore fix their content for the rest of the session.
     */
    private static SystemAction[] MODULE_ACTIONS = null;
    private static SystemAction[] REPAIR_ACTIONS = null;

    /** Comparator used to order env entries **/
    private static EnvEntryComparator eeComparator = null;

    /** Comparator used to order ejb nodes **/
    private static EjbNodeComparator ejbNodeComparator = null;
    
    /**
     * Public and system identifiers of the EJB 2.0 descriptor DTD. getDDGraph and
     * getDefaultDDGraph pass the same two values as literals.
     */
    private static final String dtdPublicId =
        "-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN";
    public static final String   dtdSystemId =
        "http://java.sun.com/dtd/ejb-jar_2_0.dtd";
    /**
     * Each header comment below is J2EEVcsComments.dtdIntro followed by a DTD name and a
     * description, and is added to a graph before that graph is written. ejbmodule_comment goes
     * into the primary index only when the index has no comment yet. The dd text goes into a new
     * overrides file, the contents text into a new extra files list, and the lce text into the
     * descriptor that lastChanceEdit writes.
     */
    private static String ejbmodule_dtdName = "SparseEJBModule.dtd\n";
    private static String ejbmodule_dtdDesc = 
        "This file describes the structure of an EJB Module.\n" + 
        "It contains a list of the primary files of the EJBs contained in the EJB Module.\n\n";
    
    private static String ejbmodule_comment =J2EEVcsComments.dtdIntro + ejbmodule_dtdName + ejbmodule_dtdDesc;
    
    private static String ejbmodule_dd_dtdName = "ejb-jar_2_0.dtd\n";
    private static String ejbmodule_dd_dtdDesc = 
        "This file contains the overrides of the deployment descriptor\n for the EJB Module.\n\n";
        
    private static String ejbmodule_dd_comment = J2EEVcsComments.dtdIntro + ejbmodule_dd_dtdName + ejbmodule_dd_dtdDesc;

    private static String ejbjar_contents_dtdName = "extrafiles.dtd\n";
    private static String ejbjar_contents_dtdDesc = 
        "This file contains the contents of the Extra Files property\n\n";

    private static String ejbjar_contents_comment =J2EEVcsComments.dtdIntro + ejbjar_contents_dtdName + ejbjar_contents_dtdDesc;
    
    private static String ejbjar_lce_dtdName = "ejb-jar_2_0.dtd\n";
    private static String ejbjar_lce_dtdDesc = 
        "This file contains a version of the deployment descriptor that was created with the 'final edit' command.\n\n";
    private static String ejbjar_lce_comment = J2EEVcsComments.dtdIntro+ejbjar_lce_dtdName+ejbjar_lce_dtdDesc;

    /**
     * Set only when the constructor found the object valid and ran init. Until then
     * waitForConstructor throws, which guards rename, delete and the creation path in
     * newEJBModule.
     */
    private transient boolean constructorComplete = false;
    private static final String bugMsg = "Description set by Sun One Studio"; // NOI18N

    /**
     * Template used by newEJBModule. It is looked up under Templates/J2EE/EJB_Module.ejbmodule in
     * the default file system, and once found it is kept for all later calls.
     */
    private static DataObject ejmTemplate = null;
    private static String ejmName = "EJB_Module"; 	// NOT LOCALIZABLE STRING
    private static String ejmDirName = "J2EE";	// NOT LOCALIZABLE STRING
    /**
     * Dialog state shared between newEJBModule and the Runnable it runs on the Swing thread. The
     * panel and descriptor are written there and read back by the calling thread after
     * invokeAndWait returns.
     */
    private static NameAndLocationPanel nameAndLocPanel = null;
    private static DialogDescriptor nameAndLocPanel_DD = null;
    private static String nameAndLocPanel_InitialName = null;
    private static DataFolder nameAndLocPanel_InitialFolder = null;

    /**
     * Wildcard method name. addContainerTransaction uses it to let a new all-methods transaction
     * replace an older one for the same bean.
     */
    static private String allMethods = "*";	// NOT LOCALIZABLE STRING

    /** DataObject representing an EJB module file.
     */
    public EJBModuleDataObject(FileObject pf, MultiFileLoader loader)
	throws DataObjectExistsException {
	super(pf, loader);

	// init runs only when the superclass left the object valid. Running it under the object's
	// monitor pairs with the synchronized waitForConstructor, so callers on other threads see the
	// flag set here.
	synchronized (this) {
	    if (isValid()) {
                init();
		constructorComplete = true;
	    }
	}
    }

    // Fails if the constructor has not completed yet.
    private synchronized void waitForConstructor() {
	// Throws rather than waits. A caller that arrives before the constructor has finished, or that
	// holds an object which was invalid at construction, gets IllegalStateException.
	if (!constructorComplete)
	    throw new IllegalStateException("The constructor for "+
					    "EJBModuleDataOBject has not yet been initialized");
    }	

    /**
     * Every state field is transient. After default deserialization, init therefore rebuilds the
     * secondary files, cookies and bean index just as construction does.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	in.defaultReadObject();
	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, "EJBModuleDO.readObject");
	init();
    }

    /**
     * Registers the existing sibling files or creates the missing ones, builds the cookies, and
     * then loads everything through repairEJBModule. Template objects stop right after super.init,
     * so a template never gets sibling files created next to it.
     */
    protected void init() {
	super.init();

	FileObject primaryFile = getPrimaryEntry().getFile();

        if (myIsTemplate()) { // are we making a new EJBModule ?
            if (LogFlags.debug)
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                                     "EJBDMO: this is template file "+primaryFile);
	    return;
        } else {
            if (LogFlags.debug)
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 100,
                                     "EJBDMO: this is not template file"+primaryFile);
        }

        // The comparator is static and shared. The first non-template module creates it, and
        // mergeEJBOverrideInformation relies on it being set.
        if (eeComparator == null) {
	    eeComparator = new EnvEntryComparator();
        }
        
	primaryFile.setImportant( true );

	// Only a missing overrides file sets isNew. repairEJBModule then tells EJBModuleAppSrvs that a
	// new component was created.
	boolean isNew = false; // true if all secondary files must be new

	// An existing sibling is registered as a secondary entry of this data object, so it is moved,
	// copied and deleted with the primary file. A missing sibling is created and registered by
	// initSecondaryFile, which throws RuntimeException if that fails and thereby aborts init.
	FileObject fo = FileUtil.findBrother( primaryFile, "ejbmodule-dd"); // NOI18N
	if (fo != null) {
	    if (LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
				     "EJBModuleDO.init: registering secondary file = "+fo);
            registerEntry( fo );
	    fo.setImportant( true );
	    overrideFile = fo;
	} else { // if secondary file does not exist yet
	    isNew = true;
	    initSecondaryFile( "ejbmodule-dd"); // NOI18N
	}

	fo = FileUtil.findBrother( primaryFile, "ejbjar-contents"); // NOI18N
	if (fo != null) {
	    if (LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
				     "EJBModuleDO.init: registering secondary file = "+fo);
            registerEntry( fo ); // NOI18N
	    fo.setImportant( true );
	    extraContents = fo;
	} else { // if secondary file does not exist yet
	    initSecondaryFile( "ejbjar-contents"); // NOI18N
	}

	fo = FileUtil.findBrother( primaryFile, "ejbjar-lce"); // NOI18N
	if (fo != null) {
            if (LogFlags.debug)
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                                     "EJBModuleDO.init: registering secondary file = "+fo);
            registerEntry( fo ); // NOI18N
	    fo.setImportant( true );
            // userEditedDD is the file the writeable editor works on through WriteEnv.
            userEditedDD = fo;
	} else { // if secondary file does not exist yet
	    // The LCE sibling is created empty. lastChanceEdit fills it the first time the user enters
	    // last-chance-edit mode.
	    initSecondaryFile( "ejbjar-lce" ); // NOI18N
	}

	// an existing ejbjar file is registered but not created
	fo = FileUtil.findBrother( primaryFile, "ejbjar"); // NOI18N
	// A built jar is only registered when it already exists. writeEJBJar creates one on demand.
	if (fo != null) {
	    if (LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
				     "EJBModuleDO.init: registering ejbjar file = "+fo);
            registerEntry( fo ); // NOI18N
	    fo.setImportant( false );
	    ejbJar = fo;
	}

	// Relation data from an earlier load is discarded here, so getRelatinshipDBInfo returns null
	// for every relation after a reload.
	relationDBInfoMap = new HashMap();

	// The cookies must exist before repairEJBModule runs, because its final setCookies call adds
	// and removes them.
	compileCookie = new EJBModuleCompilerSupport.Compile(this);
	buildCookie = new EJBModuleCompilerSupport.Build(this);
	cleanCookie = new EJBModuleCompilerSupport.Clean(this);
	useGeneratedDDCookie = new UseDDCookie(this);
	viewDDCookie = new ViewDDCookie(this);
	lastChanceCookie = new LastChanceCookie(this);
	nonEmptyModuleCookie = new NonEmptyCookie( this );
	addEJBCookieImpl = new AddEJBCookieImpl( this );
	
	// Gives the object a non-null, uninitialized index before the repair. If reading the primary
	// file fails before the repair replaces it, this empty index stays and the module counts as
	// broken.
	ejbPointers = new EjbPointer(this);

	// Load failures are logged and swallowed, so construction still succeeds. The module then
	// stays uninitialized, and getActions offers the repair action instead of the full menu.
	try {
	    repairEJBModule(isNew, false);
	} catch (Exception e) {
	    ErrorManager.getDefault().log(ErrorManager.ERROR,
					  MessageFormat.format (EJBModuleBundle.getString("EJBModuleLogInitException_msg"), new Object[] {getName(), e.toString()})); // NOI18N
	    if (LogFlags.debug)
		e.printStackTrace();
	}
	
    }

    /**
     * Reloads the module state from its files: the bean index from the primary file, the overrides
     * graph and the extra files. It then creates the server support and refreshes cookies and node
     * state. fixError decides what happens to extra files that cannot be read. When false, the
     * problem is thrown as an IOException. When true, unreadable entries are dropped, the extras
     * file is marked dirty and the problem is shown in a dialog once loading has finished.
     */
    public void repairEJBModule(boolean isNew, boolean fixError)  throws Exception {
	IOException warning = null;
	FileObject primaryFile = getPrimaryEntry().getFile();
	// The primary file is read outside the try block. A failure here therefore keeps the previous
	// ejbPointers instead of the empty reset done in the catch below.
	InputStream in = primaryFile.getInputStream();
	ejbPointers = new EjbPointer(this, in);
	ejbPointers.logXML("EJBModuleDO.init");
	in.close();

	try {
	    if (overrideFile != null) { 
		in = overrideFile.getInputStream();
		moduleOverrides = EjbJar.createGraph( in );
		// Files written without a relationships element get an empty one here, which keeps
		// getRelationships() non-null for the relationship methods.
		if (moduleOverrides.getRelationships() == null)
		    moduleOverrides.setRelationships(new Relationships());

		logXML( moduleOverrides, "EJBModuleDO.init <overrides>"); // NOI18N
		in.close();
	    }

	    if (extraContents != null) {
		boolean readXml = false;
		in = extraContents.getInputStream();
		// The first attempt treats the file as a Java-serialized JarContent. ObjectInputStream
		// reads the stream header in its constructor and throws StreamCorruptedException when the
		// header is not there, which selects the XML path.
		ObjectInputStream ois = null;
		try {
		    ois = new ObjectInputStream(in);
		} catch(StreamCorruptedException sce) {
		    if (LogFlags.debug)
			LogFlags.lgr.putLine(7, LogFlags.module, 9, 1,
				  "EJBModuleDO.repair: secondary file "+
				  extraContents+" is not binary "+" markSupported="+
				  in.markSupported());
		    readXml = true;
		}
		jarContent = new JarContent();
		if (readXml) { 
		    try {
			// The stream is closed and reopened because the failed header check has already
			// consumed bytes from it.
			in.close();
			in = extraContents.getInputStream();
			warning = initJarContentFromXml(in, fixError, jarContent);
		    } finally {
			in.close();
		    }
		} else {
		    try {
			jarContent.readContent(ois);
		    } catch(IOException ioe) {
			// A serialized file that cannot be fully read becomes a warning. Without fixError the
			// warning aborts the repair. With fixError the module continues with no extra files,
			// and the extras file is marked dirty so that the empty list is written on save.
			warning = createExtraFilesWarning(ioe);
			if (!fixError)
			   throw warning;
			// continue with an empty JarContent, user will lose additional files 
			jarContent = new JarContent();
			setExtraFileDirty();
			
		    } finally {
			ois.close();
			in.close();
		    }
		    // Once a serialized file has been read, it is rewritten at once as XML if it is
		    // writable, so the serialized form is converted on first load.
		    if (!extraContents.isReadOnly())
			saveExtraFiles(); 
		}
	    }

	    // The server support is recreated on every repair. isNew, meaning a freshly created
	    // overrides file, is forwarded to newComponentCreated together with the primary file's
	    // name and folder.
	    appsrv = new EJBModuleAppSrvs(this);
	    if( isNew ) 
		EJBModuleAppSrvs.newComponentCreated(primaryFile.getName(), getFolder(), 2);
	    // updateState runs while initialized is still false, so isBroken answers true and
	    // setCookies leaves out the action cookies. For the same reason refreshChildren only acts
	    // here when isInitialized already held before this repair.
	    updateState();
	    fireBrokenStatusChanged();

	    refreshChildren();

	} catch (Exception e) {
	    // Any failure installs an empty, uninitialized index, so isBroken and isInitialized
	    // reflect the failure, and the exception then reaches the caller.
	    ejbPointers = new EjbPointer(this); // get an empty form
	    throw e;
	}
	// A recoverable extra-files problem is shown only after the load has succeeded. On a
	// version-controlled file system the repaired list is saved at once rather than waiting for
	// save().
	if (warning != null) {
            NotifyDescriptor notifyDesc = new NotifyDescriptor.Message(warning.getMessage(), NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(notifyDesc);
	    if (J2EEVcsUtils.isVcsFileSystem(getPrimaryFile()) && (extraContents != null)) {
		saveExtraFiles();
	    }
	}

	initialized = true;

	// Recomputes the cookies now that initialized is true. This time isBroken reports the real
	// state of the beans rather than the not-yet-loaded state seen by updateState above.
	setCookies(ejbPointers.getBeanCount(), ejbPointers.getUseUserDD());
    }

    // Creates and registers the secondary file with the given extension.
    void initSecondaryFile( String extension ) {
	// Creates the sibling <primary name>.<extension> in the primary file's folder, writes its
	// initial content, stores it in the matching field and registers it as a secondary entry.
	// Every failure, including the unknown-extension error thrown inside the try, leaves as a
	// RuntimeException that carries only the message. createData fails when the file already
	// exists, so callers use this only after findBrother found nothing.
	FileLock lock = null;
	OutputStream out = null;
	FileObject primaryFile = getPrimaryEntry().getFile();
	FileObject parent = primaryFile.getParent();
	FileObject fo = null;
	try {
	    if (LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
				     "EJBModuleDO.initSecondary: now create secondary file="+
				     primaryFile.getName()+"."+extension); // NOI18N
	    fo = parent.createData( primaryFile.getName(), extension );
	    out = fo.getOutputStream((lock=fo.lock()));
	    if (extension.equals("ejbmodule-dd")) {
		// add ejb-jar structure
		moduleOverrides = EjbJar.createGraph();
		// A fresh overrides graph gets empty enterprise-beans, assembly-descriptor and
		// relationships elements and the primary file's name as display name. Later code can then
		// call getEnterpriseBeans, getAssemblyDescriptor and getRelationships without null checks.
		EnterpriseBeans eBeans = new EnterpriseBeans();
		moduleOverrides.setEnterpriseBeans(eBeans);
		
		moduleOverrides.setDisplayName( primaryFile.getName() );
		AssemblyDescriptor assemDes = new AssemblyDescriptor(); 
		moduleOverrides.setAssemblyDescriptor(assemDes);
		// ensure a non-null relationships element
		moduleOverrides.setRelationships(new Relationships());

		moduleOverrides.addComment(ejbmodule_dd_comment);
		moduleOverrides.write(out);

		overrideFile = fo;
		fo.setImportant( true );
		if (LogFlags.debug)
		    logXML( moduleOverrides, new StringBuffer("Override XML written to file ").append(fo).toString()); // NOI18N
            } else if (extension.equals("ejbjar-contents")) {
		// A new extras file starts as an empty XML list with its header comment, which
		// repairEJBModule later reads through the XML path.
		ExtraFilesList jarContentsInXml = ExtraFilesConvert.newExtraFilesList();
		jarContentsInXml.addComment(ejbjar_contents_comment);
		jarContentsInXml.write(out);
		extraContents = fo;
		fo.setImportant( true );
	    } else if (extension.equals("ejbjar-lce")) {
                // The LCE file is left empty; its content comes from lastChanceEdit.
                userEditedDD = fo;
                fo.setImportant( true );
 	    } else {
	       throw new RuntimeException(EJBModuleBundle.getString("UnknownFileExtension_msg",  // NOI18N
                                                             extension));
            }            
	    // Registration attaches the new file to this data object, so later renames, copies and
	    // deletes take it along.
	    registerEntry( fo );
	} catch( Exception e ) {
	    if (LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
				     "EJBModuleDO.initSecondary: caught exception creating file "+  // NOI18N
				     primaryFile.getName()+"."+extension+"ex="+e); // NOI18N
	    if (LogFlags.lgr.test(7, LogFlags.module, 1, 100))
		e.printStackTrace();
	    throw new RuntimeException(e.getMessage());
	} finally {
	    // The refresher is told to ignore the file before the stream closes, so the write just
	    // made is not taken for an outside change. The lock is released after that, whether or not
	    // the write succeeded.
	    if (out != null) {
		try {
		    getRefresher().addFileToIgnore(fo); 
		    out.close();
		} catch( IOException io ) {
		    throw new RuntimeException(EJBModuleBundle.getString("CantCloseFile_msg", // NOI18N
								  fo)); 
		}
	    }
	    if( lock != null )
		lock.releaseLock();
	}
    }

    /** Is the ejbs files in the module broken ? */
    public boolean isBroken() {
	// A module that has not finished loading counts as broken. isInitialized also rejects the
	// empty index left behind by a failed repair.
	if (isInitialized()) // call to check availability of ejbPointers
	    return ejbPointers.isBroken();
	else
	    return true;
    }
    
    /** Register fo to this EJB */
    public void registerAppsrvEntry(FileObject fo) {
	// Lets the server support attach its own files to the module as important secondary entries,
	// so they travel with it.
	registerEntry(fo);
	fo.setImportant(true);
    }
    
    /** Unregister fo */
    public void unregisterAppsrvEntry(FileObject fo) {
	// findSecondaryEntry gives null for a file that is not a secondary entry, and then nothing is
	// removed.
	MultiDataObject.Entry e = findSecondaryEntry(fo);
	if (null != e)
	    removeSecondaryEntry(e);
    }
    
    /**
     * Logging happens only when LogFlags.debug is on. The two-argument form skips the bean dump.
     */
    public static void logXML( BaseBean bean, String comment ) {
	logXML( bean, comment, false );
    }

    public static void logXML( BaseBean bean, String comment, boolean printBeanDump ) {
	if( LogFlags.debug )
	    XmlUtils.logXml( bean, comment, printBeanDump, LogFlags.module, 1 );
    }

    /**
     * View the raw xml of the deployment descriptor in a read-only editor.
     */
    public void viewDD() {
        // Shows the generated descriptor read-only. refreshUserEditedDD first pushes a freshly
        // generated graph into any editor that is already open. Otherwise a new editor is built on
        // a ReadEnv, which serves the serialized graph instead of a file. The viewDD cookie is
        // only offered outside last-chance-edit mode, hence the assertion that an existing editor
        // is not writeable.
        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module, 1,
                                 1, "EJBModuleDO: viewDD() called");

	refreshUserEditedDD();
	BaseBean b = getDDGraph(null);

	if( openEditor != null ) { 
	    ASSERT(! openEditor.isWriteableEditor(), "unexpected LCE");
	} else { // if not already opened
	    ReadEnv env = new ReadEnv(this, this, b);
            if (LogFlags.debug)
                LogFlags.lgr.putLine(7, LogFlags.module, 1,
                                     1, "EJBModuleDO:viewDD() got env="+
                                     env+" file="+
                                     env.getFile());
	    // editor
	    openEditor = new DeploymentDescriptorEditor(this, this, env);
	}

	openEditor.edit();
        // The read-only switch is queued on the Swing thread so that it runs after edit() has had
        // its panes opened. getOpenedPanes may return null, and then nothing changes.
        SwingUtilities.invokeLater( new Runnable() { 
                public void run() { 
                    JEditorPane[] panes = openEditor.getOpenedPanes();

                    // just set all the open panes to read-only
                    if( panes != null )
                        for( int i = 0; i < panes.length; i++)
                            panes[i].setEditable(false);
                }
            });
    }      
    


    /**
     *  Called if the user selects the Generated DD node in the UI.
     */
    public void useGenDD() {
	// Leaves last-chance-edit mode once the user confirms that the hand-edited descriptor will no
	// longer be used. Answering No leaves everything as it was.
	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, 
				 LogFlags.module, 1,
				 1, "EJBModuleDO: useGenDD() called");
	
	// first let them know they are about to lose their user DD

	NotifyDescriptor.Confirmation nd = new NotifyDescriptor.Confirmation(
		EJBModuleBundle.getString("EJBMDO_Use_Gen_DD_Message"),
		EJBModuleBundle.getString("EJBMDO_Use_Gen_DD_Title"),
		NotifyDescriptor.YES_NO_OPTION);
	if (DialogDisplayer.getDefault().notify(nd) != NotifyDescriptor.YES_OPTION) {
	    return;
	}

	// if we have an editor open then close it so the user has
	// to reopen it to make sure a fresh version is used

	if (openEditor != null) {
	    // The mode switches only if the open editor actually closes. A failed forced close keeps
	    // both the editor and last-chance-edit mode, so no editor stays open on a file that is no
	    // longer in use.
	    if (openEditor.forceClose()) {
		setUseUserDD(false);
		openEditor = null;
	    } else if (LogFlags.debug) 
		LogFlags.lgr.putLine(7, 
				     LogFlags.module, 1,
				     1, "EJBModuleDO: useGenDD() cannot close editor");
		
	} else {
	    // no editor is open, so just switch directly
	    setUseUserDD(false);
	}
    }
    
    
    /**
     * Called when the user selects the Last Chance editor
     */
    public void lastChanceEdit() {

	// Opens the hand-editable descriptor. A writeable editor that is already open is simply shown;
	// a read-only one is closed after the new content is ready. Outside last-chance-edit mode the
	// user confirms, and the generated descriptor with its header comment then overwrites the LCE
	// file, replacing any earlier hand edits. Inside the mode the existing file is reopened
	// unchanged.
	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, 
				 LogFlags.module, 1,
				 1, "EJBModuleDO: lastChanceEdit() called "
				 + " open editor " + openEditor);

	boolean closeEditor = false;

	// an editor is already open
	if (openEditor != null) {
	    // a writeable editor is already editing the user DD, just show it
	    if (openEditor.isWriteableEditor()) {
		ASSERT(getUseUserDD(),
		       "should be in LCE mode");
		
		openEditor.edit();
		return;
	    }

	    closeEditor = true;
	}
	
	if (! getUseUserDD()) {
	    // we are (re)creating the user DD
	    
	    // confirm they really want to do this
	    
	    NotifyDescriptor.Confirmation nd = new NotifyDescriptor.Confirmation(
		    EJBModuleBundle.getString("EJBMDO_Last_Chance_Edit_Message"),
		    EJBModuleBundle.getString("EJBMDO_Last_Chance_Edit_Title"),
		    NotifyDescriptor.YES_NO_OPTION);
	    // Answering No returns before any file or editor is touched.
	    if (DialogDisplayer.getDefault().notify(nd) != NotifyDescriptor.YES_OPTION) {
		return;
	    }
	    
	    BaseBean bean = getDDGraph(null);
	    bean.addComment(ejbjar_lce_comment);

	    // makeWriteable can refuse, for example for a version-controlled file that cannot be made
	    // writable. The method then returns with the mode and the editors unchanged.
	    boolean r = J2EEVcsUtils.makeWriteable(userEditedDD);
	    if (! r) {
		// if we cant get a writable file for the save
		// then dont continue.
		return;
	    }
			     
	    getRefresher().addFileToIgnore(userEditedDD);
	    XmlUtils.writeXml(userEditedDD, bean);
	}

	// close the old editor if one exists

	if (closeEditor) {
	    // The read-only editor is closed only now, after the LCE file holds the new content.
	    openEditor.forceClose();
        }

        // now create an environment for the editor
	WriteEnv env = new WriteEnv(this, this);
	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, 
			     LogFlags.module, 1,
			     1, "EJBModuleDO:lastChanceEdit()"
			     + " got env=" + env + " file=" + env.getFile());

	openEditor = new DeploymentDescriptorEditor(this, this, env);
	// Once the editor is open, setUseUserDD(true) records the mode in the index. That swaps the
	// cookies, so viewDD and addEJB disappear and useGenDD appears, and it marks the index dirty.
	openEditor.edit();
	
	// now that the editor has edited the file, mark that we
	// should be using it.

	setUseUserDD(true);

    }


    /**
     * @param ref a reference to a bean to associate this cmr with
     */
    private Type addCmrFieldValidation(CmrField f, EntJavaBean thisBean, EntJavaBean ref) throws SourceException {
	// Works out the Java type of a cmr field and passes name and type to
	// thisBean.addCmrFieldValidation, whose SourceException reaches the caller. The type is
	// returned so that adding and removing use the same one. The referenced bean must have a local
	// interface. When the field declares no cmr-field-type, the local interface name becomes the
	// type: a field orders pointing at a bean with local interface OrderLocal gives
	// Type.parse("OrderLocal"). A null field yields null with no checks.
	if (f == null) {
	    // doesnt mean anything
	    return null;
	}
	
	if (ref.getLocal() == null) {
	    // cmr fields require a local interface on the referenced bean
	    
	    throw new SourceException(EJBModuleBundle.getString("CMR_NOT_LOCAL",
								f.getCmrFieldName(),
								thisBean.getEjbName(),
								ref.getEjbName()));
	}


	String type = f.getCmrFieldType();
	
	if (type == null)
	    type = ref.getLocal();
	
	Type cmrType = Type.parse(type);
	
	thisBean.addCmrFieldValidation(f.getCmrFieldName(), cmrType);
	
	return cmrType;
    }


    /**
     * Removes the field from thisBean, using the same type computation as adding. A
     * SourceException from that computation is only reported as informational, and the field is
     * then left on the bean.
     */
    private void removeCmrField(CmrField f, EntJavaBean thisBean, EntJavaBean ref) {
	if (f == null) {
	    return;
	}

	try {
	    Type cmrType = addCmrFieldValidation(f, thisBean, ref);
	    
	    thisBean.removeCmrField(f.getCmrFieldName(), cmrType);

	} catch (SourceException e) {
	    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
	}
    }


    /**
     * Validates and then adds the field to thisBean. A null field means the role has no cmr field,
     * and nothing happens.
     */
    private void addCmrField(CmrField f, EntJavaBean thisBean, EntJavaBean ref) throws SourceException {
	if (f == null) {
	    // doesnt mean anything
	    return;
	}
	
	Type cmrType = addCmrFieldValidation(f, thisBean, ref);
	    
	
	thisBean.addCmrField(f.getCmrFieldName(), cmrType);
    }


    /**
     * validates if a relationship name is acceptable as a new name for a relationship
     */
    public void validateRelationName(String name)
	throws SourceException {
	
	// Rejects a null name and any name already used by a relation in the overrides. It compares
	// against every relation, including one that is being updated, so
	// updateContainerManagedRelationship calls it only when the name has changed.
	Relationships relationships = moduleOverrides.getRelationships();

	if (name == null) {
	    throw new SourceException(EJBModuleBundle.getString("CMR_Relation_Name_Null"));
	}

	// the ejbRelationName must be unique in the DD
	EjbRelation[] ejbrelation = relationships.getEjbRelation();
	for (int i = 0; i < ejbrelation.length; i++) {
	    if (name.equals(ejbrelation[i].getEjbRelationName())) {
		throw new SourceException(EJBModuleBundle.getString("CMR_Relation_Exists",
								    name));
	    }
	}

    }



    /**
     * Adds a new relationship after validating it; cmr field name
     * collisions are reported as a SourceException.
     */
    public void addContainerManagedRelationship(EjbRelation relation, EjbModuleRelationInformation dbInfo)
	throws SourceException {

	// A null previous relation makes the shared implementation treat the relation as new, so
	// dbInfo is stored and the relation is appended.
	updateContainerManagedRelationship(relation, null, dbInfo);
    }

    /** 
     * validation, if the relation name is different, will ensure
     * uniqueness.  also, if new field names are introduced they
     * are checked as well.
     *
     * if previousRelation is null then this is meant for a newly added
     * relationship
     */
    public void updateContainerManagedRelationship(EjbRelation relation, EjbRelation previousRelation)
	throws SourceException {

	// dbInfo is only required on add relationship but in the case of
	// an update, it is okay to leave dbInfo null
        updateContainerManagedRelationship(relation, previousRelation, null);
    }
    
    /**
     * Validates and applies a relation change in three stages. The beans' old cmr fields are taken
     * off; the new relation is checked for name and field collisions against every other relation;
     * only then are fields added to the beans and the descriptor changed. A failed check puts the
     * old fields back before rethrowing. An update copies the new values into previousRelation,
     * the object already held in the relationships graph, rather than replacing it.
     */
    private void updateContainerManagedRelationship(EjbRelation relation,
	EjbRelation previousRelation, EjbModuleRelationInformation dbInfo)
	throws SourceException {
	
	// a null previousRelation means a new relationship is added
	boolean addNewRelationship = false;
	// An empty placeholder stands in for the previous relation of a new one. It has no name, so
	// the comparison below always validates the new name, and it matches no stored relation during
	// the collision scan.
	if (previousRelation == null) {
	    previousRelation = new EjbRelation();
	    addNewRelationship = true;
	}

	// if the name changes then validate it as well
	if (!relation.getEjbRelationName().equals(previousRelation.getEjbRelationName())) {
	    validateRelationName(relation.getEjbRelationName());
	}
	    
	    // deleting the previousRelation's contribution will make the
	    // following collision check and subsequent assignments correct
	    
	    if (!addNewRelationship) {
		// Removing the old fields first keeps the beans' own checks from rejecting a field that
		// this very relation already defined.
		removeCmrFields(previousRelation);
	    }

	    Relationships relationships = moduleOverrides.getRelationships();

	    // Both roles are read before the swap further down. The validation and the additions that
	    // follow use these role objects, in this original order.
	    EjbRelationshipRole bean0role = relation.getEjbRelationshipRole(0);
	    EjbRelationshipRole bean1role = relation.getEjbRelationshipRole(1);
	    EntJavaBean bean0 = getEntJavaBeanByName(bean0role.
						     getRelationshipRoleSource().
						     getEjbName());
	    EntJavaBean bean1 = getEntJavaBeanByName(bean1role.
						     getRelationshipRoleSource().
						     getEjbName());
	    
	try {
	    /* table of bean/cmr field names used by the other relationships */
	    EjbRelation[] ejbr = relationships.getEjbRelation();
	    // Collects "ejbName|cmrFieldName" keys for the roles of every other relation. A role
	    // without a cmr field gives no key.
	    HashSet hs = new HashSet();
	    
	    for (int i = 0; i < ejbr.length; i++) {
		for (int j = 0; j < 2; j++) {
		    if (! previousRelation.equals(ejbr[i])) {
			String key = relationBeanCmrKey(ejbr[i].getEjbRelationshipRole(j));
			if (key != null) 
			    hs.add(key);
		    }		
		}
	    }
	    
	    // now see if there are illegal collisions
	    for (int i = 0; i < 2; i++) {
		// If relation A gives Customer the field orders, the key "Customer|orders" is in the set.
		// A new relation that also gives Customer a field named orders is then rejected with
		// CMR_CMP_Name_In_Use.
		String key = relationBeanCmrKey(relation.getEjbRelationshipRole(i));
		if (key != null && hs.contains(key)) {
		    throw new SourceException(EJBModuleBundle.getString("CMR_CMP_Name_In_Use",
									relation.getEjbRelationshipRole(i).getCmrField().getCmrFieldName(),
									relation.getEjbRelationshipRole(i).getRelationshipRoleSource().getEjbName()));
		}
	    }
	    
	    // now that validation has happened, change the model

	    // if only one of the roles has cmr info then be certain it is role(0)
	    
	    if (relation.getEjbRelationshipRole(0).getCmrField() == null 
		&& relation.getEjbRelationshipRole(1).getCmrField() != null) {
		// roles need to be switched
		EjbRelationshipRole role0 
		    = (EjbRelationshipRole) 
		        relation.getEjbRelationshipRole(1).clone();
		
		EjbRelationshipRole role1 
		    = (EjbRelationshipRole) 
		        relation.getEjbRelationshipRole(0).clone();

		// When only role 1 carries a cmr field, clones of the two roles are stored swapped, so
		// role 0 is the one with the field. The local bean0role and bean1role still refer to the
		// roles as they were before the swap.
		relation.setEjbRelationshipRole(0, role0);
		relation.setEjbRelationshipRole(1, role1);
	    }
	    
	    // These calls check the new fields against the beans before anything is changed. Either
	    // one can throw into the catch below.
	    addCmrFieldValidation(bean0role.getCmrField(), bean0, bean1);
	    addCmrFieldValidation(bean1role.getCmrField(), bean1, bean0);
	} catch (SourceException e) {
	    // a rejected update gives the beans back the cmr fields removed above
	    if (!addNewRelationship) {
		// When an update fails, the fields removed from the beans earlier are put back using the
		// previous relation's roles, so the beans end as they started. For a new relation nothing
		// was removed.
		EjbRelationshipRole role0 = previousRelation.getEjbRelationshipRole(0);
		EjbRelationshipRole role1 = previousRelation.getEjbRelationshipRole(1);
		EntJavaBean previous0 = getEntJavaBeanByName(role0.getRelationshipRoleSource().getEjbName());
		EntJavaBean previous1 = getEntJavaBeanByName(role1.getRelationshipRoleSource().getEjbName());
		addCmrField(role0.getCmrField(), previous0, previous1);
		addCmrField(role1.getCmrField(), previous1, previous0);
	    }
	    throw e;
	}
	    // Adding the fields can itself throw SourceException. At that point nothing below has run,
	    // so the descriptor is still unchanged.
	    addCmrField(bean0role.getCmrField(), bean0, bean1);
	    addCmrField(bean1role.getCmrField(), bean1, bean0);
	    
	if (addNewRelationship) {
	    // keep the provider specific data for later use
	    if (dbInfo != null) {
		    // A new relation keeps its provider data under its name and is then appended to the
		    // overrides.
		    relationDBInfoMap.put(relation.getEjbRelationName(), dbInfo);
		}

	    relationships.addEjbRelation(relation);

	} else {
	    // update the existing relationship in place
	    
	    // the name may have changed
		    if (!previousRelation.getEjbRelationName().equals(relation.getEjbRelationName())) {
			// rename our info map entry, though we may not be keeping any
			dbInfo = (EjbModuleRelationInformation)relationDBInfoMap.remove(previousRelation.getEjbRelationName());
			// The provider data, if any, follows a renamed relation to its new name.
			if (dbInfo != null) 
			    relationDBInfoMap.put(relation.getEjbRelationName(), dbInfo);

		previousRelation.setEjbRelationName(relation.getEjbRelationName());
	    }
            for (int i = 0; i < 2; i++) {
		EjbRelationshipRole previousRole = previousRelation.getEjbRelationshipRole(i);
		EjbRelationshipRole role = relation.getEjbRelationshipRole(i);

		// if there was a CmrField and there still is one keep same object
		CmrField previousCmrField = previousRole.getCmrField();
		CmrField cmrField = role.getCmrField();
		// An existing CmrField object is kept and its values overwritten. Otherwise the new role's
		// field, or null, is stored, which adds or drops the field.
		if (cmrField != null && previousCmrField != null) {
		    // just copy values from 'new' object
		    previousCmrField.setCmrFieldName(cmrField.getCmrFieldName());
		    previousCmrField.setCmrFieldType(cmrField.getCmrFieldType());
		    previousCmrField.setDescription(cmrField.getDescription());
		} else {
		    // copy reference around, either cmr field went away or didnt exist
		    previousRole.setCmrField(cmrField);
		}
		
		// Every other role value is copied as well, including the source bean name.
		previousRole.setCascadeDelete(role.isCascadeDelete());
		previousRole.setDescription(role.getDescription());
		previousRole.setEjbRelationshipRoleName(role.getEjbRelationshipRoleName());
		previousRole.setMultiplicity(role.getMultiplicity());
		previousRole.getRelationshipRoleSource().setDescription(role.getRelationshipRoleSource().getDescription());
		previousRole.getRelationshipRoleSource().setEjbName(role.getRelationshipRoleSource().getEjbName());
	    }
	    
	}
	
	// The change is reported once, after the whole model has been changed.
	DDPropHasChanged();

    }

    /**
     * Takes a relation's cmr fields off the two beans it names, looking both beans up by name in
     * this module.
     */
    private void removeCmrFields(EjbRelation relation) {
	EjbRelationshipRole bean0role = relation.getEjbRelationshipRole(0);
	EjbRelationshipRole bean1role = relation.getEjbRelationshipRole(1);

	EntJavaBean bean0 = getEntJavaBeanByName(bean0role.
						 getRelationshipRoleSource().
						 getEjbName());
	EntJavaBean bean1 = getEntJavaBeanByName(bean1role.
						 getRelationshipRoleSource().
						 getEjbName());
    	
	// Fields are removed only when both beans are still in the module, as a field's type may be
	// the other bean's local interface.
	if (bean0 != null && bean1 != null) {
	    // now remove old CMR fields in the beans
	    removeCmrField(bean0role.getCmrField(), bean0, bean1);
	    removeCmrField(bean1role.getCmrField(), bean1, bean0);
	}

    }

    // helper to build unique keys out of ejb name/cmr field combos
    private static String relationBeanCmrKey(EjbRelationshipRole role) {
	// Builds the collision key. A role whose source bean is Order and whose cmr field is lineItems
	// gives "Order|lineItems", with the "|" separating bean name from field name. Null means the
	// role has no field and cannot collide.
	if (role.getCmrField() == null)
	    return null;
	
	return role.getRelationshipRoleSource().getEjbName() + 
	    "|" + role.getCmrField().getCmrFieldName();
    }



    /** prereq: relation should have actually been added
     */
    public void removeContainerManagedRelationship(EjbRelation relation) {
	// keep this for later use
	String name = relation.getEjbRelationName();

	// Fields are removed from the beans before the relation leaves the overrides. The name taken
	// above is used afterwards to drop the provider data.
	removeCmrFields(relation);

	// and finally remove the deployment descriptor's relation entry

	moduleOverrides.getRelationships().removeEjbRelation(relation);

	// and now remove the provider specific info entry
	relationDBInfoMap.remove(name);

	DDPropHasChanged();
    }

    /**
     * @return EjbModuleRelationInformation the relation specific deployment data or 
     *              null when no data is known for the relation.
     */
    public EjbModuleRelationInformation getRelatinshipDBInfo(String relationName) {
	// Returns null for unknown relations and for relations whose data was never supplied or was
	// lost on reload.
	return (EjbModuleRelationInformation)relationDBInfoMap.get(relationName);
    }



    /**
     * Lets the user pick beans in a filtered explorer and adds the chosen ones. Folders pass the
     * filter so the tree can be walked, but only EJBeanDataObject selections are added.
     */
    public void addEJB() {
	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, 
			     LogFlags.module, 1,
			     1, "EJBModuleDO: addEJB() called");


	DataFilter filter = new DataFilter () {
		public boolean acceptDataObject(DataObject obj) {
		    return (obj instanceof DataFolder) || 
			(obj instanceof EJBeanDataObject);
		}
	    };
	
	FilteredExplorer fe = 
            new FilteredExplorer(filter,
				 EJBModuleBundle.getString
				 ("AddEJB_Instructions"),
				 EJBModuleBundle.getString
				 ("AddEJB_Instructions_Mnemonic")
				 .charAt(0));

	fe.setSelectionMode(javax.swing.tree.TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
	
	// start from the previous selection, if any
	if ((filteredExplorerDataObjects != null) 
	    && (filteredExplorerDataObjects.size() > 0) )
	    fe.setDataObjects(filteredExplorerDataObjects);
	
	DialogDescriptor dlgDesc = new DialogDescriptor
	    (fe,  EJBModuleBundle.getString("AddEJB_DlgTitle"));
	
	Dialog dlg = DialogDisplayer.getDefault().createDialog(dlgDesc);

	dlg.getAccessibleContext().setAccessibleDescription(
		EJBModuleBundle.getString("AddEJB_Instructions"));

	dlg.show();

	if (dlgDesc.getValue() == DialogDescriptor.OK_OPTION) {
	    
	    // The confirmed selection is stored in the shared static vector, so it becomes the
	    // starting selection next time, even when it holds only folders.
	    filteredExplorerDataObjects = fe.getDataObjectsVector();
	    
	    if (filteredExplorerDataObjects.size() > 0) {
		// The array is sized for the whole selection but filled only with beans, leaving null
		// slots at the end. With two folders and three beans selected it has five slots and j ends
		// at 3. addEJB(EntJavaBean[]) skips the nulls.
		EntJavaBean[] ejbs =
		new EntJavaBean[filteredExplorerDataObjects.size()];

		// if we get selections that we don't recognize, don't pass them to
		// addEJB(entJavaBean[]).  The actual number of valid selections will be
		// smaller than filteredExplorerDataObjects.size() in this case.

		int j = 0;	
		for (int i = 0; i < filteredExplorerDataObjects.size(); i++) {
		    if (filteredExplorerDataObjects.get(i) instanceof EJBeanDataObject) {
			EJBeanDataObject bean = (EJBeanDataObject)
			    filteredExplorerDataObjects.get(i);
			ejbs[j] = bean.getEntJavaBean();
			j++;
		    }
		}
		
		// only do this if there are beans in the list to add
		if (j > 0) {
		    addEJB(ejbs);
		}
	    }
	}       
    }

    
    /** Returns whether the bean uses container managed transaction demarcation.
     */
    public static boolean usesCMTransactionDemarcation(EjbNode ejbBean) {
	// determines if the bean uses user or container managed transactions
	boolean containerManaged = false;
	// Only sessions can be bean managed here. A session counts as container managed when its
	// transaction-type is exactly "Container", and every non-session bean, message-driven ones
	// included, counts as container managed.
	if (ejbBean instanceof Session) {
	    Session session = (Session)ejbBean;
	    if (session.getTransactionType().equals("Container")) {
		containerManaged = true;
	    }
	}
	else {
	    containerManaged = true;
	} 
	return containerManaged;
    }

    /**
     * For a container-managed bean, adds a Required container transaction on method "*" with no
     * method-intf, covering every method of the bean. Bean-managed sessions get none.
     */
    private void addDefaultTransactionConfig(EntJavaBean entJavaBean) {

	String name = entJavaBean.getEjbName();
	EjbNode ejbBean = entJavaBean.getDDBean();

	boolean containerManaged = 
	    usesCMTransactionDemarcation(ejbBean);

	if (containerManaged) {
	    
	    AssemblyDescriptor assemDes = moduleOverrides.getAssemblyDescriptor();
	    addContainerTransaction(assemDes, name, "*", null, entJavaBean);
	}

	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, 
			     LogFlags.module, 1,
			     1, "EJBModuleDO: addEJB ContainerTransaction added=" 
			     + containerManaged + " for ejb " + name);

    }

    /*
     * call to add a transaction
     */
    static void addContainerTransaction(AssemblyDescriptor assemDes,
	String ejbName, String methodName, String iface, EntJavaBean entJavaBean) {

	// Builds a single-method container transaction with attribute Required and the automatic
	// description. method-intf is set only when iface is given; a null iface leaves the entry
	// without an interface restriction.
	ContainerTransaction contTrans = new ContainerTransaction();

	contTrans.setDescription(EJBModuleBundle.getString("CONT_AutoAddDescription"));
	
	Method meth = new Method();
	meth.setEjbName(ejbName);
	meth.setMethodName(methodName);
	// if interface is not null, then we are trying to add a default for a particular interface.
	// otherwise, we have no interface definition and are simply adding a specific method
	if (iface != null)
	    meth.setMethodIntf(iface);

	contTrans.addMethod(meth);

	contTrans.setTransAttribute("Required");
	
	assemDes.addContainerTransaction(contTrans);

    }


    /**
     * Prereq (by caller): nonnull ejbs
     */
    public void addEJB(EntJavaBean ejbs[]) {
	// keep track of which EJB beans were really added
	int ejbsAdded = 0;
	
	// Adds each non-null bean and skips broken ones with a message. A bean whose name is already
	// in the module is skipped when it comes from the same file. When it comes from another file,
	// the user may replace the old bean; deleteEJB then runs on the old bean first, so its
	// relationships and overrides go too.
	for (int i = 0; i < ejbs.length; i++) {
	    
	    if (ejbs[i] == null) {
		continue;
	    }
	    
	    boolean addBean;
	    EntJavaBean oldBean = null;
	    EntJavaBean ejb = ejbs[i];
	    String ejbName = ejb.getEjbName();
	
	    // prepare runs before the broken check, so isBroken reflects the prepared bean.
	    ejb.prepare();
	    
	    // We don't want to continue adding this EJB if it is broken
	    if ( ejb.isBroken() ) {
		String msg = EJBModuleBundle.getString("EJBMDO_EjbIsBroken");
		String fmt = java.text.MessageFormat.format(msg, new Object[] { ejbName });
		NotifyDescriptor.Message nd = new NotifyDescriptor.Message(fmt);
		DialogDisplayer.getDefault().notify(nd);
		continue;
	    }
		    
	    addBean = true;

	    // getEntJavaBeanByName matches on ejb name only, so two different files that declare the
	    // same name count as a clash.
	    if ( (oldBean = this.getEntJavaBeanByName(ejbName)) != null ) { // Bean already in this EJB module
	    	addBean = false;
	    	FileObject newBeanFO = ejb.getPrimaryFile();
	    	String newBeanFileName = newBeanFO.getPackageName('/');
	    	FileObject oldBeanFO = oldBean.getPrimaryFile();
                String oldBeanFileName = oldBeanFO.getPackageName('/');
                // The package paths, without extension, decide whether the new bean is the one
                // already present. An existing Account from shop/Account and a new Account from
                // bank/Account lead to the Duplicate_EJB confirmation.
                if ( newBeanFileName.equals(oldBeanFileName) ) {
                    String msg = EJBModuleBundle.getString("EJBMDO_EjbAlreadyInModule");
                    String fmt = java.text.MessageFormat.format(msg, new Object[] { oldBeanFileName });
                    NotifyDescriptor.Message nd = new NotifyDescriptor.Message(fmt);
                    DialogDisplayer.getDefault().notify(nd);                    
                }
                else {
                    String title = MessageFormat.format(EJBModuleBundle.getString("EJBMDO_Duplicate_EJB_Title"),
                                                        new String[] {ejbName});
                    String msg = MessageFormat.format(EJBModuleBundle.getString("EJBMDO_Duplicate_EJB_Message"),
                                                      new String[] {ejbName, oldBeanFileName, newBeanFileName});
		    NotifyDescriptor.Confirmation nd = new NotifyDescriptor.Confirmation(msg, title, NotifyDescriptor.YES_NO_OPTION);
                    // Yes replaces the old bean. No leaves addBean false, and the new bean is
                    // skipped.
                    if (DialogDisplayer.getDefault().notify(nd) == NotifyDescriptor.YES_OPTION) {
                        deleteEJB(oldBean);
                        addBean = true;
                    }
                }
	    }
		   
	    if (addBean) {
	    	// Registering in the index with setDirty true refreshes the cookies and marks the
	    	// index dirty. The default transaction, the server notice and the imported security
	    	// role references and run-as identity follow.
	    	ejbPointers.addEJBDataBean(ejb, true);
	    	addDefaultTransactionConfig(ejb);
                appsrv.notifyEjbAdded(ejb);
        	PropertySecuritySettings secSettings = new PropertySecuritySettings(this);
	    	secSettings.importRoleReferencesForEJB(ejb);
	    	secSettings.importRunasIdentity(ejb);
                StatusDisplayer.getDefault().setStatusText(MessageFormat.format(EJBModuleBundle.getString("EJBMDO_BeanAdded"), new String[] {ejb.getEjbName(), getName()}));
                ejbsAdded++;
	    }
        }
        		
	// These run after the loop even when nothing was added. The index is marked dirty and the
	// children refreshed so the node shows the beans.
	DDHasChanged(4096, "EJB added", /* saveDD= */true);
	setIndexFileDirty();
	refreshChildren(); // otherwise new node (or bean) is missing

        // With one bean added, the per-bean status text stays. With more, it is replaced by the
        // count, for example 3.
        if (ejbsAdded > 1) {
            StatusDisplayer.getDefault().setStatusText(
            	MessageFormat.format(EJBModuleBundle.getString("MSG_EJBs_Added"),
	    		new Object[] {new Integer(ejbsAdded), getName()}));
        }
    }
    

    public void deleteEJB(EntJavaBean bean) {
	
	// Removes a bean and everything the module recorded about it. A null bean is ignored.
	if (bean == null) {
	    return;
	}
	String ejbName = bean.getEjbName();
	
	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, 
			     LogFlags.module, 1,
			     1, "EJBModuleDO: deleteEJB(" + 
				   ejbName + ")");

        // For a CMP 2.x EJB delete all the relationships this bean participates in.
        if ( bean.isCMP2x() ) {
            // Relations that name the bean in either role are removed one at a time, working
            // through the array fetched before the loop.
            Relationships relationships = moduleOverrides.getRelationships();
            if ( relationships != null ) {
                    EjbRelation[] ejbr = relationships.getEjbRelation();
                        for (int i = 0; i < ejbr.length; i++) {
                            if ( ejbName.equals(ejbr[i].getEjbRelationshipRole(0).getRelationshipRoleSource().getEjbName())
                                || ejbName.equals(ejbr[i].getEjbRelationshipRole(1).getRelationshipRoleSource().getEjbName()) ) {
				removeContainerManagedRelationship(ejbr[i]);
                            }
                        }
                }
        }
	// remove items cached for this entjavabean
	deleteEJBInformation(ejbName);
	
	// The override data is removed before the bean leaves the index. deleteEJBInformation goes
	// through getOverrideEjbByName, which needs the bean still registered when no override exists
	// yet.
	ejbPointers.removeBean(ejbName, false, true);
        appsrv.notifyEjbRemoved(bean);
        
	
        DDHasChanged(4096, "EJB deleted " + ejbName, true);
        setIndexFileDirty();
	refreshChildren(); // otherwise removed node (or bean) is still present
    }
    
    //------------------------------------------------------------
    // misc. support methods
    //------------------------------------------------------------
    

    /** renames all occurrences in the override description */
    final void renameEJBInformation( String oldName, String newName) {
        
        
        // Rewrites oldName to newName in the override bean, in every container transaction and
        // method permission method, in relation role sources, and in the server support. When no
        // override exists for oldName, one is created first. That needs a bean still registered
        // under oldName; otherwise IllegalStateException is thrown.
        EjbNode overrideNode = getOverrideEjbByName( oldName);

        overrideNode.setEjbName( newName);

        AssemblyDescriptor ad = getOverrides().getAssemblyDescriptor();

        ContainerTransaction[] ct  = ad.getContainerTransaction();

        for( int i=0; i < ct.length; i++ ) {
            Method[] meth = ct[i].getMethod();

            for( int j=0; j < meth.length; j++ ) 
                if( meth[j].getEjbName().equals( oldName) )
                    meth[j].setEjbName( newName);
        }

        MethodPermission[] mp = ad.getMethodPermission();

        for( int i=0; i < mp.length; i++ ) {
            Method[] meth = mp[i].getMethod();

            for( int j=0; j < meth.length; j++ ) 
                if( meth[j].getEjbName().equals( oldName) )
                    meth[j].setEjbName( newName);
        }
	
        Relationships relationships = moduleOverrides.getRelationships();
	
        if( relationships != null ) {
            EjbRelation[] ejbr = relationships.getEjbRelation();
	    
            for( int i=0; i < ejbr.length; i++) 
                for( int j=0; j < 2; j++ ) { // an ejb-relation has exactly two roles
                    if( oldName.equals( ejbr[i].getEjbRelationshipRole(j).getRelationshipRoleSource().getEjbName()) )
                        ejbr[i].getEjbRelationshipRole(j).getRelationshipRoleSource().setEjbName( newName);
                }
        }
        appsrv.renameSubcomponent(oldName, newName);
    }
    
    /** removes all references to the specified EJB from the override description */
    void deleteEJBInformation( String ejbName) {
        // getOverrideEjbByName creates an override when none exists, so there is always a node to
        // remove. A node of any other type raises IllegalStateException.
        EjbNode overrideNode = getOverrideEjbByName( ejbName);
        EnterpriseBeans eb = moduleOverrides.getEnterpriseBeans();
        
        if( overrideNode instanceof Session )
            eb.removeSession( (Session)overrideNode);
        else if( overrideNode instanceof Entity )
            eb.removeEntity( (Entity)overrideNode);
        else if( overrideNode instanceof MessageDriven )
            eb.removeMessageDriven( (MessageDriven)overrideNode);
        else
            throw new IllegalStateException( 
                    EJBModuleBundle.getString( "TryToDeleteBadBeanType_msg", 
                    overrideNode.getClass().getName()));

        AssemblyDescriptor ad = getOverrides().getAssemblyDescriptor();
        ContainerTransaction[] ct  = ad.getContainerTransaction();

        // The bean's methods are removed from each container transaction, and a transaction left
        // with no methods is removed as a whole. Method permissions are cleaned up by
        // PropertyMethodPermissions.
        for( int i=0; i < ct.length; i++ ) {
            Method[] meth = ct[i].getMethod();

            for( int j=0; j < meth.length; j++ ) 
                if( meth[j].getEjbName().equals( ejbName) )
                    ct[i].removeMethod( meth[j] );

            if( ct[i].sizeMethod() == 0 )
                ad.removeContainerTransaction( ct[i] );
        }
        PropertyMethodPermissions.removePermissionsForEJB(ad, ejbName);
    }

    /** refreshes children list when attributes like ejb-name changes in bean */
    void refreshChildren() {
            // Rebuilds the children from the current bean array, but only for a valid, loaded
            // module; otherwise it does nothing.
            if (isValid() && isInitialized()) {
        ((EJBModuleNode)getNodeDelegate()).refresh( getEntJavaBeanArray());
	}

    }
    
    /** getter method for the module overrides
     *  @return - EjbJar containig a module overrides
     */
    public EjbJar getOverrides() {
        // Returns the live graph rather than a copy. Changes made through it mark nothing dirty
        // here.
        return  moduleOverrides;
    }
    
    void setLastChanceEditState( boolean lce) {
            // Like refreshChildren, this reaches the node only for a valid, loaded module.
            if (isValid() && isInitialized()) {
        ((EJBModuleNode)getNodeDelegate()).setLastChanceEditState( lce);
	}

    }
    
    //------------------------------------------------------------
    // LCE manipulation
    //------------------------------------------------------------
    
    /** called to sync the information in the LCE file */
    void saveIndexXML() {
        // Writes the bean index to the primary file after telling the refresher to ignore that
        // file.
        FileObject file = getPrimaryEntry().getFile();
        
        // verify the ejb pointers before writing them
        ejbPointers.verify();
        
        getRefresher().addFileToIgnore( file);
        ejbPointers.writeXML( file);
    }
    
    void saveLceFiles() throws IOException {
        // Saves the open writeable editor's document into the LCE file. The LCE dirty flag is set
        // only through WriteEnv, which belongs to such an editor. The change is then reported with
        // saveDD false.
        getRefresher().addFileToIgnore(
            FileUtil.findBrother( getPrimaryEntry().getFile(), "ejbjar-lce"));
	openEditor.saveDocument();
	
	DDHasChanged(4096, "LCE file written", false);
    }
    
    /** called to sync the information in the override file */
    public void saveOverridesXML() {
        FileObject file = overrideFile;
        BaseBean   bean = moduleOverrides;

        // keep the refresher from reacting to our own write
        getRefresher().addFileToIgnore( file);
        writeXML( file, bean);
    }
    
    /** writes the extra files content to its XML file */
    public void saveExtraFiles() {
        
        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module,
                1, 1, "EJBModuleDO.saveExtraFiles");
        
        ASSERT(extraContents != null, "no extra contenst fileObject?");
        // jarContent is converted to its XML list on every save, so a serialized file read earlier
        // is replaced by XML.
        ExtraFilesList jarContentsInXml = ExtraFilesConvert.jarContentToXml(jarContent);
        getRefresher().addFileToIgnore( extraContents);
        writeXML( extraContents, jarContentsInXml);
    }
    
    void setUseUserDD(boolean on) {
        // The index stores the mode, which also refreshes cookies and node state and dirties the
        // index. The descriptor change is reported after that.
        ejbPointers.setUseUserDD( on);
	
        DDHasChanged( 4096, 
                      "LCE state set to " + on, false);
    }
    
    public boolean getUseUserDD() {
        return ejbPointers.getUseUserDD();
    }
    
    public void setLibraryJars( String libs) {
        // Library jars are kept in the bean index, so changing them dirties the primary file.
        // getModuleFiles keeps their contents out of the class closure.
        ejbPointers.setLibJars( libs);
        setIndexFileDirty();
    }
    
    public String getLibraryJars() {
        return ejbPointers.getLibJars();
    }
    
    
    //------------------------------------------------------------
    // XML manipulation methods
    //------------------------------------------------------------

    static void writeXML( FileObject file, BaseBean bean) {
        
        // Writes the graph through XmlUtils; the debug log afterwards shows what was written.
        XmlUtils.writeXml( file, bean); 
        
        if(LogFlags.debug) 
            logXML( bean, "XML written to file " + file);
    }
    
    //------------------------------------------------------------
    // methods related to DataObject functionality
    //------------------------------------------------------------
    
    protected Node createNodeDelegate() {
        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module,
                1, 1, "EJBModuleDO: createNodeDelegate called");
        
        return new EJBModuleNode(this);
    }
    
    /** support of property sheet */
    public void fillInSheet(final Sheet theSheet, Sheet.Set propSheet) {

        // The name property is always offered, even for templates, which get nothing else.
        if (!isValid()) return;
        
        propSheet.put(new PropertySupport.Name(getNodeDelegate(), EJBModuleBundle.getString("PROP_display-name"), 
                EJBModuleBundle.getString("PROP_HINT_display-name")));
	propSheet.setValue("helpID", "propertysheets_ejb_module_properties_html");

        if (isTemplate()) return;  // nothing else to fill
    
        // Server tabs are added only for a module that is not broken. A RuntimeException there
        // clears initialized, so isBroken turns true and the broken sheet below is built instead.
        if(!isBroken()) {
		if ( appsrv != null ) {
		    try {
			appsrv.addTabsToSheet(theSheet);
		    } catch (RuntimeException ex) {
			if (LogFlags.debug) {
			    LogFlags.lgr.putLine(7, LogFlags.module,
				1, 100, "EJBModuleDO: addTabsToSheet got exception " + ex);
			    ex.printStackTrace();
			}
			initialized = false;
		    }
		}
	}

        if( isBroken() ) { // not initialized - alternate sheet
            try {
                // A read-only property, bound by reflection to isBroken with no setter, shown
                // alone on the sheet of a broken or unloaded module. NoSuchMethodException cannot
                // occur while isBroken exists, and is turned into InternalError.
                PropertySupport.Reflection psr = new PropertySupport.Reflection( this, boolean.class, "isBroken", null);
                psr.setName( EJBModuleBundle.getString("PROP_MODULE_isBroken"));
                propSheet.put( psr);
                return;
            }
            catch( NoSuchMethodException e) {
                throw new InternalError( e.getMessage());
            }
        }
        
        // The full sheet. The server instance property is left out when running as the assembly
        // tool.
        propSheet.put(new PropertyDescription( this));
        propSheet.put(new PropertySmallIcon( this));
        propSheet.put(new PropertyLargeIcon( this));
        propSheet.put(new PropertySecurityRoles( this));
        propSheet.put(new PropertySecuritySettings(this));
        propSheet.put(new PropertyEjbModuleRef( this, PropertyEjbModuleRef.RefType.LOCAL));
        propSheet.put(new PropertyEjbModuleRef( this, PropertyEjbModuleRef.RefType.REMOTE));    
        propSheet.put(new PropertyContainerTransaction( this));
        propSheet.put(new PropertyExtraFiles( this));
        propSheet.put(new PropertyLibraryJars( this));

        if ( !UtilityMethods.isAssemblyTool() )
            propSheet.put(new PropertyServerInstance( this));

    }
    
    public String getTemplateName() {
        return EJBModuleBundle.getString("EJBModuleTypeName");
    }
    
    protected FileObject handleRename( String name) 
    throws IOException 
    {
        // Renames the files and keeps dependent data in step. Beans re-register their delete
        // callbacks under the new path, the index is written at once, the display name follows the
        // file name only while it still equals the old name, and the server support is renamed.
        // Renaming Bank to Bank2 turns a display name of Bank into Bank2 but leaves Banking Module
        // unchanged. An invalid name returns the unchanged primary file.
        waitForConstructor();
        
        if( !isValidRename( name) ) return getPrimaryFile();
        
        // The old name and path are taken before super.handleRename moves the files.
        String oldName = getName();
        String oldPackageNameExt = getPrimaryFile().getPackageNameExt( '/', '.');
        
        FileObject fo = super.handleRename( name);
        
        ejbPointers.handleRename( oldPackageNameExt, name);
        saveIndexXML();

        if( moduleOverrides.getDisplayName().equals( oldName) ) {
            moduleOverrides.setDisplayName( name);
            DDHasChanged( 131072, "EJBModule renamed", true);
            
            saveOverridesXML();
        }

        appsrv.rename(name);

        return fo;
    }
    
    protected void postCopyFixup() {
        // A copy takes its new file name as display name and writes its overrides at once.
        moduleOverrides.setDisplayName( getPrimaryFile().getName()); 
        saveOverridesXML();
    }
    
    protected void handleDelete() throws IOException {
        // Assembler references are notified first. The index then drops every bean without
        // dirtying anything and detaches its listeners. The save cookie and modified state are
        // cleared before super.handleDelete, so nothing is offered for saving while the files go
        // away. The server support and any open editor are closed last.
        waitForConstructor();
        
        if( LogFlags.debug )
            LogFlags.lgr.putLine(7, LogFlags.module,
                1, 1, "EJBModuleDO: handleDelete");
        
        notifyAssembleeReferences( 65536, "delete");
          
        if (ejbPointers != null)
            ejbPointers.handleDelete();
        
        // resets DD changed flags
        setSaveCookie(false);
        setModifiedAbsolute( false);
        
        super.handleDelete();
        
        if( appsrv != null ) appsrv.handleDelete();
        if ( openEditor!= null ) openEditor.close();
    }
    
   /** 
    * Returns the list of files packaged with the module, one per line:
    * the module files found through the class closure, followed by the
    * AppSrv-specific files from plugins.
    *
    *  @param cl - class closure to be used
    *  @return list of files contained in the JAR 
    */
    public String getCalculatedFileList( ClassClosure cl)
    throws ClassClosureException                           
    {
        // Builds one line per file: closure and extra files as FileObject strings, then the names
        // of the server support's entries. When some extra files are invalid, the user is told and
        // only the valid ones are used. Otherwise null makes getModuleFiles use the full
        // jarContent. getModuleFiles also refreshes appsrvFiles, so the server entries listed
        // belong to this computation.
        StringBuffer list   = new StringBuffer( "");
        EntJavaBean[] entJavaBeans = getEntJavaBeanArray();
        SortedSet fileObjects = null;
        JarContent validExtraFiles = null;
        
        if( anyInvalidExtraFiles() ) {
           
            validExtraFiles = getValidExtraFiles();
            notifyInvalidExtraFiles( getInvalidExtraFiles(), EJBModuleBundle.getString(
                "MSG_Missing_Extra_Files_In_View_Classes"));
        }
        
        fileObjects = getModuleFiles( null, null, entJavaBeans, cl, validExtraFiles);

        // put contained files into the list
        for( Iterator i = fileObjects.iterator(); i.hasNext() ; ) {
            FileObject fo = (FileObject)i.next();
            
            list.append( fo.toString());
            list.append( "\n");
        }

        if( appsrvFiles != null && appsrvFiles.size() > 0) {

            for(Iterator iter = appsrvFiles.iterator(); iter.hasNext();) {
                 ArchiveEntry entry = (ArchiveEntry)iter.next();
                 list.append(entry.getName());
                 list.append("\n");
            }
        }

        if(LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module,
                1, 1, "EJBModuleDO: getCalculatedFiles return \n" + list);
        
        return list.toString();
    }
    
    //------------------------------------------------------------
    // accessor methods to complex properties
    //------------------------------------------------------------
    
    public JarContent getExtraFilesContent() {
        return jarContent;
    }

    public void setExtraFilesContent(JarContent jc) {
        // Replaces the content but marks nothing dirty; setExtraFileDirty does that.
        jarContent = jc;
    }
    
    //------------------------------------------------------------
    // accessor methods to simple properties
    //------------------------------------------------------------
    
    public String getDescription() {
        // Description and icons are read from and written to the overrides graph directly, and
        // these setters set no dirty flag.
        return getOverrides().getDescription();
    }
    
    public void setDescription( String desc) {
        getOverrides().setDescription( desc);
    }
    
    public String getSmallIcon() {
        return getOverrides().getSmallIcon();
    }

    public void setSmallIcon( String icon) {
        getOverrides().setSmallIcon( icon);
    }
    
    public String getLargeIcon() {
        return getOverrides().getLargeIcon();
    }

    public void setLargeIcon( String icon) {
        getOverrides().setLargeIcon( icon);
    }

    /** Returns the node actions; a reduced set of repair actions while the module is not initialized */
    public SystemAction[] getActions() {
        // A loaded module gets the full menu; otherwise a short menu with the repair action is
        // shown. Null entries become separators.
        if (isInitialized()) {
            if (MODULE_ACTIONS == null) {
                ArrayList arr = new ArrayList(30);

                arr.add(SystemAction.get(com.sun.forte4j.j2ee.ejbmodule.actions.AddEJBAction.class));
                arr.add(null);
                arr.add(SystemAction.get(org.openide.actions.FileSystemAction.class));
                arr.add(null);
                arr.add(SystemAction.get(org.openide.actions.CutAction.class));
                arr.add(SystemAction.get(org.openide.actions.CopyAction.class));
                arr.add(SystemAction.get(org.openide.actions.PasteAction.class));
                arr.add(null);
                arr.add(SystemAction.get(org.openide.actions.DeleteAction.class));
                arr.add(SystemAction.get(org.openide.actions.RenameAction.class));
                arr.add(null);
                arr.add(SystemAction.get(com.sun.forte4j.j2ee.lib.actions.NewApplicationFromModuleAction.class));
                arr.add(null);
                arr.add(SystemAction.get(com.sun.forte4j.j2ee.ejbmodule.actions.DeploymentDescriptorSubmenuAction.class));
                arr.add(null);
                arr.add(SystemAction.get(com.sun.forte4j.j2ee.ejbmodule.actions.ViewClasses.class));
                arr.add(SystemAction.get(com.sun.forte4j.j2ee.ejbmodule.actions.WriteEJBJarAction.class));

                /* 
                  Check to see if we're not in tools/assembly mode 
                  If not than allow user to deploy from the 
                  EJBModuleDataObject node. Otherwise, Deployments 
                  are not allowed in assembly mode.
                  */

                if (!UtilityMethods.isAssemblyTool()) {
                    arr.add(SystemAction.get(org.netbeans.modules.j2ee.impl.DeployAction.class));
                    arr.add(null);
                    arr.add(SystemAction.get(org.openide.actions.ToolsAction.class));
                }
                arr.add(null);

                arr.add(SystemAction.get(
                    com.sun.forte4j.j2ee.lib.actions.NodeHelpAction.class ));
                arr.add(null);
                arr.add(SystemAction.get(org.openide.actions.PropertiesAction.class));

                // The invalidate action is included only when debug tracing at that level is on
                // when the array is first built.
                if (LogFlags.debug && LogFlags.test(10, 0)) {
                    arr.add(null);
                    arr.add(SystemAction.get(com.sun.forte4j.j2ee.lib.actions.InvalidateAction.class));
                }

                int size = arr.size();
                MODULE_ACTIONS = new SystemAction[size];
                arr.toArray(MODULE_ACTIONS);
            }
            return MODULE_ACTIONS;
        } else {
            // The short menu for a module that failed to load keeps only file system, repair,
            // delete and help.
            if (REPAIR_ACTIONS == null) {
                REPAIR_ACTIONS = new SystemAction[]{
                    SystemAction.get(org.openide.actions.FileSystemAction.class),
                    null,
                    SystemAction.get(com.sun.forte4j.j2ee.ejbmodule.actions.RepairEJBModuleAction.class),
                    null,
                    SystemAction.get(org.openide.actions.DeleteAction.class),
                    null,
                    SystemAction.get(com.sun.forte4j.j2ee.lib.actions.NodeHelpAction.class)
                };
            }
            return REPAIR_ACTIONS;
        }
    }

    public boolean isInitialized() {
        // Both this object's flag and the index's own flag must hold. The empty index installed
        // after a failed repair is never initialized.
        if (!initialized) {
            return false;
        }

        return ejbPointers.isInitialized();
    }


    /** Indicates the file needs to be rewritten */
    public void setIndexFileDirty() {
        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, "EJBModuleDO.setIndexFileDirty");
        }

        FileObject fo = getPrimaryEntry().getFile();
        // When the primary file cannot be made writable, the flag stays clear and the object is
        // not marked modified, so the change stays in memory only.
        if (!makeWriteable(fo)) {
            return;
        }

        indexFileDirty = true;
        setModified(true);
    }

    /** Indicates the file needs to be rewritten */
    public void setDDFileDirty() {
        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, "EJBModuleDO.setDDFileDirty");
        }

        // makeWriteable treats a null file as writable, so the flag is set even when the overrides
        // sibling does not exist.
        if (!makeWriteable(overrideFile)) {
            return;
        }

        overridesFileDirty = true;
        setModified(true);
    }

    /** Indicates the file needs to be rewritten */
    public void setExtraFileDirty() {
        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, "EJBModuleDO.setExtraFileDirty");
        }

        if (!makeWriteable(extraContents)) {
            return;
        }

        extraContentsFileDirty = true;
        setModified(true);
    }

    void setLceFileDirty(boolean dirty) {
        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, "EJBModuleDO.setLceFileDirty to " + dirty);
        }
        // Unlike the other dirty setters, this one neither checks writability nor sets the
        // modified state. WriteEnv drives it as the editor's document changes.
        lceFileDirty = dirty;
    }

    boolean isLceFileDirty() {
        return lceFileDirty;
    }


    /** Checks if any of the config files are dirty */
    public boolean isModified() {
        // True while any file is dirty or the server support reports changes. appsrv is null
        // before the first load and is then not asked.
        if ((!indexFileDirty) && (!overridesFileDirty) &&
            (!extraContentsFileDirty) && (!isLceFileDirty()) &&
            (appsrv == null || !appsrv.isModified())) {
            return false;
        }

        return true;
    }

    public boolean haveOpenEditor() {
        return (openEditor != null);
    }

    /** Sets the save cookie.
     * Adds or removes the save cookie in the cookie set.
     * @param on true adds the save cookie to this data object, false removes it
     */
    public void setSaveCookie(boolean on) {
        if (on) {
            // Adds or removes saveCookie, so the save action appears or disappears for this
            // module.
            getCookieSet().add(saveCookie);
        } else {
            getCookieSet().remove(saveCookie);
        }
    }

    /** Return cookie set to the classes which need access to the protected method */
    public org.openide.nodes.CookieSet getCookieSet0() {
        // Exposes the protected getCookieSet to other classes, such as the server support and
        // properties.
        return getCookieSet();
    }

    /** Return the specified cookie */
    public org.openide.nodes.Node.Cookie getCookie(Class type) {
        Object serverExecSupportObject;
     	 // Because of isAssignableFrom, a request for ServerExecSupport or any of its supertypes
     	 // returns the exec support, and the same holds for AppServerInstance. Every other type
     	 // goes to the superclass. The result is cast to Node.Cookie.
     	 if (type.isAssignableFrom(ServerExecSupport.class)) {
            serverExecSupportObject = getServerExecSupport();
        } else if (type.isAssignableFrom(AppServerInstance.class)) {
            serverExecSupportObject = getTargetAppServerInstance();
        } else {
            serverExecSupportObject = super.getCookie(type);
        }
        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module, 5, 10, "EJBModuleDataObject.getCookie(" + type.getName() + ") returning: " +
            ((serverExecSupportObject == null) ? "null" : "!=null")); //NOI18N

        return(Node.Cookie) serverExecSupportObject;
    }
    
    private ServerExecSupport getServerExecSupport() {
        // A broken module gets no exec support. Otherwise one instance is created on first use and
        // kept.
        if (isBroken()) {
            return null;
        }
        if (serverExecSupport == null){
            serverExecSupport = new ServerExecSupport (this);
        }
        return serverExecSupport;
    }

    public void save() throws IOException {
        // Writes each dirty file in a fixed order, index first, and clears its flag right after.
        // The server support saves last. If a write throws, earlier flags are already clear and
        // later ones stay set. The exception is rethrown, and the finally block still clears the
        // modified state.
        try {
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, "EJBModuleDO.save id=" + //NOI18N
                System.identityHashCode(this));
            }

            if (indexFileDirty) {
                saveIndexXML();
                indexFileDirty = false;
            }

            if (overridesFileDirty) {
                saveOverridesXML();
                overridesFileDirty = false;
            }

            if (extraContentsFileDirty) {
                saveExtraFiles();
                extraContentsFileDirty = false;
            }

            if (isLceFileDirty()) {
                saveLceFiles();
                setLceFileDirty(false);
            }

            appsrv.save();
        } catch (IOException ie) {
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, "EJBModuleDO.save caught IO ex" + ie); //NOI18N
                ie.printStackTrace();
            }
            throw ie;
        } finally {
            setModified(false);
        }
    }

    /** Computes the list of FileObjects for the module jar */
    private SortedSet getModuleFiles(AppServer target,
    J2eeAppStandardData appData,
    EntJavaBean []entJavaBeans,
    ClassClosure closure)
    throws ClassClosureException
    {
        // A null validExtraFiles makes the full jarContent part of the jar.
        return getModuleFiles(target, appData, entJavaBeans, closure, null);
    }

    private SortedSet getModuleFiles(AppServer target,
    J2eeAppStandardData appData,
    EntJavaBean []entJavaBeans,
    ClassClosure closure,
    JarContent validExtraFiles)
    throws ClassClosureException
    {
        // Computes every file the jar needs. First come classes reachable from each bean's
        // interfaces, its bean class and, for entities, its primary key class, without javax,
        // org/w3c/dom, com/sun/forte4j/persistence and the library jars' contents. Extra files
        // follow, then the server support's additions, whose class files are fed back into the
        // closure. The set is ordered by PackagingUtil.fileObjectComparator, which also collapses
        // duplicates.
        closure.addExcludedPackage("javax", true);                  // NOI18N
        closure.addExcludedPackage("org/w3c/dom", true);            // NOI18N
        closure.addExcludedPackage("com/sun/forte4j/persistence", true);    // NOI18N
        omitJarContentsFromClosure(closure, getLibraryJars());
        
        SortedSet fileObjectSet = new TreeSet(PackagingUtil.fileObjectComparator);

        // First we compute the files required to jar up for each bean
        for (int i = 0; i < entJavaBeans.length; i++) {
        	EntJavaBean bean = entJavaBeans[i];
           EjbNode ddBean = bean.getDDBean();
           // Home, remote, local and local home interfaces are read only for session and entity
           // beans; other beans contribute their bean class alone.
           if (ddBean instanceof EjbNode.SessionOrEntityEjb ) {
        	    if (bean.getHome() != null) {
                closure.addClassName(bean.getHome());
            }
           	 
            if (bean.getRemote() != null) {
                closure.addClassName(bean.getRemote());
            }

            EjbNode.SessionOrEntityEjb sessOrEnt = (EjbNode.SessionOrEntityEjb)ddBean;
            if (sessOrEnt.getLocal() != null) {
            	closure.addClassName(sessOrEnt.getLocal());
            }

            if (sessOrEnt.getLocalHome() != null) {
            	closure.addClassName(sessOrEnt.getLocalHome());
            }
           }
            closure.addClassName(bean.getEjbClass());

            // The primary key class comes from the entity's EJBEntityBean cookie and is skipped
            // when that cookie is absent.
            if (bean.getDDBean() instanceof Entity) {
                EJBEntityBean eb = (EJBEntityBean) bean.getCookie(EJBEntityBean.class );//NOI18N

                if (eb != null) {
                    closure.addClassName(eb.getPrimKeyClass());
                }
            }
        }
        fileObjectSet.addAll(closure.computeClosure());

        // Print debugging string
        if (LogFlags.lgr.test(7, LogFlags.module, 1, 200)) { // NOI18N
            StringBuffer debugStr = new StringBuffer(" closure= [");
            for (Iterator i = fileObjectSet.iterator(); i.hasNext(); ) {
                debugStr.append(i.next());
            }
            debugStr.append("]");
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 200, "EJBMDO.getModuleFiles:" + debugStr); //NOI18N
        }

        // Now add contents of extra source files and library jars 

        SortedSet filesToJar;
        // The caller decides which extra files are added: null means all of jarContent, otherwise
        // only the filtered valid set.
        if(validExtraFiles == null) // contains lce jars and other inclusions added in Xml tab
            filesToJar = PackagingUtil.addJarContentsToSet(fileObjectSet, jarContent, closure);
        else // compute the contents of the selected libraries
            filesToJar = PackagingUtil.addJarContentsToSet(fileObjectSet, validExtraFiles, closure);

        // Stored in appsrvFiles, which getCalculatedFileList and getAppsrvFiles read later.
        appsrvFiles = appsrv.getJarInput( target, appData, filesToJar);

        if (appsrvFiles != null && appsrvFiles.size() > 0) {
            // Advise the closure class about new source file
            Iterator iter = appsrvFiles.iterator();
            while (iter.hasNext()) {
                FOArchiveEntry entry = null;

                try {
                    // Entries that are not FOArchiveEntry have no FileObject and are skipped, as
                    // are files that are not .class files. Each class is added by its dotted name,
                    // so shop/Helper.class becomes shop.Helper.
                    entry = (FOArchiveEntry) iter.next();
                } catch (ClassCastException e) {
                    continue;
                }

                FileObject fo = entry.getFileObject();

                if (!fo.getExt().equals("class")) { //NOI18N
                    continue;
                }

                String clz = fo.getPackageName('.'); //NOI18N
                closure.addClassName(clz);
                if (LogFlags.debug) {
                    LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, "EJBMDO.getModuleFiles: adding to closure " + clz); //NOI18N
                }
            }
            // The closure is computed again after the new class names are added, and the result is
            // merged into the set, which brings in the classes those files depend on.
            filesToJar.addAll(closure.computeClosure());
        }
        return filesToJar;
    }


    /** Adds all of the icons associated with this bean to the set */
    public Set getIconFiles() {
        // Collects the module's icons and then every bean's icons into a set, so an icon used
        // twice appears once.
        Set urlList = new HashSet();
        addURLToArchiveList(getSmallIcon(), urlList);
        addURLToArchiveList(getLargeIcon(), urlList);

        // Now for each bean
        EntJavaBean []entJavaBeans = getEntJavaBeanArray();
        for (int i = 0; i < entJavaBeans.length; i++) {
            EntJavaBean entJavaBean = entJavaBeans[i];
            addURLToArchiveList(entJavaBean.getSmallIcon(), urlList);
            addURLToArchiveList(entJavaBean.getLargeIcon(), urlList);
        }

        return urlList;
    }

    /** Gets the original EJB jar this came from. */
    public FileObject getEjbJar() {
        return ejbJar;
    }

    /**
     * Sets the actual file we deployed.  It's not persistent, just valid within this session
     */
    void setDeployedJar(File jarFile) {
        deployedJar = jarFile;
    }

    /**
     * If we previously deployed this jar file, delete the deployment jar.
     */
    public void deleteDeployedJar() {
        // Deletes the file and forgets it, so a second call does nothing.
        if (deployedJar != null) {
            deployedJar.delete();
            deployedJar = null;
        }
    }
	 
	 
    /** Keeps the module's own writes from being taken for outside changes. */
    public J2EEVcsUtils.Refresher getRefresher() {
        // Created on first use. Being transient, it is recreated after deserialization.
        if (refresher == null)
            refresher = new J2EEVcsUtils.Refresher(this);
        return refresher;
    }

    private transient J2EEVcsUtils.Refresher refresher;

    private boolean makeWriteable(FileObject fo) {
        // A null file counts as writable, so dirty marking goes ahead when the sibling does not
        // exist.
        return fo == null || J2EEVcsUtils.makeWriteable(fo);
    }

    /**
     * Reads the extra files kept in XML form into <code>content</code>. A file that is gone is
     * left out and reported by the returned warning (thrown when <code>fixError</code> is false).
     */
    private IOException initJarContentFromXml(InputStream in, boolean fixError, JarContent content)
        throws IOException {
        // Each entry's primary path is looked up in the Repository. The first path that is missing
        // or null gives the single warning, and every missing entry is left out. Found entries are
        // added as data objects; DataObject.find can throw DataObjectNotFoundException, an
        // IOException, which ends the read. With fixError the warning is returned and the extras
        // file is marked dirty, so the pruned list is written on save.
        ExtraFilesList list = ExtraFilesList.createGraph(in);
        com.sun.forte4j.j2ee.lib.dd.extrafiles.gen.DataObj[] objs = list.getDataObj();
        IOException warning = null;
        for (int i = 0; i < objs.length; i++) {
            String path = objs[i].getPrimary();
            FileObject fo = path == null ? null : Repository.getDefault().findResource(path);
            if (fo == null) {
                if (warning == null)
                    warning = createExtraFilesWarning(new IOException(path));
                continue;
            }
            content.addDataObject(DataObject.find(fo));
        }
        if (warning != null) {
            if (!fixError)
                throw warning;
            setExtraFileDirty();
        }
        return warning;
    }



    public void writeEJBJar(boolean promptForJarLocation, AppServer target, 
        J2eeAppStandardData appData, ClassClosure closure) 
        throws PackagingIOException, ClassClosureException
    {
        // Builds the module jar. With promptForJarLocation and no target, the export panel picks
        // the file and possibly a server, and cancelling returns quietly. Invalid extra files stop
        // the build after the user is told: in prompt mode the chosen file is deleted and the
        // method returns, otherwise PackagingIOException is thrown. An empty file set is an error
        // too. Without prompting, the jar goes into the "ejbjar" sibling.
        EntJavaBean [] entJavaBeans = getEntJavaBeanArray();
        FileObject primaryFile = getPrimaryEntry().getFile();
        FileObject parent = primaryFile.getParent();
        FileObject theJarFile = null;
        Map   retVals = null;
        String extension = ".jar";

        if (promptForJarLocation && (target == null)) {
            ExportPanel panel = new ExportPanel(primaryFile, extension, null);
            retVals = panel.showExportPanel();
            if (retVals == null) return;
            // USER_OK equal to false means the user did not confirm, so nothing is written.
            if (((Boolean)retVals.get(ExportPanel.USER_OK)).booleanValue() == Boolean.FALSE.booleanValue())
                return;
            if (retVals.get(ExportPanel.EXPORT_FILE) != null)
                theJarFile = (FileObject)retVals.get(ExportPanel.EXPORT_FILE);
            if (retVals.get(ExportPanel.APPSERVER) != null)
                target = (AppServer)retVals.get(ExportPanel.APPSERVER);
            if (LogFlags.debug) {
                String targetName = "";
                String jarFileName ="";
                if (target != null)
                    targetName = target.getDisplayName();
                if (theJarFile != null) 
                    jarFileName = theJarFile.getPackageNameExt(File.separatorChar, '.');                                    
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, 
                    "EJBModuleDataObject::writeEJBJar() - after showExportPanel theJarFile = " + jarFileName + ", target = " + targetName);
                }
        }
        ArrayList invalidExtraFiles = getInvalidExtraFiles();
        if (invalidExtraFiles.size() > 0) {
            notifyInvalidExtraFiles(invalidExtraFiles, 
                MessageFormat.format(
                EJBModuleBundle.getString("MSG_Cant_Export_Because_Extra_Files_Missing"), 
                    new Object[] { getName() }));
            if (LogFlags.debug) {
                DataObject dob = (DataObject) invalidExtraFiles.get(0);
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, 
                    "EJBModuleDataObject.writeEJBJar() - invalid Extra Files # " + 
                    String.valueOf(invalidExtraFiles.size()) + ", getName() = " + dob.getName() +
                    ", getPrimaryFile().getName() = " + dob.getPrimaryFile().getName() +
                    ", fileobject to string= " + dob.getPrimaryFile().toString());
            }
            // In prompt mode the user already saw the message, so the build ends quietly after
            // removing the chosen output file. Automated callers get an exception instead.
            if (promptForJarLocation) {
                // delete theJarFile
                if (theJarFile != null)
                    try {
                        FileLock lock = theJarFile.lock();
                        theJarFile.delete(lock);
                        lock.releaseLock();
                    } catch (IOException ioe) {
                        ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ioe);
                    }
            } else {
                throw new PackagingIOException(getName());
            }
            return;
        }

        SortedSet jarFiles = getModuleFiles(target, appData, entJavaBeans, closure); 

        // An empty set leaves nothing to put in the jar, so the user is told and the build fails.
        if (jarFiles.size() == 0) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(MessageFormat.format(
                    EJBModuleBundle.getString("ERR_nothing_to_jar"),
                    new Object[] {getName()}), NotifyDescriptor.ERROR_MESSAGE));
            throw new PackagingIOException(getName());
        }       

        if (LogFlags.debug) {
            Iterator i = jarFiles.iterator();
            while (i.hasNext()) {
                FileObject f = (FileObject) i.next();
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                    "EJBModuleDO.writeEJBJar file=" + f);
            }
        }

        if (promptForJarLocation == false) {
            try {
                // The sibling is created as <primary name>.ejbjar, registered, and marked not
                // important, matching how init registers an existing one.
                if (ejbJar == null) {
                    ejbJar = parent.createData(primaryFile.getName(), "ejbjar");
                    registerEntry (ejbJar);
                    ejbJar.setImportant(false);
                }
                theJarFile = ejbJar;
            }
            catch (IOException io) {
               DialogDisplayer.getDefault().notify(new NotifyDescriptor.Exception(io,
                        PackagingBundle.getString ("FileCreateError_msg", primaryFile.getName(),
                        io.getMessage())));
                throw new PackagingIOException(primaryFile.getName());
            }
        }
        String dialogTitle = EJBModuleBundle.getString("TTL_Export_EJB_Jar");

        // The archive controller lets the server support take part in writing. jarCreated then
        // tells it the jar exists.
        ArchiveController controller = new EJBModuleArchiveController(target, appData, appsrv);
        PackagingUtil.writeJarFile(jarFiles, primaryFile, theJarFile, dialogTitle, extension, controller);
	    appsrv.jarCreated(target, appData);
    }

    public StandardData getStandardData() {
	return appsrv.getStandardData();
    }
    public ServerInstanceData getServerInstanceData() {
	return ejbPointers.getServerInstance();
    }
    public void setServerInstanceData(ServerInstanceData si) {
        ejbPointers.setServerInstance(si);
        setIndexFileDirty();
    }
    public AppServerInstance getTargetAppServerInstance() {
	// The stored target is used when either of its IDs is a non-empty string. With no stored
	// target, or both IDs empty, the registry's default instance is returned.
	ServerInstanceData si = getServerInstanceData();
	AppServerInstance asi;
	if (si != null &&
	    (!si.getServerID().equals("") || !si.getInstanceID().equals(""))) {

	    asi = (AppServerInstance)ServerUtilities.findServerInstance(si);
	}
	else {
	    asi = ((AppServerInstance)ServerRegistryImpl.getRegistry().getDefaultAppInstance());
	}
	return asi;
    }

    /** Use this to get all EJBs in this jar.
    * 
    * @return Array of all EJBs in this jar, or default value if there are
    *     none.  Cannot return null.
    */
    public EntJavaBean[] getEntJavaBeanArray() {
        // Returns an empty array instead of failing when the index is missing, after printing a
        // stack trace. Otherwise the beans come back ordered by name, because the index keeps them
        // in a TreeMap.
        if (ejbPointers == null) {
            new IllegalStateException("WHY IS EJBPOINTERS NULL").printStackTrace();
            return new EntJavaBean[0];
        }                                   
        return ejbPointers.getEntJavaBeanArray();
    }

    public String[] getEntJavaBeanNames() {
        return ejbPointers.getEntJavaBeanNames();
    }
            
    /** Use this to get a specific EntJavaBean by name
    * 
    * @param ejbName The bean you want to retrieve
    * @return The bean associated with the name given
    */
    public EntJavaBean getEntJavaBeanByName(String ejbName) {
        return ejbPointers.getEntJavaBeanByName(ejbName);
    }

    /** @return the overridable data for the bean requested, by name.
    */
    public EjbNode getOverrideEjbByName(String ejbName) {
        // Finds the override node for a bean. When none exists, it creates one of the same kind as
        // the bean's own descriptor node and adds it to the overrides, so this getter can change
        // the overrides graph. It throws IllegalStateException when no bean of that name is in the
        // module, or when its kind is not session, entity or message-driven.
        EnterpriseBeans entBeans = moduleOverrides.getEnterpriseBeans();

        EjbNode ejbByName = getEjbByName(entBeans, ejbName);
        if (ejbByName == null) {
            // there is nothing by that name yet, generate the appropriate
            // type of bean.
            EntJavaBean entJavaBean = this.getEntJavaBeanByName(ejbName);
            if (entJavaBean == null) {
                throw new IllegalStateException(
                    EJBModuleBundle.getString("BadBeanOverride_msg"));
            }
            if (entJavaBean.getDDBean() instanceof Session) {
                ejbByName = new Session();
                entBeans.addSession((Session)ejbByName);
            }
            else if (entJavaBean.getDDBean() instanceof Entity) {
                ejbByName = new Entity();
                entBeans.addEntity((Entity)ejbByName);
            }
            else if (entJavaBean.getDDBean() instanceof MessageDriven) {
                ejbByName = new MessageDriven();                
                entBeans.addMessageDriven((MessageDriven)ejbByName);
            }
            else {
                throw new IllegalStateException(
                    EJBModuleBundle.getString("BadEJBType_msg", "Session", "Entity")); // NOI18N
            }
            ejbByName.setEjbName(ejbName);
        }
        return ejbByName;
    }

    public AssemblyDescriptor getAssemblyDescriptor() {
        return this.getOverrides().getAssemblyDescriptor();
    }
                
            
    /** Establishes the right set of cookies depending on the current state of the
     * deployment descriptor.
     */
    void updateState () {

        // Reads count and mode once, then updates the cookies and the node's last-chance-edit
        // display from the same values.
        int beanCount = ejbPointers.getBeanCount();
        boolean useUserDD = ejbPointers.getUseUserDD(); 

        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                "EJBMDO.updateState: count="+beanCount+" LCE="+useUserDD);

        setCookies(beanCount, useUserDD);

        setLastChanceEditState (useUserDD);

        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                "EJBMDO.updateState: done");

    }

    private void setCookies(int  beanCount, boolean useUserDD) {
        // Cookie sets by state. An empty module offers only add-EJB. A non-empty one offers
        // non-empty, compile, build, clean and last-chance-edit, plus view-DD and add-EJB outside
        // last-chance-edit mode or use-generated-DD inside it. A broken module then loses
        // last-chance-edit, compile, build, clean and add-EJB whatever the count.
        CookieSet cookies = getCookieSet ();

        if (beanCount == 0) {
            cookies.remove(lastChanceCookie);
            cookies.remove(useGeneratedDDCookie);
            cookies.remove(viewDDCookie);
            cookies.remove(nonEmptyModuleCookie);

            cookies.remove(compileCookie);
            cookies.remove(buildCookie);
            cookies.remove(cleanCookie);

            cookies.add(addEJBCookieImpl);  
        } else {

            cookies.add(nonEmptyModuleCookie);

            cookies.add(compileCookie);
            cookies.add(buildCookie);
            cookies.add(cleanCookie);

            cookies.add(lastChanceCookie);

            if (useUserDD) {
                cookies.add(useGeneratedDDCookie);             
                cookies.remove(addEJBCookieImpl);
                cookies.remove(viewDDCookie);
            } else {
                cookies.add(viewDDCookie);
                cookies.remove(useGeneratedDDCookie); 
                cookies.add(addEJBCookieImpl);
            }        
        }
            
        if (isBroken()) {
            cookies.remove(lastChanceCookie);
            cookies.remove(compileCookie);
            cookies.remove(buildCookie);
            cookies.remove(cleanCookie);
            cookies.remove(addEJBCookieImpl);
        }
    }


    public BaseBean getDDGraph(AppServer target) {
        // The generated graph gets the EJB 2.0 DTD doctype, so its written form names that DTD.
        EjbJar ddGraph = generateDeploymentDescriptor(target);
        ddGraph.graphManager().setDoctype("-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN", "http://java.sun.com/dtd/ejb-jar_2_0.dtd");
        return ddGraph;
    }
             
    public BaseBean getDefaultDDGraph() {
        // An empty descriptor that carries only the module name and the doctype.
        EjbJar ddGraph = EjbJar.createGraph();
        ddGraph.setDisplayName(getName());
        ddGraph.graphManager().setDoctype("-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN", 
            "http://java.sun.com/dtd/ejb-jar_2_0.dtd");
        return ddGraph;
    }
             
    /* Generates the DD from the module.
    @returns the deployment descriptor representing the jar we serialize
    */
    EjbJar generateDeploymentDescriptor(AppServer target)  {
        // Builds the descriptor from scratch. Module description, display name and icon references
        // come from the overrides, and the assembly descriptor from PropertyMethodPermissions.
        // Then each bean's descriptor node is cloned and merged with that bean's override.
        // Relationships are copied only when at least one relation exists, so a module without
        // relations gets no relationships element.
        EntJavaBean [] entJavaBeans = getEntJavaBeanArray();
                
        EjbJar ddGraph = EjbJar.createGraph();
        EnterpriseBeans eBeans = new EnterpriseBeans();
        ddGraph.setEnterpriseBeans(eBeans);  
        
        EjbJar overrides = getOverrides();
        
        copyUserInfo(overrides, ddGraph);

        AssemblyDescriptor assem = 
            PropertyMethodPermissions.generateDeploymentDescriptor(
                overrides, entJavaBeans, this);
        ddGraph.setAssemblyDescriptor( assem);
           
        EnterpriseBeans overEJBs = overrides.getEnterpriseBeans();
	for (int i=0; i < entJavaBeans.length; i++) {
            EntJavaBean entJavaBean = entJavaBeans[i];

	    // The merge works on the clone placed in the new graph, not on the bean's own node.
	    EjbNode ejbBean = (EjbNode)entJavaBean.getDDBean().clone();

	    fixupIconReferences(ejbBean);

	    // we clone, then add, then manipulate the cloned bean for merge
            // of properties.
	    if (ejbBean instanceof Session) {
                Session session = (Session) ejbBean;
		eBeans.addSession(session);
            }
	    else if (ejbBean instanceof Entity) {
                Entity entity = (Entity) ejbBean;
		eBeans.addEntity(entity);
            }
	    else if (ejbBean instanceof MessageDriven) {
		eBeans.addMessageDriven((MessageDriven) ejbBean);
            } else {
                throw new IllegalStateException(EJBModuleBundle.getString("BadEJBType_msg", "Session", "Entity"));
            }

	    // Now the beans are added to the generated graph.  Do all
            // manipulations on the cloned bean from that point on.
	    EjbNode overrideEjbBean = getEjbByName(overEJBs, ejbBean.getEjbName ());

	    // overrideEjbBean is null when the bean has no override; the merge then only fills in
	    // empty security descriptions.
	    mergeEJBOverrideInformation(overrideEjbBean, ejbBean, target);
        }
        
        // The relationships are cloned, so later edits to the generated graph do not reach the
        // overrides.
        if (moduleOverrides.getRelationships() !=null &&
            moduleOverrides.getRelationships().sizeEjbRelation() > 0)
                ddGraph.setRelationships(
                    (Relationships)moduleOverrides.getRelationships().clone());
        return ddGraph;
    }

    static void fixupIconReferences(EjbNode ejbBean) {
         // Both icon URLs of a descriptor node are replaced by archive entry names, or by null
         // when no icon is set.
         String url = ejbBean.getLargeIcon();
         String reference = urlToReference(url);
         ejbBean.setLargeIcon(reference);

         url = ejbBean.getSmallIcon();
         reference = urlToReference(url);
         ejbBean.setSmallIcon(reference);
    }   

    static String urlToReference(String url) {
         // null, the literal text "null" and "" all mean no icon and give null. Any other URL
         // becomes the name of its archive entry.
         if (url == null || url.equals("null") || url.length() == 0) 
             return null;
         else {
             ArchiveEntry archiveEntry = urlToArchiveEntry(url);
             return archiveEntry.getName();
         } 
    }
    
    static void copyUserInfo(EjbJar from, EjbJar to) {
         // Copies the module-level fields a user can set. The icons are converted from URLs to
         // archive entry names on the way.
         String url = from.getLargeIcon();
         String reference = urlToReference(url);
         to.setLargeIcon(reference);

         url = from.getSmallIcon();
         reference = urlToReference(url);
         to.setSmallIcon(reference);

         to.setDescription(from.getDescription());
         to.setDisplayName(from.getDisplayName());
    }



    public static Method singularMethodFromContainerTran(ContainerTransaction cont) {
        // Callers expect exactly one method per transaction; any other count throws
        // RuntimeException stating the count.
        Method [] methods = cont.getMethod();
        if (methods.length != 1)
            throw new RuntimeException(
                EJBModuleBundle.getString("WrongNumberOfMethods_msg", new Integer(methods.length)));
        return methods[0];
    }

    /**
     * Adds one container transaction per distinct method name, with the given attribute and
     * method-intf, leaving out names in methodsToDiscard or s2Methods. Elements create(int),
     * create(String) and remove() give the names create and remove; if s2Methods holds remove,
     * only create gets a transaction.
     */
    private void expandTransactionWildcards(AssemblyDescriptor assem, String s1EjbName, Set methods, 
        String homeOrRemote, Set methodsToDiscard, List s2Methods, 
        String interfaceName, String tranSetting) {
        
        //This ensures that methods are unique.
        Set methNoDuplicates = getMethodNames(methods);

        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                "EJBMDO.expandWildcards  bean="+s1EjbName+
                " #unique meths="+methNoDuplicates.size());

        Iterator methIter = methNoDuplicates.iterator();
        while (methIter.hasNext() ) {
           String methName = (String) methIter.next();
           // Both checks compare plain method names, so a listed name excludes all of its
           // overloads.
           boolean discard = methodsToDiscard.contains(methName);
           boolean ignore =  s2Methods.contains(methName);
           if (LogFlags.debug)
               LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                   "EJBMDO.massge for  bean="+s1EjbName+" method "+methName+
                   " discard="+discard+" ignore="+ignore+" iFace="+interfaceName);
           if (! discard && ! ignore) {
                ContainerTransaction newCont = new ContainerTransaction();
                newCont.setDescription(
                    EJBModuleBundle.getString("CONT_AutoAddDescription"));
            
                Method m2 = new Method(); 
                newCont.addMethod(m2);
                newCont.setTransAttribute(tranSetting);
                m2.setEjbName(s1EjbName);
                m2.setMethodIntf(homeOrRemote);
                m2.setMethodName(methName);
			    assem.addContainerTransaction(newCont);
			    if (LogFlags.debug)
				    LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
					    "EJBModuleDO.massage add S2 setting for IF="+homeOrRemote+
					    " bean="+s1EjbName+" method "+methName+
					    " attribute="+tranSetting);
            }
		}
    }

    void mergeEJBOverrideInformation(EjbNode overrideEjbBean, EjbNode ejbBean, AppServer target) {
        // Empty security-identity and run-as descriptions on the cloned bean get a fixed text,
        // both before and after the override is applied.
        SecurityIdentity beanSec = ejbBean.getSecurityIdentity();
        if (beanSec != null) {
            String desc = beanSec.getDescription();
            if (desc == null || desc.equals("")) {
                beanSec.setDescription("Description set by Sun One Studio");
            }
            RunAs run = beanSec.getRunAs();
            if (run != null) {
                desc = run.getDescription();
                if (desc == null || desc.equals("")) {
                    run.setDescription("Description set by Sun One Studio");
                }
            }
        }
        if (overrideEjbBean == null) {
            return;
        }
        // Override values win only where they match an existing entry: env entries by
        // eeComparator, references by ejbRefComparator. Bean entries timeout=30 and retries=3 with
        // an override timeout=60 give timeout=60. An override with no matching entry is only
        // logged, never added.
        PropertySecuritySettings.mapOverride(overrideEjbBean, ejbBean);
        EnvEntry[] eeArray=ejbBean.getEnvEntry();
        EnvEntry[] eeOverridesArray=overrideEjbBean.getEnvEntry();
        if (eeOverridesArray.length != 0) {
            // Binary search needs the bean's array sorted with the same comparator first. The
            // override array is only scanned.
            Arrays.sort(eeArray, eeComparator);
            for (int i=0; i < eeOverridesArray.length; i++) {
                EnvEntry eeOver = eeOverridesArray[i];
                int found = Arrays.binarySearch(eeArray, eeOver, eeComparator);
                if (found >= 0) {
                    EnvEntry ee = eeArray[found];
                    if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                                 "EJBModuleDO.merge"
                                 +"  override name="+eeOver.getEnvEntryName()
                                 +" value="+eeOver.getEnvEntryValue()
                                 +" orig name="+ee.getEnvEntryName()
                                 +" value="+ee.getEnvEntryValue());
                    ee.setEnvEntryValue(eeOver.getEnvEntryValue());
                } else {
                    if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                                 "EJBModuleDO.merge"
                                 +"  no EE for override"
                                 +" name="+eeOver.getEnvEntryName()
                                 +" value="+eeOver.getEnvEntryValue());
                }
            }
        }
        NormalizedEJBReference[] erArray = PropertyEjbModuleRef.getNormalizedReferenceByType(ejbBean, PropertyEjbModuleRef.RefType.REMOTE);
        NormalizedEJBReference[] erOverridesArray = PropertyEjbModuleRef.getNormalizedReferenceByType(overrideEjbBean, PropertyEjbModuleRef.RefType.REMOTE);
        makeRefOverrides(erArray, erOverridesArray, PropertyEjbModuleRef.RefType.REMOTE);
        erArray = PropertyEjbModuleRef.getNormalizedReferenceByType(ejbBean, PropertyEjbModuleRef.RefType.LOCAL);
        erOverridesArray = PropertyEjbModuleRef.getNormalizedReferenceByType(overrideEjbBean, PropertyEjbModuleRef.RefType.LOCAL);
        makeRefOverrides(erArray, erOverridesArray, PropertyEjbModuleRef.RefType.LOCAL);
        // Clone and set the <security-identity> element
        SecurityIdentity modSec = null;
        // The override's security identity is cloned, so the generated descriptor does not share
        // it with the overrides graph, and it replaces the bean's identity completely.
        SecurityIdentity modSecTmp = overrideEjbBean.getSecurityIdentity();
        if (modSecTmp != null) {
            modSec = (SecurityIdentity) modSecTmp.clone();
        }
        if (modSec != null) {
            String desc = modSec.getDescription();
            if (desc == null || desc.equals("")) {
                modSec.setDescription("Description set by Sun One Studio");
            }
            RunAs run = modSec.getRunAs();
            if (run != null) {
                desc = run.getDescription();
                if (desc == null || desc.equals("")) {
                    run.setDescription("Description set by Sun One Studio");
                }
            }
            ejbBean.setSecurityIdentity(modSec);
        }
    }

    /**
     * Only ejb-link is taken from a matching override reference; the reference's other fields keep
     * the bean's values.
     */
    private static void makeRefOverrides(NormalizedEJBReference[] erArray,
                                  NormalizedEJBReference[] erOverridesArray, PropertyEjbModuleRef.RefType refType) {
        if (erOverridesArray.length != 0) {
            EjbRefComparator erComparator = PropertyEjbModuleRef.ejbRefComparator;
            Arrays.sort(erArray, erComparator);
            for (int i=0; i < erOverridesArray.length; i++) {
                NormalizedEJBReference erOver = erOverridesArray[i];
                int found = Arrays.binarySearch(erArray, erOver, erComparator);
                if (found >= 0) {
                    NormalizedEJBReference er = erArray[found];
                    if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                                 "EJBModuleDO.merge "+refType
                                 +" override name="+erOver.getEjbRefName()
                                 +" link="+erOver.getEjbLink());
                    er.setEjbLink(erOver.getEjbLink());
                } else {
                    if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                                 "EJBModuleDO.merge "+refType
                                 +" no ER for override"
                                 +" name="+erOver.getEjbRefName());
                }
            }
        }
    }

    public void beanDeleted(String ejbName) {
        // Called when a bean is being deleted. A name not in the module gives null, which
        // deleteEJB ignores.
        EntJavaBean bean = getEntJavaBeanByName(ejbName);
        deleteEJB(bean);
    }

    public void addAppServerTabsToSheet(Sheet sheet, EntJavaBean bean) {
        appsrv.addTabsToEjbSheet(sheet, bean);
    }

    public void addModuleDeploymentSupportTabsToSheet(Sheet sheet, BaseBean bean) {
        appsrv.addModuleDeploymentSupportTabsToSheet(bean, sheet);
    }

    public Set getAppsrvFiles() {
        return appsrvFiles;
    }

    public Set getAppsrvFinalJarInput(AppServer server, J2eeAppStandardData appData, List jarCurrentObjects) {
        return appsrv.getFinalJarInput(server, appData, jarCurrentObjects);
    }

    public void serverSetChanged() {
        // Tells the node that its property sets changed so the sheet is rebuilt, but only for a
        // valid, loaded module.
        if (isValid() && isInitialized())
            ((EJBModuleNode)getNodeDelegate()).propertySetsChanged();
    }
    
    protected void refreshOpenEditor(BaseBean b) {
        // A read-only editor is given the new graph as its content; a writeable one just reloads
        // its file.
        if (openEditor != null)
            openEditor.forceRefresh(b);
    }

    /** The descriptor written for an open editor is shown in it too. */
    protected void refreshUserEditedDD() {
        super.refreshUserEditedDD();
        refreshOpenEditor(getDDGraph(null));
    }

    /**
     * Creates a module for the given beans after asking for a name and folder. vejbs must be
     * non-empty, and the caller must not be the Swing event thread, because invokeAndWait refuses
     * calls from it. The new module is saved at once.
     */
    public static void newEJBModule(final Vector vejbs) {
        DataObject tmp;

        // find a default name and location for new ejb module
        EJBeanDataObject dob = (EJBeanDataObject)vejbs.get(0);
        // The first bean supplies the default folder and a free name built from the default prefix
        // and the bean's name.
        nameAndLocPanel_InitialFolder = dob.getFolder();
        nameAndLocPanel_InitialName = FileUtil.findFreeFileName
            (nameAndLocPanel_InitialFolder.getPrimaryFile(),
             EJBModuleBundle.getString("EJBModuleDefaultNamePrefix")+dob.getName(),
             "ejbmodule");
        while(true) {
            try {
                SwingUtilities.invokeAndWait(new Runnable () {
                        public void run() {
                            nameAndLocPanel = new NameAndLocationPanel(nameAndLocPanel_InitialName,
                                                                       EJBModuleBundle.getString("EJBModuleTypeName"),
                                                                       nameAndLocPanel_InitialFolder);
                            nameAndLocPanel.getAccessibleContext().setAccessibleDescription(
                                                                            EJBModuleBundle.getString("NewEJBModuleDlg_desc"));
                            nameAndLocPanel_DD = new DialogDescriptor(nameAndLocPanel,
                                                                      EJBModuleBundle.getString("NewEJBModuleDlg_title"));
                            Dialog dlg = DialogDisplayer.getDefault().createDialog(nameAndLocPanel_DD);
                            dlg.show();
                        }
                    });
            } catch (Exception e) {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
            }
            // The loop stops only on cancel or success. A failed creation reopens the dialog with
            // the user's last name and folder.
            if (nameAndLocPanel_DD.getValue() != DialogDescriptor.OK_OPTION)
                return;
            tmp = newEJBModule(vejbs, nameAndLocPanel.getClassName(), nameAndLocPanel.getTargetFolder());
            if (tmp != null)
                break;
            nameAndLocPanel_InitialName = nameAndLocPanel.getClassName();
            nameAndLocPanel_InitialFolder = nameAndLocPanel.getTargetFolder();
        }
        // preemptive save of new artifact
        try {
            ((SaveCookie)tmp.getCookie(SaveCookie.class)).save();
        }
        catch (java.io.IOException e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL,e);
        }
    }


    /**
     * Builds the module from the template and adds the beans. A null name or folder is taken from
     * the first bean. After an error dialog it returns null when the template is missing or
     * copying it fails.
     */
    public static DataObject newEJBModule(Vector vejbs, String moduleName, DataFolder moduleFolder) {

        if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                     "EJBModuleDO.newEJBModule: "
                     +"no. of ejbs = "+vejbs.size());

        EntJavaBean[] ejbs = new EntJavaBean[vejbs.size()];

        // read out name of new module if needed
        for (int i=0;i<vejbs.size();i++) {
            EJBeanDataObject dob = (EJBeanDataObject)vejbs.get(i);
            if (i == 0) {
                if (moduleFolder == null)
                    moduleFolder = dob.getFolder();
                if (moduleName == null)
                    moduleName = EJBModuleBundle.getString("EJBModuleDefaultNamePrefix")+dob.getName();
            }
            ejbs[i] = dob.getEntJavaBean();
            if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                         "EJBModuleDO.newEJBModule: "
                         +"ejb = "+ejbs[i].getEjbName());
        }

        // read template, if not already done
        if (ejmTemplate == null) {
            if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                         "EJBModuleDO.newEJBModule: new EJBModule template");
            // The template lookup runs until it succeeds once; a failed lookup is tried again on
            // the next call.
            FileSystem fs = Repository.getDefault().getDefaultFileSystem();
            FileObject fo = fs.findResource("Templates");
            if (fo != null) {
                FileObject ejmDir = fo.getFileObject(ejmDirName);
                if (ejmDir != null) {
                    FileObject tpl = ejmDir.getFileObject(ejmName, "ejbmodule");
                    if (tpl != null) {
                        try {
                            ejmTemplate = DataObject.find(tpl);
                        } catch (DataObjectNotFoundException ex) {
                            ex.printStackTrace();
                            System.out.println(EJBModuleBundle.getString("CantFindEJBModuleTemplate_msg",ex.getMessage()));
                        }
                    } else {
                        if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                                     "EJBModuleDO.newEJBModule: no template for "+tpl
                                     + " ejbName="+ejmName
                                     + " fo="+fo
                                     + " dir="+ejmDirName);
                    }
                } else {
                    if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                                 "EJBModuleDO.newEJBModule: no template dir for "+ejmName
                                 + " fo="+fo
                                 + " dir="+ejmDirName);
                }
            } else {
                if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                             "EJBModuleDO.newEJBModule: no template primary");
            }
        }
        if (ejmTemplate == null) {
            DialogDisplayer.getDefault().notify(
                new NotifyDescriptor.Message(EJBModuleBundle.getString("NewEJB_NoTemplate"),
                                             NotifyDescriptor.ERROR_MESSAGE));
            return null;
        }

        if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                     "EJBModuleDO.newEJBModule: use template"+ejmTemplate);

        EJBModuleDataObject dob;

        try {
            dob = (EJBModuleDataObject)ejmTemplate.createFromTemplate(moduleFolder, moduleName);
        }
        catch (java.io.IOException ex) {
            DialogDisplayer.getDefault().notify(
                new NotifyDescriptor.Message(EJBModuleBundle.getString("NewEJBModuleException_msg")+ex.getMessage(),
                                             NotifyDescriptor.ERROR_MESSAGE));
            return null;
        }
        // When the object returned by the template copy is invalid, it is replaced by a fresh
        // lookup of the file by folder, name and extension, if that finds one.
        if (!dob.isValid()) {
            EJBModuleDataObject newObj = (EJBModuleDataObject)refetchDataObject(moduleFolder,moduleName,"ejbmodule");
            if (newObj != null) dob = newObj;
        }
        // Throws IllegalStateException if the new module's constructor did not complete.
        dob.waitForConstructor();
        if (ejbs.length!=0)
            dob.addEJB(ejbs);

        return dob;
    }
    
    // Helper methods
    /**
    * Helper method: find enterprise bean
    *@param entBeans - all beans in a module
    *@param ejbName - name of bean to be found
    *@return bean
    */
    public static EjbNode getEjbByName( EnterpriseBeans entBeans, String ejbName ) {
        // A linear scan for an exact name; null when the name is absent.
        EjbNodeIterator nodeIterator=new EjbNodeIterator(entBeans);
        while(nodeIterator.hasNext()) {
            EjbNode ejbNode=(EjbNode)nodeIterator.next();
            if (ejbNode.getEjbName().equals(ejbName))
                return ejbNode;
        }
        return null;
    }
    

    /**
    * Need to make a list of methods w/o duplicate method names
    *@param methodElements - set of MethodElement objects
    *@return Set of method Names
    */
    static Set getMethodNames(Set methodElements) {
        // Overloads share a name, so create(int) and create(String) give one entry, create.
        Iterator methElementIterator=methodElements.iterator();
        Set methNoDuplicates=new HashSet();
        while(methElementIterator.hasNext()) {
            MethodElement meth=(MethodElement)methElementIterator.next();
            Identifier ident=meth.getName();
            String methName=ident.getName();
            methNoDuplicates.add(methName);
        }
        return methNoDuplicates;
    }
    
    /**
    * Helper method 
    *@param ejbName - name of an ejb
    *@param ejbBean - beans of a module, sorted by name
    *@return internal structure of an EjbNode 
    */
    static EjbNode findEjbNode(String ejbName, EjbNode[] ejbBean) {
        // The probe is a Session holding only a name. ejbBean must already be sorted with the same
        // comparator and must contain the name, as the assertion requires.
        Session probe = new Session();
        probe.setEjbName(ejbName);
        if (ejbNodeComparator == null)
            ejbNodeComparator = new EjbNodeComparator();
        int found = java.util.Arrays.binarySearch(ejbBean, probe, ejbNodeComparator);
        ASSERT(found >= 0, "ejb vanished");
        return ejbBean[found];
    }

    //-------------------------------------------------------------------------
    public Component getCustomizer() {
        return new EJBModuleCustomizerPropertiesPanel (this);
    }

    //-------------------------------------------------------------------------
    public AssembleeReference[] requestToAssemble(DataObject assembler, DataObject cookieOwner, AppServer target) {

        // Hands an assembler one EjbAssemblee reference, set up with the update mode values 4096
        // and 3, the current broken status, the generated descriptor text for the target and the
        // server's standard data.
        final AssembleeReference [] acs = new AssembleeReference [] {
            new Assemblee.EjbAssemblee ()
        };

        AssembleeSetter as = (AssembleeSetter)acs[0];
        as.setUpdateMode (4096, 3);

        updateStatusForRef (acs[0]);

        String dd = getDeploymentDescriptor (target);
        as.setDeploymentDescriptor (dd);

        as.setStandardData (appsrv.getStandardData ());

        return acs;
    }

    //-------------------------------------------------------------------------
    public void notifyEvent (AssembleeReference ref, int event, AppServer target, J2eeAppStandardData appData)
        throws PackagingIOException {

        // Each event bit is handled independently, in this fixed order: 0x20 standard data, 0x40
        // jar build, 0x10 descriptor, 1 add reference, 2 remove reference, 4 restore. A value of
        // 0x50 therefore builds the jar before the descriptor is sent.
        if ((event & 0x20) != 0) {
            ref.updateStandardData (appsrv.getStandardData ());
        }

        if ((event & 0x40) != 0) {
            // A broken module cannot be built. The user is told, and PackagingIOException stops
            // all later steps.
            if (isBroken()) {
                DialogDisplayer.getDefault ().notify(new NotifyDescriptor.Message(
                    MessageFormat.format (EJBModuleBundle.getString("EJBMDO_ModuleIsBrokenFailure"),
                    new Object [] {getName() }), NotifyDescriptor.ERROR_MESSAGE));

                throw new PackagingIOException (getName ());
            }
            try {
                writeEJBJar (false, target, appData, new ClassClosure ());
            } catch (ClassClosureException e) {
                DialogDisplayer.getDefault ().notify (new NotifyDescriptor.Message (
                    MessageFormat.format (EJBModuleBundle.getString("EJBMDO_WriteJarFailure"),
                    new Object [] {getName (), e.getMessage () }), NotifyDescriptor.ERROR_MESSAGE));

                throw new PackagingIOException (getName ());
            }
            // The jar was built without prompting, so it is in the ejbjar sibling, which is passed
            // on as the reference's only resource.
            FileObject[] res = new FileObject [] { ejbJar };
            ref.updateResources (res);
        }

        if ((event & 0x10) != 0) {
            updateDeploymentDescriptor (ref, target);
        }

        if ((event & 1) != 0) {
            addAssembleeReference (ref);
        }
        if ((event & 2) != 0) {
            removeAssembleeReference (ref);
        }
        if ((event & 4) != 0) {
            // assemblee reference has been restored to server setup
            // => DD and status updated
            if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 7, 10,
                                  "EJBModuleDO.notifyEvent REF_RESTORED  START");
            // A restored reference is added back and gets the same update mode, descriptor and
            // status as a new one from requestToAssemble.
            addAssembleeReference (ref);
            ((AssembleeSetter)ref).setUpdateMode (4096, 3);
            updateDeploymentDescriptor (ref, target);
            updateStatusForRef (ref);

            if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 7, 10,
                                  "EJBModuleDO.notifyEvent REF_RESTORED  COMPLETED");
        }
    }

    //-------------------------------------------------------------------------
    protected void prepareDDFile() throws IOException {
        // Unsaved last-chance edits are written first, so the descriptor file matches the editor.
        if (isLceFileDirty()) {
            saveLceFiles();
        }
    }

    void updateDeploymentDescriptor (AssembleeReference ref, AppServer target) {
        String dd = getDeploymentDescriptor (target);
        ref.updateDeploymentDescriptor (dd);
    }

    void addAssembleeReference (AssembleeReference ref) {
        if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 7, 10,
                              "EJBModuleDO.addAR "+ref);

        assembleeReferences.add (ref);

        if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 7, 10,
                              "EJBModuleDO.addAR "+ref+" COMPLETED");
    }

    void removeAssembleeReference (AssembleeReference ref) {
        if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 7, 10,
                              "EJBModuleDO.remAR "+ref);
        assembleeReferences.remove (ref);
    }

    private void fireBrokenStatusChanged () {
        Iterator i = assembleeReferences.iterator ();
        while (i.hasNext ()) {
            AssembleeReference ref = (AssembleeReference)i.next ();
            updateStatusForRef (ref);
        }
    }

    private void updateStatusForRef (AssembleeReference ref) {
        // Status 3 when the module is broken and 1 otherwise, always with the same message text.
        ref.updateStatus (
            isBroken() ? 3 : 1,
            EJBModuleBundle.getString("ModuleContainsBrokenBeans")
        );
    }

    /**
     * @exception IOException if the name is not a valid NMTOKEN
     */
    protected DataObject handleCreateFromTemplate (DataFolder df, String name)
	throws IOException
    {
        // A null name passes through to the superclass; any other name must be an XML NMTOKEN.
        if ((name != null) && 
            (!UtilityMethods.isNmtoken(name))) {

            throw new IOException(EJBModuleBundle.getString(
                "PROPErr_InvalidName"));
        }
        return super.handleCreateFromTemplate(df, name);
    }


    /*vv ---------------------- Graphs -------------------*/

    public BaseBean createGraph(Document doc) {
        return EjbJar.createGraph(doc);
    }

    /*vv ---------------------- Validity -------------------*/

    public void setValid (boolean v) throws PropertyVetoException {
        super.setValid(v);
        // An invalidated module detaches its bean, loader-pool and repository listeners, so it
        // stops reacting to bean changes.
        if (! v) {
            if (ejbPointers != null) {
                ejbPointers.removeAllListeners();
            }
        }
    }

    /** Gets invalid extra files for the current DataObject */
    private ArrayList getInvalidExtraFiles() {
        // currently enumerated extra file
        DataObject extraFileDO = null;
        // ArrayList returned, contains all invalid DataObjects
        ArrayList invalidExtraFiles = new ArrayList();
        // ContentMemberList consisting of the extra files
        // for this current DataObject
        ContentMemberList extraFiles = null;
        // An extra file is invalid when its data object is invalid, its file system cannot be
        // obtained, or it lives on the file system named SystemFileSystem. Without jarContent the
        // list is empty.
        Enumeration enumeration = null;
        if (jarContent != null) {
            extraFiles = jarContent.getContentList();
        }
        if (extraFiles != null) {
            enumeration = extraFiles.enumerateDataObjects();
        }
        while (enumeration != null && enumeration.hasMoreElements()) {
            extraFileDO = (DataObject)enumeration.nextElement();
            FileSystem fs = null;
            String fsName = null;
            if (!extraFileDO.isValid()) {
                invalidExtraFiles.add(extraFileDO);
                continue;
            }
            try {
                fs = extraFileDO.getPrimaryFile().getFileSystem();
            } catch (FileStateInvalidException e) {
                invalidExtraFiles.add(extraFileDO);
                continue;
            }
            if (fs != null) {
                fsName = fs.getSystemName();
                if ((fsName != null) && (fsName.equals("SystemFileSystem"))) {
                    // A default file system is associated with this DataObject
                    invalidExtraFiles.add(extraFileDO);
                }
            }
        }
        return invalidExtraFiles;
    }

    /** Gets valid extra files for the current DataObject */
    private JarContent getValidExtraFiles() {
        // JarContent returned, contain all valid extra file
        // DataObjects
        JarContent validContent = new JarContent();
        // current enumerated extra file
        DataObject extraFileDO = null;
        // ContentMemberList consisting of the extra files
        // for this current DataObject
        ContentMemberList extraFiles = null;
        // Keeps the other extra files: valid data objects on a reachable file system other than
        // SystemFileSystem.
        Enumeration enumeration = null;
        if (jarContent != null) {
            extraFiles = jarContent.getContentList();
        }
        if (extraFiles != null) {
            enumeration = extraFiles.enumerateDataObjects();
        }
        while (enumeration != null && enumeration.hasMoreElements()) {
            extraFileDO = (DataObject)enumeration.nextElement();
            if ( extraFileDO.isValid() ) {
                FileSystem fs = null;
                try {
                    fs = extraFileDO.getPrimaryFile().getFileSystem();
                } catch (FileStateInvalidException e) {
                    // the FileObject lives on a defunct file system
                    continue;
                }
                String fsName = fs.getSystemName();
                if ((fs != null) && (fsName != null)  
                    && (!fsName.equals("SystemFileSystem"))) {
                    // the file system is not the default
                    validContent.addDataObject(extraFileDO);
                }
            }
        }
        return validContent;
    }

    private boolean anyInvalidExtraFiles() {
        // current enumerated extra file
        DataObject extraFileDO = null;
        // ContentMemberList consisting of the extra files
        // for this current DataObject
        ContentMemberList extraFiles = null;
        // Returns true as soon as the content list reports an invalid member, or one file sits on
        // an unreachable file system or on SystemFileSystem. Without content it returns false.
        Enumeration enumeration = null;
        if (jarContent != null) {
            extraFiles = jarContent.getContentList();
        }
        if ((extraFiles != null) && (extraFiles.anyInvalid())) {
            return true;
        }
        if (jarContent != null) {
            extraFiles = jarContent.getContentList();
        }
        if (extraFiles != null) {
            enumeration = extraFiles.enumerateDataObjects();
        }
        while (enumeration != null && enumeration.hasMoreElements()) {
            extraFileDO = (DataObject)enumeration.nextElement();
            FileSystem fs = null;
            try {
                fs = extraFileDO.getPrimaryFile().getFileSystem();
            } catch (FileStateInvalidException e) {
               // the FileObject lives on a defunct file system
               return true;
            }
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 
                    1, "EJBModuleDO.anyInvalidExtraFiles file " + 
                    "system name" + fs.getSystemName());
            }
            if (fs != null) {
                String fsName = fs.getSystemName();
                if ((fsName != null) && (fsName.equals("SystemFileSystem"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Notifies user about system file system extra files. */
    private void notifyInvalidExtraFiles(ArrayList invalidExtraFiles, String msg) {
        // Current invalid DataObject
        DataObject invalidDO = null;
        // Iterator used to iterate thru the ArrayList
        Iterator it = invalidExtraFiles.iterator();
        // Lists the files separated by commas, and shows a file whose string form is empty with
        // the default-system label. A non-empty msg gets a period if it lacks one, then two spaces
        // and the singular or plural sentence. Two files a/x and b/y give the plural sentence
        // filled with 2 and "a/x, b/y".
        String fileName = null;
        String invalidList = new String();
        while (it.hasNext()) {
            invalidDO = (DataObject)it.next();
            fileName = invalidDO.getPrimaryFile().toString();
            if (fileName.length() == 0) {
                FileSystem fs = null;
                try {
                    fs = invalidDO.getPrimaryFile().getFileSystem();
                } catch (FileStateInvalidException e) {
                    // thrown by getFileSystem()
                    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
                }
                if (fs != null) {
                    String fsName = fs.getSystemName();
                    if ((fsName != null) && (fsName.equals("SystemFileSystem"))) {
                        // Default file system is associated with this  
                        // DataObject
                        fileName = EJBModuleBundle
                            .getString("LBL_Default_System");
                    }
                }
                if (fileName.length() == 0) {
                    // fileName length could be 0 because the FileSystem
                    // retrieved from the DataObject was null
                    fileName = EJBModuleBundle.getString("LBL_Default_System");
                }
            }
            if (invalidList.length() > 0) {
                invalidList = invalidList + ", " + fileName;
            } else {
                invalidList = invalidList + fileName;
            }
        }
        if((msg != null) && (msg.length() > 0)) {
            if (!msg.endsWith(EJBModuleBundle.getString("MSG_Period"))) {
                msg = msg + EJBModuleBundle.getString("MSG_Period");
            }
            if (invalidExtraFiles.size() == 1) {
                msg = msg + "  " + MessageFormat.format(EJBModuleBundle.
                    getString("MSG_Invalid_Extra_File"), 
                    new Object[] { invalidList });
            } else {
                msg = msg + "  " + MessageFormat.format(EJBModuleBundle.
                    getString("MSG_Invalid_Extra_Files"), 
                    new Object[] { String.valueOf(invalidExtraFiles.size()), 
                    invalidList });
            }
        } else {
            if (invalidExtraFiles.size() == 1) {
                msg = MessageFormat.format(EJBModuleBundle.
                     getString("MSG_Invalid_Extra_File"), 
                     new Object[] { invalidList });
            } else {
                msg = MessageFormat.format(EJBModuleBundle.
                    getString("MSG_Invalid_Extra_Files"), 
                    new Object[] { String.valueOf(invalidExtraFiles.size()), 
                    invalidList });
            }
        }
        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
            msg, NotifyDescriptor.ERROR_MESSAGE));
    }
    
    /** Adds a security role to the module's security settings. */
    public void addSecurityRole(SecurityRole sr) {
        // Goes through the security settings property: it reads the value, puts the role in its
        // role list and sets the value back, so the property's own update runs.
        PropertySecuritySettings s = new PropertySecuritySettings(this);
        EJBSecuritySettings ss =(EJBSecuritySettings) ((EJBSecurityRoleCustomData)s.getValue()).getPropertyValue();
        ss.getEJBSecurityRoleList().put(new EJBSecurityRole(sr.getRoleName(), sr.getDescription()));
        s.setValue(ss);
    }

    /** Adds a method permission, split into one permission per role and
     *  method; methods without a parameter list are expanded into
     *  methods with parameter lists.
     */
    public void addMethodPermission(MethodPermission mp) {
        // Splits mp into one permission per role and method. An unchecked permission with no roles
        // still gets one pass of the outer loop. A method with no parameters and a name other than
        // "*" expands into one permission per matching overload on each interface. Roles admin and
        // clerk, with a method deposit overloaded twice on the remote interface only, give four
        // permissions.
        Method[] methods = mp.getMethod();
        String[] roles = mp.getRoleName();
        AssemblyDescriptor ad = getAssemblyDescriptor();

        for (int i=0; i<roles.length || (i == 0 && mp.isUnchecked()); i++) {
            for (int j=0; j<methods.length; j++) {
                MethodPermission newmp = new MethodPermission();
                if (!mp.isUnchecked()) {
                    newmp.addRoleName(roles[i]);
                }
                newmp.setDescription(mp.getDescription());
                newmp.setUnchecked(mp.isUnchecked());
                
                // Expand the method into parameter lists
                if (methods[j].getMethodParams() == null 
                    && !methods[j].getMethodName().equals("*")) {
                    Iterator iter = expandStyle2Method(methods[j]).iterator();
                    while (iter.hasNext()) {
                        // The permission is cloned for each method so that each clone carries
                        // exactly one method.
                        MethodPermission cloneMp = (MethodPermission)newmp.clone();
                        cloneMp.addMethod((Method)iter.next());
                        ad.addMethodPermission(cloneMp);
                    }
                } else {
                    newmp.addMethod((Method)methods[j].clone());
                    ad.addMethodPermission(newmp);
                }
            }
        }
        DDPropHasChanged();
    }

    /** Given a dd Method object, with a null parameter list
     *  expand the Method into a Collection of Methods that have
     *  a parameter list.
     *  @return a java.util.Collection of the expanded Methods
     *      (com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method)
     */
    private Collection expandStyle2Method(Method m) {
        // Looks the bean up by the method's ejb-name, which must be in this module, and expands
        // against the remote, home, local and local home interfaces in turn, labelling each copy
        // with its interface.
        ArrayList rval = new ArrayList();

        rval.addAll(expandHelper(m, 
            PropertyContainerTransaction.getMethodElements(
                getEntJavaBeanByName(m.getEjbName())
                    .getRemoteInterfaceElement()),
            "Remote"));

        rval.addAll(expandHelper(m, 
            PropertyContainerTransaction.getMethodElements(
                getEntJavaBeanByName(m.getEjbName())
                    .getHomeInterfaceElement()),
            "Home"));

        rval.addAll(expandHelper(m, 
            PropertyContainerTransaction.getMethodElements(
                getEntJavaBeanByName(m.getEjbName())
                    .getLocalInterfaceElement()),
            "Local"));

        rval.addAll(expandHelper(m, 
            PropertyContainerTransaction.getMethodElements(
                getEntJavaBeanByName(m.getEjbName())
                    .getLocalHomeInterfaceElement()),
            "LocalHome"));
        return rval;
    }

    /* For each MethodElement in s named like m, adds a copy of m with
     * that element's parameter list and the given method interface.
     * @param m the dd Method to expand
     * @param s the MethodElements of one bean interface
     * @param methodInterface the value for the new Methods' method-intf
     * @return the expanded dd Methods
     */
    private Collection expandHelper(Method m, Set s, String methodInterface) {
        // Matches on the name only, so every overload gets its own copy with its parameter types.
        // Equal results are held once in a HashSet.
        HashSet rval = new HashSet();

        String methodName = m.getMethodName();
        
        Iterator i = s.iterator();
        while (i.hasNext()) {
            MethodElement me = (MethodElement)i.next();
            String melementName = me.getName().getName();
            
            if (methodName.equals(melementName)) {
                Method l3Method = (Method)m.clone();
                MethodParams mp = new MethodParams();
                mp.setMethodParam(PropertyContainerTransaction
                    .getMethodElementParametersAsStrings(me));
                l3Method.setMethodParams(mp);
                l3Method.setMethodIntf(methodInterface);
                rval.add(l3Method);
            }
        }
        return rval;
    }

    public void addContainerTransaction(ContainerTransaction ct) {
        AssemblyDescriptor ad = getAssemblyDescriptor();
        // Splits ct into one transaction per method, each with ct's description and attribute.
        Method[] methods = ct.getMethod();
        for (int i=0; i<methods.length; i++) {
            ContainerTransaction newct = new ContainerTransaction();
            newct.setDescription(ct.getDescription());
            newct.setTransAttribute(ct.getTransAttribute());
            newct.addMethod((Method)methods[i].clone());

            // A "*" transaction replaces the first existing "*" transaction of the same bean, so a
            // bean keeps at most one wildcard entry added this way. Existing transactions are
            // compared by their first method.
            if (methods[i].getMethodName().equals(allMethods)) {
                String ejbname = newct.getMethod(0).getEjbName();
                ContainerTransaction[] ctarray =  ad.getContainerTransaction();
                for (int j=0; j<ctarray.length; j++) {
                    Method methodCompare = ctarray[j].getMethod(0);
                    if (methodCompare.getMethodName().equals(allMethods) 
                        && methodCompare.getEjbName().equals(ejbname)) {
                        // remove the old wildcard from Bean
                        ad.removeContainerTransaction(ctarray[j]);
                        break;
                    }
                }
            }
            ad.addContainerTransaction(newct);
        }
        DDPropHasChanged();
    }

    /** Adds a copy of the method to the exclude list,
     *  creating the exclude list if none exists.
     */
    public void addExcludeListMethod(Method m) {
        ExcludeList el = getAssemblyDescriptor().getExcludeList();
        if (el == null) {
            el = new ExcludeList();
            getAssemblyDescriptor().setExcludeList(el);
        }
        el.addMethod((Method) m.clone());
        DDPropHasChanged();
    }

    /**
     * Editor environment whose text is the serialized form of a graph held in memory, not the
     * file's content. getFile and takeLock use the primary file.
     */
    static class ReadEnv extends DataEditorSupport.Env {
       static final long serialVersionUID = 1l;
       EJBModuleDataObject outer;
       BaseBean dd;
       DataObject dobj;

       public ReadEnv(EJBModuleDataObject outer, DataObject obj, BaseBean b) {
           super(obj);
           this.outer = outer;
           dobj = obj;
           dd = b;
       }

       public void setBaseBean(BaseBean b) {
           dd = b;
       }
       // editor kit reads the data from here
       public InputStream inputStream() throws IOException {
           // The graph is serialized again on each read, so after setBaseBean a reload shows the
           // new graph.
           ByteArrayOutputStream out = new ByteArrayOutputStream();
           dd.write(out);
           return new ByteArrayInputStream(out.toByteArray());
       }

       protected FileObject getFile() { return dobj.getPrimaryFile(); }
       protected FileLock takeLock() throws IOException {
	   return dobj.getPrimaryFile().lock();
       }

       /**
        * Modification marks are ignored and isModified is always false, so the read-only view
        * never asks to be saved.
        */
       public void markModified() throws IOException { }

       public void unmarkModified() { }

       public boolean isModified() {
           // read-only: never reports modifications
	   return false;
       }
       public String getMimeType() { return "text/xml"; }
    } // enc cls ReadEnv


    /**
     * Editor environment on the LCE file. Its modified state is the module's LCE dirty flag, which
     * isModified and save() read, so edits make the module dirty and saving the module saves the
     * editor.
     */
    static class WriteEnv extends DataEditorSupport.Env {
        static final long serialVersionUID = 1l;
        EJBModuleDataObject outer;
       public WriteEnv(EJBModuleDataObject outer, DataObject obj) { 
           super(obj); 
           this.outer = outer;
       }

       protected FileObject getFile() {
           return outer.userEditedDD;
       }

       protected FileLock takeLock() throws IOException {
	   FileLock lock =  getFile().lock();
	   if (LogFlags.debug) {
		LogFlags.lgr.putLine(
		    7,
		    LogFlags.module,
		    1, 1,
		    "EJBModuleDO.WriteEnv takeLock rets "+lock);
	   }
	   return lock;
       }

       public void markModified() throws IOException { 
	 if (LogFlags.debug) {
		LogFlags.lgr.putLine(
		    7,
		    LogFlags.module,
		    1, 1,
		    "EJBModuleDO.WriteEnv markModified");
	 }
	outer.setLceFileDirty(true);
	super.markModified();
      }

      public void unmarkModified() { 
	 if (LogFlags.debug) {
		LogFlags.lgr.putLine(
		    7,
		    LogFlags.module,
		    1, 1,
		    "EJBModuleDO.WriteEnv unmarkModified");
             }
	 outer.setLceFileDirty(false);
	 super.unmarkModified();
      }

      public boolean isModified() {
	  boolean ret = outer.isLceFileDirty();
	  if (LogFlags.debug) {
		LogFlags.lgr.putLine(
		    7,
		    LogFlags.module,
		    1, 1,
		    "EJBModuleDO.WriteEnv.isModified returns "+ret);
          }
         return ret;
      }
     }

    /**
     * Editor for either environment. It is writeable exactly when it was not built on a ReadEnv,
     * and while open it adds itself to the module's cookies as a PrintCookie.
     */
    static class DeploymentDescriptorEditor 
        extends UTF8EditorSupport
        implements PrintCookie {

        EJBModuleDataObject outer;
        private CloneableEditorSupport.Env myEnv;

        public DeploymentDescriptorEditor(
            EJBModuleDataObject outer, DataObject obj, CloneableEditorSupport.Env env){
            super(obj, env);
            this.outer = outer;
            myEnv = env;
            setMIMEType("text/xml");
        }

        public void forceRefresh(BaseBean b) {
            // Only a ReadEnv receives the new graph. The document is reloaded in either case, and
            // the call waits for the reload to finish.
            if (myEnv instanceof ReadEnv) {
               ReadEnv r = (ReadEnv) myEnv;
               r.setBaseBean(b);
            }
            reloadDocument().waitFinished();
        }

        public boolean isWriteableEditor() {
            if (env instanceof ReadEnv) { return false; }
            return true;
        }

        public CloneableEditor createCloneableEditor() {
            if (isWriteableEditor()) {
                return super.createCloneableEditor();
            } else {
                return new J2EECloneableEditor(this);
            }
        }

        public String toString() {
            if (isWriteableEditor()) {
                return "WriteableEditor";
            } else {
                return "ReadonlyEditor";
            }
        }

      protected String messageName() {
          // The title gets a read-only or read-write suffix after the usual name.
          String msg = super.messageName();
          String extra = " ";
          if (isWriteableEditor()) {
              extra += EJBModuleBundle.getString("EJBMDO_Readwrite");
          } else {
              extra += EJBModuleBundle.getString("EJBMDO_Readonly");
          }
          return msg+extra;	 
      }

      public void setPrintable(boolean on) {
          CookieSet cookies = outer.getCookieSet();
          // The editor itself is the PrintCookie, so printing is offered only while
          // setPrintable(true) is in effect.
          if (on) {
            cookies.add(this);
          } else {
            cookies.remove(this);
          }
      }

      public void open() {
          super.open();
          setPrintable(true);
      }

      /**
       * The print cookie is kept when the close was cancelled.
       */
      public boolean close() {
          boolean closed = super.close();
          setPrintable(!closed);
          if (LogFlags.debug) {
              String note = closed? " (OK) " :  " (cancelled) ";
              LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                  "DeploymentDescriptorEditor.close: return=" +  closed + note);
          }        
          return closed;
      }
      private boolean forceClose;
      /**
       * Sets a flag that makes canClose answer true, then closes. The flag stays set on this
       * editor afterwards.
       */
      public boolean forceClose() {
          forceClose = true;
          return close();
      }
      public boolean canClose() {
          boolean ret = super.canClose();
          boolean origret = ret;
          if (forceClose) { ret = true; }
          if (LogFlags.debug) {
              LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                  "DeploymentDescriptorEditor.canClose: return=" +  ret +
                      " super returned " + origret);
          }
          return ret;
      }

      protected boolean close(boolean ask) {
          // self test diagnostics: reports what closing would do
          if (LogFlags.lgr.test(7, LogFlags.module, 1, 210)) {
              // This block only logs, under a high trace level, which components would close; the
              // outcome still comes from super.close.
              synchronized(allEditors) {
                  Enumeration en = allEditors.getComponents();
                  if (!en.hasMoreElements() && LogFlags.debug) {
                      LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                          "DeploymentDescriptorEditor.close(" + ask +
                          " ) " + " nothing needs to be saved");
                  }
                  if (ask && !canClose() && LogFlags.debug) {
                      LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                          "DeploymentDescriptorEditor.close(" + ask +
                          " ) " + " user cancelled");
                  }
                  while( en.hasMoreElements() ) {
                      Object c = en.nextElement();
                      if (LogFlags.debug) {
                          LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                              "DeploymentDescriptorEditor.close(" + ask +
                              " ) " + " would close the " + c.getClass()
                                  + " called " +  c);
                      }
                  }
              }
          }
          return super.close(ask);
      }

      protected void notifyClosed() {
          if (LogFlags.debug) {
              LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                  "DeploymentDescriptorEditor.notifyClosed");
          }
          super.notifyClosed();
      }

      protected boolean notifyModified() {
          if (LogFlags.debug) {
              LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                  "DeploymentDescriptorEditor.notifyModified");
          }
          boolean ret = super.notifyModified();
          if (LogFlags.debug) {
              LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                  "DeploymentDescriptorEditor.notifyModified return=" + ret);
          }
          return ret;
      }

    }

  /**
   * Forwards the save action to the module's save(), which writes every dirty file.
   */
  class EJBMSaveCookie implements SaveCookie {

    private EJBModuleDataObject dob;

    EJBMSaveCookie(EJBModuleDataObject dob){
      this.dob=dob;
    }

    public void save() throws IOException {
            dob.save();
    }
  }
  /**
   * The bean index. pointerGraph mirrors the primary file's list of bean files, beanMap maps each
   * bean name to its bean in name order, listenerMap holds the listeners and index entry for each
   * name, and brokenBeans records beans that are broken. Until initialized is set, bean count
   * changes do not reach the owner.
   */
  static class EjbPointer {
    EJBModuleDataBean pointerGraph;
    private Map/*<String,EntJavaBean>*/ beanMap;
    private Map/*<String,ListenerEntries>*/ listenerMap;
    boolean initialized;
    BrokenBeans brokenBeans;
    private OperationListener operationListener;
    private EJBRepositoryListener repositoryListener;

    final EJBModuleDataObject owner;

    /**
     * An empty, uninitialized index, used as a placeholder before loading and after a failed load.
     */
    EjbPointer(EJBModuleDataObject owner){
      this.owner = owner;
      pointerGraph = new EJBModuleDataBean();
      beanMap = new TreeMap();
      listenerMap = new TreeMap();
      initialized = false;
      brokenBeans = new BrokenBeans();
      operationListener = new EJBOperationListener(this);
      repositoryListener = new EJBRepositoryListener();
    }


    /**
     * Loads the index from the stream and resolves each recorded file to its bean. A recorded file
     * that no longer exists becomes a BrokenBean, which makes isBroken true. A file whose data
     * object has no EntJavaBean aborts with RuntimeException.
     */
    EjbPointer(EJBModuleDataObject owner,InputStream in) {

      this(owner);
      EntJavaBean entJavaBean = null;

      if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,4,1,"EJBMDO.EjbPointer: In Constructor");

      pointerGraph = EJBModuleDataBean.createGraph(in);

      Comment [] comments = pointerGraph.comments();
      if (comments.length == 0) {
        pointerGraph.addComment(ejbmodule_comment);
      }

      //-- Listen to the DataLoaderPool so newly created bean data objects are noticed
      DataLoaderPool pool = ((DataLoaderPool) Lookup.getDefault().lookup(DataLoaderPool.class));
      // Loader-pool and repository listeners are registered through weak wrappers, so they do not
      // keep the module in memory.
      pool.addOperationListener(DataLoaderPool.createWeakOperationListener(operationListener,pool));

      // Adding a repository listener to know when a mounted filesystem is
      // encountered
      Repository.getDefault().addRepositoryListener(
                                                WeakListener.repository(repositoryListener,
                                                                        Repository.getDefault()));

      // Each recorded entry is removed and added again through addEJBDataBean, which writes a
      // fresh entry from the resolved bean; entries for the same bean name collapse to one.
      EJBDataBean[] beans = pointerGraph.getEJBDataBean();
      for(int i = 0; i < beans.length; i++) {
        EJBDataBean bean = beans[i];
        EJBeanDataObject beanDO = getEJBeanDataObjectFromBean(bean);
        if (beanDO == null) {
          if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,4,1,"EJBMDO.EjbPointer: can't find DataObject for "+
                                                                 bean.getFilename()+" which is being deleted");
          entJavaBean = new BrokenBean(bean.getFilename());
        } else {
        // -- This can be null; a runtime exception is thrown then
          entJavaBean = beanDO.getEntJavaBean();
          if (entJavaBean == null) {
               String msg = EJBModuleBundle.getString("CantFindEntJavaBeanForFile_msg",bean.getFilename(),beanDO);
               if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,1,1,"EJBMDO.EjbPointers.init:"+msg);
               throw new RuntimeException(msg);
          }
        }
        pointerGraph.removeEJBDataBean(bean);
        addEJBDataBean(entJavaBean,false);
      }

    // Set last, so the additions above neither update the owner's state nor dirty its index.
    initialized = true;

    } // - EjbPointer(InputStream)


    /**
     * An index that has not finished loading counts as broken, as does one holding any broken
     * bean.
     */
    public boolean isBroken() {
      if (!initialized) {
        // Not yet initialized counts as broken
        return true;
      }
      return brokenBeans.size() != 0;
    }
    public boolean isInitialized() {
      return initialized;
    }
    public void removeAllListeners() {
      // Detaches every bean's listeners and then the loader-pool and repository listeners; the
      // index entries themselves stay.
      Iterator i = listenerMap.values().iterator();
      while ( i.hasNext() ) {
        ((ListenerEntries) i.next()).removeListeners();
      }
      DataLoaderPool pool = ((DataLoaderPool) Lookup.getDefault().lookup(DataLoaderPool.class));
      pool.removeOperationListener(operationListener);

      Repository.getDefault().removeRepositoryListener(repositoryListener);
    }


    /**
     * Stored as the text "true" or "false". getUseUserDD treats anything other than "true",
     * including a missing value, as off.
     */
    void setUseUserDD(boolean on) {
      if( on )
        pointerGraph.setUseUserDD("true"); //NOI18N
      else
        pointerGraph.setUseUserDD("false");  //NOI18N

      updateBeanCount(true);

      owner.setIndexFileDirty();
    }

    public boolean getUseUserDD() {
      String on = pointerGraph.getUseUserDD();
      if(on == null)
        return false;
      if(on.equals("true"))
        return true;
      else
        return false;
    }

    void setLibJars(String libs) {
      pointerGraph.setLibraryJars(libs);
    }

    String getLibJars() {
      // A missing value reads as an empty string, never null.
      String ret = pointerGraph.getLibraryJars();
      if(ret == null) {
         ret = "";
      }
      return ret;
    }

    ServerInstanceData getServerInstance() {
      // Returns a new ServerInstanceData on each call, or null when there is no target element;
      // setServerInstance(null) removes the element.
      TargetServer targ = pointerGraph.getTargetServer();
      if(targ == null) {
        return null;
      }
      return new ServerInstanceData(targ.getServerId(),targ.getInstanceId());
    }

    void setServerInstance(ServerInstanceData siData) {
      TargetServer targ = pointerGraph.getTargetServer();
      if (siData != null) {
        if(targ == null) {
          targ = new TargetServer();
          pointerGraph.setTargetServer(targ);
        }
        targ.setServerId(siData.getServerID());
        targ.setInstanceId(siData.getInstanceID());
      } else {
        pointerGraph.setTargetServer(null);
      }
    }

    void logXML(String comment) {
      EJBModuleDataObject.logXML(pointerGraph,comment);
    }

    /**
     * Registers a bean under its name. A non-broken bean gets a weak graph listener that reports
     * descriptor changes, a delete callback, and a filtered data-object listener. A broken bean is
     * recorded in brokenBeans. Finally the count update refreshes the owner, dirtying the index
     * only when setDirty is true.
     */
    void addEJBDataBean(EntJavaBean ejb,boolean setDirty) {
      if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 4,1,"EJBMDO.EjbPointer: Adding Bean "+
                                              ejb.getEjbName());
      String beanName = ejb.getEjbName();
      beanMap.put(beanName,ejb);
      ListenerEntries le = new ListenerEntries(ejb);
      // An earlier registration under the same name loses its listeners and its index entry, so
      // one name never has two entries.
      ListenerEntries previousEntry = (ListenerEntries) listenerMap.put(ejb.getEjbName(),le);
      if(previousEntry != null) {
        // A bean with this name was already registered; drop its old entries
        previousEntry.removeAll();
      }

      if (!(ejb instanceof com.sun.forte4j.j2ee.ejb.types.BrokenBean)) {
        le.bpl =  new BeanPropListener();
        ejb.addGraphPropertyChangeListener(WeakListener.propertyChange(le.bpl,ejb));

        // The delete callback is keyed by the module's primary file path, for example
        // shop/Bank.ejbmodule. A failure is reported as informational, and the bean stays
        // registered.
        try {
          ejb.registerDeleteCallBack(
                                            owner.getPrimaryFile().
                                            getPackageNameExt('/','.'));
        } catch (IOException e) {
          if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,1,1,
                                                  "EJBModuleDO.addEJBDataBean: got exception registering callback "+
                                                  "ex="+e);
          if (LogFlags.lgr.test(7,LogFlags.module, 1, 100)) {
                          e.printStackTrace();
          }
          org.openide.ErrorManager.getDefault().notify(
                                                       ErrorManager.INFORMATIONAL,
                                                        new RuntimeException(
                                                                            EJBModuleBundle.getString("MSG_RegisterProblem",
                                                                                                      ejb.getEjbName(),
                                                                                                      owner.getName(),
                                                                                                      ejb.getPrimaryFile().toString()),
                                                                                                      e)
                                                        );
        }

        EJBeanDataObject ejbdo = ejb.getDataObject();
        // keeps the module in step with the bean's name, validity and broken state
        final EjbPropertyChangeListener inStep = new EjbPropertyChangeListener(owner, this, ejb);
        // Modified-state and cookie changes of the bean's data object are ignored. Every other
        // change goes to EjbPropertyChangeListener and then refreshes the module's property sets.
        le.ejbpcl = new PropertyChangeListener(){
                          public void propertyChange(PropertyChangeEvent e){
                            // the bean's own modified state and save cookie change no part of the
                            // module; a server item's defaults set them while the bean still loads
                            if (DataObject.PROP_MODIFIED.equals(e.getPropertyName())
                                || DataObject.PROP_COOKIE.equals(e.getPropertyName()))
                              return;
                            inStep.propertyChange(e);
                            owner.serverSetChanged();
                          }
        };
        le.weakEJBpcl = WeakListener.propertyChange(le.ejbpcl,ejbdo);
        ejbdo.addPropertyChangeListener(le.weakEJBpcl);
      }

      // Adding to brokenBeans also runs internalStateChange, which may update the owner's node.
      if (ejb.isBroken()) {
        brokenBeans.add(ejb);
      }
      updateBeanCount(setDirty);
    }


    /**
     * Does nothing before initialization. Afterwards it refreshes the owner's cookies and node
     * state, and with setDirty it also marks the index dirty and rebuilds the children.
     */
    public void updateBeanCount(boolean setDirty) {
      if (initialized) {
        owner.updateState();
        if (setDirty) {
          setDirty();
        }
      }
    }

    public int getBeanCount() {
      return beanMap.size();
    }

    private void setDirty() {
      if (initialized) {
        owner.setIndexFileDirty();
        owner.refreshChildren();
      }
    }

    public void handleDelete() {
      // Beans are removed as part of deleting the module, so no owner updates happen on the way.
      String[] ejbNames = getEntJavaBeanNames();
      for (int i = 0; (i < ejbNames.length); i++) {
        removeBean(ejbNames[i],true,false);
      }
      DataLoaderPool pool = ((DataLoaderPool) Lookup.getDefault().lookup(DataLoaderPool.class));
      pool.removeOperationListener(operationListener);

      Repository.getDefault().removeRepositoryListener(repositoryListener);
    }

    /**
     * Returns null for an unknown name. Otherwise it unregisters the delete callback, reporting
     * failures only, removes the listeners and index entry, drops the bean from the map and from
     * brokenBeans, and, unless the whole module is being deleted, updates the owner.
     */
    final EntJavaBean removeBean(String ejbName,boolean moduleDeletion, boolean setDirty) {
      if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,1,1,
                                              "EJBMDO.EjbPointer: Removing Bean "+ejbName);

      EntJavaBean ejb = getEntJavaBeanByName(ejbName);
      // -- Watch out if we hit an orphan ...
      if (ejb == null) return null;
      try {
        ejb.unregisterDeleteCallBack(
                                            owner.getPrimaryFile().
                                            getPackageNameExt('/','.'));
      } catch (IOException e) {
        if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 1,1,
                                                "EJBModuleDO.removeBean: "+ejbName+"unregistering callback "+
                                                "ex="+e);
        if (LogFlags.lgr.test(7, LogFlags.module, 1, 100)) {
                        e.printStackTrace();
        }
        org.openide.ErrorManager.getDefault().notify(
                                                     ErrorManager.INFORMATIONAL,
                                                      new RuntimeException(
                                                                          EJBModuleBundle.getString("MSG_RegisterProblem",
                                                                                                    ejb.getEjbName(),
                                                                                                    owner.getName(),
                                                                                                    ejb.getPrimaryFile().toString()),
                                                                                                    e)
                                                      );
      }

      ListenerEntries le =(ListenerEntries) listenerMap.remove(ejbName);
      if (le != null) {
        if (ejb != null) le.removeAll();
      }

      beanMap.remove(ejbName);
      if (ejb.isBroken()) {
        brokenBeans.remove(ejb);
      }

      if(!moduleDeletion) updateBeanCount(setDirty);

      return ejb;
    }


    void verify() {
    }



    void writeXML(org.openide.filesystems.FileObject file){
      BaseBean bean = pointerGraph;

      EJBModuleDataObject.writeXML(file,bean);

    }

    void handleRename(String oldPackageNameExt,String name) {
      // Moves each bean's delete callback from the old path to the new one. The first failure
      // throws RuntimeException, and later beans keep the old path.
      String newPackageNameExt = owner.getPrimaryFile().getPackageNameExt('/','.');
      Iterator i = iterator();
      while(i.hasNext()) {
        EntJavaBean ejb = (EntJavaBean) i.next();
        try {
          ejb.unregisterDeleteCallBack(
                                         oldPackageNameExt);
          ejb.registerDeleteCallBack(
                                       newPackageNameExt);
        } catch (IOException e) {
          if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,1,1,
                                                  "EJBModuleDO.handleRename: from "+oldPackageNameExt+"to "+
                                                  newPackageNameExt+"unregistering callback "+
                                                  "ex="+e);
          if (LogFlags.lgr.test(7, LogFlags.module,1, 100)) {
                          e.printStackTrace();
          }
          throw new RuntimeException(e.getMessage());
        }
      }
      pointerGraph.setName(name);
    }

    /**
     * Resolves the recorded path through the Repository: null when no file exists,
     * RuntimeException when the file has no data object.
     */
    public EJBeanDataObject getEJBeanDataObjectFromBean(EJBDataBean bean){
      // -- get DataObject  through FileSystem

      FileObject fo = Repository.getDefault().findResource(bean.getFilename());


      if (fo == null){
        if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,4,1,
          "EJBMDO.getEJBeanDataObjectFromBean: can't find FileObject for " + bean.getFilename());
        return null;
      }
      EJBeanDataObject dob = null;
      try{
        dob = (EJBeanDataObject)DataObject.find(fo);
      }catch (DataObjectNotFoundException e){
        if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,4,1,
          "EJBMDO.getEJBeanDataObjectFromBean: can't find DataObject for " + bean.getFilename()
          + " caught " + e);
        throw new RuntimeException(EJBModuleBundle.getString("CantFindDataObjectForFile_msg",bean.getFilename()));
      }
      if (dob == null) {
        if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,4,1,
          "EJBMDO.getEJBeanDataObjectFromBean: can't find DataObject for " + bean.getFilename());
      }

      return dob;
    }
    EntJavaBean[] getEntJavaBeanArray() {
      // TreeMap values come in name order, so beans named Order and Customer come back as
      // [Customer, Order].
      return (EntJavaBean[])beanMap.values().toArray(new EntJavaBean[beanMap.size()]);
    }


    Iterator iterator() {
      return beanMap.values().iterator();
    }

    EntJavaBean getEntJavaBeanByName(String ejbName) {
      return (EntJavaBean) beanMap.get(ejbName);
    }
    String[] getEntJavaBeanNames() {
      return (String[]) beanMap.keySet().toArray(new String[beanMap.size()]);
    }

    /**
     * The recorded path is the broken bean's stored text or the file's package path with
     * extension. A file Order.ejb in folder shop is recorded as shop/Order.ejb.
     */
    private EJBDataBean makeEJBDataBean(EntJavaBean bean) {
      String fileName = null;
      if (bean instanceof BrokenBean) {
        fileName = ((BrokenBean) bean).getPrimaryFileAsString();
      } else {
        FileObject fo = bean.getPrimaryFile();
        fileName = fo.getPackageNameExt('/','.');
      }

      EJBDataBean ejb = new EJBDataBean();

      ejb.setFilename(fileName);

      return ejb;
    }

    class BeanPropListener implements PropertyChangeListener {
      /**
       * Any change in a bean's graph reports a descriptor change, with saveDD false.
       */
      public void propertyChange(java.beans.PropertyChangeEvent evt){

        // -- The Set-Of-Beans is set to dirty ...
        owner.DDHasChanged(131072,"EjbDD Changed",false);
      }
    }

    // -- Class to package up ListenerEntries for removal ...
    class ListenerEntries {
      public PropertyChangeListener bpl;
      private EJBDataBean ejbdb;
      public PropertyChangeListener ejbpcl;
      public PropertyChangeListener weakEJBpcl;
      private EntJavaBean ejb;

      /**
       * Creating an entry also adds its file record to pointerGraph, and removeAll takes it out
       * again, so the index follows listenerMap.
       */
      ListenerEntries(EntJavaBean ejb) {
        this.ejb = ejb;
        ejbdb = makeEJBDataBean(ejb);
        pointerGraph.addEJBDataBean(ejbdb);
      }

      public void removeListeners() {
        if (bpl != null) {
          ejb.removeGraphPropertyChangeListener(bpl);
          bpl = null;
        }
        if (ejbpcl != null){
          ejb.getDataObject().removePropertyChangeListener(weakEJBpcl);
          ejbpcl = null;
        }
      }

      public void removeAll() {
        removeListeners();
        pointerGraph.removeEJBDataBean(ejbdb);
      }
    }


    class BrokenBeans {
      private Map/*<String,EntJavaBean>*/ brokenBeanMap = new HashMap();

      /**
       * Keyed by name, so a later broken bean replaces an earlier one with the same name.
       */
      public void add(EntJavaBean ejb) {
        brokenBeanMap.put(ejb.getEjbName(), ejb);
        // This internal consistency assertion is kinda external to the method,
        // -- but its all one logically consistent operation, so mask it here?
        J2eeDataObject.ASSERT(ejb.isBroken(), "non broken bean added to BB list" );
        internalStateChange(ejb);
      }

      public void remove(EntJavaBean ejb) {
        brokenBeanMap.remove(ejb.getEjbName());
        internalStateChange(null);
      }

      public EntJavaBean get(String name) {
        return (EntJavaBean)brokenBeanMap.get(name);
      }

      public java.util.Iterator iterator() {
        final Iterator bbmapIterator = brokenBeanMap.values().iterator();

        // Removing through this iterator also removes the bean from the module index, through
        // removeBean.
        return new Iterator() {

            private EntJavaBean currentItem;


            public boolean hasNext() {
              return bbmapIterator.hasNext();
            }

            public Object next() {
              currentItem = (EntJavaBean)  bbmapIterator.next();
              return currentItem;
            }

            public void remove() {
              bbmapIterator.remove();
              removeBean(currentItem.getEjbName(), false, true);
              currentItem = null;
            }

          };
      }

      public int size(){ return brokenBeanMap.size();}

      private boolean previousBrokenState = false;

      /**
       * Recomputes whether the index is broken. For a valid, loaded owner, a newly added broken
       * bean has its child node looked up on the Swing thread. A change between broken and not
       * broken then updates cookies, assembler status, property sets and children.
       */
      void internalStateChange(final EntJavaBean ejb) {
        boolean currentState = EjbPointer.this.isBroken();

        // -- If theres an update then get visible node stuff updated
        if (owner.isValid() && initialized) {

          if (ejb != null) {
            // -- lets ask for the node of the bean among the children of the data object
            EJBModuleChildren kids = (EJBModuleChildren)((EJBModuleNode)owner.getNodeDelegate()).getChildren();
            // -- getting ejb object computation to happen in a safe gui aware thread ...
            SwingUtilities.invokeLater(new Runnable() {
                                           public void run() {
                                             kids.findChild(ejb.getEjbName());
                                           }
                                       });
          }

          if (previousBrokenState != currentState) {
            owner.updateState();
            owner.fireBrokenStatusChanged();
            owner.serverSetChanged();

            owner.refreshChildren();
          }
        }
        // The state is remembered in every case, so a change that happened before loading finished
        // is not replayed later.
        previousBrokenState = currentState;
      }
    }

    /**
     * Watches data object creation anywhere, so that a bean file that reappears can replace the
     * broken placeholder of the same name.
     */
    static class EJBOperationListener extends OperationAdapter {
      final EjbPointer pointer;

      private EJBOperationListener(EjbPointer pointer) {
        this.pointer = pointer;
      }

      private EntJavaBean morphToBean(OperationEvent operationEvent) {
        DataObject dobj = (DataObject) operationEvent.getObject();
        if (!(dobj instanceof EJBeanDataObject))
          return null;
        return ((EJBeanDataObject)dobj).getEntJavaBean();
      }

      /**
       * Ignored until the module has loaded, during repository refreshes, and for objects that are
       * not beans.
       */
      public void operationPostCreate(OperationEvent operationEvent) {
        // Nothing to do before initialization
        if (!pointer.owner.initialized)
          return;

        if (pointer.repositoryListener.isInUse()) return;

        final EntJavaBean ejb = morphToBean(operationEvent);
        if (ejb == null) return;
        final EJBModuleDataObject dobj = pointer.owner;
        RequestProcessor.postRequest(
                                     new Runnable() {
                                         public void run() {
                                           // A created bean with the name of a broken one replaces it
                                           if (dobj.isValid() && pointer.brokenBeans.get(ejb.getEjbName()) != null) {
                                             // Runs later on the request processor, and only while
                                             // the module is still valid and a broken bean of that
                                             // name is recorded. The placeholder is removed
                                             // without dirtying, then the real bean is added with
                                             // setDirty true.
                                             pointer.removeBean(ejb.getEjbName(), false, false);
                                             pointer.addEJBDataBean(ejb,true);
                                           }
                                         }
                                     });
      }
    }


    /**
     * When a file system is added, the children are refreshed on the request processor. inUse is
     * set meanwhile, so creation events that arrive during the refresh are ignored by the
     * operation listener.
     */
    class EJBRepositoryListener implements RepositoryListener {


      private boolean inUse;

      private EJBRepositoryListener() {
        inUse = false;
      }

      final void setInUse(boolean b) {
        inUse = b;
      }

      public boolean isInUse() {
        return inUse;
      }

      public void fileSystemAdded(RepositoryEvent rEvt) {
        // -- Handled later in the request processor, not while the Repository is busy
        RequestProcessor.getDefault().post(new Runnable() {

                                                 // The flag is set before the refresh and cleared
                                                 // after it, on the same request-processor thread.
                                                 public void run() {
                                                   setInUse(true);
                                                   owner.refreshChildren();
                                                   setInUse(false);
                                                 }
                                             });
      }

      public void fileSystemPoolReordered(RepositoryReorderedEvent rEvt) {
        // -- We do not care
      }

      public void fileSystemRemoved(RepositoryEvent rEvt){
      }
    }

  }  // class EJBModuleDataObject.EjbPointer

/**
 * Plugs the static newEJBModule(Vector) into NewEJBModuleAction's creation hook.
 */
public static class RegisterEJBM implements NewEJBModuleAction.EJBModuleCreation {

  public void newEJBModule(Vector v) {
    EJBModuleDataObject.newEJBModule(v);
  }

}
} // end EjBModuleDataObject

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

public class EJBModuleDataObject extends J2eeDataObject
    implements EJBModuleProperties, EJBConstants, EntJavaBeanEvents, AssembleeCookie {

    private class ViewDDCookie implements ViewDeploymentDescriptorCookie {
	private EJBModuleDataObject dob;
	ViewDDCookie(EJBModuleDataObject dob) { this.dob = dob; }
	public void viewDD() { dob.viewDD(); }
    }
    
    private class AddEJBCookieImpl implements AddEJBCookie {
	private EJBModuleDataObject dob;
	AddEJBCookieImpl(EJBModuleDataObject dob) { this.dob = dob; }
	public void addEJB() { dob.addEJB(); }
    }

    private class NonEmptyCookie implements NonEmptyModuleCookie {
	private EJBModuleDataObject dob;
	NonEmptyCookie(EJBModuleDataObject dob) { this.dob = dob; }
	public EJBModuleDataObject getModule() { return dob; }
    }
    
    private class LastChanceCookie implements LastChanceEditCookie {
	private EJBModuleDataObject dob;
	LastChanceCookie(EJBModuleDataObject dob) { this.dob = dob; }
	public void lastChanceEdit() { dob.lastChanceEdit(); }
	public boolean isLastChanceEditState() { return ejbPointers.getUseUserDD(); }
    }
    
    private class UseDDCookie implements UseGeneratedDeploymentDescriptorCookie {
	private EJBModuleDataObject dob;
	UseDDCookie(EJBModuleDataObject dob) { this.dob = dob; }
	public void useGenDD() { dob.useGenDD(); }
    }

    static final long serialVersionUID = -5734523453453245565L;
    private transient EjbPointer ejbPointers;
    private transient FileObject overrideFile;
    private transient FileObject extraContents;
    private transient FileObject ejbJar;
    private transient File deployedJar;

    private transient EjbJar moduleOverrides;

    private transient JarContent jarContent;
    transient boolean indexFileDirty;
    private transient boolean extraContentsFileDirty;
    private transient boolean overridesFileDirty;
    private transient boolean lceFileDirty;

    private transient UseGeneratedDeploymentDescriptorCookie useGeneratedDDCookie;
    private transient ViewDeploymentDescriptorCookie viewDDCookie;
    private transient LastChanceCookie lastChanceCookie;
    private transient AddEJBCookieImpl addEJBCookieImpl;
    private transient NonEmptyModuleCookie nonEmptyModuleCookie;

    private transient DeploymentDescriptorEditor openEditor;

    private transient EJBModuleAppSrvs appsrv;
    private transient Set appsrvFiles;

    private static transient Vector filteredExplorerDataObjects = null;

    // compiler support
    private transient EJBModuleCompilerSupport.Compile compileCookie;
    private transient EJBModuleCompilerSupport.Build buildCookie;
    private transient EJBModuleCompilerSupport.Clean cleanCookie;
    
    private transient boolean initialized;

    private transient Map relationDBInfoMap;

    private transient ServerExecSupport serverExecSupport; 

    private static SystemAction[] MODULE_ACTIONS = null;
    private static SystemAction[] REPAIR_ACTIONS = null;

    /** Comparator used to order env entries **/
    private static EnvEntryComparator eeComparator = null;

    /** Comparator used to order ejb nodes **/
    private static EjbNodeComparator ejbNodeComparator = null;
    
    private static final String dtdPublicId =
        "-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN";
    public static final String   dtdSystemId =
        "http://java.sun.com/dtd/ejb-jar_2_0.dtd";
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

    private transient boolean constructorComplete = false;
    private static final String bugMsg = "Description set by Sun One Studio"; // NOI18N

    private static DataObject ejmTemplate = null;
    private static String ejmName = "EJB_Module"; 	// NOT LOCALIZABLE STRING
    private static String ejmDirName = "J2EE";	// NOT LOCALIZABLE STRING
    private static NameAndLocationPanel nameAndLocPanel = null;
    private static DialogDescriptor nameAndLocPanel_DD = null;
    private static String nameAndLocPanel_InitialName = null;
    private static DataFolder nameAndLocPanel_InitialFolder = null;

    static private String allMethods = "*";	// NOT LOCALIZABLE STRING

    /** DataObject representing an EJB module file.
     */
    public EJBModuleDataObject(FileObject pf, MultiFileLoader loader)
	throws DataObjectExistsException {
	super(pf, loader);

	synchronized (this) {
	    if (isValid()) {
                init();
		constructorComplete = true;
	    }
	}
    }

    // Fails if the constructor has not completed yet.
    private synchronized void waitForConstructor() {
	if (!constructorComplete)
	    throw new IllegalStateException("The constructor for "+
					    "EJBModuleDataOBject has not yet been initialized");
    }	

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	in.defaultReadObject();
	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, "EJBModuleDO.readObject");
	init();
    }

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

        if (eeComparator == null) {
	    eeComparator = new EnvEntryComparator();
        }
        
	primaryFile.setImportant( true );

	boolean isNew = false; // true if all secondary files must be new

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
            userEditedDD = fo;
	} else { // if secondary file does not exist yet
	    initSecondaryFile( "ejbjar-lce" ); // NOI18N
	}

	// an existing ejbjar file is registered but not created
	fo = FileUtil.findBrother( primaryFile, "ejbjar"); // NOI18N
	if (fo != null) {
	    if (LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
				     "EJBModuleDO.init: registering ejbjar file = "+fo);
            registerEntry( fo ); // NOI18N
	    fo.setImportant( false );
	    ejbJar = fo;
	}

	relationDBInfoMap = new HashMap();

	compileCookie = new EJBModuleCompilerSupport.Compile(this);
	buildCookie = new EJBModuleCompilerSupport.Build(this);
	cleanCookie = new EJBModuleCompilerSupport.Clean(this);
	useGeneratedDDCookie = new UseDDCookie(this);
	viewDDCookie = new ViewDDCookie(this);
	lastChanceCookie = new LastChanceCookie(this);
	nonEmptyModuleCookie = new NonEmptyCookie( this );
	addEJBCookieImpl = new AddEJBCookieImpl( this );
	
	ejbPointers = new EjbPointer(this);

	try {
	    repairEJBModule(isNew, false);
	} catch (Exception e) {
	    ErrorManager.getDefault().log(ErrorManager.ERROR,
					  MessageFormat.format (EJBModuleBundle.getString("EJBModuleLogInitException_msg"), new Object[] {getName(), e.toString()})); // NOI18N
	    if (LogFlags.debug)
		e.printStackTrace();
	}
	
    }

    public void repairEJBModule(boolean isNew, boolean fixError)  throws Exception {
	IOException warning = null;
	FileObject primaryFile = getPrimaryEntry().getFile();
	InputStream in = primaryFile.getInputStream();
	ejbPointers = new EjbPointer(this, in);
	ejbPointers.logXML("EJBModuleDO.init");
	in.close();

	try {
	    if (overrideFile != null) { 
		in = overrideFile.getInputStream();
		moduleOverrides = EjbJar.createGraph( in );
		if (moduleOverrides.getRelationships() == null)
		    moduleOverrides.setRelationships(new Relationships());

		logXML( moduleOverrides, "EJBModuleDO.init <overrides>"); // NOI18N
		in.close();
	    }

	    if (extraContents != null) {
		boolean readXml = false;
		in = extraContents.getInputStream();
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
		    if (!extraContents.isReadOnly())
			saveExtraFiles(); 
		}
	    }

	    appsrv = new EJBModuleAppSrvs(this, getRefresher());
	    if( isNew ) 
		EJBModuleAppSrvs.newComponentCreated(primaryFile.getName(), getFolder(), 2, getRefresher());
	    updateState();
	    fireBrokenStatusChanged();

	    refreshChildren();

	} catch (Exception e) {
	    ejbPointers = new EjbPointer(this); // get an empty form
	    throw e;
	}
	if (warning != null) {
            NotifyDescriptor notifyDesc = new NotifyDescriptor.Message(warning.getMessage(), NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(notifyDesc);
	    if (J2EEVcsUtils.isVcsFileSystem(getPrimaryFile()) && (extraContents != null)) {
		saveExtraFiles();
	    }
	}

	initialized = true;

	setCookies(ejbPointers.getBeanCount(), ejbPointers.getUseUserDD());
    }

    // Creates and registers the secondary file with the given extension.
    void initSecondaryFile( String extension ) {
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
		ExtraFilesList jarContentsInXml = ExtraFilesConvert.newExtraFilesList();
		jarContentsInXml.addComment(ejbjar_contents_comment);
		jarContentsInXml.write(out);
		extraContents = fo;
		fo.setImportant( true );
	    } else if (extension.equals("ejbjar-lce")) {
                userEditedDD = fo;
                fo.setImportant( true );
 	    } else {
	       throw new RuntimeException(EJBModuleBundle.getString("UnknownFileExtension_msg",  // NOI18N
                                                             extension));
            }            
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
	if (isInitialized()) // call to check availability of ejbPointers
	    return ejbPointers.isBroken();
	else
	    return true;
    }
    
    /** Register fo to this EJB */
    public void registerAppsrvEntry(FileObject fo) {
	registerEntry(fo);
	fo.setImportant(true);
    }
    
    /** Unregister fo */
    public void unregisterAppsrvEntry(FileObject fo) {
	MultiDataObject.Entry e = findSecondaryEntry(fo);
	if (null != e)
	    removeSecondaryEntry(e);
    }
    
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
        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module, 1,
                                 1, "EJBModuleDO: viewDD() called");

	BaseBean b = refreshUserEditedDD();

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
        SwingUtilities.invokeLater( new Runnable() { 
                public void run() { 
                    JEditorPane[] panes = openEditor.getOpenedPanes();

                    // just set all the open panes to read-only
                    if( panes != null )
                        for( int i = 0; i < panes.length; i++)
                            ((JEditorPane) panes[i]).setEditable(false);
                }
            });
    }      
    
} // end EjBModuleDataObject

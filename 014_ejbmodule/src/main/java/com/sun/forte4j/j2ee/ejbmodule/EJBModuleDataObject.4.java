package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejb.EJBConstants;
import com.sun.forte4j.j2ee.ejb.types.EJBEntityBean;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanEvents;
import com.sun.forte4j.j2ee.ejbmodule.properties.EJBModuleProperties;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;
import com.sun.forte4j.j2ee.packaging.PackagingUtil;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.classclosure.ClassClosureException;
import org.netbeans.modules.j2ee.impl.ServerExecSupport;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.jarpackager.JarContent;
import org.netbeans.modules.jarpackager.api.FOArchiveEntry;
import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

/** The data object class for ejb jars.
 */
public class EJBModuleDataObject
        extends J2eeDataObject
        implements EJBModuleProperties, EJBConstants, EntJavaBeanEvents, AssembleeCookie {

    private transient EjbPointer ejbPointers;

    private transient FileObject overrideFile;
    private transient FileObject extraContents;
    private transient FileObject ejbJar;       // The original jar file we loaded

    private transient File deployedJar;        // The expanded jar file we deployed

    private transient JarContent jarContent;

    transient boolean indexFileDirty;          // ways that this ejb jar is dirty (can be any combination)
    private transient boolean extraContentsFileDirty;
    private transient boolean overridesFileDirty;
    private transient boolean lceFileDirty = false;

    /**
     * Non-null exactly while a deployment descriptor editor is open.
     */
    private transient DeploymentDescriptorEditor openEditor; // non-null iff an editor is open

    private transient EJBModuleAppSrvs appsrv;
    private transient Set appsrvFiles;        // These are the files that must be packaged into the jar

    /**
     * Set once loading starts. isInitialized also requires ejbPointers to report initialized.
     */
    private transient boolean initialized;     // true iff loading has been started

    private transient ServerExecSupport serverExecSupport;

    private static SystemAction[] MODULE_ACTIONS = null, REPAIR_ACTIONS = null;

    /** Returns the node actions; a reduced set of repair actions while the module is not initialized */
    public SystemAction[] getActions() {
        if (isInitialized()) {
            // The array is built once and cached in a static field shared by all instances. The
            // assembly-tool check and the debug flag are therefore read only on the first build.
            if (MODULE_ACTIONS == null) {
                ArrayList arr = new ArrayList(30);

                arr.add(SystemAction.get((class$com$sun$forte4j$j2ee$ejbmodule$actions$AddEJBAction == null) ? (class$com$sun$forte4j$j2ee$ejbmodule$actions$AddEJBAction = class$("com.sun.forte4j.j2ee.ejbmodule.actions.AddEJBAction")) : class$com$sun$forte4j$j2ee$ejbmodule$actions$AddEJBAction));
                // Null entries are menu separators.
                arr.add(null);
                arr.add(SystemAction.get((class$org$openide$actions$FileSystemAction == null) ? (class$org$openide$actions$FileSystemAction = class$("org.openide.actions.FileSystemAction")) : class$org$openide$actions$FileSystemAction));
                arr.add(null);
                arr.add(SystemAction.get((class$org$openide$actions$CutAction == null) ? (class$org$openide$actions$CutAction = class$("org.openide.actions.CutAction")) : class$org$openide$actions$CutAction));
                arr.add(SystemAction.get((class$org$openide$actions$CopyAction == null) ? (class$org$openide$actions$CopyAction = class$("org.openide.actions.CopyAction")) : class$org$openide$actions$CopyAction));
                arr.add(SystemAction.get((class$org$openide$actions$PasteAction == null) ? (class$org$openide$actions$PasteAction = class$("org.openide.actions.PasteAction")) : class$org$openide$actions$PasteAction));
                arr.add(null);
                arr.add(SystemAction.get((class$org$openide$actions$DeleteAction == null) ? (class$org$openide$actions$DeleteAction = class$("org.openide.actions.DeleteAction")) : class$org$openide$actions$DeleteAction));
                arr.add(SystemAction.get((class$org$openide$actions$RenameAction == null) ? (class$org$openide$actions$RenameAction = class$("org.openide.actions.RenameAction")) : class$org$openide$actions$RenameAction));
                arr.add(null);
                arr.add(SystemAction.get((class$com$sun$forte4j$j2ee$lib$actions$NewApplicationFromModuleAction == null) ? (class$com$sun$forte4j$j2ee$lib$actions$NewApplicationFromModuleAction = class$("com.sun.forte4j.j2ee.lib.actions.NewApplicationFromModuleAction")) : class$com$sun$forte4j$j2ee$lib$actions$NewApplicationFromModuleAction));
                arr.add(null);
                arr.add(SystemAction.get((class$com$sun$forte4j$j2ee$ejbmodule$actions$DeploymentDescriptorSubmenuAction == null) ? (class$com$sun$forte4j$j2ee$ejbmodule$actions$DeploymentDescriptorSubmenuAction = class$("com.sun.forte4j.j2ee.ejbmodule.actions.DeploymentDescriptorSubmenuAction")) : class$com$sun$forte4j$j2ee$ejbmodule$actions$DeploymentDescriptorSubmenuAction));
                arr.add(null);
                arr.add(SystemAction.get((class$com$sun$forte4j$j2ee$ejbmodule$actions$ViewClasses == null) ? (class$com$sun$forte4j$j2ee$ejbmodule$actions$ViewClasses = class$("com.sun.forte4j.j2ee.ejbmodule.actions.ViewClasses")) : class$com$sun$forte4j$j2ee$ejbmodule$actions$ViewClasses));
                arr.add(SystemAction.get((class$com$sun$forte4j$j2ee$ejbmodule$actions$WriteEJBJarAction == null) ? (class$com$sun$forte4j$j2ee$ejbmodule$actions$WriteEJBJarAction = class$("com.sun.forte4j.j2ee.ejbmodule.actions.WriteEJBJarAction")) : class$com$sun$forte4j$j2ee$ejbmodule$actions$WriteEJBJarAction));

                /* 
                  Check to see if we're not in tools/assembly mode 
                  If not than allow user to deploy from the 
                  EJBModuleDataObject node. Otherwise, Deployments 
                  are not allowed in assembly mode.
                  */

                if (!UtilityMethods.isAssemblyTool()) {
                    arr.add(SystemAction.get((class$org$netbeans$modules$j2ee$impl$DeployAction == null) ? (class$org$netbeans$modules$j2ee$impl$DeployAction = class$("org.netbeans.modules.j2ee.impl.DeployAction")) : class$org$netbeans$modules$j2ee$impl$DeployAction));
                    arr.add(null);
                    arr.add(SystemAction.get((class$org$openide$actions$ToolsAction == null) ? (class$org$openide$actions$ToolsAction = class$("org.openide.actions.ToolsAction")) : class$org$openide$actions$ToolsAction));
                }
                arr.add(null);

                arr.add(SystemAction.get(
                    (class$com$sun$forte4j$j2ee$lib$actions$NodeHelpAction == null) ? (class$com$sun$forte4j$j2ee$lib$actions$NodeHelpAction = class$("com.sun.forte4j.j2ee.lib.actions.NodeHelpAction")) : class$com$sun$forte4j$j2ee$lib$actions$NodeHelpAction ));
                arr.add(null);
                arr.add(SystemAction.get((class$org$openide$actions$PropertiesAction == null) ? (class$org$openide$actions$PropertiesAction = class$("org.openide.actions.PropertiesAction")) : class$org$openide$actions$PropertiesAction));

                if (LogFlags.debug && LogFlags.test(10, 0)) {
                    arr.add(null);
                    arr.add(SystemAction.get((class$com$sun$forte4j$j2ee$lib$actions$InvalidateAction == null) ? (class$com$sun$forte4j$j2ee$lib$actions$InvalidateAction = class$("com.sun.forte4j.j2ee.lib.actions.InvalidateAction")) : class$com$sun$forte4j$j2ee$lib$actions$InvalidateAction));
                }

                // toArray fills the exactly sized array that is kept as the cache.
                int size = arr.size();
                MODULE_ACTIONS = new SystemAction[size];
                arr.toArray(MODULE_ACTIONS);
            }
            return MODULE_ACTIONS;
        } else {
            // This is the reduced menu shown while loading is incomplete. It is also cached once
            // for all instances.
            if (REPAIR_ACTIONS == null) {
                REPAIR_ACTIONS = new SystemAction[]{
                    SystemAction.get((class$org$openide$actions$FileSystemAction == null) ? (class$org$openide$actions$FileSystemAction = class$("org.openide.actions.FileSystemAction")) : class$org$openide$actions$FileSystemAction),
                    null,
                    SystemAction.get((class$com$sun$forte4j$j2ee$ejbmodule$actions$RepairEJBModuleAction == null) ? (class$com$sun$forte4j$j2ee$ejbmodule$actions$RepairEJBModuleAction = class$("com.sun.forte4j.j2ee.ejbmodule.actions.RepairEJBModuleAction")) : class$com$sun$forte4j$j2ee$ejbmodule$actions$RepairEJBModuleAction),
                    null,
                    SystemAction.get((class$org$openide$actions$DeleteAction == null) ? (class$org$openide$actions$DeleteAction = class$("org.openide.actions.DeleteAction")) : class$org$openide$actions$DeleteAction),
                    null,
                    SystemAction.get((class$com$sun$forte4j$j2ee$lib$actions$NodeHelpAction == null) ? (class$com$sun$forte4j$j2ee$lib$actions$NodeHelpAction = class$("com.sun.forte4j.j2ee.lib.actions.NodeHelpAction")) : class$com$sun$forte4j$j2ee$lib$actions$NodeHelpAction)
                };
            }
            return REPAIR_ACTIONS;
        }
    }

    public boolean isInitialized() {
        // Loading must have been started before ejbPointers is consulted. Both conditions must
        // hold.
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
        // If the file cannot be made writeable, the flag stays unset and the object is not marked
        // modified, so the edit is not queued for saving.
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

    /**
     * Unlike the other dirty setters, this one neither checks writeability nor calls setModified.
     * isModified still counts the flag.
     */
    void setLceFileDirty(boolean dirty) {
        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, "EJBModuleDO.setLceFileDirty to " + dirty);
        }
        lceFileDirty = dirty;
    }

    boolean isLceFileDirty() {
        return lceFileDirty;
    }


    /** Checks if any of the config files are dirty */
    public boolean isModified() {
        // The object counts as unmodified only when all four flags are clear and the app server
        // support, if present, reports no changes. A null appsrv counts as unmodified.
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
            getCookieSet().add(saveCookie);
        } else {
            getCookieSet().remove(saveCookie);
        }
    }

    /** Return cookie set to the classes which need access to the protected method */
    public org.openide.nodes.CookieSet getCookieSet0() {
        return getCookieSet();
    }

    /** Return the specified cookie */
    public org.openide.nodes.Node.Cookie getCookie(Class type) {
        Object serverExecSupportObject;
     	 // isAssignableFrom also matches when the caller asks for a supertype of
     	 // ServerExecSupport. Such requests are answered here instead of from the cookie set.
     	 if (type.isAssignableFrom((class$org$netbeans$modules$j2ee$impl$ServerExecSupport == null) ? (class$org$netbeans$modules$j2ee$impl$ServerExecSupport = class$("org.netbeans.modules.j2ee.impl.ServerExecSupport")) : class$org$netbeans$modules$j2ee$impl$ServerExecSupport)) {
            serverExecSupportObject = getServerExecSupport();
        } else if (type.isAssignableFrom((class$org$netbeans$modules$j2ee$server$app$AppServerInstance == null) ? (class$org$netbeans$modules$j2ee$server$app$AppServerInstance = class$("org.netbeans.modules.j2ee.server.app.AppServerInstance")) : class$org$netbeans$modules$j2ee$server$app$AppServerInstance)) {
            // Requests for an app server instance are answered with the module's target instance,
            // not from the cookie set.
            serverExecSupportObject = getTargetAppServerInstance();
        } else {
            serverExecSupportObject = super.getCookie(type);
        }
        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module, 5, 10, "EJBModuleDataObject.getCookie(" + type.getName() + ") returning: " +
            ((serverExecSupportObject == null) ? "null" : "!=null")); //NOI18N

        // Whatever the branches return must be a Node.Cookie, or this cast fails.
        return(Node.Cookie) serverExecSupportObject;
    }
    
    private ServerExecSupport getServerExecSupport() {
        // A broken module gets no exec support. Otherwise one instance is created lazily and
        // reused.
        if (isBroken()) {
            return null;
        }
        if (serverExecSupport == null){
            serverExecSupport = new ServerExecSupport (this);
        }
        return serverExecSupport;
    }

    public void save() throws IOException {
        try {
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, "EJBModuleDO.save id=" + //NOI18N
                System.identityHashCode(this));
            }

            // Each flag is cleared only after its write returns. If a write throws, the later
            // files are not written and their flags stay set.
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

            // The app server data is always saved last, whether or not any file flag was set.
            appsrv.save();
        } catch (IOException ie) {
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, "EJBModuleDO.save caught IO ex" + ie); //NOI18N
                ie.printStackTrace();
            }
            throw ie;
        } finally {
            // This runs even when a save throws, so the modified state is cleared in both cases.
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
        // Passing null makes the packaging use the module's full jarContent.
        return getModuleFiles(target, appData, entJavaBeans, closure, null);
    }

    private SortedSet getModuleFiles(AppServer target,
    J2eeAppStandardData appData,
    EntJavaBean []entJavaBeans,
    ClassClosure closure,
    JarContent validExtraFiles)
    throws ClassClosureException
    {
        // Exclusions must be registered before any class name is added, so that platform and
        // persistence packages are never pulled into the module jar.
        closure.addExcludedPackage("javax", true);                  // NOI18N
        closure.addExcludedPackage("org/w3c/dom", true);            // NOI18N
        closure.addExcludedPackage("com/sun/forte4j/persistence", true);    // NOI18N
        // Classes already inside the library jars are left out of the closure, because those jars
        // are packaged separately.
        omitJarContentsFromClosure(closure, getLibraryJars());
        
        // The comparator decides what counts as a duplicate. A class reached from several beans
        // appears only once, in a fixed order.
        SortedSet fileObjectSet = new TreeSet(PackagingUtil.fileObjectComparator);

        // First we compute the files required to jar up for each bean
        for (int i = 0; i < entJavaBeans.length; i++) {
        	EntJavaBean bean = entJavaBeans[i];
           EjbNode ddBean = bean.getDDBean();
           // Home, remote, local and local-home interfaces exist only for session and entity
           // descriptors. Other descriptor kinds contribute only their bean class.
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

            // Entity beans also need their primary key class. It is skipped when the bean exposes
            // no EJBEntityBean cookie.
            if (bean.getDDBean() instanceof Entity) {
                EJBEntityBean eb = (EJBEntityBean) bean.getCookie((class$com$sun$forte4j$j2ee$ejb$types$EJBEntityBean==null)?(class$com$sun$forte4j$j2ee$ejb$types$EJBEntityBean=class$("com.sun.forte4j.j2ee.ejb.types.EJBEntityBean")):class$com$sun$forte4j$j2ee$ejb$types$EJBEntityBean );//NOI18N

                if (eb != null) {
                    closure.addClassName(eb.getPrimKeyClass());
                }
            }
        }
        fileObjectSet.addAll(closure.computeClosure());

        // Print debugging string
        if (LogFlags.lgr.test(7, LogFlags.module, 1, 200)) { // NOI18N
            // Entries are appended without separators. This output is only used for debug logging.
            StringBuffer debugStr = new StringBuffer(" closure= [");
            for (Iterator i = fileObjectSet.iterator(); i.hasNext(); ) {
                debugStr.append(i.next());
            }
            debugStr.append("]");
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 200, "EJBMDO.getModuleFiles:" + debugStr); //NOI18N
        }

        // Now add contents of extra source files and library jars 

        SortedSet filesToJar;
        // A null argument means the module's own jarContent is used. Otherwise the caller's
        // selection is used in its place.
        if(validExtraFiles == null) // contains lce jars and other inclusions added in Xml tab
            filesToJar = PackagingUtil.addJarContentsToSet(fileObjectSet, jarContent, closure);
        else // compute the contents of the selected libraries
            filesToJar = PackagingUtil.addJarContentsToSet(fileObjectSet, validExtraFiles, closure);

        // The app server support may add its own entries to the jar. Its result replaces
        // appsrvFiles on every call, so the field always reflects the latest packaging run.
        appsrvFiles = appsrv.getJarInput( target, appData, filesToJar);

        // Class files contributed by the app server are fed back into the closure so that the
        // classes they reference are packed too. Their closure result is then merged into
        // filesToJar.
        if (appsrvFiles != null && appsrvFiles.size() > 0) {
            // Advise the closure class about new source file
            Iterator iter = appsrvFiles.iterator();
            while (iter.hasNext()) {
                FOArchiveEntry entry = null;

                try {
                    // Entries that are not FOArchiveEntry objects are skipped rather than failing
                    // the whole computation.
                    entry = (FOArchiveEntry) iter.next();
                } catch (ClassCastException e) {
                    continue;
                }

                FileObject fo = entry.getFileObject();

                if (!fo.getExt().equals("class")) { //NOI18N
                    continue;
                }

                // getPackageName('.') gives the full file name without its extension, using dots,
                // so com/x/Foo.class is added as "com.x.Foo".
                String clz = fo.getPackageName('.'); //NOI18N
                closure.addClassName(clz);
                if (LogFlags.debug) {
                    LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, "EJBMDO.getModuleFiles: adding to closure " + clz); //NOI18N
                }
            }
            // The same closure object is recomputed here, so its result still honours the
            // exclusions and the classes added for the beans.
            filesToJar.addAll(closure.computeClosure());
        }
        return filesToJar;
    }


    /** Adds all of the icons associated with this bean to the set */
    public Set getIconFiles() {
        // A HashSet ensures that an icon URL shared by the module and its beans is listed once.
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
        // The result of delete is not checked. The reference is cleared either way, so a second
        // call does nothing.
        if (deployedJar != null) {
            deployedJar.delete();
            deployedJar = null;
        }
    }
	 
	 
    /**
     * Each of these fields caches the Class looked up by name on first use. Null means the class
     * has not been resolved yet.
     */
    static Class class$com$sun$forte4j$j2ee$ejbmodule$actions$AddEJBAction;
    static Class class$org$openide$actions$FileSystemAction;
    static Class class$org$openide$actions$CutAction;
    static Class class$org$openide$actions$CopyAction;
    static Class class$org$openide$actions$PasteAction;
    static Class class$org$openide$actions$DeleteAction;
    static Class class$org$openide$actions$RenameAction;
    static Class class$com$sun$forte4j$j2ee$lib$actions$NewApplicationFromModuleAction;
    static Class class$com$sun$forte4j$j2ee$ejbmodule$actions$DeploymentDescriptorSubmenuAction;
    static Class class$com$sun$forte4j$j2ee$ejbmodule$actions$ViewClasses;
    static Class class$com$sun$forte4j$j2ee$ejbmodule$actions$WriteEJBJarAction;
    static Class class$org$netbeans$modules$j2ee$impl$DeployAction;
    static Class class$org$openide$actions$ToolsAction;
    static Class class$com$sun$forte4j$j2ee$lib$actions$NodeHelpAction;
    static Class class$org$openide$actions$PropertiesAction;
    static Class class$com$sun$forte4j$j2ee$lib$actions$InvalidateAction;
    static Class class$com$sun$forte4j$j2ee$ejbmodule$actions$RepairEJBModuleAction;
    static Class class$org$netbeans$modules$j2ee$impl$ServerExecSupport;
    static Class class$org$netbeans$modules$j2ee$server$app$AppServerInstance;
    static Class class$com$sun$forte4j$j2ee$ejb$types$EJBEntityBean;
}

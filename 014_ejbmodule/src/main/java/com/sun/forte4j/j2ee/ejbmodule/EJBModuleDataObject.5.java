package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejb.EJBConstants;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanEvents;
import com.sun.forte4j.j2ee.ejbmodule.actions.NonEmptyModuleCookie;
import com.sun.forte4j.j2ee.ejbmodule.actions.UseGeneratedDeploymentDescriptorCookie;
import com.sun.forte4j.j2ee.ejbmodule.actions.ViewDeploymentDescriptorCookie;
import com.sun.forte4j.j2ee.ejbmodule.compiler.EJBModuleCompilerSupport;
import com.sun.forte4j.j2ee.ejbmodule.properties.EJBModuleProperties;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyMethodPermissions;
import com.sun.forte4j.j2ee.ejbmodule.util.EJBModuleArchiveController;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.AssemblyDescriptor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ContainerTransaction;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnterpriseBeans;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Relationships;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;
import com.sun.forte4j.j2ee.lib.ui.ExportPanel;
import com.sun.forte4j.j2ee.packaging.PackagingBundle;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;
import com.sun.forte4j.j2ee.packaging.PackagingUtil;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.classclosure.ClassClosureException;
import org.netbeans.modules.j2ee.impl.ServerInstanceData;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.impl.ServerUtilities;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.app.AppServerInstance;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.jarpackager.api.ArchiveController;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.CookieSet;

public class EJBModuleDataObject extends J2eeDataObject implements EJBModuleProperties, EJBConstants, EntJavaBeanEvents, AssembleeCookie {

    /** Custom data - deployment information */
    private transient EjbPointer                ejbPointers;
    /** Location of the serialized ejb jar */
    private transient FileObject                     ejbJar; 

    /** the overrides are the structure that holds the XML bean for the DD that
        the user is modifying externally.  It is also the structure that holds the
        properties as the user modifies them in the IDE.
    */
    private transient EjbJar moduleOverrides;

    private transient UseGeneratedDeploymentDescriptorCookie  useGeneratedDDCookie;
    private transient ViewDeploymentDescriptorCookie          viewDDCookie;
    private transient LastChanceCookie                         lastChanceCookie;        
    private transient AddEJBCookieImpl                         addEJBCookieImpl;
    private transient NonEmptyModuleCookie                     nonEmptyModuleCookie;

    private transient EJBModuleAppSrvs appsrv;

    private transient EJBModuleCompilerSupport.Compile compileCookie;  
    private transient EJBModuleCompilerSupport.Build buildCookie;  
    private transient EJBModuleCompilerSupport.Clean cleanCookie;



    public void writeEJBJar(boolean promptForJarLocation, AppServer target, 
        J2eeAppStandardData appData, ClassClosure closure) 
        throws PackagingIOException, ClassClosureException
    {
        EntJavaBean [] entJavaBeans = getEntJavaBeanArray();
        FileObject primaryFile = getPrimaryEntry().getFile();
        FileObject parent = primaryFile.getParent();
        FileObject theJarFile = null;
        Map   retVals = null;
        String extension = ".jar";

        // The panel is shown only when prompting is requested and no target server was passed. Its
        // choice may replace the target.
        if (promptForJarLocation && (target == null)) {
            ExportPanel panel = new ExportPanel(primaryFile, extension, null);
            retVals = panel.showExportPanel();
            if (retVals == null) return;
            // A cancelled export panel ends the method before any file is checked or written.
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
        // Missing extra files are checked before any module files are gathered or written.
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
            // When prompting, a failed extra-file check deletes the file the user picked and
            // returns quietly. Without a prompt it throws instead, so callers see the failure.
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

        // An empty file set is reported to the user and then raised as a PackagingIOException, so
        // no empty jar is written.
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

        // Without a prompt, the jar is always written to a sibling file named after the primary
        // file with the extension "ejbjar". It is created once, cached in ejbJar, and registered
        // as an entry of this object.
        if (promptForJarLocation == false) {
            try {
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

        // The controller carries the target, application data and app-server support through the
        // jar write.
        ArchiveController controller = new EJBModuleArchiveController(target, appData, appsrv);
        PackagingUtil.writeJarFile(jarFiles, primaryFile, theJarFile, dialogTitle, extension, controller);
	    // This is reached only when writeJarFile returns without throwing.
	    appsrv.jarCreated(target, appData);
    }

    public StandardData getStandardData() {
	return appsrv.getStandardData();
    }
    public ServerInstanceData getServerInstanceData() {
	return ejbPointers.getServerInstance();
    }
    public void setServerInstanceData(ServerInstanceData si) {
        // The index file is flagged dirty after every server-instance change.
        ejbPointers.setServerInstance(si);
        setIndexFileDirty();
    }
    public AppServerInstance getTargetAppServerInstance() {
	ServerInstanceData si = getServerInstanceData();
	AppServerInstance asi;
	// A stored instance counts only if its server ID or its instance ID is non-empty. When both
	// are "" or no instance is stored, the registry's default app instance is used.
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
        // The result is never null. A missing pointer set prints a stack trace and yields an empty
        // array.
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
        // This looks the name up among the overrides. On a miss, it creates an override node of
        // the same type as the bean's own DD bean, adds it, and names it, so later calls return
        // that same node.
        EnterpriseBeans entBeans = moduleOverrides.getEnterpriseBeans();

        EjbNode ejbByName = getEjbByName(entBeans, ejbName);
        if (ejbByName == null) {
            // there is nothing by that name yet, generate the appropriate
            // type of bean.
            EntJavaBean entJavaBean = this.getEntJavaBeanByName(ejbName);
            // There is no override to build for a name that is not a bean in this module.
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

        int beanCount = ejbPointers.getBeanCount();
        boolean useUserDD = ejbPointers.getUseUserDD(); 

        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                "EJBMDO.updateState: count="+beanCount+" LCE="+useUserDD);

        // The cookie set is rebuilt from the current bean count and DD mode before the last-chance
        // edit state is set.
        setCookies(beanCount, useUserDD);

        setLastChanceEditState (useUserDD);

        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                "EJBMDO.updateState: done");

    }

    /**
     * With no beans, only the add-EJB cookie is offered. With beans, the user-DD flag chooses
     * between the use-generated-DD cookie and the view-DD plus add-EJB cookies.
     */
    private void setCookies(int  beanCount, boolean useUserDD) {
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
            
        // This must stay after the branches above. A broken object loses the edit, compile, build,
        // clean and add-EJB cookies even when the bean count or DD mode just added them.
        if (isBroken()) {
            cookies.remove(lastChanceCookie);
            cookies.remove(compileCookie);
            cookies.remove(buildCookie);
            cookies.remove(cleanCookie);
            cookies.remove(addEJBCookieImpl);
        }
    }


    public BaseBean getDDGraph(AppServer target) {
        EjbJar ddGraph = generateDeploymentDescriptor(target);
        // The generated graph is given the EJB 2.0 ejb-jar doctype.
        ddGraph.graphManager().setDoctype("-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN", "http://java.sun.com/dtd/ejb-jar_2_0.dtd");
        return ddGraph;
    }
             
    public BaseBean getDefaultDDGraph() {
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
        // The beans array is never null, so an empty module yields a graph with an empty
        // enterprise-beans element.
        EntJavaBean [] entJavaBeans = getEntJavaBeanArray();
                
        EjbJar ddGraph = EjbJar.createGraph();
        EnterpriseBeans eBeans = new EnterpriseBeans();
        ddGraph.setEnterpriseBeans(eBeans);  
        
        EjbJar overrides = getOverrides();
        
        copyUserInfo(overrides, ddGraph);

        // The assembly descriptor is produced from the overrides and the module's beans rather
        // than copied.
        AssemblyDescriptor assem = 
            PropertyMethodPermissions.generateDeploymentDescriptor(
                overrides, entJavaBeans, this);
        ddGraph.setAssemblyDescriptor( assem);
           
        EnterpriseBeans overEJBs = overrides.getEnterpriseBeans();
	for (int i=0; i < entJavaBeans.length; i++) {
            EntJavaBean entJavaBean = entJavaBeans[i];

	    // The bean's DD is cloned so that merging overrides changes only the generated graph, not
	    // the bean's own descriptor.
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

	    mergeEJBOverrideInformation(overrideEjbBean, ejbBean, target);
        }
        
        // Relationships are copied, as a clone, only when at least one ejb-relation exists.
        // Otherwise the generated graph has none.
        if (moduleOverrides.getRelationships() !=null &&
            moduleOverrides.getRelationships().sizeEjbRelation() > 0)
                ddGraph.setRelationships(
                    (Relationships)moduleOverrides.getRelationships().clone());
        return ddGraph;
    }

    /**
     * Icon URLs are turned into archive entry names so the descriptor refers to paths inside the
     * jar.
     */
    static void fixupIconReferences(EjbNode ejbBean) {
         String url = ejbBean.getLargeIcon();
         String reference = urlToReference(url);
         ejbBean.setLargeIcon(reference);

         url = ejbBean.getSmallIcon();
         reference = urlToReference(url);
         ejbBean.setSmallIcon(reference);
    }   

    /**
     * A null, empty or literal "null" URL maps to null. Any other URL is replaced by the name of
     * its archive entry.
     */
    static String urlToReference(String url) {
         if (url == null || url.equals("null") || url.length() == 0) 
             return null;
         else {
             ArchiveEntry archiveEntry = urlToArchiveEntry(url);
             return archiveEntry.getName();
         } 
    }
    
    /**
     * Only the icons, the description and the display name are copied from the overrides to the
     * generated graph.
     */
    static void copyUserInfo(EjbJar from, EjbJar to) {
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
        Method [] methods = cont.getMethod();
        // This requires exactly one method. A transaction listing 0 or 2 methods throws a
        // RuntimeException that reports the count.
        if (methods.length != 1)
            throw new RuntimeException(
                EJBModuleBundle.getString("WrongNumberOfMethods_msg", new Integer(methods.length)));
        return methods[0];
    }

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
           boolean discard = methodsToDiscard.contains(methName);
           boolean ignore =  s2Methods.contains(methName);
           if (LogFlags.debug)
               LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                   "EJBMDO.massge for  bean="+s1EjbName+" method "+methName+
                   " discard="+discard+" ignore="+ignore+" iFace="+interfaceName);
           // A method gets an automatic transaction only if it is neither discarded nor already in
           // s2Methods. For example, with names {remove, getName, getId}, discard {getName} and
           // s2Methods {getId}, one transaction is added, for remove.
           if (! discard && ! ignore) {
                // Each added transaction carries exactly one Method, so
                // singularMethodFromContainerTran accepts it.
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
}

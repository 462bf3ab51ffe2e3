package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejb.EJBConstants;
import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanEvents;
import com.sun.forte4j.j2ee.ejbmodule.editors.EJBModuleCustomizerPropertiesPanel;
import com.sun.forte4j.j2ee.ejbmodule.properties.EJBModuleProperties;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyEjbModuleRef;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertySecuritySettings;
import com.sun.forte4j.j2ee.ejbmodule.util.EjbNodeComparator;
import com.sun.forte4j.j2ee.ejbmodule.util.EjbNodeIterator;
import com.sun.forte4j.j2ee.ejbmodule.util.EjbRefComparator;
import com.sun.forte4j.j2ee.ejbmodule.util.EnvEntryComparator;
import com.sun.forte4j.j2ee.lib.appasm.Assemblee;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeReference;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeSetter;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;
import com.sun.forte4j.j2ee.lib.dd.ejb2.NormalizedEJBReference;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnterpriseBeans;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.RunAs;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;
import com.sun.forte4j.j2ee.lib.ui.NameAndLocationPanel;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;

import java.awt.Component;
import java.awt.Dialog;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import javax.swing.SwingUtilities;

import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.classclosure.ClassClosureException;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.Sheet;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;

public class EJBModuleDataObject
    extends J2eeDataObject
    implements EJBModuleProperties, EJBConstants, EntJavaBeanEvents, AssembleeCookie {
    /**
     * These fields are transient, so they are not serialized with the data object.
     */
    private transient FileObject ejbJar;
    private transient DeploymentDescriptorEditor openEditor;
    private transient EJBModuleAppSrvs appsrv;
    private transient Set appsrvFiles;

    void mergeEJBOverrideInformation(EjbNode overrideEjbBean, EjbNode ejbBean, AppServer target) {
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
        // The description defaults above are applied to the bean even when there is no override,
        // so this early return must stay after them.
        if (overrideEjbBean == null) {
            return;
        }
        PropertySecuritySettings.mapOverride(overrideEjbBean, ejbBean);
        EnvEntry[] eeArray=ejbBean.getEnvEntry();
        EnvEntry[] eeOverridesArray=overrideEjbBean.getEnvEntry();
        // Only values of entries that already exist in the bean are replaced. An override whose
        // name has no match is logged and dropped, never added.
        if (eeOverridesArray.length != 0) {
            // The binary search below needs the array sorted by the same comparator it searches
            // with, so the sort must come first.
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
        // Remote and local references are merged separately, so an override only replaces a
        // reference of the same kind.
        NormalizedEJBReference[] erArray = PropertyEjbModuleRef.getNormalizedReferenceByType(ejbBean, PropertyEjbModuleRef.RefType.REMOTE);
        NormalizedEJBReference[] erOverridesArray = PropertyEjbModuleRef.getNormalizedReferenceByType(overrideEjbBean, PropertyEjbModuleRef.RefType.REMOTE);
        makeRefOverrides(erArray, erOverridesArray, PropertyEjbModuleRef.RefType.REMOTE);
        erArray = PropertyEjbModuleRef.getNormalizedReferenceByType(ejbBean, PropertyEjbModuleRef.RefType.LOCAL);
        erOverridesArray = PropertyEjbModuleRef.getNormalizedReferenceByType(overrideEjbBean, PropertyEjbModuleRef.RefType.LOCAL);
        makeRefOverrides(erArray, erOverridesArray, PropertyEjbModuleRef.RefType.LOCAL);
        // Clone and set the <security-identity> element
        SecurityIdentity modSec = null;
        SecurityIdentity modSecTmp = overrideEjbBean.getSecurityIdentity();
        if (modSecTmp != null) {
            // The override's security identity is cloned, so filling in its description and
            // attaching it to the bean leaves the override bean unchanged. When the override has
            // none, the bean keeps its own.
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

    private static void makeRefOverrides(NormalizedEJBReference[] erArray,
                                  NormalizedEJBReference[] erOverridesArray, PropertyEjbModuleRef.RefType refType) {
        // Only the ejb-link of references whose names match is copied. An unmatched override
        // reference is logged and ignored. With no overrides at all, the bean's array is left
        // unsorted.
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
        // The lookup result is passed to deleteEJB unchecked, even when no bean has that name.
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
        // The node delegate is touched only once the object is valid and initialized.
        if (isValid() && isInitialized())
            ((EJBModuleNode)getNodeDelegate()).propertySetsChanged();
    }
    
    protected void refreshOpenEditor(BaseBean b) {
        if (openEditor != null)
            openEditor.forceRefresh(b);
    }
    
    //-------------------------------------------------------------------------
    private static EnvEntryComparator eeComparator = null;
    
    private static EjbNodeComparator ejbNodeComparator = null;
    
    // dataobject for new ejbmodule template
    private static DataObject ejmTemplate = null;

    private static String ejmName = "EJB_Module";
    private static String ejmDirName = "J2EE";

    // Panel for new EJB module dialog
    private static NameAndLocationPanel nameAndLocPanel = null;

    // DialogDescriptor for new EJB module dialog
    private static DialogDescriptor nameAndLocPanel_DD = null;

    /**
     * Hold the last entered name and folder between dialog rounds, and feed the runnable that
     * builds the panel.
     */
    private static String nameAndLocPanel_InitialName = null;
    private static DataFolder nameAndLocPanel_InitialFolder = null;

    public static void newEJBModule(final Vector vejbs) {
        DataObject tmp;

        // find a default name and location for new ejb module
        EJBeanDataObject dob = (EJBeanDataObject)vejbs.get(0);
        nameAndLocPanel_InitialFolder = dob.getFolder();
        nameAndLocPanel_InitialName = FileUtil.findFreeFileName
            (nameAndLocPanel_InitialFolder.getPrimaryFile(),
             EJBModuleBundle.getString("EJBModuleDefaultNamePrefix")+dob.getName(),
             "ejbmodule");
        // The dialog reopens until a module is created or the user cancels. When creation fails,
        // the name and folder just entered are carried into the next dialog.
        while(true) {
            try {
                // invokeAndWait blocks until the dialog closes and cannot be called from the event
                // dispatch thread, so this method must run off it. The static fields pass state
                // into and out of the runnable.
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
                // Failures while showing the dialog are only logged. The result is then read from
                // whatever descriptor the fields hold.
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
            }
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


    public static DataObject newEJBModule(Vector vejbs, String moduleName, DataFolder moduleFolder) {

        if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                     "EJBModuleDO.newEJBModule: "
                     +"no. of ejbs = "+vejbs.size());

        EntJavaBean[] ejbs = new EntJavaBean[vejbs.size()];

        // read out name of new module if needed
        for (int i=0;i<vejbs.size();i++) {
            EJBeanDataObject dob = (EJBeanDataObject)vejbs.get(i);
            // A null name or folder defaults from the first bean. With an empty vector both stay
            // null.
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
            // A null return tells the interactive caller to reopen the dialog.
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
        // createFromTemplate can hand back an object that is no longer valid, so the module is
        // fetched again by name and folder. The first object is kept if that fails.
        if (!dob.isValid()) {
            EJBModuleDataObject newObj = (EJBModuleDataObject)refetchDataObject(moduleFolder,moduleName,"ejbmodule");
            if (newObj != null) dob = newObj;
        }
        // The new object must finish constructing before beans are added to it.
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
        // Linear scan in iterator order. Returns the first bean with that name, or null when none
        // matches. Every node must have a non-null name.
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
        // The Session only carries the name for comparison. ejbBean must already be sorted by
        // EjbNodeComparator, and the name is asserted to be present.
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

        final AssembleeReference [] acs = new AssembleeReference [] {
            new Assemblee.EjbAssemblee ()
        };

        AssembleeSetter as = (AssembleeSetter)acs[0];
        // The same update mode is set again when a reference is restored in notifyEvent, so the
        // two calls must stay in step.
        as.setUpdateMode (4096, 3);

        // The status is pushed to the new reference before its deployment descriptor and standard
        // data.
        updateStatusForRef (acs[0]);

        String dd = getDeploymentDescriptor (target);
        as.setDeploymentDescriptor (dd);

        as.setStandardData (appsrv.getStandardData ());

        return acs;
    }

    //-------------------------------------------------------------------------
    public void notifyEvent (AssembleeReference ref, int event, AppServer target, J2eeAppStandardData appData)
        throws PackagingIOException {

        // Bits are handled in a fixed order: standard data, then jar, then descriptor, then add,
        // remove and restore. A broken module throws from the jar step, so the later bits in the
        // same event are skipped.
        if ((event & 0x20) != 0) {
            ref.updateStandardData (appsrv.getStandardData ());
        }

        if ((event & 0x40) != 0) {
            if (isBroken()) {
                DialogDisplayer.getDefault ().notify(new NotifyDescriptor.Message(
                    MessageFormat.format (EJBModuleBundle.getString("EJBMDO_ModuleIsBrokenFailure"),
                    new Object [] {getName() }), NotifyDescriptor.ERROR_MESSAGE));

                // The module is checked before the jar is written, so no jar is produced for a
                // broken module.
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
            // The reference always receives the jar file, and only after writeEJBJar returns
            // without an exception.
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
        // A restored reference is re-registered and gets the same update mode, descriptor and
        // status as one freshly created in requestToAssemble.
        if ((event & 4) != 0) {
            // assemblee reference has been restored to server setup
            // => DD and status updated
            if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 7, 10,
                                  "EJBModuleDO.notifyEvent REF_RESTORED  START");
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
        // Dirty files are saved first, so the descriptor is prepared from their saved content.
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

    /**
     * Pushes the current broken state to every registered reference.
     */
    private void fireBrokenStatusChanged () {
        Iterator i = assembleeReferences.iterator ();
        while (i.hasNext ()) {
            AssembleeReference ref = (AssembleeReference)i.next ();
            updateStatusForRef (ref);
        }
    }

    private void updateStatusForRef (AssembleeReference ref) {
        // Status 3 when the module is broken, 1 otherwise. The broken-beans message is passed in
        // both cases.
        ref.updateStatus (
            isBroken() ? 3 : 1,
            EJBModuleBundle.getString("ModuleContainsBrokenBeans")
        );
    }
}

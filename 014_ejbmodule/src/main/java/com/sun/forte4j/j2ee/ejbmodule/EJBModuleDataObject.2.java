package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejb.EJBConstants;
import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanEvents;
import com.sun.forte4j.j2ee.ejbmodule.properties.EJBModuleProperties;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertySecuritySettings;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.AssemblyDescriptor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.CmrField;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ContainerTransaction;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelation;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelationshipRole;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Relationships;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;
import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;
import com.sun.forte4j.j2ee.lib.util.J2EEVcsComments;
import com.sun.forte4j.j2ee.lib.util.J2EEVcsUtils;
import com.sun.forte4j.j2ee.lib.util.XmlUtils;
import java.awt.Dialog;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Map;
import java.util.Vector;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationInformation;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.src.SourceException;
import org.openide.src.Type;

/**
 * The data object representing an EJB deployment module.
 *
 * Provides access to the deployment descriptor, keeps track of the beans
 * contained in its module and of their container managed relationships.
 */
public class EJBModuleDataObject extends J2eeDataObject
	implements EJBModuleProperties, EJBConstants, EntJavaBeanEvents, AssembleeCookie { 

    private transient EjbPointer ejbPointers;  // used to manage EJBs in the module
    private transient EjbJar moduleOverrides; // the module's ejb-jar deployment descriptor
    private transient DeploymentDescriptorEditor openEditor; // an opened DD editor (Last Chance Editing)
    private transient EJBModuleAppSrvs appsrv; // notified when EJBs are added or removed
    /**
     * Holds the last confirmed selection of the add dialog, shared by all instances.
     */
    private static transient Vector filteredExplorerDataObjects = null;
    /** Map from ejb-relation-name to the provider specific
     * EjbModuleRelationInformation for the relation
     */
    private transient Map relationDBInfoMap;

    // comment written into the user edited (last chance) deployment descriptor
    private static String ejbjar_lce_comment =  J2EEVcsComments.dtdIntro +
						ejbjar_lce_dtdName + ejbjar_lce_dtdDesc;

    /**
     *  Called if the user selects the Generated DD node in the UI.
     */
    public void useGenDD() {
	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, 
				 LogFlags.module, 1,
				 1, "EJBModuleDO: useGenDD() called");
	
	// first let them know they are about to lose their user DD

	NotifyDescriptor.Confirmation nd = new NotifyDescriptor.Confirmation(
		EJBModuleBundle.getString("EJBMDO_Use_Gen_DD_Message"),
		EJBModuleBundle.getString("EJBMDO_Use_Gen_DD_Title"),
		NotifyDescriptor.YES_NO_OPTION);
	if (DialogDisplayer.getDefault().notify(nd) == NotifyDescriptor.NO_OPTION) {
	    return;
	}

	// if we have an editor open then close it so the user has
	// to reopen it to make sure a fresh version is used

	if (openEditor != null) {
	    // If the editor refuses to close, the user DD remains in use and the editor reference is
	    // kept.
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

	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, 
				 LogFlags.module, 1,
				 1, "EJBModuleDO: lastChanceEdit() called "
				 + " open editor " + openEditor);

	// An open editor that is not writeable is replaced, and it is closed only after the user DD
	// has been written.
	boolean closeEditor = false;

	// an editor is already open
	if (openEditor != null) {
	    // a writeable editor is already editing the user DD, just show it
	    if (openEditor.isWriteableEditor()) {
		// A writeable editor exists only while the user DD is in use, so it is just brought to
		// front.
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
	    if (DialogDisplayer.getDefault().notify(nd) == NotifyDescriptor.NO_OPTION) {
		return;
	    }
	    
	    // The user DD starts as a copy of the generated descriptor, marked with the last chance
	    // comment.
	    BaseBean bean = getDDGraph(null);
	    bean.addComment(ejbjar_lce_comment);

	    // If the file cannot be made writeable, nothing has been written and the mode stays
	    // unchanged.
	    boolean r = J2EEVcsUtils.makeWriteable(userEditedDD);
	    if (! r) {
		// if we cant get a writable file for the save
		// then dont continue.
		return;
	    }
			     
	    // The file is registered for ignoring before it is written, so the refresher skips the
	    // change made by this write.
	    getRefresher().addFileToIgnore(userEditedDD);
	    XmlUtils.writeXml(userEditedDD, bean);
	}

	// close the old editor if one exists

	if (closeEditor) {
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
	openEditor.edit();
	
	// now that the editor has edited the file, mark that we
	// should be using it.

	setUseUserDD(true);

    }


    /**
     * @param ref a reference to a bean to associate this cmr with
     */
    private Type addCmrFieldValidation(CmrField f, EntJavaBean thisBean, EntJavaBean ref) throws SourceException {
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


	// A null cmr-field-type (a single-valued field) falls back to the referenced bean's local
	// interface name. A collection-valued field keeps its declared type.
	String type = f.getCmrFieldType();
	
	if (type == null)
	    type = ref.getLocal();
	
	Type cmrType = Type.parse(type);
	
	thisBean.addCmrFieldValidation(f.getCmrFieldName(), cmrType);
	
	return cmrType;
    }


    private void removeCmrField(CmrField f, EntJavaBean thisBean, EntJavaBean ref) {
	if (f == null) {
	    return;
	}

	// The field type is recomputed the same way it was when the field was added, so removal asks
	// for the matching type. Failures are only logged, so the caller goes on to the other role.
	try {
	    Type cmrType = addCmrFieldValidation(f, thisBean, ref);
	    
	    thisBean.removeCmrField(f.getCmrFieldName(), cmrType);

	} catch (SourceException e) {
	    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
	}
    }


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
	
	// Uniqueness is checked against every relation in the descriptor. An update only calls this
	// when the name actually changes, so a relation is never rejected for its own name.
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

	// A null previousRelation marks the call as an add.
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
    
    private void updateContainerManagedRelationship(EjbRelation relation,
	EjbRelation previousRelation, EjbModuleRelationInformation dbInfo)
	throws SourceException {
	
	// a null previousRelation means a new relationship is added
	boolean addNewRelationship = false;
	// An empty placeholder stands in for a new relation. It lets the name comparison and the skip
	// test in the collision scan run without null checks.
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
		removeCmrFields(previousRelation);
	    }

	    Relationships relationships = moduleOverrides.getRelationships();

	    EjbRelationshipRole bean0role = relation.getEjbRelationshipRole(0);
	    EjbRelationshipRole bean1role = relation.getEjbRelationshipRole(1);
	    EntJavaBean bean0 = getEntJavaBeanByName(bean0role.
						     getRelationshipRoleSource().
						     getEjbName());
	    EntJavaBean bean1 = getEntJavaBeanByName(bean1role.
						     getRelationshipRoleSource().
						     getEjbName());
	    
	    /* table of bean/cmr field names used by the other relationships */
	    EjbRelation[] ejbr = relationships.getEjbRelation();
	    HashSet hs = new HashSet();
	    
	    // Relations equal to previousRelation are skipped so that, on an update, the relation's
	    // own current cmr fields don't collide with themselves. For an add, previousRelation is
	    // the fresh placeholder, so every existing relation is scanned.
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
		// A role without a cmr field yields a null key and can never collide. Only a bean name
		// paired with a field name already used by another relation is rejected, e.g.
		// "Order|lineItems".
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

		relation.setEjbRelationshipRole(0, role0);
		relation.setEjbRelationshipRole(1, role1);
	    }
	    
	    // Both sides are validated before either field is added. A missing local interface on
	    // either bean then throws before the first bean is changed by addCmrField. bean0role and
	    // bean1role still refer to the roles read before the swap above, so the swap does not
	    // change which bean gets which field.
	    addCmrFieldValidation(bean0role.getCmrField(), bean0, bean1);
	    addCmrFieldValidation(bean1role.getCmrField(), bean1, bean0);
	    addCmrField(bean0role.getCmrField(), bean0, bean1);
	    addCmrField(bean1role.getCmrField(), bean1, bean0);
	    
	if (addNewRelationship) {
	    // keep the provider specific data for later use
	    if (dbInfo != null) {
		    // Provider data is stored only when a relation is added and dbInfo is non-null. An
		    // update never adds an entry; it only renames one.
		    relationDBInfoMap.put(relation.getEjbRelationName(), dbInfo);
		}

	    relationships.addEjbRelation(relation);

	} else {
	    // update the existing relationship in place
	    
	    // the name may have changed
		    if (!previousRelation.getEjbRelationName().equals(relation.getEjbRelationName())) {
			// rename our info map entry, though we may not be keeping any
			dbInfo = (EjbModuleRelationInformation)relationDBInfoMap.remove(previousRelation.getEjbRelationName());
			if (dbInfo != null) 
			    relationDBInfoMap.put(relation.getEjbRelationName(), dbInfo);

		previousRelation.setEjbRelationName(relation.getEjbRelationName());
	    }
            // An update copies values into previousRelation, which is the object held in the
            // descriptor, instead of inserting relation. Objects already in the graph therefore
            // stay in place.
            for (int i = 0; i < 2; i++) {
		EjbRelationshipRole previousRole = previousRelation.getEjbRelationshipRole(i);
		EjbRelationshipRole role = relation.getEjbRelationshipRole(i);

		// if there was a CmrField and there still is one keep same object
		CmrField previousCmrField = previousRole.getCmrField();
		CmrField cmrField = role.getCmrField();
		// When both old and new cmr fields exist, the existing CmrField object is kept and only
		// its values are replaced.
		if (cmrField != null && previousCmrField != null) {
		    // just copy values from 'new' object
		    previousCmrField.setCmrFieldName(cmrField.getCmrFieldName());
		    previousCmrField.setCmrFieldType(cmrField.getCmrFieldType());
		    previousCmrField.setDescription(cmrField.getDescription());
		} else {
		    // copy reference around, either cmr field went away or didnt exist
		    previousRole.setCmrField(cmrField);
		}
		
		previousRole.setCascadeDelete(role.isCascadeDelete());
		previousRole.setDescription(role.getDescription());
		previousRole.setEjbRelationshipRoleName(role.getEjbRelationshipRoleName());
		previousRole.setMultiplicity(role.getMultiplicity());
		previousRole.getRelationshipRoleSource().setDescription(role.getRelationshipRoleSource().getDescription());
		previousRole.getRelationshipRoleSource().setEjbName(role.getRelationshipRoleSource().getEjbName());
	    }
	    
	}
	
	DDPropHasChanged();

    }

    private void removeCmrFields(EjbRelation relation) {
	EjbRelationshipRole bean0role = relation.getEjbRelationshipRole(0);
	EjbRelationshipRole bean1role = relation.getEjbRelationshipRole(1);

	EntJavaBean bean0 = getEntJavaBeanByName(bean0role.
						 getRelationshipRoleSource().
						 getEjbName());
	EntJavaBean bean1 = getEntJavaBeanByName(bean1role.
						 getRelationshipRoleSource().
						 getEjbName());
    	
	// Fields are removed only when at least one of the two beans is still in the module.
	if (bean0 != null || bean1 != null) {
	    // now remove old CMR fields in the beans
	    removeCmrField(bean0role.getCmrField(), bean0, bean1);
	    removeCmrField(bean1role.getCmrField(), bean1, bean0);
	}

    }

    // helper to build unique keys out of ejb name/cmr field combos
    private static String relationBeanCmrKey(EjbRelationshipRole role) {
	// A role with no cmr field gives no key. Otherwise the key joins ejb name and cmr field name
	// with '|', e.g. "Order|lineItems", so the same field name on two different beans is not a
	// collision.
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
	// Returns null for relations that never had provider data stored or were removed.
	return (EjbModuleRelationInformation)relationDBInfoMap.get(relationName);
    }



    public void addEJB() {
	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, 
			     LogFlags.module, 1,
			     1, "EJBModuleDO: addEJB() called");


	// Folders are accepted so the user can navigate; only bean data objects are meant to be added.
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

	fe.setSelectionMode(4);
	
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
	    
	    filteredExplorerDataObjects = fe.getDataObjectsVector();
	    
	    if (filteredExplorerDataObjects.size() > 0) {
		// The array is sized for every selection, but only bean data objects fill it. For example,
		// two beans and one folder give [a, b, null]; addEJB(EntJavaBean[]) skips the null
		// entries.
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
	// Only a session bean can use bean managed demarcation. Every other bean type counts as
	// container managed.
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

    private void addDefaultTransactionConfig(EntJavaBean entJavaBean) {

	String name = entJavaBean.getEjbName();
	EjbNode ejbBean = entJavaBean.getDDBean();

	boolean containerManaged = 
	    usesCMTransactionDemarcation(ejbBean);

	if (containerManaged) {
	    
	    AssemblyDescriptor assemDes = moduleOverrides.getAssemblyDescriptor();
	    // "*" with a null interface covers every method of the bean on all its interfaces, with
	    // trans-attribute "Required".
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
	
	for (int i = 0; i < ejbs.length; i++) {
	    
	    if (ejbs[i] == null) {
		continue;
	    }
	    
	    boolean addBean;
	    EntJavaBean oldBean = null;
	    EntJavaBean ejb = ejbs[i];
	    String ejbName = ejb.getEjbName();
	
	    // prepare() runs before isBroken(), so the broken check sees the prepared bean.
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

	    // A bean with the same ejb name is already present. If it comes from the same file it is
	    // not added again. If it comes from a different file, it replaces the old one only when
	    // the user confirms, and the old bean is deleted first, including its relationships.
	    if ( (oldBean = this.getEntJavaBeanByName(ejbName)) != null ) { // Bean already in this EJB module
	    	addBean = false;
	    	FileObject newBeanFO = ejb.getPrimaryFile();
	    	String newBeanFileName = newBeanFO.getPackageName('/');
	    	FileObject oldBeanFO = oldBean.getPrimaryFile();
                String oldBeanFileName = oldBeanFO.getPackageName('/');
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
                    if (DialogDisplayer.getDefault().notify(nd) == NotifyDescriptor.YES_OPTION) {
                        deleteEJB(oldBean);
                        addBean = true;
                    }
                }
	    }
		   
	    if (addBean) {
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
        		
	// The descriptor is marked changed and saved even when no bean was actually added.
	DDHasChanged(4096, "EJB added", /* saveDD= */true);
	setIndexFileDirty();
	refreshChildren(); // otherwise new node (or bean) is missing

        // A single addition has already been reported per bean above, so the summary is shown only
        // for more than one.
        if (ejbsAdded > 1) {
            StatusDisplayer.getDefault().setStatusText(
            	MessageFormat.format(EJBModuleBundle.getString("MSG_EJBs_Added"),
	    		new Object[] {new Integer(ejbsAdded), getName()}));
        }
    }
    

    public void deleteEJB(EntJavaBean bean) {
	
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
            // Relationships are removed first, while the bean is still registered, because
            // removeCmrFields looks both beans up by name. A module without a relationships
            // element skips this step.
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
	
	// Cached information and the bean pointer are removed only after its relationships are gone.
	ejbPointers.removeBean(ejbName, false, true);
        appsrv.notifyEjbRemoved(bean);
        
	
        DDHasChanged(4096, "EJB deleted " + ejbName, true);
        setIndexFileDirty();
	refreshChildren(); // otherwise removed node (or bean) is still present
    }
    
}

package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleNode;
import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.ejbmodule.editors.EJBSecurityRoleCustomData;
import com.sun.forte4j.j2ee.ejbmodule.util.EjbNodeIterator;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.AssemblyDescriptor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnterpriseBeans;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.RunAs;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRole;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef;
import com.sun.forte4j.j2ee.lib.editors.SecurityRoleMapEditor;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.openide.loaders.DataObject;
import org.openide.nodes.PropertySupport;

/**
 * Containing the current set of EJB Security roles and security role 
 * references in a given module.  A role reference is, 
 * generally speaking, an EJB-wide alias for a role, which is mapped
 * to a role through its role link.
 *
 */
public class PropertySecuritySettings 
         extends PropertySupport.ReadWrite implements EJBModuleProperties
{
    public static final String	PROP_SECUIRTY_ROLE_REF = "SecurityRoleRef";
    private static final String staticThisClassName =
        PropertySecuritySettings.class.getName();

    private EJBModuleDataObject moduleDO;

    /**
    * Create a new PropertySecuritySettings class and initialize it. 
    * @param moduleDO The module data object for which this property 
    *   documents role-references.
    *
    */
    public PropertySecuritySettings(EJBModuleDataObject moduleDO) {
        super(staticThisClassName, 
            EJBSecuritySettings.class,
            EJBModuleBundle.getString("PROP_SecurityRoleRef"),
            EJBModuleBundle.getString("PROP_HINT_SecurityRoleRef"));
        this.moduleDO = moduleDO;
    }

    /**
     * Create a new PropertySecuritySettings class and initialize it. 
     * @param moduleDO The module data object for which this property
     *  documents security settings.
     * @param name The internal name of the property.
     * @param valueType The value type for the property object.
     * @param displayName Name to be displayed in the property sheet.
     * @param hint Tooltip description for the property sheet.
     *
     */
    protected PropertySecuritySettings(EJBModuleDataObject moduleDO, 
			      String name, Class valueType, 
			      String displayName, String hint) 
    {
        super(name, valueType, displayName, hint);
	this.moduleDO = moduleDO;
    }

    /**
     * Creates an EJBSecurityRoleList based-on the list of roles 
     *  specified in the current assembly descriptor.
     * @param assemblyDescriptor Assembly descriptor whose roles
     *  are listed.
     */
    public static EJBSecurityRoleList 
    createSecurityRoleList(AssemblyDescriptor assemblyDescriptor) {
        EJBSecurityRoleList	roleList = new EJBSecurityRoleList();
        // First get all the roles...
        SecurityRole roles [] = assemblyDescriptor.getSecurityRole();
        for (int i = 0; i < roles.length; i++)
            roleList.put(new EJBSecurityRole(roles[i].getRoleName(), 
                roles[i].getDescription()));
        return roleList;
    }

    /** @return An EJBSecurityRoleCustomData wrapping the EJBSecuritySettings,
     *    which contain both a module-wide list of Roles and a list of
     *    role-references for the entire module.
     * Called by PropertySheet to the value of this property.
     */
    public Object getValue() {
        // First we need to get a roleList from the Assembly descriptor.
        EJBSecuritySettings ejbSecuritySettings =
            new EJBSecuritySettings(this);
        EJBSecurityRoleRefList ejbSecurityRoleRefList =
		ejbSecuritySettings.getEJBSecurityRoleRefList();
        // The role list comes only from the overrides assembly descriptor, and role references
        // start with a null role link until the override pass below fills them in.
        ejbSecuritySettings.putEJBSecurityRoleList(
                createSecurityRoleList(
                    moduleDO.getOverrides().getAssemblyDescriptor()));
        // Now, for each of the beans, get all of the role-refs and
        // create a new EJBSecurityRoleRefList entry for each one and stuff
        // it into the list.
        EntJavaBean javaBeans[] = moduleDO.getEntJavaBeanArray();
        EJBSecurityRoleRef	ejbSecurityRoleRef = null;
        // for each bean...
        for (int i = 0; i < javaBeans.length; i++) {
            EntJavaBean entJavaBean = javaBeans[i];
	    // If this is an message driven bean, we'll exit the
	    // loop if hit it
	    if (!(entJavaBean.getDDBean() instanceof EjbNode.SessionOrEntityEjb))
		break;
            EjbStandardData.SecurityRoleRef [] roleRefs = 
                    entJavaBean.getSecurityRoleRef();
            for (int j = 0; j < roleRefs.length; j++) {
		StandardData.SecurityRoleRef ref = roleRefs[j];
		ejbSecurityRoleRef = new EJBSecurityRoleRef(
		    entJavaBean.getEjbName(), // container
		    ref.getRoleName(), 
		    ref.getDescription(),
		    null);
		ejbSecurityRoleRefList.put(ejbSecurityRoleRef);
	    }
        }
	// Now, see if there are custom settings that need to be 
	// applied to the base beans...
	Iterator i = 
	  new EjbNodeIterator(
	    moduleDO.getOverrides().getEnterpriseBeans());
	EjbNode ejbNode;
	EjbNode.SessionOrEntityEjb ejb;
        while (i.hasNext()) {
            ejbNode = (EjbNode)i.next();
	    // As in the first loop, the first non session/entity node stops the pass, and override
	    // beans after it never have their role links applied.
	    if (!(ejbNode instanceof EjbNode.SessionOrEntityEjb))
	        break;
	    ejb = (EjbNode.SessionOrEntityEjb)ejbNode;
	    SecurityRoleRef refs[] = 
	      ejb.getSecurityRoleRef();
	    for (int j = 0; j < refs.length; j++) {
		// Only references already collected from the base beans are updated; an override reference
		// with no matching bean name and role name is ignored.
		ejbSecurityRoleRef = 
		  ejbSecurityRoleRefList.get(((EjbNode)ejb).getEjbName(), 
					     refs[j].getRoleName());
		if (ejbSecurityRoleRef != null) {
		    // If we found the correct one, set the Role Link
		    String roleLink = refs[j].getRoleLink();
		    // The entry is rebuilt and put again under the same bean and role name, so the
		    // override's description and role link take the place of the base values.
		    ejbSecurityRoleRef = 
		      new EJBSecurityRoleRef(
			  ((EjbNode)ejb).getEjbName(), 
			  refs[j].getRoleName(),
			  refs[j].getDescription(),
			  roleLink);
		    ejbSecurityRoleRefList.put(ejbSecurityRoleRef);
		}
	    }

	}
        return new EJBSecurityRoleCustomData(ejbSecuritySettings);
    }
    /** 
     * Called by PropertySheet to set the value of this property.
     *
     * @param val The EJBSecuritySettings which contain both
     * a module-wide list of security roles and the list of
     * security role references. 
     *
     * @see #getValue()
     */
    public void setValue(Object val) throws IllegalArgumentException {
        AssemblyDescriptor assemblyDescriptor =
                moduleDO.getOverrides().getAssemblyDescriptor();
        ArrayList	secRoleArrayList = new ArrayList();
        ArrayList	roleNameList = null;
        SecurityRole 	secRole = null;
        EJBSecuritySettings ejbSecuritySettings = null;

        // First obtain and store the values in the arraylist
        try {
            // A value of the wrong type becomes an IllegalArgumentException; a null value passes
            // the cast and fails with a NullPointerException on the next call.
            ejbSecuritySettings = (EJBSecuritySettings)val;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(
	      EJBModuleBundle.getString("BadSetValueArg6_msg",
                  staticThisClassName, val.getClass().getName()));
        }

        Iterator  iterator = ejbSecuritySettings.getEJBSecurityRoleList().iterator();
	EJBSecurityRole ejbSecurityRole = null;
        while (iterator.hasNext()) {
            ejbSecurityRole = (EJBSecurityRole)iterator.next();
	    secRole = new SecurityRole();
            secRole.setRoleName(ejbSecurityRole.getRoleName());
            secRole.setDescription(ejbSecurityRole.getDescription());
            secRoleArrayList.add(secRole);
	    // roleNameList stays null when the settings hold no roles, and it is only read by the
	    // debug logging below.
	    if (roleNameList == null) 
	        roleNameList = new ArrayList();
	    roleNameList.add(ejbSecurityRole.getRoleName());
        }
	if (LogFlags.debug) {
	    if (roleNameList != null) {
		Iterator j = roleNameList.iterator();
		while (j.hasNext()) {
		    LogFlags.lgr.putLine(7, LogFlags.module,
		      1,
		      1,
		      "PropertySecuritySettings.setValue() new role name: "+
			j.next());
		}
	    }
	}
        // Now, put it back into the assembly descriptor - but first
	// convert it back into an array
        assemblyDescriptor.setSecurityRole((SecurityRole [])secRoleArrayList.toArray(new SecurityRole[secRoleArrayList.size()]));

	// Now, before the new list of role references are resolved, 
	// method permissions which reference deleted 
	// roles need to be removed.
	PropertyMethodPermissions.removeUnreferencedMethodPermissions(
	    assemblyDescriptor);

	EjbNode.SessionOrEntityEjb overrideBean;
	// We have the new list of roles, now map them to the references
	EntJavaBean javaBeans[] = moduleDO.getEntJavaBeanArray();
	EJBSecurityRoleRefList ejbSecurityRoleRefList =
	  ejbSecuritySettings.getEJBSecurityRoleRefList();
        // for each bean...
        for (int i = 0; i < javaBeans.length; i++) {
	    EntJavaBean entJavaBean = javaBeans[i];
	    // If this is an message driven bean, we'll exit the
	    // loop if hit it
	    if (!(entJavaBean.getDDBean() instanceof EjbNode.SessionOrEntityEjb))
		break;
	    EjbStandardData.SecurityRoleRef [] refs = 
	      (entJavaBean.getSecurityRoleRef());
	    ArrayList validRoleRefs = new ArrayList();
	    EJBSecurityRoleRef ref;
	    SecurityRoleRef securityRoleRef;
	    for (int j = 0; j < refs.length; j++) {
		ref = ejbSecurityRoleRefList.get(entJavaBean.getEjbName(),
					  refs[j].getRoleName());
		// if there's an existing entry, and a role has been set
		// for the entry...
		if ((ref != null) && 
		   (ref.getRoleLink() != null)) {
		    if (LogFlags.debug)
                        LogFlags.lgr.putLine(7, LogFlags.module, 
			   1,
			   1,
			   "PropertySecuritySettings.setValue() override not null for "+
			   ref.getRoleName());
		    securityRoleRef = new SecurityRoleRef();
		    securityRoleRef.setRoleName(ref.getRoleName());
		    securityRoleRef.setRoleLink(ref.getRoleLink());
		    securityRoleRef.setDescription(ref.getDescription());
                    validRoleRefs.add(securityRoleRef);
                }
            }
	// Ok, validRoleRefs has the modified role-refs in it, so

	// Let's look at the overridden parent ejb
	// lets put the roles in there too, Ok?
	overrideBean = (EjbNode.SessionOrEntityEjb)
	  moduleDO.getOverrideEjbByName(entJavaBean.getEjbName());
        int nbrRefs = validRoleRefs.size();
	if (nbrRefs > 0)
	    overrideBean.setSecurityRoleRef(
		(SecurityRoleRef [])validRoleRefs.toArray(
		  new SecurityRoleRef[nbrRefs]));
	else
	    // Set it to nulls 
	    overrideBean.setSecurityRoleRef((SecurityRoleRef[])null); 
	  
	}
        ((J2eeDataObject)moduleDO).DDPropHasChanged();
	((EJBModuleNode)((DataObject)moduleDO).getNodeDelegate()).propertySetsChanged();
    }

    /** 
     * Merge the deployment descriptor information from overrides with the
     * base version of a single bean and update the role-references mapping
     * information from the overrides.  Not part of the property per se, 
     * but has
     * relevance to PropertySecuritySettings.
     *
     * @param base The base deployment descriptor bean node from the base
     * deployment descriptor.
     * @param override The deployment descriptor bean node for the 
     * overrides the deployment descriptor.
     *
     * @see #setValue(Object)
     */
    public static void mapOverride(EjbNode base, EjbNode override) {
	EjbNode.SessionOrEntityEjb baseEJB = null;
	EjbNode.SessionOrEntityEjb overrideEJB = null;
        try {
            baseEJB = (EjbNode.SessionOrEntityEjb) base;
            overrideEJB = (EjbNode.SessionOrEntityEjb) override;
        } catch (ClassCastException e) {
            // Both nodes must be session or entity beans; otherwise the method returns without
            // changing anything.
            return; // if message driven or other, not supported
        }
	// store entries in a hashtable for quick lookup
	HashMap lt = new HashMap();
        // Loop through the references in the bean...
	SecurityRoleRef secRoleRef = null;
        // Role names act as keys, so if the base bean repeats a role name, the last reference with
        // that name decides the link.
        for (int i = 0; i < baseEJB.sizeSecurityRoleRef(); i++) {
 	    secRoleRef = baseEJB.getSecurityRoleRef(i);
  	    lt.put(secRoleRef.getRoleName(), 
                     secRoleRef);
	}
        // Loop through the references in the bean...
        for (int i = 0; i < overrideEJB.sizeSecurityRoleRef(); i++) {
 	    secRoleRef = overrideEJB.getSecurityRoleRef(i);
	    SecurityRoleRef mappedSecRoleRef = 
		(SecurityRoleRef)lt.get(secRoleRef.getRoleName());
	    if (mappedSecRoleRef != null)
		secRoleRef.setRoleLink(mappedSecRoleRef.getRoleLink());
	}
    }

    public PropertyEditor getPropertyEditor() {
	// A read-only module gets no editor, and the property sheet then offers no custom editing.
	if (((J2eeDataObject)moduleDO).canBeModified()) {
	    return new SecurityRoleMapEditor();
	}
	return null;
    }

    /** 
     * Merge the security role reference information of the given
     *   EJB into the current Security Role/Security Role Reference list.
     *
     * @param entJavaBean An EJB java bean node which contains
     * the role reference information.
     *
     * @see #getValue()
     */
    public void importRoleReferencesForEJB(EntJavaBean entJavaBean) {
	if (!(entJavaBean.getDDBean() instanceof EjbNode.SessionOrEntityEjb))
	    return;
	// Ok, now import it
	EjbStandardData.SecurityRoleRef [] baseRefs = 
	  entJavaBean.getSecurityRoleRef();
	boolean hasChanged = false;
	// The work starts from a new snapshot built by getValue(), so the edits below affect the
	// descriptor only through the setValue() call at the end.
	EJBSecuritySettings ejbSecuritySettings = 
	  (EJBSecuritySettings)((EJBSecurityRoleCustomData)getValue()).getPropertyValue();
	EJBSecurityRoleList ejbSecurityRoleList = 
	  ejbSecuritySettings.getEJBSecurityRoleList();
	EJBSecurityRoleRef ejbSecurityRoleRef;
	EJBSecurityRoleRefList ejbSecurityRoleRefList = 
	    ejbSecuritySettings.getEJBSecurityRoleRefList();
	for (Iterator i = ejbSecurityRoleRefList.iterator(); i.hasNext(); ) {
	    ejbSecurityRoleRef = (EJBSecurityRoleRef)i.next();
	    String roleLink = null;
	    // If several base references share the role name, the role link of the last match is used.
	    for (int j = 0; j < baseRefs.length; j++) {
		// We found a match, update the role-link
		if (baseRefs[j].getRoleName().equals(
		      ejbSecurityRoleRef.getRoleName())) {
		    roleLink = ((StandardData.SecurityRoleRef)baseRefs[j]).getRoleLink();
		    if (LogFlags.debug) {
			if (roleLink != null) 
			    LogFlags.lgr.putLine(7, LogFlags.module, 
			      1,
			      1,
			      "PropertySecuritySettings.importRoleReferencesForEJB() matching base ref found, role-link:  " +
			      roleLink);
		    }
		}
	    }
	    // Only the references of this bean get a role link.
		if (entJavaBean.getEjbName().equals(ejbSecurityRoleRef.getContainer())) {
		    // When there is no link, or the link is empty, the reference is linked to a role with
		    // its own name, and that role is created if it is missing.
		    if ((roleLink == null) || (roleLink.length() == 0)) {
			if (ejbSecurityRoleList.get(ejbSecurityRoleRef.getRoleName()) == null) {
			    ejbSecurityRoleList.put(
			      new EJBSecurityRole(
				ejbSecurityRoleRef.getRoleName(), 
				ejbSecurityRoleRef.getDescription()));
			    hasChanged = true;
			}
			// The link is also set when no role was added, but then hasChanged stays false and
			// nothing is written back.
			ejbSecurityRoleRef.setRoleLink(
			    ejbSecurityRoleRef.getRoleName());
			if (LogFlags.debug)
			    LogFlags.lgr.putLine(7, LogFlags.module, 
			      1,
			      1,
			      "PropertySecuritySettings.importRoleReferencesForEJB() default override set for "+
				ejbSecurityRoleRef.getRoleName()+" to "+
				ejbSecurityRoleRef.getRoleName());
		    } else {
			if (ejbSecurityRoleList.get(roleLink) == null) {
			    ejbSecurityRoleList.put(
			      new EJBSecurityRole(
				roleLink, 
				null));
			    hasChanged = true;
			}
			ejbSecurityRoleRef.setRoleLink(roleLink);
			if (LogFlags.debug)
			    LogFlags.lgr.putLine(7, LogFlags.module, 
			      1,
			      1,
			      "PropertySecuritySettings.importRoleReferencesForEJB() default override set for "+
				ejbSecurityRoleRef.getRoleName()+" to "+
				roleLink);
		    }
		}
	}
	// setValue() runs only when a new role was added, so links changed on existing roles alone are
	// not saved.
	if (hasChanged) {
	    setValue(ejbSecuritySettings);
	}
    }


    /** 
     * Merge the run-as identity information from the EJB
     *   and add its role to the Security Role list.
     *
     * @param entJavaBean An EJB java bean node which contains
     * the run-as role identity information.
     *
     * @see #getValue()
     */
    public void importRunasIdentity(EntJavaBean entJavaBean) {
	// See if there is a security identity for the main EJB that we
	// can import.  If so, add it to the appropriate module lists...
	EjbNode ejbNode = entJavaBean.getDDBean();
	com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity secId = ejbNode.getSecurityIdentity();
	RunAs runAs = null;
	String roleName = null;
	String description = null;
	if (secId != null) {
	    runAs = secId.getRunAs();
	}
	if (runAs != null) {
	    roleName = runAs.getRoleName();
	    description = runAs.getDescription();
        } 
	// A null or empty run-as role name adds nothing and leaves the descriptor as it is.
	if ((roleName != null) && (roleName.length() > 0)) {
	    EJBSecuritySettings ejbSecuritySettings;
	    ejbSecuritySettings = (EJBSecuritySettings)((EJBSecurityRoleCustomData)getValue()).getPropertyValue();
	    EJBSecurityRoleList ejbSecurityRoleList = ejbSecuritySettings.getEJBSecurityRoleList();
	    // put() runs whether or not the role is already in the list, and setValue() always
	    // rewrites the descriptor.
	    ejbSecurityRoleList.put(new EJBSecurityRole(roleName, description));
	    setValue(ejbSecuritySettings);
	    if (LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module, 
		  1,
		  1,
		  "PropertySecuritySettings.importRunasIdentity() Security Identity "+
		    roleName + " for EJB " + entJavaBean.getName() + " imported into module role list.");
	
	} else {
	    // every EJB *SHOULD* have a security-id associated with it
	    if (LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module, 
		  1,
		  1,
		  "PropertySecuritySettings.importRunasIdentity() No Security Identity for " + entJavaBean.getName());
	}
    }

    // Writable only while exactly one node is selected.
    public boolean canWrite() {
	// With zero or several nodes selected, the property is read-only no matter what the superclass
	// allows.
	if (UtilityMethods.getSelectedNodes().length != 1)
	    return false;
	return super.canWrite();
    }

    /** @param roleName A role name 
     * @return A list of all EJB's associated with that role.
     */
    public ArrayList getEjbNameForRunasIdentity(String roleName) {
	// See if there is a roleName in an EJBs run-as identity 
        // compliment to importRunasIdentity()...
	EjbJar ejbJar = (EjbJar)moduleDO.getDDGraph(null);
	EnterpriseBeans enterpriseBeans = ejbJar.getEnterpriseBeans();
        EjbNodeIterator ejbNodeIterator = null;
	// A descriptor with no enterprise-beans element leaves the iterator null, and the method then
	// returns null.
	if (enterpriseBeans != null) {
	    ejbNodeIterator = new EjbNodeIterator(enterpriseBeans);
	}
        EjbNode ejbNode = null;
	com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity secId = null;
	RunAs runAs = null;
	ArrayList tempNames = null;
	while (ejbNodeIterator != null && ejbNodeIterator.hasNext()) {
	    ejbNode = (EjbNode)ejbNodeIterator.next();
	    secId = ejbNode.getSecurityIdentity();
	    if (secId != null) {
		runAs = secId.getRunAs();
		if ((runAs != null) && (runAs.getRoleName() != null))  {
		    if (runAs.getRoleName().equals(roleName)) {
			if (tempNames == null)
			    tempNames = new ArrayList();
			if (LogFlags.debug)
			    LogFlags.lgr.putLine(7, LogFlags.module, 
			      1,
			      1,
			      "PropertySecuritySettings.getEjbNameForRunasIdentity()"+
				    " matching sec id found in EJB: " + 
					       ejbNode.getEjbName() + 
					       ", role name: " +
					       runAs.getRoleName());
			tempNames.add(ejbNode.getEjbName());
		    } else if (LogFlags.debug && runAs == null) {
			LogFlags.lgr.putLine(7, LogFlags.module, 
			  1,
			  1,
			  "PropertySecuritySettings.getEjbNameForRunasIdentity()"+
			    " EJB: " + ejbNode.getEjbName() + " has no run-as role name.");
                    }
		}
	    } else if (LogFlags.debug) {
		LogFlags.lgr.putLine(7, LogFlags.module, 
		  1,
		  1,
		  "PropertySecuritySettings.getEjbNameForRunasIdentity()"+
		    " EJB: " + ejbNode.getEjbName() + " has no security identity - this shouldn't happen.");
	    }
	}
	// The result is null, not an empty list, when no bean's run-as role matches roleName.
	return tempNames;
    }

    /** @return True if a method permission is found with the given role. */
    public boolean roleHasMethodPermissions(String role) {
        return PropertyMethodPermissions.roleHasMethodPermissions(moduleDO, role);
    }

}

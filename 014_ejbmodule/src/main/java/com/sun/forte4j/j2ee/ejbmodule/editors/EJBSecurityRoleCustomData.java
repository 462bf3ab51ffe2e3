/*
 * Wraps an EJBSecuritySettings as the EJBSecurityRoleData model behind the security-role
 * customizer, exposing two tables: roles with name and description, and role references with
 * container, role name, role link and description. Reads and writes go straight to the wrapped
 * settings' lists. getClone builds a separate settings object so edits can be made on a copy and
 * later adopted through setValue. Removing a role pairs with getRefToRoleCount, which can count,
 * and optionally unlink, the references that point at that role.
 */
package com.sun.forte4j.j2ee.ejbmodule.editors;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.properties.EJBSecurityRole;
import com.sun.forte4j.j2ee.ejbmodule.properties.EJBSecurityRoleList;
import com.sun.forte4j.j2ee.ejbmodule.properties.EJBSecurityRoleRef;
import com.sun.forte4j.j2ee.ejbmodule.properties.EJBSecurityRoleRefList;
import com.sun.forte4j.j2ee.ejbmodule.properties.EJBSecuritySettings;
import com.sun.forte4j.j2ee.lib.editors.EJBSecurityRoleData;

import java.security.KeyStoreException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Customizer Data wrapper for ejb-security-role.
 *
 */
public class EJBSecurityRoleCustomData extends EJBSecurityRoleData {

    /** Security-role data */
    EJBSecuritySettings theData;

    /** Constructor for security settings data.
     */
    public EJBSecurityRoleCustomData(EJBSecuritySettings theData) {
	this.theData = theData;
    }

    public void setValue(Object value) {
	// value must itself be an EJBSecurityRoleCustomData, such as one returned by getClone; its
	// settings object replaces the wrapped one rather than being merged into it.
	theData = (EJBSecuritySettings)
	    ((EJBSecurityRoleCustomData)value).getPropertyValue();
    }

    public Object getPropertyValue() {
	return theData;
    }

    public EJBSecurityRoleData getClone() {
	// The new settings share the same PropertySecuritySettings object; only the role and role-ref
	// lists are filled with the clone() result of each entry, in index order.
	EJBSecuritySettings clone = new EJBSecuritySettings(theData.getPropertySecuritySettings());
	// roles
	EJBSecurityRoleList l=clone.getEJBSecurityRoleList();
	EJBSecurityRoleList orig=theData.getEJBSecurityRoleList();
	for (int i=0;i<orig.size();i++) {
	    l.put((EJBSecurityRole)orig.get(i).clone());
	}
	// roleref
	EJBSecurityRoleRefList lr=clone.getEJBSecurityRoleRefList();
	EJBSecurityRoleRefList origr=theData.getEJBSecurityRoleRefList();
	for (int i=0;i<origr.size();i++) {
	    lr.put((EJBSecurityRoleRef)origr.get(i).clone());
	}
	return new EJBSecurityRoleCustomData(clone);
    }

    /** Get editor model type.
     */
    public int getModelType() {
        return 1;
    }

    /** Get value for the row & col,
     */
    public Object getRoleRefValueAt(int row, int col) {
        EJBSecurityRoleRefList sroleref = theData.getEJBSecurityRoleRefList();
	// An empty list returns null for any row; otherwise columns 0 to 3 map to container, role
	// name, role link and description, and any other column gives null.
	if (sroleref.size() == 0)
	    return null;
        EJBSecurityRoleRef esrrlink = sroleref.get(row);
        Object valueAt = null;
        switch (col) {
            case 0:
                valueAt = esrrlink.UIgetContainer();
                break;
            case 1:
                valueAt = esrrlink.UIgetRoleName();
                break;
            case 2:
                valueAt = esrrlink.UIgetRoleLink();
                break;
            case 3:
                valueAt = esrrlink.UIgetDescription();
                break;
        }
        return valueAt;
    }

    public Object getRoleValueAt(int row, int col) {
        EJBSecurityRoleList secRole = theData.getEJBSecurityRoleList();
	if (secRole.size() == 0)
	    return null;
        EJBSecurityRole role = secRole.get(row);
        String valueAt = null;
        switch (col) {
            case 0:
                valueAt = role.UIgetRoleName();
                break;
            case 1:
                valueAt = role.UIgetDescription();
                break;
        }
	return valueAt;
    }

    public int roleRefsSize() {
        EJBSecurityRoleRefList sroleref = theData.getEJBSecurityRoleRefList();
        return sroleref.size();
    }

    public int getUnlinkedCount() {
	int count=0;
        EJBSecurityRoleRefList sroleref = theData.getEJBSecurityRoleRefList();
	for (Iterator it=sroleref.iterator();it.hasNext();) {
	    // A reference with no role link counts as unlinked; for example, refs linked to a, null
	    // and null give 2.
	    if (((EJBSecurityRoleRef)it.next()).getRoleLink()==null) count++;
	}
	return count;
    }

    public int rolesSize() {
        EJBSecurityRoleList secRole = theData.getEJBSecurityRoleList();
        return secRole.size();
    }

    public boolean setRoleRefValueAt(Object value,int row, int col) {
	 // Only the role link column can be written; true signals that the row changed.
	 if (col==2) {
            EJBSecurityRoleRefList sroleref = theData.getEJBSecurityRoleRefList();
            EJBSecurityRoleRef esrrlink = sroleref.get(row);
	    esrrlink.UIsetRoleLink((String)value);
	    return true;
	}
	return false;
    }

    public boolean setRoleValueAt(Object value,int row, int col) {
	EJBSecurityRoleList secRoleList = theData.getEJBSecurityRoleList();
	EJBSecurityRole role = secRoleList.get(row);
	boolean updateRow = true;
	switch (col) {
	    case 0:
		role.UIsetRoleName((String)value);
	        break;
	    case 1:
		role.UIsetDescription((String)value);
	        break;
	    default: {
		updateRow = false;
		break;
	    }
        }	
	return updateRow;
    }

    public List getRoles() {
	// Builds a new list of role names in the role list's iteration order; changing it does not
	// change the roles.
	ArrayList names=new ArrayList();
        EJBSecurityRoleList secRole = theData.getEJBSecurityRoleList();
	for (Iterator it=secRole.iterator(); it.hasNext();) {
	    names.add(((EJBSecurityRole)it.next()).getRoleName());
	}
	return names;
    }

    public int putRole(String name, String desc) throws KeyStoreException {
	EJBSecurityRole role= new EJBSecurityRole(name,desc);
	// A non-null result from put is taken to mean the name is already present, and the role name
	// is formatted into the bundle message as argument 0 of the thrown KeyStoreException.
	if (theData.getEJBSecurityRoleList().put(role)!=null) {
	    Object a[]={role.getRoleName()};
	    String msg=new MessageFormat(EJBModuleBundle.getString("ESR_Text_DuplicateRoleName")).format(a);
	    throw new KeyStoreException(msg);
	}
	// Returns the new role's position as indexOf finds it in the list.
	return theData.getEJBSecurityRoleList().indexOf(role);
    }

    public void removeRole(int i) {
	theData.getEJBSecurityRoleList().remove(i);
    }

    public int getRefToRoleCount(String roleName, boolean reset) {
	int count=0;
	for (Iterator it=theData.getEJBSecurityRoleRefList().iterator();it.hasNext();) {
	    EJBSecurityRoleRef ref=(EJBSecurityRoleRef)it.next();
	    // roleName must be non-null, and refs with a null link never match; with reset true each
	    // match is unlinked while it is counted, so an immediate second call returns 0.
	    if (roleName.equals(ref.getRoleLink())) {
		count++;
		if (reset)  ref.setRoleLink(null);
	    }
	}
	return count;
    }

    public java.util.ArrayList getEjbNameForRunasIdentity(String identity) {
        return theData.getEjbNameForRunasIdentity(identity);
    }


    public boolean roleHasMethodPermissions(String roleName) {
        return theData.roleHasMethodPermissions(roleName);
    }
}

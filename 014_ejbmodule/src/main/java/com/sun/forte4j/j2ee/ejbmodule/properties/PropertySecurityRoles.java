/*
 * Security-roles property of the EJB module, built on PropertySecuritySettings with
 * EJBSecuritySettings as its value class. The public constructor passes this class's name and the
 * bundle's display name and hint through the private constructor to the superclass. The class
 * itself only adds the choice of editor.
 */
package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.editors.SecurityRoleEditor;

import java.beans.PropertyEditor;

public class PropertySecurityRoles extends PropertySecuritySettings {
	public static final String	PROP_SECURITY_ROLES = "SecurityRoles";  // NOI18N

	private EJBModuleDataObject moduleDO;

	public PropertySecurityRoles (EJBModuleDataObject moduleDO) {
		this (
			moduleDO,
			PropertySecurityRoles.class.getName(),
			EJBSecuritySettings.class,
			EJBModuleBundle.getString ("PROP_" + PROP_SECURITY_ROLES),
			EJBModuleBundle.getString ("PROP_HINT_" + PROP_SECURITY_ROLES)
		);

		// The data object is kept in this class's own private field, set after the superclass
		// constructor returns, because getPropertyEditor reads it.
		this.moduleDO = moduleDO;
	}

	private PropertySecurityRoles (EJBModuleDataObject moduleDO, String ddPath, Class valueClass,
							String displayName, String hint) {
		super (moduleDO, ddPath, valueClass, displayName, hint);
	}
	
	/**
	 * Returns a SecurityRoleEditor only while the module can be modified, and null otherwise.
	 */
	public PropertyEditor getPropertyEditor () {
		if (((J2eeDataObject)moduleDO).canBeModified ()) {
			return new SecurityRoleEditor ();
		} else {
			return null;
		}
	}
	

}

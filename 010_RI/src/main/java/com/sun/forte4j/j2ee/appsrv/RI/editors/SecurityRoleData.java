/*
 * Builds one SecurityRole entry for each application role, in the order of the application roles.
 * Each entry pairs the role name with the user and group names from the first server role mapping
 * whose Name attribute matches. An application role with no matching mapping still gets an entry,
 * with empty user and group lists. The constructor does all the work, and the result is read
 * through getSecurityRoles.
 */
package com.sun.forte4j.j2ee.appsrv.RI.editors;

import com.sun.forte4j.j2ee.appsrv.RI.Logger;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Groups;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Principal;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Role;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Rolemapping;

import java.util.ArrayList;

import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.schema2beans.BaseBean;

public class SecurityRoleData {

	private ArrayList securityRoles;

	public SecurityRoleData(J2eeAppStandardData.SecurityRole[] applicationRoles, Rolemapping rolemapping) {
		securityRoles = new ArrayList();
		// The rolemapping argument must not be null; only the array it returns may be.
		Role[] riRoles = rolemapping.getRole();
		if(applicationRoles != null && applicationRoles.length != 0) {
			for(int i=0; i < applicationRoles.length; i++) {
				String roleName = applicationRoles[i].getRoleName();
				ArrayList groups = new ArrayList();
				ArrayList users = new ArrayList();
				if (Logger.debug) Logger.logger.println(7, Logger.id, 8, 150, "SecurityRoleData: got application role " + roleName);
				Role riRole = null;
				// take the first mapped role with the same name
				if(riRoles != null) {
					for(int j=0; j < riRoles.length; j++) {
						// Names are compared case-sensitively, and a mapping without a Name
						// attribute never matches.
						String ename = ((BaseBean)riRoles[j]).getAttributeValue("Name");
						if(ename != null && roleName.equals(ename)) {
							riRole = riRoles[j];
							break;
						}
					}
				}
				if(riRole != null) {
					// get the principals
					Principal[] riPrincipals = riRole.getPrincipals().getPrincipal();
					if(riPrincipals != null) {
						for(int k=0; k < riPrincipals.length; k++) {
							users.add(riPrincipals[k].getName());
						}
					}
					// get the groups
					Groups riGroups = riRole.getGroups();
					// Only the length of this array is used: for each index h, the group name is
					// read from the Name attribute of the h-th Group element.
					boolean[] multiRiGroup = riGroups.getGroup();
					if(multiRiGroup != null) {
						for(int h=0; h < multiRiGroup.length; h++) {
							groups.add(((BaseBean)riGroups).getAttributeValue("Group",h, "Name"));
						}
					}
				}
				// This runs even when riRole is null. For example, an application role admin with
				// no mapping yields admin with empty users and groups.
				securityRoles.add(new SecurityRole(roleName, users, groups));
			}
		} else {
			if (Logger.debug) Logger.logger.println(7, Logger.id, 8, 150, "SecurityRoleData: no application roles found");
		}
	}

	/**
	 * Returns the list itself rather than a copy, and SecurityRoleModel reads its rows from it by
	 * index.
	 */
	public ArrayList getSecurityRoles() {
		return securityRoles;
	}
	
	/**
	 * This is an inner class, so each instance holds a reference to its enclosing
	 * SecurityRoleData.
	 */
	public class SecurityRole {
		
		private ArrayList users, groups;
		private String name;
		public SecurityRole(String name, ArrayList users, ArrayList groups) {
			this.name = name;
			this.users = users;
			this.groups = groups;
		}

		/**
		 * Returns the same name as getRoleName.
		 */
		public String getString() {
			return name;
		}

		public String getRoleName() {
			return name;
		}
		public ArrayList getUsers() {
			return users;
		}
		public ArrayList getGroups() {
			return groups;
		}
	}
}

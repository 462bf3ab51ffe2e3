/*
 * Models one EJB relation entry as a schema2beans bean: an optional description and name plus a
 * list of relationship-role beans, each property with an id attribute. The role list can be read
 * and changed by index, as a whole, or by adding and removing single roles. compareTo orders two
 * relations by their roles: getSortedRoles checks that each relation holds exactly two and sorts
 * them, then the pairs are compared in turn, so the order in which roles are listed does not
 * matter. dump prints the two strings and then each role through the role's own dump.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Arrays;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EjbRelation extends BaseBean implements Comparable {
	/**
	 * Shared by all EjbRelation instances and handed to each superclass constructor; addComparator
	 * and removeComparator change it for all of them.
	 */
	static Vector comparators = new Vector();

	static public final String DESCRIPTION = "Description";	// NOI18N
	static public final String EJB_RELATION_NAME = "EjbRelationName";	// NOI18N
	static public final String EJB_RELATIONSHIP_ROLE = "EjbRelationshipRole";	// NOI18N

public EjbRelation() {
		this(Common.USE_DEFAULT_VALUES);
	}

public EjbRelation(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("description", 
						DESCRIPTION, 
						65808, 
						String.class); 
		this.createAttribute(DESCRIPTION, "id",
						"Id", 
						516, null, null);
		this.createProperty("ejb-relation-name", 
						EJB_RELATION_NAME, 
						65808, 
						String.class); 
		this.createAttribute(EJB_RELATION_NAME, "id",
						"Id", 
						516, null, null);
		// Unlike the two string properties, this one holds EjbRelationshipRole beans and is read
		// and written by index through the array accessors below.
		this.createProperty("ejb-relationship-role", 
						EJB_RELATIONSHIP_ROLE, 
						66112, 
						com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelationshipRole.class); 
		this.createAttribute(EJB_RELATIONSHIP_ROLE, "id",
						"Id", 
						516, null, null);
		initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is optional
	public void setDescription(String value) {
		setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)getValue(DESCRIPTION);
	}

	// This attribute is optional
	public void setEjbRelationName(String value) {
		setValue(EJB_RELATION_NAME, value);
	}

	public String getEjbRelationName() {
		return (String)getValue(EJB_RELATION_NAME);
	}

	// This attribute is an array
	public void setEjbRelationshipRole(int index, EjbRelationshipRole value) {
		// The index selects a slot in the same list that the array forms of the accessors read and
		// replace.
		setValue(EJB_RELATIONSHIP_ROLE, index, value);
	}

	public EjbRelationshipRole getEjbRelationshipRole(int index) {
		return (EjbRelationshipRole)getValue(EJB_RELATIONSHIP_ROLE, index);
	}

	// Return the number of properties
	public int sizeEjbRelationshipRole() {
		return size(EJB_RELATIONSHIP_ROLE);
	}

	// This attribute is an array
	public void setEjbRelationshipRole(EjbRelationshipRole[] value) {
		setValue(EJB_RELATIONSHIP_ROLE, value);
	}

	public EjbRelationshipRole[] getEjbRelationshipRole() {
		// The cast relies on the property having been created with the EjbRelationshipRole class.
		return (EjbRelationshipRole[])getValues(EJB_RELATIONSHIP_ROLE);
	}

	// Add a new element returning its index in the list
	public int addEjbRelationshipRole(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelationshipRole value) {
		// The returned index can be passed to getEjbRelationshipRole(int) and
		// setEjbRelationshipRole(int, ...).
		return addValue(EJB_RELATIONSHIP_ROLE, value);
	}

	// Remove an element using its reference
	public int removeEjbRelationshipRole(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelationshipRole value) {
		return removeValue(EJB_RELATIONSHIP_ROLE, value);
	}

	public boolean verify() {
		return true;
	}

	// Register a BeanComparator
	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	// Remove a BeanComparator
	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	// A relation must have exactly two roles
	private EjbRelationshipRole[] getSortedRoles(EjbRelation ejbRel) {
		EjbRelationshipRole [] roles = ejbRel.getEjbRelationshipRole();
		// Fewer or more than two roles throw IllegalStateException before any comparison, so
		// compareTo fails on a relation that is still being filled in.
		if (roles.length != 2 ) {
			throw new IllegalStateException();
		}
		// Arrays.sort uses the roles' natural ordering, which needs EjbRelationshipRole to be
		// Comparable; sorting lets relations listing the same roles in opposite order compare
		// equal, as roles listed B then A and A then B both become A then B.
		Arrays.sort(roles);
		return roles;
	}

	/**
	 * Compares role by role and returns the first nonzero result; zero means every pair compared
	 * equal. obj must be an EjbRelation or the cast throws ClassCastException. Both relations must
	 * hold exactly two roles, as getSortedRoles requires.
	 */
	public int compareTo(Object obj) {
		int retVal=0;
		// The cast runs first, so a non-relation argument fails before any roles are read.
		EjbRelation ejbRel = (EjbRelation) obj;
		EjbRelationshipRole [] v1 = getSortedRoles(this);
		EjbRelationshipRole [] v2 = getSortedRoles(ejbRel);
		// Runs twice since both arrays hold two roles; the first pair that differs decides, so
		// equal first roles and second roles comparing at -1 give -1.
		for (int i=0;i<v1.length;i++) {
			retVal = v1[i].compareTo(v2[i]);
			if (retVal != 0)
				return retVal;
		}
		return retVal;
	}


	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;
		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");
		s = getDescription();
		str.append((s == null? "null": s.trim()));
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append("EjbRelationName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");
		s = getEjbRelationName();
		str.append((s == null? "null": s.trim()));
		str.append(">\n");
		this.dumpAttributes(EJB_RELATION_NAME, 0, str, indent);

		str.append(indent);
		// The count printed here comes from sizeEjbRelationshipRole, which the loop also re-reads
		// on each pass.
		str.append("EjbRelationshipRole["+this.sizeEjbRelationshipRole()+"]");	// NOI18N
		for(int i=0; i<this.sizeEjbRelationshipRole(); i++)
		{
			str.append(indent + "\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getEjbRelationshipRole(i);
			// A null slot prints as null instead of failing; a present role dumps itself one tab
			// deeper.
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent + "\tnull");
			// Attributes are dumped for index i, so each role's id attribute follows that role's
			// own output.
			this.dumpAttributes(EJB_RELATIONSHIP_ROLE, i, str, indent);
		}

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EjbRelation\n");
		// The "\n  " indent starts every label on a new line under the EjbRelation header.
		this.dump(str, "\n  ");
		return str.toString();
	}
}

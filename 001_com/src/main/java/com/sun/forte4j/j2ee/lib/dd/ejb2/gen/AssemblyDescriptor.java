/*
 * Models an assembly-descriptor element as a schema2beans bean. It has three repeating child lists
 * (security roles, method permissions, container transactions) and one single exclude list. The
 * constructor registers each child element and its id attribute with BaseBean. The typed accessors
 * then read and write those properties through their name constants and cast the stored values
 * back to their classes. dump and dumpBeanNode render the tree as indented text and recurse into
 * each child bean's own dump.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.GenBeans;

public class AssemblyDescriptor extends org.netbeans.modules.schema2beans.BaseBean {

	/**
	 * The same static Vector is passed to the superclass constructor of every instance, and
	 * addComparator and removeComparator edit that one shared list.
	 */
	static Vector comparators = new Vector();

	/**
	 * Bean-side property names used as keys by every accessor; the first string given to
	 * createProperty is the XML element name.
	 */
	public static final String SECURITY_ROLE = "SecurityRole";	// NOI18N
	public static final String METHOD_PERMISSION = "MethodPermission";	// NOI18N
	public static final String CONTAINER_TRANSACTION = "ContainerTransaction";	// NOI18N
	public static final String EXCLUDE_LIST = "ExcludeList";	// NOI18N

	/**
	 * Delegates with Common.USE_DEFAULT_VALUES as the options value.
	 */
	public AssemblyDescriptor() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public AssemblyDescriptor(int options)
	{
		// Every property must be registered here before initialize runs or any accessor is called,
		// since each accessor looks its property up by name.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// security-role
		this.createProperty("security-role", 
						SECURITY_ROLE, 
						66096,
						SecurityRole.class);	// NOI18N
		// Each child element gets an "id" XML attribute exposed as "Id".
		this.createAttribute(SECURITY_ROLE, "id", "Id",
						516,
						null, null);
		// method-permission
		this.createProperty("method-permission", 
						METHOD_PERMISSION, 
						66096,
						MethodPermission.class);	// NOI18N
		this.createAttribute(METHOD_PERMISSION, "id", "Id",
						516,
						null, null);
		// container-transaction
		this.createProperty("container-transaction", 
						CONTAINER_TRANSACTION, 
						66096,
						ContainerTransaction.class);	// NOI18N
		this.createAttribute(CONTAINER_TRANSACTION, "id", "Id",
						516,
						null, null);
		// exclude-list
		this.createProperty("exclude-list", 
						EXCLUDE_LIST, 
						66064,
						ExcludeList.class);	// NOI18N
		this.createAttribute(EXCLUDE_LIST, "id", "Id",
						516,
						null, null);
		initialize(options);
	}

	/**
	 * Runs last in the constructor and does nothing here, so options has no further effect.
	 */
	void initialize(int options) {
	}

	/**
	 * Replaces the security role at the given position in the list.
	 */
	public void setSecurityRole(int index, SecurityRole value) {
		this.setValue(SECURITY_ROLE, index, value);
	}

	public SecurityRole getSecurityRole(int index) {
		return (SecurityRole)this.getValue(SECURITY_ROLE, index);
	}

	/**
	 * Replaces the whole security-role list with the array's contents.
	 */
	public void setSecurityRole(SecurityRole[] value) { 
		this.setValue(SECURITY_ROLE, value);
	}

	public SecurityRole[] getSecurityRole() {
		return (SecurityRole[])this.getValues(SECURITY_ROLE);
	}

	// Return the number of properties
	public int sizeSecurityRole() {
		return this.size(SECURITY_ROLE);
	}

	// Add a new element returning its index in the list
	public int addSecurityRole(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRole value) {
		// Appends value, and the returned index can be passed to getSecurityRole(int).
		return this.addValue(SECURITY_ROLE, value);
	}

	public int removeSecurityRole(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRole value) {
		return this.removeValue(SECURITY_ROLE, value);
	}

	public void setMethodPermission(int index, MethodPermission value) {
		this.setValue(METHOD_PERMISSION, index, value);
	}

	public MethodPermission getMethodPermission(int index) {
		return (MethodPermission)this.getValue(METHOD_PERMISSION, index);
	}

	public void setMethodPermission(MethodPermission[] value) { 
		this.setValue(METHOD_PERMISSION, value);
	}

	public MethodPermission[] getMethodPermission() {
		return (MethodPermission[])this.getValues(METHOD_PERMISSION);
	}

	// Return the number of properties
	public int sizeMethodPermission() {
		return this.size(METHOD_PERMISSION);
	}

	// Add a new element returning its index in the list
	public int addMethodPermission(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodPermission value) {
		return this.addValue(METHOD_PERMISSION, value);
	}

	public int removeMethodPermission(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodPermission value) {
		return this.removeValue(METHOD_PERMISSION, value);
	}

	public void setContainerTransaction(int index, ContainerTransaction value) {
		this.setValue(CONTAINER_TRANSACTION, index, value);
	}

	public ContainerTransaction getContainerTransaction(int index) {
		return (ContainerTransaction)this.getValue(CONTAINER_TRANSACTION, index);
	}

	public void setContainerTransaction(ContainerTransaction[] value) { 
		this.setValue(CONTAINER_TRANSACTION, value);
	}

	public ContainerTransaction[] getContainerTransaction() {
		return (ContainerTransaction[])this.getValues(CONTAINER_TRANSACTION);
	}

	// Return the number of properties
	public int sizeContainerTransaction() {
		return this.size(CONTAINER_TRANSACTION);
	}

	// Add a new element returning its index in the list
	public int addContainerTransaction(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ContainerTransaction value) {
		return this.addValue(CONTAINER_TRANSACTION, value);
	}

	public int removeContainerTransaction(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ContainerTransaction value) {
		return this.removeValue(CONTAINER_TRANSACTION, value);
	}

	public void setExcludeList(ExcludeList value) {
		this.setValue(EXCLUDE_LIST, value);
	}

	public ExcludeList getExcludeList() {
		return (ExcludeList)this.getValue(EXCLUDE_LIST);
	}

	public boolean verify() {
		// XXX cardinality checking not implemented yet!
		// XXX enumeration checking not implemented yet!
		return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent){
		// dump the Security_role
		str.append(indent);
		str.append(SECURITY_ROLE+"["+this.sizeSecurityRole()+"]");
		// Writes a header such as "SecurityRole[2]" and then one "#i:" entry per element, nested
		// one tab deeper; a null element is written as the text null instead of recursing.
		for (int i=0; i<sizeSecurityRole(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			// The whole array is fetched again on each pass and then indexed by i.
			BaseBean b = (BaseBean) getSecurityRole()[i];
			if (b != null) {
				b.dump(str, indent + "\t");
			}
			else {
				str.append(indent+"\tnull");
			}
			// Attributes are dumped with this bean's indent, not the child's deeper one.
			this.dumpAttributes(SECURITY_ROLE, i, str, indent);
		}
		// dump the Method_permission
		str.append(indent);
		str.append(METHOD_PERMISSION+"["+this.sizeMethodPermission()+"]");
		for (int i=0; i<sizeMethodPermission(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			BaseBean b = (BaseBean) getMethodPermission()[i];
			if (b != null) {
				b.dump(str, indent + "\t");
			}
			else {
				str.append(indent+"\tnull");
			}
			this.dumpAttributes(METHOD_PERMISSION, i, str, indent);
		}
		// dump the Container_transaction
		str.append(indent);
		str.append(CONTAINER_TRANSACTION+"["+this.sizeContainerTransaction()+"]");
		for (int i=0; i<sizeContainerTransaction(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			BaseBean b = (BaseBean) getContainerTransaction()[i];
			if (b != null) {
				b.dump(str, indent + "\t");
			}
			else {
				str.append(indent+"\tnull");
			}
			this.dumpAttributes(CONTAINER_TRANSACTION, i, str, indent);
		}
		// dump the ExcludeList
		str.append(indent);
		str.append(EXCLUDE_LIST);
		// There is only one exclude list, so there is no count or loop, and its attributes use
		// index 0.
		BaseBean excludeList = getExcludeList();
		if (excludeList != null) {
			excludeList.dump(str, indent + "\t");
		}
		else {
			str.append(indent+"\tnull");
		}
		this.dumpAttributes(EXCLUDE_LIST, 0, str, indent);
	}
	/**
	 * The indent "\n  " makes every appended indent start a new line. For an empty descriptor this
	 * gives "AssemblyDescriptor\n", then "\n  SecurityRole[0]\n  MethodPermission[0]\n
	 * ContainerTransaction[0]\n  ExcludeList\n  \tnull", apart from any attribute output.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("AssemblyDescriptor\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}

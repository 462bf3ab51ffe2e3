/*
 * Models a permission entry as one description, a list of role-name strings, a Boolean unchecked
 * flag and a list of nested Method beans, each with an "id" attribute. The constructor registers
 * these properties in that order, and dump walks them in the same order. For each Method bean,
 * dump calls that bean's own dump with one extra tab of indent. Comparators added through the
 * static methods go into a vector shared by all instances.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class MethodPermission extends BaseBean {

	/**
	 * One vector for the whole class; changes made through addComparator or removeComparator apply
	 * to every instance constructed afterwards.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String ROLE_NAME = "RoleName";	// NOI18N
	public static final String UNCHECKED = "Unchecked";	// NOI18N
	public static final String METHOD = "Method";	// NOI18N

	public MethodPermission() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MethodPermission(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("description", DESCRIPTION,
						65808,
						String.class);
		createAttribute(DESCRIPTION, "id", "Id", 516, null, null);
		createProperty("role-name", ROLE_NAME,
						65858,
						String.class);
		createAttribute(ROLE_NAME, "id", "Id", 516, null, null);
		// Unchecked is stored as a Boolean.
		createProperty("unchecked", UNCHECKED,
						66322,
						Boolean.class);
		createAttribute(UNCHECKED, "id", "Id", 516, null, null);
		createProperty("method", METHOD,
						66112,
						Method.class);
		createAttribute(METHOD, "id", "Id", 516, null, null);
		this.initialize(options);
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String) this.getValue(DESCRIPTION);
	}

	/**
	 * Writes the role name at position index1 of the list; the array overload below replaces the
	 * whole list at once.
	 */
	public void setRoleName(int index1, String value) {
		this.setValue(ROLE_NAME, index1, value);
	}

	public String getRoleName(int index1) {
		return (String) this.getValue(ROLE_NAME, index1);
	}

	// Return the number of roleName
	public int sizeRoleName() {
		return size(ROLE_NAME);
	}

	public String[] getRoleName() {
		return (String[])this.getValues(ROLE_NAME);
	}

	public void setRoleName(String[] value) {
		setValue(ROLE_NAME, value);
	}

	public int addRoleName(String value) {
		return addValue(ROLE_NAME, value);
	}

	public int removeRoleName(String value) {
		return removeValue(ROLE_NAME, value);
	}

	/**
	 * Boxes the flag because the UNCHECKED property was registered with Boolean.class.
	 */
	public void setUnchecked(boolean value) {
		this.setValue(UNCHECKED, new Boolean(value));
	}

	/**
	 * Returns the stored flag. When no value is stored, it falls back to
	 * Common.defaultScalarValue(0x300) so the unboxing below never sees null. Because of this,
	 * dump prints true or false even when unchecked was never set.
	 */
	public boolean isUnchecked() {
		Boolean ret = (Boolean) this.getValue(UNCHECKED);
		if (ret == null)
			ret = (Boolean) Common.defaultScalarValue(0x300);
		return ret.booleanValue();
	}

	public void setMethod(int index1, Method value) {
		this.setValue(METHOD, index1, value);
	}

	public Method getMethod(int index1) {
		return (Method) this.getValue(METHOD, index1);
	}

	// Return the number of method
	public int sizeMethod() {
		return size(METHOD);
	}

	public Method[] getMethod() {
		return (Method[])this.getValues(METHOD);
	}

	public void setMethod(Method[] value) {
		setValue(METHOD, value);
	}

	public int addMethod(Method value) {
		return addValue(METHOD, value);
	}

	public int removeMethod(Method value) {
		return removeValue(METHOD, value);
	}

	public boolean verify() {
			return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	void initialize(int options) {
	}

	/**
	 * Writes the description, each role name, the unchecked flag and each Method bean, in that
	 * order, each followed by its attributes. Strings are trimmed and wrapped in angle brackets,
	 * while the flag is printed bare as true or false.
	 */
	public void dump(StringBuffer str, String indent) {
		String s;
		Object o;
		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent+"\t");
		s = this.getDescription();
		str.append("<"+(s==null?"null":s.trim())+">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append(ROLE_NAME + "[" + this.sizeRoleName() + "]");
		for(int i=0; i<this.sizeRoleName(); i++)
			{
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			s = this.getRoleName()[i];
			str.append("<");
			str.append((s == null?"null":s.trim()));
			str.append(">\n");
			this.dumpAttributes(ROLE_NAME, i, str, indent);
			}
		str.append(indent);
		str.append(UNCHECKED);
		str.append(indent+"\t");
		str.append(this.isUnchecked()?"true":"false");
		this.dumpAttributes(UNCHECKED, 0, str, indent);
		str.append(indent);
		str.append(METHOD + "[" + this.sizeMethod() + "]");
		for(int i=0; i<this.sizeMethod(); i++)
			{
			str.append(indent+"\t");
			str.append("#"+i+":");
			o = this.getMethod()[i];
			// A null slot prints "null" under its index instead of recursing, so an empty entry in
			// the Method list does not stop the dump.
			if (o != null)
				((BaseBean) o).dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(METHOD, i, str, indent);
			}
	}

	/**
	 * Prefixes the class name and passes "\n  " as the indent, so every property header in dump
	 * starts on its own line, indented two spaces.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MethodPermission\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

}

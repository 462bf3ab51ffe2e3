package com.sun.forte4j.j2ee.appasm.dd.appasm.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Module extends BaseBean
{
	/**
	 * One list shared by every Module; each constructor hands it to BaseBean.
	 */
	static Vector comparators = new Vector();

	public static final String MODULE_NAME = "ModuleName";	// NOI18N

	// This attribute is an array, possibly empty
	public static final String GROUP = "Group";	// NOI18N

	public static final String NAME = "Name";	// NOI18N

	// This attribute is an array, possibly empty
	public static final String KEY = "Key";	// NOI18N

	public Module() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Module(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Properties
		createProperty("module-name", 	// NOI18N
						MODULE_NAME, 
						65824,
						String.class);	// NOI18N
		createProperty("group", 	// NOI18N
						GROUP, 
						66096,
						Group.class);	// NOI18N
		createProperty("name", 	// NOI18N
						NAME, 
						65808,
						String.class);	// NOI18N
		createProperty("key", 	// NOI18N
						KEY, 
						66096,
						Key.class);	// NOI18N
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is mandatory
	public void setModuleName(String value) {
		this.setValue(MODULE_NAME, value);
	}

	public String getModuleName() {
		return (String)this.getValue(MODULE_NAME);
	}

	// This attribute is an array, possibly empty
	public void setGroup(int index, Group value) {
		this.setValue(GROUP, index, value);
	}

	public Group getGroup(int index) {
		return (Group)this.getValue(GROUP, index);
	}

	// Return the number of values
	public int sizeGroup() {
		return this.size(GROUP);
	}

	// This attribute is an array, possibly empty
	public void setGroup(Group[] value) {
		this.setValue(GROUP, value);
	}

	public Group[] getGroup() {
		return (Group[])this.getValues(GROUP);
	}

	// Add the value
	public int addGroup(Group value) {
		return this.addValue(GROUP, value);
	}

	// Remove the value
	public int removeGroup(Group value) {
		return this.removeValue(GROUP, value);
	}

	// This attribute is optional
	public void setName(String value) {
		this.setValue(NAME, value);
	}

	public String getName() {
		return (String)this.getValue(NAME);
	}

	// This attribute is an array, possibly empty
	public void setKey(int index, Key value) {
		this.setValue(KEY, index, value);
	}

	public Key getKey(int index) {
		return (Key)this.getValue(KEY, index);
	}

	// Return the number of values
	public int sizeKey() {
		return this.size(KEY);
	}

	// This attribute is an array, possibly empty
	public void setKey(Key[] value) {
		this.setValue(KEY, value);
	}

	public Key[] getKey() {
		return (Key[])this.getValues(KEY);
	}

	// Add the value
	public int addKey(Key value) {
		return this.addValue(KEY, value);
	}

	// Remove the value
	public int removeKey(Key value) {
		return this.removeValue(KEY, value);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	public void validate() throws ValidateException {
	}

	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;
		// Printed in the order the properties were registered: ModuleName, Group, Name, Key.
		str.append(indent);
		str.append(MODULE_NAME);	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getModuleName();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(MODULE_NAME, 0, str, indent);
		
		str.append(indent);
		// An empty list prints "Group[0]" and no entries.
		str.append(GROUP + "[" + this.sizeGroup() + "]");	// NOI18N
		// The size is read again on every pass.
		for(int i=0; i<this.sizeGroup(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			// Each element dumps itself one tab deeper; a null slot prints "\tnull" at this indent
			// instead.
			n = (BaseBean) this.getGroup(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\tnull");	// NOI18N
			// Attributes are dumped per index i, using the outer indent.
			this.dumpAttributes(GROUP, i, str, indent);
		}
		str.append(indent);
		str.append(NAME);	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getName();
		// An unset name prints as "null", like any missing value; others are trimmed.
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(NAME, 0, str, indent);
		
		str.append(indent);
		str.append(KEY + "[" + this.sizeKey() + "]");	// NOI18N
		for(int i=0; i<this.sizeKey(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			// Same handling as groups: nested dump one tab deeper, or "null" for an empty slot.
			n = (BaseBean) this.getKey(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\tnull");	// NOI18N
			this.dumpAttributes(KEY, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Module\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		// For module name "m" and no groups, the output begins "Module\n\n  ModuleName\n
		// \t<m>\n\n  Group[0]".
		return str.toString();
	}

}

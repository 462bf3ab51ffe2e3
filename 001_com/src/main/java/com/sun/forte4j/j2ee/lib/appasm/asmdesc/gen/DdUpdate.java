package com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen;

import java.util.Vector;

/**
 * Bean with one dd-name string and two lists of nested beans: DdRename entries and DdRemove
 * entries.
 */
public class DdUpdate extends org.netbeans.modules.schema2beans.BaseBean {
	/**
	 * Shared by all DdUpdate instances; the add and remove methods change it class-wide.
	 */
	static Vector comparators = new Vector();

	static public final String DD_NAME = "DdName";	// NOI18N
	static public final String DD_RENAME = "DdRename";	// NOI18N
	static public final String DD_REMOVE = "DdRemove";	// NOI18N

	public DdUpdate() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public DdUpdate(int options) {
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));

		// Properties
		this.createProperty("dd-name", 	// NOI18N
				DD_NAME, 
				65824, 
				String.class);
		// Registering the DdRename class lets getters cast the stored values to DdRename and
		// DdRename[].
		this.createProperty("dd-rename", 	// NOI18N
				DD_RENAME, 
				66096, 
				DdRename.class);
		this.createProperty("dd-remove", 	// NOI18N
				DD_REMOVE, 
				66096, 
				DdRemove.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is required
	public void setDdName(String value) {
		this.setValue(DD_NAME, value);
	}

	public String getDdName() {
		return (String)this.getValue(DD_NAME);
	}

	// This attribute is an array, possibly empty
	public void setDdRename(int index, DdRename value) {
		this.setValue(DD_RENAME, index, value);
	}

	public DdRename getDdRename(int index) {
		// The cast holds only because dd-rename was registered with DdRename.
		return (DdRename)this.getValue(DD_RENAME, index);
	}

	// Return the number of properties
	public int sizeDdRename() {
		return this.size(DD_RENAME);
	}

	// This attribute is an array, possibly empty
	public void setDdRename(DdRename[] value) {
		this.setValue(DD_RENAME, value);
	}

	public DdRename[] getDdRename() {
		return (DdRename[])this.getValues(DD_RENAME);
	}

	// Add a new element returning its index in the list
	public int addDdRename(DdRename value) {
		// Returns the new element's position, so a list of two gives 2 for the next add.
		return this.addValue(DD_RENAME, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeDdRename(DdRename value) {
		return this.removeValue(DD_RENAME, value);
	}

	// This attribute is an array, possibly empty
	public void setDdRemove(int index, DdRemove value) {
		this.setValue(DD_REMOVE, index, value);
	}

	public DdRemove getDdRemove(int index) {
		return (DdRemove)this.getValue(DD_REMOVE, index);
	}

	// Return the number of properties
	public int sizeDdRemove() {
		return this.size(DD_REMOVE);
	}

	// This attribute is an array, possibly empty
	public void setDdRemove(DdRemove[] value) {
		this.setValue(DD_REMOVE, value);
	}

	public DdRemove[] getDdRemove() {
		return (DdRemove[])this.getValues(DD_REMOVE);
	}

	// Add a new element returning its index in the list
	public int addDdRemove(DdRemove value) {
		return this.addValue(DD_REMOVE, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeDdRemove(DdRemove value) {
		return this.removeValue(DD_REMOVE, value);
	}

	public boolean verify() {
		return true;
	}

	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Nested beans dump themselves one tab deeper. A null list slot prints "null", so the entry
	 * count still matches the header.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("DdName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDdName();
		str.append((s == null? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DD_NAME, 0, str, indent);

		str.append(indent);
		str.append("DdRename[" + this.sizeDdRename() + "]");	// NOI18N
		for(int i=0; i<this.sizeDdRename(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			// The whole array is fetched, and only element i is used.
			n = this.getDdRename()[i];
			if(n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(DD_RENAME, i, str, indent);

		}

		str.append(indent);
		str.append("DdRemove[" + this.sizeDdRemove() + "]");	// NOI18N
		for(int i=0; i<this.sizeDdRemove(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			n = this.getDdRemove()[i];
			if(n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(DD_REMOVE, i, str, indent);

		}

	}

	/**
	 * The leading newline in the indent puts every field on its own line. Children gain a tab for
	 * each nesting level.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("DdUpdate\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}

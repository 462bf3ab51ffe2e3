package com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen;

import java.util.Vector;

/**
 * Bean with a list of file-ref strings, which may be empty, and one desc string.
 */
public class DescDataValue extends org.netbeans.modules.schema2beans.BaseBean {
	/**
	 * Shared by all DescDataValue instances; the add and remove methods change it class-wide.
	 */
	static Vector comparators = new Vector();

	static public final String FILE_REF = "FileRef";	// NOI18N
	static public final String DESC = "Desc";	// NOI18N

	public DescDataValue() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public DescDataValue(int options) {
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));

		// Properties
		this.createProperty("file-ref", 	// NOI18N
				FILE_REF, 
				65842, 
				String.class);
		// Accessors find this value only by DESC, so the constant and this registration must stay
		// in step.
		this.createProperty("desc", 	// NOI18N
				DESC, 
				65826, 
				String.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is an array, possibly empty
	public void setFileRef(int index, String value) {
		this.setValue(FILE_REF, index, value);
	}

	public String getFileRef(int index) {
		return (String)this.getValue(FILE_REF, index);
	}

	// Return the number of properties
	public int sizeFileRef() {
		return this.size(FILE_REF);
	}

	// This attribute is an array, possibly empty
	public void setFileRef(String[] value) {
		this.setValue(FILE_REF, value);
	}

	public String[] getFileRef() {
		// The cast holds because file-ref was registered with the String class.
		return (String[])this.getValues(FILE_REF);
	}

	// Add a new element returning its index in the list
	public int addFileRef(String value) {
		return this.addValue(FILE_REF, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeFileRef(String value) {
		return this.removeValue(FILE_REF, value);
	}

	// This attribute is required
	public void setDesc(String value) {
		this.setValue(DESC, value);
	}

	public String getDesc() {
		return (String)this.getValue(DESC);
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
	 * Lists FileRef entries first and Desc last. Each value is trimmed, and null prints as "null".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		// With no file refs this prints "FileRef[0]" and the loop adds nothing.
		str.append("FileRef[" + this.sizeFileRef() + "]");	// NOI18N
		for(int i=0; i<this.sizeFileRef(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			str.append(indent + "\t");	// NOI18N
			str.append("<");	// NOI18N
			s = this.getFileRef()[i];
			str.append((s == null? "null" : s.trim()));	// NOI18N
			str.append(">\n");	// NOI18N
			this.dumpAttributes(FILE_REF, i, str, indent);

		}

		str.append(indent);
		str.append("Desc");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDesc();
		str.append((s == null? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESC, 0, str, indent);

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("DescDataValue\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}

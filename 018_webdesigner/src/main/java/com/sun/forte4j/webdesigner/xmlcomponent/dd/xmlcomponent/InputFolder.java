/*
 * Holds one folder record as a schema2beans bean with a name, a tag name, a binding type, two
 * boolean flags and a list of FolderChild beans. The constructor registers each property with the
 * base bean under the string keys below. Every getter and setter then reads or writes the base
 * bean's storage through those same keys, so a key must be registered before it is used. The dump
 * methods walk the properties in registration order to build indented text, recursing into each
 * child bean.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class InputFolder extends EnhancedInputFolder {
	/**
	 * One Vector is shared by every InputFolder and handed to each instance's superclass
	 * constructor. It is separate from the lists kept by Method and MethodParameter.
	 */
	static Vector comparators = new Vector();

	public static final String NAME = "Name";	// NOI18N
	public static final String TAG_NAME = "TagName";	// NOI18N
	public static final String TAG_INCLUDED = "TagIncluded";	// NOI18N
	public static final String PERMANENT = "Permanent";	// NOI18N
	public static final String FOLDER_CHILD = "FolderChild";	// NOI18N
	public static final String BINDING_TYPE = "BindingType";	// NOI18N

	public InputFolder() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public InputFolder(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Each registration pairs a key with a numeric flag set and the Java type of its values.
		// The getters cast to that same type, so changing a class here means changing the matching
		// casts.
		this.createProperty("NAME",
						NAME, 
						65824, 
						String.class);
		this.createProperty("TAG_NAME",
						TAG_NAME, 
						65824, 
						String.class);
		this.createProperty("TAG_INCLUDED",
						TAG_INCLUDED, 
						66320, 
						Boolean.class);
		this.createProperty("PERMANENT",
						PERMANENT, 
						66320, 
						Boolean.class);
		// Registered with FolderChild.class, which is why getFolderChild() can cast the result of
		// getValues to FolderChild[].
		this.createProperty("FOLDER_CHILD",
						FOLDER_CHILD, 
						66096, 
						FolderChild.class);
		this.createProperty("BINDING_TYPE",
						BINDING_TYPE, 
						65824, 
						String.class);

		initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is mandatory
	public void setName(String value) {
		this.setValue(NAME, value);
	}

	public String getName() {
		return (String)this.getValue(NAME);
	}

	// This attribute is mandatory
	public void setTagName(String value) {
		this.setValue(TAG_NAME, value);
	}

	public String getTagName() {
		return (String)this.getValue(TAG_NAME);
	}

	// This attribute is optional
	public void setTagIncluded(boolean value) {
		// The primitive is boxed because the base bean stores objects; isTagIncluded unboxes it
		// again.
		this.setValue(TAG_INCLUDED, new Boolean(value));
	}

	public boolean isTagIncluded() {
		Boolean scalar = (Boolean)this.getValue(TAG_INCLUDED);
		// An unset flag comes back as null, so the library's default scalar stands in and the
		// unboxing below cannot throw.
		if (scalar == null) {
			scalar = (Boolean) Common.defaultScalarValue(768);
		}
		return scalar.booleanValue();
	}

	// This attribute is optional
	public void setPermanent(boolean value) {
		this.setValue(PERMANENT, new Boolean(value));
	}

	public boolean isPermanent() {
		Boolean scalar = (Boolean)this.getValue(PERMANENT);
		if (scalar == null) {
			scalar = (Boolean) Common.defaultScalarValue(768);
		}
		return scalar.booleanValue();
	}

	// This attribute is an array, possibly empty
	public void setFolderChild(int index, FolderChild value) {
		this.setValue(FOLDER_CHILD, index, value);
	}

	public FolderChild getFolderChild(int index) {
		return (FolderChild)this.getValue(FOLDER_CHILD, index);
	}

	// Return the number of properties
	public int sizeFolderChild() {
		return this.size(FOLDER_CHILD);
	}

	// This attribute is an array, possibly empty
	public void setFolderChild(FolderChild[] value) {
		this.setValue(FOLDER_CHILD, value);
	}

	public FolderChild[] getFolderChild() {
		return (FolderChild[])this.getValues(FOLDER_CHILD);
	}

	// Add a new element returning its index in the list
	public int addFolderChild(FolderChild value) {
		return this.addValue(FOLDER_CHILD, value);
	}

	//	 Remove an element using its reference
	//	 Returns the index the element had in the list
	public int removeFolderChild(FolderChild value) {
		return this.removeValue(FOLDER_CHILD, value);
	}

	// This attribute is mandatory
	public void setBindingType(String value) {
		this.setValue(BINDING_TYPE, value);
	}

	public String getBindingType() {
		return (String)this.getValue(BINDING_TYPE);
	}

	// No checks are performed; always valid.
	public boolean verify() {
		return true;
	}

	//
	// Register a comparator which will be applied to all instances
	// of this class.
	//
	public static void addComparator(BeanComparator c) {
		InputFolder.comparators.add(c);
	}

	//
	// Remove a registered comparator
	//
	public static void removeComparator(BeanComparator c) {
		InputFolder.comparators.remove(c);
	}

	//
	// Dump this node as indented text.
	//
	public void dump(StringBuffer str, String indent){
		// Every block starts with indent, and dumpBeanNode passes "\n  ". With a name of "a", this
		// first block yields "\n  Name\n  \t<a>\n". String values are trimmed, and a missing one
		// prints as null.
		str.append(indent);
		str.append(NAME);
		str.append(indent + "\t");
		str.append("<");
		String _name__list = this.getName();
		str.append((_name__list == null) ? "null" : _name__list.trim());	// NOI18N
		str.append(">\n");
		this.dumpAttributes(NAME, 0, str, indent);


		str.append(indent);
		str.append(TAG_NAME);
		str.append(indent + "\t");
		str.append("<");
		String _tagName__list = this.getTagName();
		str.append((_tagName__list == null) ? "null" : _tagName__list.trim());	// NOI18N
		str.append(">\n");
		this.dumpAttributes(TAG_NAME, 0, str, indent);


		str.append(indent);
		str.append(TAG_INCLUDED);
		str.append(indent + "\t");
		// Booleans print bare true or false, with no brackets and no trailing newline. The next
		// block's leading indent supplies the line break when indent starts with a newline.
		str.append(this.isTagIncluded() ? "true" : "false");
		this.dumpAttributes(TAG_INCLUDED, 0, str, indent);


		str.append(indent);
		str.append(PERMANENT);
		str.append(indent + "\t");
		str.append(this.isPermanent() ? "true" : "false");
		this.dumpAttributes(PERMANENT, 0, str, indent);


		// Dump the FolderChild list
		str.append(indent);
		// The header shows the count, as in FolderChild[2]. Each entry then prints #0:, #1: and so
		// on, followed by its bean dumped one tab deeper, or null for an empty slot.
		str.append("FolderChild["+this.sizeFolderChild()+"]");	// NOI18N
		for (int i=0; i<this.sizeFolderChild(); i++) {
			str.append(indent+"\t");
			str.append("#"+i+":");
			BaseBean n = (BaseBean) this.getFolderChild(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(FOLDER_CHILD, i, str, indent);
		}

		str.append(indent);
		str.append(BINDING_TYPE);
		str.append(indent + "\t");
		str.append("<");
		String _bindingType__list = this.getBindingType();
		str.append((_bindingType__list == null) ? "null" : _bindingType__list.trim());	// NOI18N
		str.append(">\n");
		this.dumpAttributes(BINDING_TYPE, 0, str, indent);

	}

	/**
	 * The result always begins with "InputFolder\n", even when every property is unset.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("InputFolder\n");
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}

/*
 * Represents a named group that holds a group-name string and an indexed list of KeyValue child
 * beans, stored through the base bean's generic property calls. The constructor registers both
 * properties and then calls the initialize hook, and dump renders the name and each KeyValue entry
 * for diagnostics.
 */
package com.sun.forte4j.j2ee.appasm.dd.appasm.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/** Class Group
 */

public class Group extends BaseBean {

    /**
     * Shared by all Group instances, because the same Vector is passed to each base constructor.
     */
    static Vector comparators = new Vector();
    public static final String GROUP_NAME = "GroupName";	// NOI18N
    public static final String KEY_VALUE = "KeyValue";	// NOI18N

    public Group() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public Group(int options)
    {
	super(comparators, new Version(1, 2, 1));
	createProperty("group-name",	// NOI18N
			GROUP_NAME,
			65824,
			String.class);	// NOI18N
	// key-value is the repeating property, hence the index, array, size, add and remove accessors
	// below.
	createProperty("key-value",	// NOI18N
			KEY_VALUE,
			66096,
			KeyValue.class);	// NOI18N
	initialize(options);
    }

    /**
     * Hook that receives the constructor's options; it does nothing in this class.
     */
    void initialize(int options) {
	// Please override this in the subclass
    }

    public void setGroupName(String value) {
		this.setValue(GROUP_NAME,	value);
    }

    public String getGroupName() {
	return (String)this.getValue(GROUP_NAME);
    }

    public void setKeyValue(int index, KeyValue value) {
		this.setValue(KEY_VALUE, index, value);
    }

    public KeyValue getKeyValue(int index) {
	return (KeyValue)this.getValue(KEY_VALUE, index);
    }

    // Return the number of properties
    public int sizeKeyValue() {
	return this.size(KEY_VALUE);
    }

    public void setKeyValue(KeyValue[] value) {
		this.setValue(KEY_VALUE, value);
    }

    public KeyValue[] getKeyValue() {
	return (KeyValue[])this.getValues(KEY_VALUE);
    }

    // Add a new element returning its index in the list
    public int addKeyValue(com.sun.forte4j.j2ee.appasm.dd.appasm.gen.KeyValue value) {
	// Returns the index that addValue reports for the new KeyValue, usable later with getKeyValue
	// or setKeyValue.
	int positionOfNewItem = this.addValue(KEY_VALUE, value);
	return positionOfNewItem;
    }

    public int removeKeyValue(com.sun.forte4j.j2ee.appasm.dd.appasm.gen.KeyValue value) {
	return this.removeValue(KEY_VALUE, value);
    }

    public static void addComparator(BeanComparator bc)
    {
	comparators.add(bc);
    }

    public static void removeComparator(BeanComparator bc)
    {
	comparators.remove(bc);
    }

    public void validate() throws ValidateException {
    }

    /**
     * Prints the group name trimmed inside angle brackets, or "null" when unset, then the KeyValue
     * count and each entry numbered from 0, with each nested bean dumping itself one tab deeper.
     */
    public void dump(StringBuffer str, String indent){
	String s;
	BaseBean n;

	str.append(indent);
	str.append("GroupName");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getGroupName();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	dumpAttributes(GROUP_NAME, 0, str, indent);

	str.append(indent);
	str.append("KeyValue["+this.sizeKeyValue()+"]");	// NOI18N
	for(int i=0; i<this.sizeKeyValue(); i++)
	{
	    str.append(indent+"\t");
	    str.append("#"+i+":");
	    n = (BaseBean)getKeyValue(i);
	    if (n != null) {
		n.dump(str, indent + "\t");
	    }
	    else {
		str.append(indent+"\tnull");	// NOI18N
	    }
	    dumpAttributes(KEY_VALUE, i, str, indent);
	}

    }
    /**
     * The listing opens with the class name, and the newline-led indent puts each property on its
     * own line.
     */
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("Group\n");
	this.dump(str, "\n  ");
	return str.toString();
    }

}

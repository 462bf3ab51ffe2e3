package com.sun.forte4j.j2ee.lib.dd.dvdefs;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class Set
 */
public class Set extends BaseBean
{
	/**
	 * Shared by every Set bean through the constructor, so comparator changes apply class-wide.
	 */
	static Vector comparators = new Vector();
	static public final String NAME = "Name";	// NOI18N
	static public final String CHILD = "Child";	// NOI18N
	static public final String DATA_VALUE_PROPERTY = "DataValueProperty";	// NOI18N


	public Set() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Set(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("name", 
						NAME, 
						65824,
						String.class);
		// Unlike in List, child is repeated here. It is registered with a different option value
		// and reached by index through the array accessors below.
		createProperty("child", 
						CHILD, 
						65856,
						String.class);
		createProperty("data-value-property", 
						DATA_VALUE_PROPERTY, 
						66064,
						DataValueProperty.class);
		// Runs after name, child and data-value-property are all registered.
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// Setting the value of a property
	//
	public void setName(String value) {
		this.setValue(NAME, value);
	}

	// Returns the value of property name
	//
	public String getName() {
		return (String)this.getValue(NAME);
	}

	// This attribute is an array
	public void setChild(int index, String value) {
		this.setValue(CHILD, index, value);
	}

	public String getChild(int index) {
		return (String)this.getValue(CHILD, index);
	}

	public void setChild(String[] value) {
		this.setValue(CHILD, value);
	}

	public String[] getChild() {
		return (String[])this.getValues(CHILD);
	}

	// Return the number of properties
	//
	public int sizeChild() {
		return this.size(CHILD);
	}

	// Add a new element returning its index in the list
	//
	public int addChild(String value) {
		return this.addValue(CHILD, value);
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeChild(String value) {
		return this.removeValue(CHILD, value);
	}

	// Setting the value of a property
	//
	public void setDataValueProperty(DataValueProperty value) {
		this.setValue(DATA_VALUE_PROPERTY, value);
	}

	// Returns the value of property data-value-property
	//
	public DataValueProperty getDataValueProperty() {
		return (DataValueProperty)this.getValue(DATA_VALUE_PROPERTY);
	}

	public boolean verify()
	{
		// Enter additional verification code here
		return true;
	}

	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean b;
		str.append(indent);
		str.append(NAME);	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getName();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(NAME, 0, str, indent);
		str.append(indent);
		str.append("Child["+this.sizeChild()+"]");	// NOI18N
		// Each child string is printed trimmed inside angle brackets, with "null" for a null
		// entry. The size is reread on every pass.
		for(int i=0; i<this.sizeChild(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			str.append(indent + "\t");	// NOI18N
			str.append("<");	// NOI18N
			s = getChild(i);
			str.append((s == null) ? "null" : s.trim());
			str.append(">\n");	// NOI18N
			this.dumpAttributes(CHILD, i, str, indent);
		}
		str.append(indent);
		str.append(DATA_VALUE_PROPERTY);	// NOI18N
		// A missing data-value-property prints "null" instead of a nested dump.
		b = getDataValueProperty();
		if(b != null)
			b.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(DATA_VALUE_PROPERTY, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Set\n");
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}

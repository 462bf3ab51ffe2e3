package com.sun.forte4j.j2ee.lib.dd.dvdefs;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class List
 */
public class List extends BaseBean
{
	/**
	 * One Vector for all List beans. Changing it through addComparator or removeComparator affects
	 * every instance.
	 */
	static Vector comparators = new Vector();
	static public final String NAME = "Name";	// NOI18N
	static public final String CHILD = "Child";	// NOI18N
	static public final String SORT = "Sort";	// NOI18N
	static public final String DATA_VALUE_PROPERTY = "DataValueProperty";	// NOI18N


	public List() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public List(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("name", 
						NAME, 
						65824,
						String.class);
		createProperty("child", 
						CHILD, 
						65824,
						String.class);
		// Sort is the only repeated property of List and is served by the indexed accessors below.
		// Name, child and data-value-property each hold a single value.
		createProperty("sort", 
						SORT, 
						66096,
						Sort.class);
		createProperty("data-value-property", 
						DATA_VALUE_PROPERTY, 
						66064,
						DataValueProperty.class);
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

	// Setting the value of a property
	//
	public void setChild(String value) {
		this.setValue(CHILD, value);
	}

	// Returns the value of property child
	//
	public String getChild() {
		return (String)this.getValue(CHILD);
	}

	// This attribute is an array, possibly empty
	public void setSort(int index, Sort value) {
		this.setValue(SORT, index, value);
	}

	public Sort getSort(int index) {
		return (Sort)this.getValue(SORT, index);
	}

	public void setSort(Sort[] value) {
		this.setValue(SORT, value);
	}

	public Sort[] getSort() {
		return (Sort[])this.getValues(SORT);
	}

	// Return the number of properties
	//
	public int sizeSort() {
		return this.size(SORT);
	}

	// Add a new element returning its index in the list
	//
	public int addSort(Sort value) {
		return this.addValue(SORT, value);
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeSort(Sort value) {
		return this.removeValue(SORT, value);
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
		str.append(CHILD);	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getChild();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CHILD, 0, str, indent);
		str.append(indent);
		str.append("Sort["+this.sizeSort()+"]");	// NOI18N
		// The count is reread each pass. Null sort entries print "null", and each index is passed
		// to dumpAttributes.
		for(int i=0; i<this.sizeSort(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			b = getSort(i);
			if(b != null)
				b.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			dumpAttributes(SORT, i, str, indent);
		}
		str.append(indent);
		str.append(DATA_VALUE_PROPERTY);	// NOI18N
		b = getDataValueProperty();
		if(b != null)
			b.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(DATA_VALUE_PROPERTY, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("List\n");
		// The leading newline in the indent puts each property on its own line under the "List"
		// heading.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}

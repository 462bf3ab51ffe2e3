package com.sun.forte4j.j2ee.lib.dd.dvdefs;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class DataValues
 */
public class DataValues extends BaseBean
{
	/**
	 * Shared by every DataValues bean. The constructor hands this same Vector to each instance, so
	 * addComparator and removeComparator affect the whole class rather than one bean.
	 */
	static Vector comparators = new Vector();
	static public final String ELEMENT = "Element";	// NOI18N
	static public final String SET = "Set";	// NOI18N
	static public final String LIST = "List";	// NOI18N


	public DataValues() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public DataValues(int options)
	{
		// Each property is registered under its constant, and the accessors below pass that same
		// constant as the key. Renaming a constant without its createProperty call would break
		// them.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("element", 
						ELEMENT, 
						66114,
						Element.class);
		createProperty("set", 
						SET, 
						66114,
						Set.class);
		createProperty("list", 
						LIST, 
						66114,
						List.class);
		// Runs only after all three properties exist, so code added to initialize may already use
		// the accessors.
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is an array
	public void setElement(int index, Element value) {
		this.setValue(ELEMENT, index, value);
	}

	public Element getElement(int index) {
		return (Element)this.getValue(ELEMENT, index);
	}

	public void setElement(Element[] value) {
		this.setValue(ELEMENT, value);
	}

	public Element[] getElement() {
		return (Element[])this.getValues(ELEMENT);
	}

	// Return the number of properties
	//
	public int sizeElement() {
		return this.size(ELEMENT);
	}

	// Add a new element returning its index in the list
	//
	public int addElement(Element value) {
		return this.addValue(ELEMENT, value);
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeElement(Element value) {
		return this.removeValue(ELEMENT, value);
	}

	// This attribute is an array
	public void setSet(int index, Set value) {
		this.setValue(SET, index, value);
	}

	public Set getSet(int index) {
		return (Set)this.getValue(SET, index);
	}

	public void setSet(Set[] value) {
		this.setValue(SET, value);
	}

	public Set[] getSet() {
		return (Set[])this.getValues(SET);
	}

	// Return the number of properties
	//
	public int sizeSet() {
		return this.size(SET);
	}

	// Add a new element returning its index in the list
	//
	public int addSet(Set value) {
		return this.addValue(SET, value);
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeSet(Set value) {
		return this.removeValue(SET, value);
	}

	// This attribute is an array
	public void setList(int index, List value) {
		this.setValue(LIST, index, value);
	}

	public List getList(int index) {
		return (List)this.getValue(LIST, index);
	}

	public void setList(List[] value) {
		this.setValue(LIST, value);
	}

	public List[] getList() {
		return (List[])this.getValues(LIST);
	}

	// Return the number of properties
	//
	public int sizeList() {
		return this.size(LIST);
	}

	// Add a new element returning its index in the list
	//
	public int addList(List value) {
		return this.addValue(LIST, value);
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeList(List value) {
		return this.removeValue(LIST, value);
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
		BaseBean b;
		str.append(indent);
		str.append("Element["+this.sizeElement()+"]");	// NOI18N
		// The size is read again on each pass, so the loop follows the live count. A null entry
		// prints as "null" instead of being dumped.
		for(int i=0; i<this.sizeElement(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			b = getElement(i);
			if(b != null)
				b.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			dumpAttributes(ELEMENT, i, str, indent);
		}
		str.append(indent);
		str.append("Set["+this.sizeSet()+"]");	// NOI18N
		for(int i=0; i<this.sizeSet(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			b = getSet(i);
			if(b != null)
				b.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			dumpAttributes(SET, i, str, indent);
		}
		str.append(indent);
		str.append("List["+this.sizeList()+"]");	// NOI18N
		for(int i=0; i<this.sizeList(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			b = getList(i);
			if(b != null)
				b.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			dumpAttributes(LIST, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("DataValues\n");
		// The indent starts with a newline, so each indent append also starts a fresh line. Nested
		// beans get one more tab at each level.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}

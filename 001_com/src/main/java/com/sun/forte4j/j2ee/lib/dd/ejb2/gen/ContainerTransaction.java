package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for one container-transaction element: an optional description, one or more method entries
 * and a mandatory trans-attribute, each held as a named property of BaseBean.
 */
public class ContainerTransaction extends BaseBean
{

	/**
	 * Shared by every instance and passed to the BaseBean constructor, so addComparator and
	 * removeComparator affect all ContainerTransaction beans, including ones already built.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String METHOD = "Method";	// NOI18N
	public static final String TRANS_ATTRIBUTE = "TransAttribute";	// NOI18N

	public ContainerTransaction() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ContainerTransaction(int options)
	{
		// Properties must be registered in element order before any getter or setter runs, since
		// every accessor looks its property up by these names.
		super(comparators, new GenBeans.Version(1, 0, 8));

		// DESCRIPTION
		this.createProperty("description", 
			DESCRIPTION, 
			65808, 
			String.class);	// NOI18N
		this.createAttribute(DESCRIPTION, 
					"id", "Id", 
					516, 
					null, 
					null);
		// METHOD
		this.createProperty("method", 
			METHOD, 
			66112, 
			Method.class);	// NOI18N
		this.createAttribute(METHOD, 
					"id", "Id", 
					516, 
					null, 
					null);
		// TRANS_ATTRIBUTE
		this.createProperty("trans-attribute", 
			TRANS_ATTRIBUTE, 
			65824, 
			String.class);	// NOI18N
		this.createAttribute(TRANS_ATTRIBUTE, 
					"id", "Id", 
					516, 
					null, 
					null);

		// Called last, after all properties exist; it does nothing here.
		initialize(options);
	}

	// This attribute is an optional property and may be null
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is an array containing at least one element
	public void setMethod(int index, Method valueInterface) {
		this.setValue(METHOD, index, valueInterface);
	}

	public Method getMethod(int index) {
		return (Method)this.getValue(METHOD, index);
	}

	// Return the number of properties
	public int sizeMethod() {
		return this.size(METHOD);
	}

	// This attribute is an array containing at least one element
	public void setMethod(Method[] value) {
		this.setValue(METHOD, value);
	}

	public Method[] getMethod() {
		return (Method[])this.getValues(METHOD);
	}

	// Add a new element returning its index in the list
	public int addMethod(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method value) {
		// Returns the index the new element takes in the method list.
		int positionTag = addValue(METHOD, value);
		return positionTag;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeMethod(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method value) {
		return this.removeValue(METHOD, value);
	}

	// Setter for trans-attribute
	// This attribute is mandatory
	public void setTransAttribute(String value) {
		this.setValue(TRANS_ATTRIBUTE, value);
	}

	// Returns <code>trans-attribute</code>, or <code>null</code> if undefined
	public String getTransAttribute() {
		return (String)this.getValue(TRANS_ATTRIBUTE);
	}
	void initialize(int options)
	{
	}

	public boolean verify()
	{
		return true;
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent){
		String s;
		Object o;
		java.lang.Object inst;
		//Element Name = description
		s = "Description";
		str.append(indent);
		str.append(s);
		str.append(indent+"\t");
		str.append("<");
		o = this.getDescription();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		//Element Name = method
		s = "Method";
		str.append(indent);
		str.append("Method["+this.sizeMethod()+"]");
		// sizeMethod and getMethod are both called on every pass, so each method entry fetches the
		// whole array again; a null entry prints "null" instead of recursing.
		for(int i=0; i<this.sizeMethod(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			inst = this.getMethod()[i];
			if (inst != null)
			{
				((Method)inst).dump(str, indent + "\t");
			}
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(METHOD, i, str, indent);
		}

		//Element Name = trans-attribute
		s = "TransAttribute";
		str.append(indent);
		str.append(s);
		str.append(indent+"\t");
		str.append("<");
		o = this.getTransAttribute();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(TRANS_ATTRIBUTE, 0, str, indent);

	}
	/**
	 * Output starts with the bean name, and every line of the dump begins with a newline plus two
	 * spaces of indent.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ContainerTransaction\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}

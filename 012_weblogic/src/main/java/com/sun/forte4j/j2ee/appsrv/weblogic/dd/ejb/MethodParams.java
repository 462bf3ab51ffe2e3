package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

/**
 * Bean holding an ordered list of method-param strings. Its only property is indexed.
 */
public class MethodParams extends org.netbeans.modules.schema2beans.BaseBean
{
	static Vector comparators = new Vector();
	public static final String METHOD_PARAM = "MethodParam";
	
	public MethodParams() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}
	
	public MethodParams(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		this.createProperty("method-param", 
			METHOD_PARAM, 
			65840, 
			String.class);
		this.initialize(options);
	}
	
	void initialize(int options) {}
	
	/**
	 * Replaces the entry at the given index.
	 */
	public void setMethodParam(int index, String value) {
		this.setValue(METHOD_PARAM, index, value);
	}
	
	public String getMethodParam(int index) {
		return (String)this.getValue(METHOD_PARAM, index);
	}
	
	/**
	 * Replaces the whole list with the contents of the array.
	 */
	public void setMethodParam(String[] value) {
		this.setValue(METHOD_PARAM, value);
	}
	
	public String[] getMethodParam() {
		return (String[])this.getValues(METHOD_PARAM);
	}
	
	// Return the number of properties
	public int sizeMethodParam() {
		return this.size(METHOD_PARAM);
	}
	
	// Add a new element returning its index in the list
	public int addMethodParam(String value) {
		return this.addValue(METHOD_PARAM, value);
	}
	
	// Remove an element using its reference
	public int removeMethodParam(String value) {
		return this.removeValue(METHOD_PARAM, value);
	}
	
	public boolean verify()
	{
		return true;
	}
	
	// Register a BeanComparator to include in product
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator bc)
	{
		comparators.add(bc);
	}
	
	// Unregister a BeanComparator to include in product
	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator bc)
	{
		comparators.remove(bc);
	}
	
	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		// The header shows the count, e.g. "MethodParam[2]", followed by entries labelled "#0:"
		// and "#1:".
		str.append("MethodParam["+this.sizeMethodParam()+"]");
		for(int i=0; i<this.sizeMethodParam(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			str.append("<");
			// The whole array is fetched on each pass, and only element i is used.
			s = this.getMethodParam()[i];
			str.append((s == null) ? "null" : s.trim());
			str.append(">\n");
			// Attributes are dumped for the same index as the entry just written.
			this.dumpAttributes(METHOD_PARAM, i, str, indent);
		}
	
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MethodParams\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}

package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

public class TransactionIsolation extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * Shared by every instance of this class, so addComparator and removeComparator change this
	 * one list for all of them.
	 */
	static Vector comparators = new Vector();
	
	public static final String ISOLATION_LEVEL = "IsolationLevel";	// NOI18N
	
	public static final String METHOD = "Method";	// NOI18N
	
	public TransactionIsolation() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public TransactionIsolation(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// isolation-level holds a single String. method holds a list of Method entries, read and
		// written by index or as a whole array.
		this.createProperty("isolation-level",
			ISOLATION_LEVEL,
			65824,
			String.class );	// NOI18N
		this.createProperty("method",
			METHOD,
			66112,
			Method.class );	// NOI18N
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// Setter method for attribute : isolation level
	//
	public void setIsolationLevel(String value) 
	{
		this.setValue(ISOLATION_LEVEL, value);
	}

	// Getter method for attribute : isolation level
	//
	// Specifies: Represents Elements of type String
	//
	public String getIsolationLevel() 
	{
		return (String )this.getValue(ISOLATION_LEVEL);
	}

	// Setter method for attribute : method
	//
	// Specifies: Represents Elements of type Method
	//
	public void setMethod(int index, Method value) 
	{
		this.setValue(METHOD, index, value);
	}

	// Getter method for attribute : method
	//
	// Specifies: Represents Elements of type Method
	//
	public Method getMethod(int index) 
	{
		return (Method )this.getValue(METHOD, index);
	}

	// Setter method for attribute : method
	//
	// Specifies: Represents Elements of type Method
	//
	public void setMethod(Method[] value) 
	{
		this.setValue(METHOD, value);
	}

	// Getter method for attribute : method
	//
	// Specifies: Represents Elements of type Method
	//
	public Method[] getMethod() 
	{
		return (Method[] )this.getValues(METHOD);
	}

	// Return the number of properties
	// @return The number of properties
	//
	public int sizeMethod()
	{
		return this.size(METHOD);
	}
	//
	// Add a new element returning its index in the list
	//
	public int addMethod(Method value)
	{
		return this.addValue(METHOD, value);
	}

	// Remove the given element from the list
	//
	public int removeMethod(Method value)
	{
		return this.removeValue(METHOD, value);
	}

	// No validation is performed; always reports success.
	//
	public boolean verify()
	{
		return true;
	}

	// addComparator
	//
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator bc)
	{
		comparators.add(bc);
	}

	// removeComparator
	//
	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator bc)
	{
		comparators.remove(bc);
	}

	// Dump the current bean structure to a string buffer.
	//
	public void dump(StringBuffer str, String indent)
	{
		str.append(indent);
		str.append("IsolationLevel");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		String valIsolationLevel = this.getIsolationLevel();
		str.append((valIsolationLevel == null ? "null" : valIsolationLevel.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(ISOLATION_LEVEL, 0, str, indent);

		str.append(indent);
		// The header shows the entry count, then each entry is numbered from 0. Two methods give
		// "Method[2]" followed by "#0:" and "#1:", each one tab deeper.
		str.append("Method["+this.sizeMethod()+"]");	// NOI18N
		for(int i=0; i<this.sizeMethod(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			org.netbeans.modules.schema2beans.BaseBean inner = (org.netbeans.modules.schema2beans.BaseBean) this.getMethod()[i];
			if (inner != null) 
			{
				inner.dump(str, indent + "\t");	// NOI18N
			}
			else 
			{
				str.append(indent+"\t"+"null");	// NOI18N
			}
			// Attributes are dumped for each entry, keyed by that entry's index i.
			this.dumpAttributes(METHOD, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("TransactionIsolation\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

}

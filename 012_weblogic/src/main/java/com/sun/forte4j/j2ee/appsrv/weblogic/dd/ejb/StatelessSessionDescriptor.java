package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

public class StatelessSessionDescriptor extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * Shared by every instance of this class, so addComparator and removeComparator change this
	 * one list for all of them.
	 */
	static Vector comparators = new Vector();
	
	public static final String POOL = "Pool";	// NOI18N
	
	public static final String STATELESS_CLUSTERING = "StatelessClustering";	// NOI18N
	
	public StatelessSessionDescriptor() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public StatelessSessionDescriptor(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// Registers both child elements under POOL and STATELESS_CLUSTERING. The accessors below
		// look values up by these names, so registration must come before any of them is used.
		this.createProperty("pool",
			POOL,
			66064,
			Pool.class );	// NOI18N
		this.createProperty("stateless-clustering",
			STATELESS_CLUSTERING,
			66064,
			StatelessClustering.class );	// NOI18N
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// Setter method for attribute : pool
	//
	public void setPool(Pool value) 
	{
		this.setValue(POOL, value);
	}

	// Getter method for attribute : pool
	//
	// Specifies: Represents Elements of type Pool
	//
	public Pool getPool() 
	{
		return (Pool )this.getValue(POOL);
	}

	// Setter method for attribute : stateless clustering
	//
	public void setStatelessClustering(StatelessClustering value) 
	{
		this.setValue(STATELESS_CLUSTERING, value);
	}

	// Getter method for attribute : stateless clustering
	//
	// Specifies: Represents Elements of type StatelessClustering
	//
	public StatelessClustering getStatelessClustering() 
	{
		return (StatelessClustering )this.getValue(STATELESS_CLUSTERING);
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
		// Each child is written one tab deeper than indent, and a child that is not set is written
		// as "null" at that depth. For example, with indent "\n  " and no pool this gives "\n
		// Pool\n  \tnull".
		str.append(indent);
		str.append("Pool");	// NOI18N
		org.netbeans.modules.schema2beans.BaseBean inner = (org.netbeans.modules.schema2beans.BaseBean) this.getPool();
		if (inner != null) 
		{
			inner.dump(str, indent + "\t");	// NOI18N
		}
		else 
		{
			str.append(indent+"\t"+"null");	// NOI18N
		}
		this.dumpAttributes(POOL, 0, str, indent);
		str.append(indent);
		str.append("StatelessClustering");	// NOI18N
		inner = (org.netbeans.modules.schema2beans.BaseBean) this.getStatelessClustering();
		if (inner != null) 
		{
			inner.dump(str, indent + "\t");	// NOI18N
		}
		else 
		{
			str.append(indent+"\t"+"null");	// NOI18N
		}
		this.dumpAttributes(STATELESS_CLUSTERING, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("StatelessSessionDescriptor\n");
		// The leading newline in the indent puts each element on its own line below the class
		// name.
		this.dump(str, "\n  ");
		return str.toString();
	}

}

/*
 * Holds the result of a lookup as two nested beans, a MatchingBusinesses and a
 * ServicesForSelectedBusiness. Both are kept in the inherited schema2beans property store under
 * the MATCHINGBUSINESSES and SERVICESFORSELECTEDBUSINESS keys. The constructor registers both
 * properties, and each accessor pair only reads or writes its key. dump walks the two children in
 * a fixed order to build a readable text tree, and dumpBeanNode starts that walk with the root
 * label and first indent.
 */
package com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans;

import java.util.Vector;

import org.netbeans.modules.schema2beans.GenBeans;

public class QueryResults extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * Static, so one list is shared by every QueryResults instance; each constructor hands it to
	 * the base class, and addComparator or removeComparator changes it for all of them at once.
	 */
	static Vector comparators = new Vector();
	public static final String MATCHINGBUSINESSES = "MatchingBusinesses";		// NOI18N
	public static final String SERVICESFORSELECTEDBUSINESS = "ServicesForSelectedBusiness";		// NOI18N

//----------------------------------------------
//  Constructor  
//----------------------------------------------
	public QueryResults()
	{
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);

	}

	public QueryResults(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Both properties are registered before initialize runs, so the keys the accessors use are
		// in place once construction ends.
		createProperty("MatchingBusinesses",
						MATCHINGBUSINESSES,
						66080,
						MatchingBusinesses.class);
		createProperty("ServicesForSelectedBusiness",
						SERVICESFORSELECTEDBUSINESS,
						66080,
						ServicesForSelectedBusiness.class);
		this.initialize(options);
	}

// Setting the default values of the properties
	void initialize(int options)
	{

	}

	public void setMatchingBusinesses(MatchingBusinesses value)
	{
		setValue(MATCHINGBUSINESSES, value);
	}
	
	public MatchingBusinesses getMatchingBusinesses()
	{
		// The cast holds as long as the value under this key was stored as a MatchingBusinesses,
		// which the setter's parameter type ensures; dump checks the result for null before using
		// it.
		return (MatchingBusinesses)getValue(MATCHINGBUSINESSES);
	}

	public void setServicesForSelectedBusiness(ServicesForSelectedBusiness value)
	{
		setValue(SERVICESFORSELECTEDBUSINESS, value);
	}
	
	public ServicesForSelectedBusiness getServicesForSelectedBusiness()
	{
		return (ServicesForSelectedBusiness)getValue(SERVICESFORSELECTEDBUSINESS);
	}
 
// Validating properties
	public boolean verify()
	{
		return true;
	}

// Utility methods
	static public void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.add(c);
	}

	static public void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	 * Dump the content of this bean into the given buffer.
	 */
	public void dump(StringBuffer str, String indent)
	{
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("MatchingBusinesses");		// NOI18N
		n = (org.netbeans.modules.schema2beans.BaseBean) getMatchingBusinesses();
		// An unset child prints as a tab-indented null line instead of a nested dump, so the
		// output still shows one entry per property.
		if (n != null)
		{
			n.dump(str, indent + "\t");		// NOI18N
		}
		else
			str.append(indent + "\tnull");		// NOI18N
		dumpAttributes("MatchingBusinesses", 0, str, indent);		// NOI18N

		str.append(indent);
		str.append("ServicesForSelectedBusiness");		// NOI18N
		n = (org.netbeans.modules.schema2beans.BaseBean) getServicesForSelectedBusiness();
		if (n != null)
		{
			n.dump(str, indent + "\t");		// NOI18N
		}
		else
			str.append(indent + "\tnull");		// NOI18N
		dumpAttributes("ServicesForSelectedBusiness", 0, str, indent);		// NOI18N

	}
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("QueryResults\n");		// NOI18N
		// The indent begins with a newline, so every appended indent opens a fresh line: the first
		// entry reads "  MatchingBusinesses" on its own line, and its child is dumped one tab
		// deeper with indent "\n  \t".
		this.dump(str, "\n  ");		// NOI18N
		return str.toString();
	}

}

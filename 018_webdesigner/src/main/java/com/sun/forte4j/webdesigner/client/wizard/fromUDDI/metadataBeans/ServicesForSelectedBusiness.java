package com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans;

import java.util.Vector;

import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Holds an ordered list of ServiceInfo beans. The accessors read and write positions in that list.
 */
public class ServicesForSelectedBusiness extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * Shared by all instances, so comparator changes are class-wide.
	 */
	static Vector comparators = new Vector();
	public static final String SERVICEINFO = "ServiceInfo";		// NOI18N

//----------------------------------------------
//  Constructor  
//----------------------------------------------
	public ServicesForSelectedBusiness()
	{
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);

	}

	public ServicesForSelectedBusiness(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("ServiceInfo",
						SERVICEINFO,
						66112,
						ServiceInfo.class);
		this.initialize(options);
	}

// Setting the default values of the properties
	void initialize(int options)
	{

	}

	public void setServiceInfo(int index, ServiceInfo value)
	{
		setValue(SERVICEINFO, index, value);
	}

	public ServiceInfo getServiceInfo(int index)
	{
		return (ServiceInfo)getValue(SERVICEINFO, index);
	}

	// Return the number of properties
	public int sizeServiceInfo()
	{
		return size(SERVICEINFO);
	}

	public void setServiceInfo(ServiceInfo[] value)
	{
		setValue(SERVICEINFO, value);
	}

	/**
	 * The cast succeeds only if the returned array's runtime type is ServiceInfo[].
	 */
	public ServiceInfo[] getServiceInfo()
	{
		return (ServiceInfo[])getValues(SERVICEINFO);
	}

	// Add a new element returning its index in the list
	public int addServiceInfo(ServiceInfo value)
	{
		return addValue(SERVICEINFO, value);
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeServiceInfo(ServiceInfo value)
	{
		return removeValue(SERVICEINFO, value);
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
		// The header shows the count: three entries print "ServiceInfo[3]", followed by lines
		// "#0:", "#1:" and "#2:".
		str.append("ServiceInfo[" + this.sizeServiceInfo() + "]");		// NOI18N
		// The size is read again on every pass rather than once before the loop.
		for (int i = 0; i < this.sizeServiceInfo(); i++)
		{
			str.append(indent + "\t");		// NOI18N
			str.append("#" + i + ":");		// NOI18N
			// A slot may hold null; it then prints "null" instead of a nested dump.
			n = (org.netbeans.modules.schema2beans.BaseBean) getServiceInfo(i);
			if (n != null)
			{
				n.dump(str, indent + "\t");		// NOI18N
			}
			else
				str.append(indent + "\tnull");		// NOI18N
			// Passes the entry's own index, so the attributes belong to the i-th element rather
			// than the first.
			dumpAttributes("ServiceInfo", i, str, indent);		// NOI18N

		}
	}
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("ServicesForSelectedBusiness\n");		// NOI18N
		this.dump(str, "\n  ");		// NOI18N
		return str.toString();
	}

}

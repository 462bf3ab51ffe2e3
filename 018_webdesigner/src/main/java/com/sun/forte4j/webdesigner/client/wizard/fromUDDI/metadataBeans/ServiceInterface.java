/*
 * Pairs a business service's name, held as a String, with a nested TModels bean that lists its
 * TModel entries. Both are stored in the inherited schema2beans property store under the
 * BUSINESSSERVICENAME and TMODELS keys, and the accessors only read and write those keys. dump
 * prints the name as a bracketed value and then gives the TModels child its own deeper indent. The
 * text tree therefore descends from here through TModels to each TModel.
 */
package com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans;

import java.util.Vector;

import org.netbeans.modules.schema2beans.GenBeans;

public class ServiceInterface extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * Static, so one comparator list is shared by every ServiceInterface instance; addComparator
	 * and removeComparator change it for all of them.
	 */
	static Vector comparators = new Vector();
	public static final String BUSINESSSERVICENAME = "BusinessServiceName";		// NOI18N
	public static final String TMODELS = "TModels";		// NOI18N

//----------------------------------------------
//  Constructor  
//----------------------------------------------
	public ServiceInterface()
	{
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);

	}

	public ServiceInterface(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The two properties use different flag values, one for the plain String and one for the
		// nested bean, the same split seen between text fields and bean fields in the other
		// classes here.
		createProperty("BusinessServiceName",
						BUSINESSSERVICENAME,
						65824,
						String.class);
		createProperty("TModels",
						TMODELS,
						66080,
						TModels.class);
		this.initialize(options);
	}

// Setting the default values of the properties
	void initialize(int options)
	{

	}

	public void setBusinessServiceName(String value)
	{
		setValue(BUSINESSSERVICENAME, value);
	}

	public String getBusinessServiceName()
	{
		return (String)getValue(BUSINESSSERVICENAME);
	}

	public void setTModels(TModels value)
	{
		setValue(TMODELS, value);
	}

	public TModels getTModels()
	{
		return (TModels)getValue(TMODELS);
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
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("BusinessServiceName");		// NOI18N
		str.append(indent + "\t");		// NOI18N
		str.append("<");		// NOI18N
		s = getBusinessServiceName();
		// A null name prints as <null>; otherwise the name is trimmed for display only and the
		// stored value is unchanged.
		str.append((s == null ? "null" : s.trim()));		// NOI18N
		str.append(">\n");		// NOI18N
		dumpAttributes("BusinessServiceName", 0, str, indent);		// NOI18N

		str.append(indent);
		str.append("TModels");		// NOI18N
		n = (org.netbeans.modules.schema2beans.BaseBean) getTModels();
		// The nested TModels dump gets one more tab, so its TModel[count] header and numbered
		// entries appear under the TModels label; with no child, only a null line is printed.
		if (n != null)
		{
			n.dump(str, indent + "\t");		// NOI18N
		}
		else
			str.append(indent + "\tnull");		// NOI18N
		dumpAttributes("TModels", 0, str, indent);		// NOI18N

	}
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("ServiceInterface\n");		// NOI18N
		this.dump(str, "\n  ");		// NOI18N
		return str.toString();
	}

}

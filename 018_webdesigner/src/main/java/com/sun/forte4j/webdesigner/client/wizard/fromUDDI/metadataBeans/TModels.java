package com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans;

import java.util.Vector;

import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Holds an ordered list of TModel beans. The accessors read and write positions in that list.
 */
public class TModels extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * Shared by all instances, so comparator changes are class-wide.
	 */
	static Vector comparators = new Vector();
	public static final String TMODEL = "TModel";		// NOI18N

//----------------------------------------------
//  Constructor  
//----------------------------------------------
	public TModels()
	{
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);

	}

	public TModels(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("TModel",
						TMODEL,
						66112,
						TModel.class);
		this.initialize(options);
	}

// Setting the default values of the properties
	void initialize(int options)
	{

	}

	public void setTModel(int index, TModel value)
	{
		setValue(TMODEL, index, value);
	}

	public TModel getTModel(int index)
	{
		return (TModel)getValue(TMODEL, index);
	}

	// Return the number of properties
	public int sizeTModel()
	{
		return size(TMODEL);
	}

	public void setTModel(TModel[] value)
	{
		setValue(TMODEL, value);
	}

	/**
	 * The cast succeeds only if the returned array's runtime type is TModel[].
	 */
	public TModel[] getTModel()
	{
		return (TModel[])getValues(TMODEL);
	}

	// Add a new element returning its index in the list
	public int addTModel(TModel value)
	{
		return addValue(TMODEL, value);
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeTModel(TModel value)
	{
		return removeValue(TMODEL, value);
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
		// Two entries print "TModel[2]", then one "#0:" and one "#1:" line, each followed by that
		// entry's nested dump.
		str.append("TModel[" + this.sizeTModel() + "]");		// NOI18N
		// The size is read again on every pass.
		for (int i = 0; i < this.sizeTModel(); i++)
		{
			str.append(indent + "\t");		// NOI18N
			str.append("#" + i + ":");		// NOI18N
			// A slot may hold null; it then prints "null" instead of a nested dump.
			n = (org.netbeans.modules.schema2beans.BaseBean) getTModel(i);
			if (n != null)
			{
				n.dump(str, indent + "\t");		// NOI18N
			}
			else
				str.append(indent + "\tnull");		// NOI18N
			// Passes the entry's own index, so each element's attributes print under it.
			dumpAttributes("TModel", i, str, indent);		// NOI18N

		}
	}
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("TModels\n");		// NOI18N
		this.dump(str, "\n  ");		// NOI18N
		return str.toString();
	}


}

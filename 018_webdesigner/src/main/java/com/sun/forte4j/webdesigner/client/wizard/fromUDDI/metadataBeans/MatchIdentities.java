/*
 * A schema2beans bean that keeps an indexed list of Identity beans under the one property
 * Identity. It mirrors MatchCategories: every accessor works through BaseBean by property name,
 * and dump walks the list and nests each element's own dump.
 */
package com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class MatchIdentities extends BaseBean
{
	/**
	 * One comparator list for all instances, passed to BaseBean.
	 */
	static Vector comparators = new Vector();
	
	public static final String IDENTITY = "Identity";	
	
	public MatchIdentities() 
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public MatchIdentities(int options)
	{
		super(comparators, new GenBeans.Version(1,0,8));
		
		// The element class is Identity, so each element is a nested Identity bean that the
		// getters cast back.
		createProperty(IDENTITY,
						IDENTITY,
						66112,
						Identity.class);
		this.initialize(options);
	}
	
	void initialize(int options) { }

	public void setIdentity(int index, Identity value) 
	{
		this.setValue(IDENTITY, index, value);
	}

	public Identity getIdentity(int index) 
	{
		return 	(Identity)this.getValue(IDENTITY, index);
	}

	/**
	 * Sets the entire list from the array in one call.
	 */
	public void setIdentity(Identity[] values) 
	{
		this.setValue(IDENTITY, values);
	}

	public Identity[] getIdentity() 
	{
		return (Identity[])this.getValues(IDENTITY);
	}

	public int sizeIdentity() 
	{
		return this.size(IDENTITY);
	}

	public int addIdentity(Identity value) 
	{
		return this.addValue(IDENTITY, value);
	}
	
	public int removeIdentity(Identity value) 
	{
		return this.removeValue(IDENTITY, value);
	}

	public boolean verify()
	{
		return true;
	}

	public static void addComparator(BeanComparator bc)
	{
		comparators.add(bc);
	}
	
	public static void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}

	/**
	 * The header shows the element count, for example "Identity[3]", and then each element follows
	 * as "#0:", "#1:" and "#2:", each indented one tab deeper.
	 */
	public void dump(StringBuffer str, String indent)
	{
		str.append(indent);
		str.append("Identity["+this.sizeIdentity()+"]");
		// The loop bound calls sizeIdentity on each pass rather than caching the count.
		for (int i=0; i<this.sizeIdentity(); i++)
		{
			str.append(indent + "\t");
			str.append("#"+i+":");
			BaseBean n = (BaseBean)this.getIdentity(i);
			// An empty slot writes the text null instead of calling dump on it.
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent + "\tnull");
			this.dumpAttributes(IDENTITY, i, str, indent);
		}
	}

	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("MatchIdentities\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}

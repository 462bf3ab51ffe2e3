/*
 * A schema2beans bean that holds an indexed list of Category beans under the single property
 * Category. The property is registered with Category.class, so each element is a nested bean. The
 * indexed, array, size, add and remove accessors all pass through BaseBean using that name. dump
 * prints the count and then each element's own dump at a deeper indent.
 */
package com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class MatchCategories extends BaseBean
{
	/**
	 * Static and shared by every instance through the BaseBean constructor.
	 */
	static Vector comparators = new Vector();
	
	public static final String CATEGORY = "Category";	
	
	public MatchCategories() 
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public MatchCategories(int options)
	{
		super(comparators, new GenBeans.Version(1,0,8));
		
		// Registered with Category.class, so elements are Category beans that getCategory casts
		// back.
		createProperty(CATEGORY,
						CATEGORY,
						66112,
						Category.class);
		this.initialize(options);
	}
	
	void initialize(int options) { }

	public void setCategory(int index, Category value) 
	{
		this.setValue(CATEGORY, index, value);
	}

	public Category getCategory(int index) 
	{
		return 	(Category)this.getValue(CATEGORY, index);
	}

	/**
	 * Replaces the whole list with the given array.
	 */
	public void setCategory(Category[] values) 
	{
		this.setValue(CATEGORY, values);
	}

	public Category[] getCategory() 
	{
		return (Category[])this.getValues(CATEGORY);
	}

	public int sizeCategory() 
	{
		return this.size(CATEGORY);
	}

	public int addCategory(Category value) 
	{
		return this.addValue(CATEGORY, value);
	}
	
	public int removeCategory(Category value) 
	{
		return this.removeValue(CATEGORY, value);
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
	 * With two elements it prints "Category[2]" and then "#0:" and "#1:", each followed by that
	 * Category's dump indented one tab further.
	 */
	public void dump(StringBuffer str, String indent)
	{
		str.append(indent);
		str.append("Category["+this.sizeCategory()+"]");
		// sizeCategory is read again on each pass, so the bound follows the list's current size.
		for (int i=0; i<this.sizeCategory(); i++)
		{
			str.append(indent + "\t");
			str.append("#"+i+":");
			BaseBean n = (BaseBean)this.getCategory(i);
			// A null slot prints as the text null instead of being dumped.
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent + "\tnull");
			this.dumpAttributes(CATEGORY, i, str, indent);
		}
	}

	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("MatchCategories\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}

/*
 * A schema2beans bean with three single String properties, Name, Value and Comment, stored in
 * BaseBean under their constant names. MatchCategories holds a list of these beans. The accessors
 * delegate to BaseBean by property name, and dump writes each value as trimmed text.
 */
package com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Category extends BaseBean
{
	/**
	 * Shared by all Category instances through BaseBean's constructor; the static add and remove
	 * methods change it for every instance.
	 */
	static Vector comparators = new Vector();
	
	public static final String NAME = "Name";	
	public static final String VALUE = "Value";	
	public static final String COMMENT = "Comment";	
	
	public Category() 
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * All three properties are registered before initialize runs, so they can be looked up by name
	 * afterwards.
	 */
	public Category(int options)
	{
		super(comparators, new GenBeans.Version(1,0,8));
		
		createProperty(NAME,
						NAME,
						65824,
						String.class);
		createProperty(VALUE,
						VALUE,
						65824,
						String.class);
		createProperty(COMMENT,
						COMMENT,
						65824,
						String.class);
		this.initialize(options);
	}
	
	/**
	 * Empty, so the options value has no effect.
	 */
	void initialize(int options) { }

	public void setName(String value) 
	{
		this.setValue(NAME, value);
	}

	public String getName() 
	{
		return (String)this.getValue(NAME);
	}

	/**
	 * this.setValue(VALUE, value) resolves to BaseBean's two-argument setValue, not to this
	 * method, so the call does not recurse.
	 */
	public void setValue(String value) 
	{
		this.setValue(VALUE, value);
	}

	/**
	 * getValue(VALUE) likewise resolves to the inherited lookup by name, not to this method.
	 */
	public String getValue() 
	{
		return (String)this.getValue(VALUE);
	}

	public void setComment(String value) 
	{
		this.setValue(COMMENT, value);
	}

	public String getComment() 
	{
		return (String)this.getValue(COMMENT);
	}


	/**
	 * Performs no checks.
	 */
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
	 * Writes Name, Value and Comment in that order, each value trimmed inside angle brackets, or
	 * null when unset.
	 */
	public void dump(StringBuffer str, String indent)
	{
		String s;
		str.append(indent);
		str.append(NAME);
		str.append(indent + "\t");
		str.append("<");
		s = getName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(NAME, 0, str, indent);
		str.append(indent);
		str.append(VALUE);
		str.append(indent + "\t");
		str.append("<");
		s = getValue();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(VALUE, 0, str, indent);
		str.append(indent);
		str.append(COMMENT);
		str.append(indent + "\t");
		str.append("<");
		s = getComment();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(COMMENT, 0, str, indent);
	}

	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("Category\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}

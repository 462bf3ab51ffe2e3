/*
 * Holds two strings, an object id and an object reference name, as named properties of a BaseBean.
 * Each getter and setter reads or writes the property registered under its constant in the
 * constructor. dump and dumpBeanNode render both values as indented text. The static comparators
 * list is shared by every instance and handed to the superclass.
 */
package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;

public class ObjectRefPair extends BaseBean 
{
	/**
	 * One list for the whole class: addComparator and removeComparator change what every later
	 * constructor passes to BaseBean.
	 */
	static Vector comparators = new Vector();
	public static final String OBJECT_ID = "ObjectId";	// NOI18N
	public static final String OBJECT_REF_NAME = "ObjectRefName";	// NOI18N

	public ObjectRefPair()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public ObjectRefPair(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// The second argument is the same constant the accessors pass to setValue and getValue, so
		// renaming one side alone breaks the link between them.
		this.createProperty("OBJECT_ID", OBJECT_ID, 	// NOI18N
			65824, String.class);	// NOI18N
		this.createProperty("OBJECT_REF_NAME", OBJECT_REF_NAME, 	// NOI18N
			65824, String.class);	// NOI18N
		this.initialize(options);
	}

	public void setObjectId(String value)
	{
		this.setValue(OBJECT_ID, value);
	}

	public String getObjectId()
	{
		return (String)this.getValue(OBJECT_ID);
	}

	public void setObjectRefName(String value)
	{
		this.setValue(OBJECT_REF_NAME, value);
	}

	public String getObjectRefName()
	{
		return (String)this.getValue(OBJECT_REF_NAME);
	}

	public boolean verify()
	{
		return true;
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	 * Each property is written as indent, name, indent plus a tab, then the trimmed value in angle
	 * brackets, or the word null when unset. With indent "\n  " and id " a1 " the id part reads
	 * "\n  ObjectId\n  \t<a1>\n". The trim affects only the printed text.
	 */
	public void dump(StringBuffer str, String indent)
	{
		String s;

		str.append(indent);
		str.append("ObjectId");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getObjectId();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(OBJECT_ID, 0, str, indent);

		str.append(indent);
		str.append("ObjectRefName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getObjectRefName();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(OBJECT_REF_NAME, 0, str, indent);

	}
	/**
	 * The class name comes first and "\n  " is passed as indent, so each property starts on its
	 * own line indented two spaces.
	 */
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("ObjectRefPair\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}


	// Hook for customizing the created bean; does nothing by default.
	void initialize(int options)
	{
	}

}

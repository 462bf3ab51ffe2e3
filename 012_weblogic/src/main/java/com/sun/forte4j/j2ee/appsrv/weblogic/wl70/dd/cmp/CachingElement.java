/*
 * Describes a caching element as a schema2beans bean with two string properties, cmr-field and
 * group-name. A third property, caching-element, holds another CachingElement. This lets elements
 * nest into a chain of any depth, each level holding its own field, group and child. The
 * constructor registers the three properties with BaseBean, and dump walks down the chain,
 * indenting each deeper level.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class CachingElement extends BaseBean 
{
	/**
	 * Static, so every CachingElement in a chain shares this comparator list; it is the list
	 * passed to BaseBean.
	 */
	static Vector comparators = new Vector();
	public static final String CMR_FIELD = "CmrField";	// NOI18N
	public static final String GROUP_NAME = "GroupName";	// NOI18N
	public static final String CACHING_ELEMENT = "CachingElement";	// NOI18N

	public CachingElement() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public CachingElement(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// properties
		this.createProperty("cmr-field", 	// NOI18N
			CMR_FIELD, 
			65824, 
			java.lang.String.class);
		this.createProperty("group-name", 	// NOI18N
			GROUP_NAME, 
			65808, 
			java.lang.String.class);
		// Its type is this same class, which is what allows one element to contain the next.
		this.createProperty("caching-element", 	// NOI18N
			CACHING_ELEMENT, 
			66064, 
			com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.CachingElement.class);
		// Runs once the three properties are registered; empty here.
		this.initialize(options);
	}

	void initialize(int options) {}
	
	public void setCmrField(String value) {
		this.setValue(CMR_FIELD, value);
	}

	public String getCmrField() {
		return (String)this.getValue(CMR_FIELD);
	}

	public void setGroupName(String value) {
		this.setValue(GROUP_NAME, value);
	}

	public String getGroupName() {
		return (String)this.getValue(GROUP_NAME);
	}

	/**
	 * Replaces the nested element; passing null leaves this element with no child, which dump
	 * prints as "null".
	 */
	public void setCachingElement(CachingElement value) {
		this.setValue(CACHING_ELEMENT, value);
	}

	public CachingElement getCachingElement() {
		return (CachingElement)this.getValue(CACHING_ELEMENT);
	}

    public boolean verify() {
          return true;
    }
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.remove(c);
	}

// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append(CMR_FIELD);
		str.append(indent + "\t");
		str.append("<");
		String s = getCmrField();
		// Null string values print as "null", and others are trimmed for display only.
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(CMR_FIELD, 0, str, indent);
		str.append(indent);
		str.append(GROUP_NAME);
		str.append(indent + "\t");
		str.append("<");
		s = getGroupName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(GROUP_NAME, 0, str, indent);
		str.append(indent);
		str.append(CACHING_ELEMENT);
		// The nested bean is dumped recursively with one more tab of indent, so a chain of three
		// elements shows the deepest one two tabs further in than the top.
		BaseBean s1 = (BaseBean)getCachingElement();
		if (s1 != null) {
			s1.dump(str, indent + "\t");
		}
		else {
			// Ends the recursion: an element with no child prints a tabbed "null" in its place.
			str.append(indent+"\tnull");
		}
		this.dumpAttributes(CACHING_ELEMENT, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("CachingElement\n");
		// The newline-led indent starts each top-level property on a new line; nested elements
		// extend that indent by a tab per level.
		this.dump(str, "\n  ");
		return str.toString();
	}

}

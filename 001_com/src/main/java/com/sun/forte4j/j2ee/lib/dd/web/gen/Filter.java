/*
 * Represents an XML element that combines a nested Icon bean, four String properties (filter-name,
 * display-name, description, filter-class) and a list of InitParam beans, all stored through a
 * schema2beans BaseBean. Single properties are read and written by their name constant. init-param
 * is handled as an indexed list, with per-index access, whole-array get and set, add, remove and a
 * size count. dump walks the properties in registration order and passes the nested Icon and
 * InitParam beans to their own dump with one more tab of indent.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Filter extends BaseBean {

	/**
	 * Shared comparator list for every Filter, since each constructor hands this same Vector to
	 * BaseBean.
	 */
	static Vector comparators = new Vector();
	public static final String ICON = "Icon";	// NOI18N
	public static final String FILTER_NAME = "FilterName";	// NOI18N
	public static final String DISPLAY_NAME = "DisplayName";	// NOI18N
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String FILTER_CLASS = "FilterClass";	// NOI18N
	public static final String INIT_PARAM = "InitParam";	// NOI18N

	public Filter() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Filter(int options) {
		// Icon and init-param are registered with their bean classes rather than String, which is
		// why their getters cast to Icon and InitParam and dump treats them as nested BaseBeans.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// icon: Icon
		createProperty("icon", 
			ICON, 
			66064, 
			Icon.class);
		// Every property, including the bean-valued ones, also gets an "id" attribute.
		createAttribute(ICON, "id", "Id", 516, null, null);
		// filter-name: String
		createProperty("filter-name", 
			FILTER_NAME, 
			65824, 
			String.class);
		createAttribute(FILTER_NAME, "id", "Id", 516, null, null);
		// display-name: String
		createProperty("display-name", 
			DISPLAY_NAME, 
			65808, 
			String.class);
		createAttribute(DISPLAY_NAME, "id", "Id", 516, null, null);
		// description: String
		createProperty("description", 
			DESCRIPTION, 
			65808, 
			String.class);
		createAttribute(DESCRIPTION, "id", "Id", 516, null, null);
		// filter-class: String
		createProperty("filter-class", 
			FILTER_CLASS, 
			65824, 
			String.class);
		createAttribute(FILTER_CLASS, "id", "Id", 516, null, null);
		// init-param: InitParam
		createProperty("init-param", 
			INIT_PARAM, 
			66096, 
			InitParam.class);
		createAttribute(INIT_PARAM, "id", "Id", 516, null, null);
		// initialize runs only after all six properties and their attributes have been registered.
		this.initialize(options);
	}

	void initialize(int options) {
		
	}

	public void setIcon(Icon value) {
		this.setValue(ICON, value);
	}

	public Icon getIcon() {
		return (Icon)this.getValue(ICON);
	}

	public void setFilterName(String value) {
		this.setValue(FILTER_NAME, value);
	}

	public String getFilterName() {
		return (String)this.getValue(FILTER_NAME);
	}

	public void setDisplayName(String value) {
		this.setValue(DISPLAY_NAME, value);
	}

	public String getDisplayName() {
		return (String)this.getValue(DISPLAY_NAME);
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	public void setFilterClass(String value) {
		this.setValue(FILTER_CLASS, value);
	}

	public String getFilterClass() {
		return (String)this.getValue(FILTER_CLASS);
	}

	// This attribute is an array, possibly empty
	public void setInitParam(int index, InitParam value) {
		// Replaces the element at index, where indexes run from 0 to sizeInitParam() minus one.
		this.setValue(INIT_PARAM, index, value);
	}

	public InitParam getInitParam(int index) {
		return (InitParam)this.getValue(INIT_PARAM, index);
	}

	// Return the number of properties
	public int sizeInitParam() {
		return this.size(INIT_PARAM);
	}

	// This attribute is an array, possibly empty
	public void setInitParam(InitParam[] value) {
		// Replaces the whole list in one call, unlike addInitParam, which appends one element.
		this.setValue(INIT_PARAM, value);
	}

	public InitParam[] getInitParam() {
		return (InitParam[])this.getValues(INIT_PARAM);
	}

	// Add a new element returning its index in the list
	public int addInitParam(com.sun.forte4j.j2ee.lib.dd.web.gen.InitParam value) {
		// The index comes from addValue, so it can be passed straight to getInitParam(int) or
		// setInitParam(int, InitParam).
		int positionOfNewItem = this.addValue(INIT_PARAM, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeInitParam(InitParam value) {
		return this.removeValue(INIT_PARAM, value);
	}

	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;
		str.append(indent);
		str.append("Icon");	// NOI18N
		// Icon is a nested bean, so it dumps itself one tab deeper. A null Icon prints the indent,
		// a tab and the word null instead.
		n = (BaseBean) getIcon();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\tnull");	// NOI18N
		// Attribute index 0 because ICON holds one value.
		this.dumpAttributes(ICON, 0, str, indent);
		str.append(indent);
		str.append("FilterName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getFilterName();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(FILTER_NAME, 0, str, indent);
		str.append(indent);
		str.append("DisplayName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getDisplayName();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DISPLAY_NAME, 0, str, indent);
		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getDescription();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append("FilterClass");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getFilterClass();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(FILTER_CLASS, 0, str, indent);
		str.append(indent);
		// The header shows the count first, for example "InitParam[2]", and the elements follow as
		// "#0:" and "#1:" one tab deeper.
		str.append("InitParam[" + this.sizeInitParam() + "]");	// NOI18N
		// The bound is read again from sizeInitParam on each pass, and each element is taken from
		// a fresh getInitParam() array, so both follow the list as it stands during the dump.
		for(int i=0; i<this.sizeInitParam(); i++)
		{
			str.append(indent + "\t");
			str.append("#" + i + ":");
			n = (BaseBean) getInitParam()[i];
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\tnull");	// NOI18N
			// The index is i here, so the attributes printed belong to the matching list element
			// rather than the first.
			this.dumpAttributes(INIT_PARAM, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Filter\n");	// NOI18N
		// The newline-led indent starts each property on its own line under the "Filter" header.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}

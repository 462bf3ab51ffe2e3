/*
 * Holds an ordered list of strings under the MethodParam property of a schema2beans BaseBean, and
 * each entry carries an "id" attribute. The constructor registers the property and its attribute
 * before initialize runs. Every getter, setter, add and remove call then reaches the values
 * through BaseBean by that property name.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class MethodParams extends BaseBean implements EjbStandardData.MethodParams {

	/**
	 * Shared by every instance of this class: addComparator and removeComparator change the one
	 * vector that each constructor call hands to BaseBean.
	 */
	static Vector comparators = new Vector();
	public static final String METHOD_PARAM = "MethodParam";	// NOI18N

	public MethodParams() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MethodParams(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Maps the "method-param" element name to the METHOD_PARAM property, which holds String
		// values.
		createProperty("method-param", METHOD_PARAM,
						65840,
						String.class);
		createAttribute(METHOD_PARAM, "id", "Id", 516, null, null);
		this.initialize(options);
	}

	public void setMethodParam(int index1, String value) {
		this.setValue(METHOD_PARAM, index1, value);
	}

	public String getMethodParam(int index1) {
		return (String) this.getValue(METHOD_PARAM, index1);
	}

	// Return the number of methodParam
	public int sizeMethodParam() {
		return size(METHOD_PARAM);
	}

	public String[] getMethodParam() {
		return (String[])this.getValues(METHOD_PARAM);
	}

	public void setMethodParam(String[] value) {
		setValue(METHOD_PARAM, value);
	}

	public int addMethodParam(String value) {
		return addValue(METHOD_PARAM, value);
	}

	public int removeMethodParam(String value) {
		return removeValue(METHOD_PARAM, value);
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

	void initialize(int options) {
	}

	/**
	 * Appends a count header, then each entry's index and its trimmed value in angle brackets,
	 * with "null" for a null entry. For params "int" and "long" with indent "\n  ", it begins "\n
	 * MethodParam[2]\n  \t#0:\n  \t<int>\n", and each entry is followed by its attributes.
	 */
	public void dump(StringBuffer str, String indent) {
		String s;
		str.append(indent);
		str.append(METHOD_PARAM + "[" + this.sizeMethodParam() + "]");
		for(int i=0; i<this.sizeMethodParam(); i++)
			{
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			s = this.getMethodParam()[i];
			str.append("<");
			str.append((s == null?"null":s.trim()));
			str.append(">\n");
			this.dumpAttributes(METHOD_PARAM, i, str, indent);
			}
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MethodParams\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

}

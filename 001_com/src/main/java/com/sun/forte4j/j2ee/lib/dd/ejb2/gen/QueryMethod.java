/*
 * Pairs a method-name string with one nested MethodParams bean, so a Query reaches its parameter
 * strings through its QueryMethod and then that bean's MethodParams. Both properties carry an "id"
 * attribute and are read and written by name through BaseBean.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class QueryMethod extends BaseBean {

	/**
	 * Shared by all instances and passed to every constructor call.
	 */
	static Vector comparators = new Vector();
	public static final String METHOD_NAME = "MethodName";	// NOI18N
	public static final String METHOD_PARAMS = "MethodParams";	// NOI18N

	public QueryMethod() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public QueryMethod(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("method-name", METHOD_NAME,
						65824,
						String.class);
		createAttribute(METHOD_NAME, "id", "Id", 516, null, null);
		createProperty("method-params", METHOD_PARAMS,
						66080,
						MethodParams.class);
		createAttribute(METHOD_PARAMS, "id", "Id", 516, null, null);
		this.initialize(options);
	}

	public void setMethodName(String value) {
		this.setValue(METHOD_NAME, value);
	}

	public String getMethodName() {
		return (String) this.getValue(METHOD_NAME);
	}

	/**
	 * Replaces the whole MethodParams child. Individual parameters are edited on the MethodParams
	 * bean itself, through addMethodParam or setMethodParam.
	 */
	public void setMethodParams(MethodParams value) {
		this.setValue(METHOD_PARAMS, value);
	}

	public MethodParams getMethodParams() {
		return (MethodParams) this.getValue(METHOD_PARAMS);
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
	 * Prints the trimmed method name in angle brackets. It then calls dump on the MethodParams
	 * child with one extra tab, so the parameter list appears nested beneath the name, or prints
	 * "null" under the header when no child is set.
	 */
	public void dump(StringBuffer str, String indent) {
		String s;
		Object o;
		str.append(indent);
		str.append(METHOD_NAME);
		str.append(indent+"\t");
		s = this.getMethodName();
		str.append("<"+(s==null?"null":s.trim())+">\n");
		this.dumpAttributes(METHOD_NAME, 0, str, indent);
		str.append(indent);
		str.append(METHOD_PARAMS);
		o = this.getMethodParams();
		if (o != null)
			((BaseBean) o).dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(METHOD_PARAMS, 0, str, indent);
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("QueryMethod\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

}

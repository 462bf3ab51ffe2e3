package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class to represent the MethodParameter element.
 */

public class MethodParameter extends BaseBean {

/**
 * Static, so one list is shared by every MethodParameter; adding or removing a comparator affects
 * what each later constructor passes to the base class.
 */
static Vector comparators = new Vector();

public static final String PARAM_NAME = "ParamName";
public static final String DATA_TYPE = "DataType";
public static final String VALUE_TYPE = "ValueType";
public static final String VALUE = "Value";

public MethodParameter() {
	this(Common.USE_DEFAULT_VALUES);
}

public MethodParameter(int options)
{
	super(comparators, new GenBeans.Version(1, 0, 8));

	// Element ParamName
	// JAVA_TYPE 'String'
	this.createProperty("PARAM_NAME",		// NOI18N
		PARAM_NAME,		// NOI18N
		65824,
		String.class);

	// Element DataType
	// JAVA_TYPE 'String'
	this.createProperty("DATA_TYPE",		// NOI18N
		DATA_TYPE,		// NOI18N
		65824,
		String.class);

	// Element ValueType
	// JAVA_TYPE 'ValueType'
	this.createProperty("VALUE_TYPE",		// NOI18N
		VALUE_TYPE,		// NOI18N
		66080,
		ValueType.class);

	// Element Value
	// JAVA_TYPE 'String'
	this.createProperty("VALUE",		// NOI18N
		VALUE,		// NOI18N
		65824,
		String.class);
	this.initialize(options);
}

public void setParamName(String value) {
	this.setValue(PARAM_NAME, value);
}

public String getParamName() {
	return (String)this.getValue(PARAM_NAME);
}

public void setDataType(String value) {
	this.setValue(DATA_TYPE, value);
}

public String getDataType() {
	return (String)this.getValue(DATA_TYPE);
}

public void setValueType(ValueType value) {
	this.setValue(VALUE_TYPE, value);
}

public ValueType getValueType() {
	return (ValueType)this.getValue(VALUE_TYPE);
}

/**
 * This one-argument overload differs from the inherited two-argument setValue(String, Object),
 * which the body calls, so it does not recurse.
 */
public void setValue(String value) {
	this.setValue(VALUE, value);
}

/**
 * Likewise, getValue() with no argument reads VALUE through the inherited getValue(String);
 * renaming either one could change which overload is picked.
 */
public String getValue() {
	return (String)this.getValue(VALUE);
}

void initialize(int options)
{
}

// Return a string representation of this graph.
public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("MethodParameter\n");
	this.dump(str,"\n  ");
	return str.toString();
	}

public void dump(StringBuffer str, String indent){
	Object o;
	org.netbeans.modules.schema2beans.BaseBean n;

	str.append(indent);
	str.append("ParamName");		// NOI18N
	str.append(indent + "\t");		// NOI18N
	str.append("<");		// NOI18N
	o = this.getParamName();
	// A null value prints as the word null; other values are trimmed before printing.
	str.append((o==null?"null":o.toString().trim()));		// NOI18N
	str.append(">\n");		// NOI18N
	this.dumpAttributes(PARAM_NAME, 0, str, indent);

	str.append(indent);
	str.append("DataType");		// NOI18N
	str.append(indent + "\t");		// NOI18N
	str.append("<");		// NOI18N
	o = this.getDataType();
	str.append((o==null?"null":o.toString().trim()));		// NOI18N
	str.append(">\n");		// NOI18N
	this.dumpAttributes(DATA_TYPE, 0, str, indent);

	str.append(indent);
	str.append("ValueType");		// NOI18N
	// ValueType is a nested bean and dumps itself one tab deeper; when unset, null is printed at
	// that depth instead.
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getValueType();
	if (n != null)
		n.dump(str, indent + "\t");		// NOI18N
	else
		str.append(indent + "\tnull");		// NOI18N
	this.dumpAttributes(VALUE_TYPE, 0, str, indent);

	str.append(indent);
	str.append("Value");		// NOI18N
	str.append(indent + "\t");		// NOI18N
	str.append("<");		// NOI18N
	o = this.getValue();
	str.append((o==null?"null":o.toString().trim()));		// NOI18N
	str.append(">\n");		// NOI18N
	this.dumpAttributes(VALUE, 0, str, indent);

}

/**
 * Takes a 'comparator' to determine if two beans are equal
 * @param c the Comparator to use to see if two beans are equal
 */
public static void addComparator(BeanComparator c) {
	comparators.add(c);
}

public static void removeComparator(BeanComparator c) {
	// Removes only the first equal entry; does nothing when c was never added.
	comparators.remove(c);
}

public boolean verify() {
	return true;
}

}

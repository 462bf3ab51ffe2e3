/*
 * Holds one record of EJB reference data in the schema2beans property store rather than in fields:
 * four strings, a nested EjbType bean, a nested SourceMethod bean and a boolean flag. The
 * constructor registers each property under a public constant, and every typed accessor reads or
 * writes through getValue and setValue with that same constant. dump walks the properties in a
 * fixed order to build an indented text tree, recursing into the nested beans.
 */
package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EjbSource extends BaseBean
{
	/**
	 * One list for all EjbSource instances, handed to each instance's superclass constructor;
	 * addComparator and removeComparator change this single list.
	 */
	static Vector comparators = new Vector();
	public static final String EJB_NAME = "EjbName";	// NOI18N
	public static final String EJB_TYPE = "EjbType";	// NOI18N
	public static final String EJB_HOME = "EjbHome";	// NOI18N
	public static final String EJB_REMOTE = "EjbRemote";	// NOI18N
	public static final String EJB_REF_NAME = "EjbRefName";	// NOI18N
	public static final String SOURCE_METHOD = "SourceMethod";	// NOI18N
	public static final String CLASS_EJB_OBJECT = "ClassEjbObject";	// NOI18N

	public EjbSource() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EjbSource(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Each call pairs an upper-case name with the constant used as the lookup key, plus a
		// library flag word and the class that the matching getter casts to.
		createProperty("EJB_NAME", EJB_NAME, 65824 , String.class);
		createProperty("EJB_TYPE", EJB_TYPE, 66080 , EjbType.class);
		createProperty("EJB_HOME", EJB_HOME, 65824 , String.class);
		createProperty("EJB_REMOTE", EJB_REMOTE, 65824 , String.class);
		createProperty("EJB_REF_NAME", EJB_REF_NAME, 65824 , String.class);
		createProperty("SOURCE_METHOD", SOURCE_METHOD, 66080 , SourceMethod.class);
		createProperty("CLASS_EJB_OBJECT", CLASS_EJB_OBJECT, 66320 , Boolean.class);
		// Runs only after every property is registered; this hook does nothing with options.
		initialize(options);
	}

	void initialize(int options)
	{
	}

	public void setEjbName(String value) {
		setValue(EJB_NAME, value);
	}

	public String getEjbName() {
		return (String)getValue(EJB_NAME);
	}

	public void setEjbType(EjbType value) {
		setValue(EJB_TYPE, value);
	}

	public EjbType getEjbType() {
		return (EjbType)getValue(EJB_TYPE);
	}

	public void setEjbHome(String value) {
		setValue(EJB_HOME, value);
	}

	public String getEjbHome() {
		return (String)getValue(EJB_HOME);
	}

	public void setEjbRemote(String value) {
		setValue(EJB_REMOTE, value);
	}

	public String getEjbRemote() {
		return (String)getValue(EJB_REMOTE);
	}

	public void setEjbRefName(String value) {
		setValue(EJB_REF_NAME, value);
	}

	public String getEjbRefName() {
		return (String)getValue(EJB_REF_NAME);
	}

	public void setSourceMethod(SourceMethod value) {
		setValue(SOURCE_METHOD, value);
	}

	public SourceMethod getSourceMethod() {
		return (SourceMethod)getValue(SOURCE_METHOD);
	}

	public void setClassEjbObject(boolean value) {
		setValue(CLASS_EJB_OBJECT, new Boolean(value));
	}

	public boolean isClassEjbObject() {
		// Nothing may be stored yet, so a null result is replaced by the library default scalar
		// for code 768 before unboxing, instead of calling booleanValue on null.
		Boolean ret = (Boolean)getValue(CLASS_EJB_OBJECT);
		if (ret == null)
			ret = (Boolean) Common.defaultScalarValue(768);
		return ret.booleanValue();
	}

	public boolean verify()
	{
		// Performs no checks, so every instance is reported valid.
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
	 * Writes each property as its name on a line, then its value: strings are trimmed and put in
	 * angle brackets, null prints as the word null, and dumpAttributes follows each one. For
	 * example, with indent "\n  " and EjbName " Foo ", the first entry is "\n  EjbName\n
	 * \t<Foo>\n".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		Object o;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("EjbName");	// NOI18N
		str.append(indent+ "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getEjbName();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EJB_NAME, 0, str, indent);
		str.append(indent);
		str.append("EjbType");	// NOI18N
		o = getEjbType();
		if (o != null) {
			// The nested bean dumps itself one tab deeper, so its lines sit under the EjbType
			// label.
			n = (org.netbeans.modules.schema2beans.BaseBean) o;
			n.dump(str, indent + "\t");	// NOI18N
		}
		else
			str.append(indent + "\tnull");	// NOI18N
		this.dumpAttributes(EJB_TYPE, 0, str, indent);

		str.append(indent);
		str.append("EjbHome");	// NOI18N
		str.append(indent+ "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getEjbHome();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EJB_HOME, 0, str, indent);
		str.append(indent);
		str.append("EjbRemote");	// NOI18N
		str.append(indent+ "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getEjbRemote();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EJB_REMOTE, 0, str, indent);
		str.append(indent);
		str.append("EjbRefName");	// NOI18N
		str.append(indent+ "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getEjbRefName();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EJB_REF_NAME, 0, str, indent);
		str.append(indent);
		str.append("SourceMethod");	// NOI18N
		o = getSourceMethod();
		if (o != null) {
			n = (org.netbeans.modules.schema2beans.BaseBean) o;
			n.dump(str, indent + "\t");	// NOI18N
		}
		else
			str.append(indent + "\tnull");	// NOI18N
		this.dumpAttributes(SOURCE_METHOD, 0, str, indent);

		str.append(indent);
		str.append("ClassEjbObject");	// NOI18N
		str.append(indent+ "\t");	// NOI18N
		// The flag prints as bare true or false, with no brackets, and uses the same default
		// fallback as isClassEjbObject when unset.
		str.append((isClassEjbObject()?"true":"false"));	// NOI18N
		this.dumpAttributes(CLASS_EJB_OBJECT, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EjbSource\n");	// NOI18N
		// The indent starts with a newline, so after the header line each property begins on a
		// line of its own.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}

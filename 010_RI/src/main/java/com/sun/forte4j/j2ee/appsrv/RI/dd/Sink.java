/*
 * Schema2beans bean for a sink element with two mandatory string properties, name and field, kept
 * in BaseBean's generic property store under the NAME and FIELD keys. Comparators are held in one
 * static list shared by every instance, and dump and dumpBeanNode render both values as indented
 * text.
 */
package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean naming the sink side of a relationship's join object: the bean and its cmr field.
 */
public class Sink extends BaseBean {
	/**
	 * One list shared by all Sink instances and passed to BaseBean by each constructor, so
	 * addComparator affects every Sink.
	 */
	static Vector comparators = new Vector();
	public static final String NAME = "Name";	// NOI18N
	public static final String FIELD = "Field";	// NOI18N

	public Sink() {
		// The no-argument constructor asks for default values.
		this(Common.USE_DEFAULT_VALUES);
	}

	public Sink(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Each property is registered with its element name and the key the accessors below use.
		this.createProperty("name",	// NOI18N
				NAME, 
				65824,
				java.lang.String.class);
		this.createProperty("field",	// NOI18N
				FIELD, 
				65824,
				java.lang.String.class);
		// initialize is empty here, so options has no further effect in this class.
		this.initialize(options);
	}

	// This attribute is mandatory
	public void setName(String value) {
		this.setValue(NAME, value);
	}

	public String getName() {
		return (String) this.getValue(NAME);
	}

	// This attribute is mandatory
	public void setField(String value) {
		this.setValue(FIELD, value);
	}

	public String getField() {
		return (String) this.getValue(FIELD);
	}

	public boolean verify() {
		// Always true; no checks are made.
		return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent) {
		Object o;
		str.append(indent);
		str.append("Name");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getName();
		// A missing value prints as null; other values are trimmed.
		str.append((o == null ? "null" : o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(NAME, 0, str, indent);
		str.append(indent);
		str.append("Field");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getField();
		str.append((o == null ? "null" : o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(FIELD, 0, str, indent);
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("Sink\n");	// NOI18N
		// The indent starts with a line break, so each dumped item begins on its own line.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	void initialize(int options) {
	}
}

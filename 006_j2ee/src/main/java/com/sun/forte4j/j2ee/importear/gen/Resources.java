/*
 * Models one XML element whose only content is a string property, "import-policy", stored under
 * the ImportPolicy key. The accessors delegate to BaseBean's getValue and setValue. Comparators
 * sit in a static Vector shared through the superclass constructor. dump prints the name followed
 * by the trimmed value in angle brackets, or null when the value is unset.
 */
package com.sun.forte4j.j2ee.importear.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Resources extends BaseBean {

	static Vector comparators = new Vector();
	public static final String IMPORT_POLICY = "ImportPolicy";	// NOI18N


	public Resources() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Resources(int options)
	{
		// Only this single property is registered before initialize, which is empty and ignores
		// options.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Property type flags are schema2beans Common bit masks
		this.createProperty("import-policy", 	// NOI18N
			IMPORT_POLICY, 
			65824,
			String.class);
		this.initialize(options);
	}

	public void setImportPolicy(String value) {
		this.setValue(IMPORT_POLICY, (String) value);
	}

	public String getImportPolicy() {
		return (String)this.getValue(IMPORT_POLICY);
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

	public void dump(StringBuffer str, String indent) {{
		String s;
		str.append(indent);
		str.append("ImportPolicy");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getImportPolicy();
		// Only the printed copy of the value is trimmed.
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(IMPORT_POLICY, 0, str, indent);

	}}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Resources\n");
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	void initialize(int options) {
	}
}

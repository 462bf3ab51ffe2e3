/*
 * Models one XML element with two string properties ("uri", "import-policy"), three single child
 * beans ("dd", "classes", "resources") and a repeatable list of "ffj-ejb-import" children. The
 * constructor registers each property with its XML element name, property-name key and Java class
 * on BaseBean, then calls initialize. Every getter and setter delegates to BaseBean's getValue or
 * setValue, keyed by the property-name constants. Comparators live in one static Vector that is
 * handed to the superclass constructor. dump writes a text tree of all properties and recurses
 * into child beans, and dumpBeanNode wraps that tree under a class-name header.
 */
package com.sun.forte4j.j2ee.importear.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class FfjModuleImport extends BaseBean {

	/**
	 * The same Vector object is passed to every instance's superclass constructor, so
	 * addComparator and removeComparator change the list seen by all of them.
	 */
	static Vector comparators = new Vector();
	/**
	 * These constants are the keys the accessors pass to BaseBean; the hyphenated strings given to
	 * createProperty are the XML element names.
	 */
	public static final String URI = "Uri";	// NOI18N

	public static final String IMPORT_POLICY = "ImportPolicy";	// NOI18N

	public static final String DD = "Dd";	// NOI18N

	public static final String CLASSES = "Classes";	// NOI18N

	public static final String RESOURCES = "Resources";	// NOI18N

	public static final String FFJ_EJB_IMPORT = "FfjEjbImport";	// NOI18N


	public FfjModuleImport() {
		// Delegates with Common.USE_DEFAULT_VALUES as the options value.
		this(Common.USE_DEFAULT_VALUES);
	}

	public FfjModuleImport(int options)
	{
		// The superclass must be built before createProperty runs, and each property must be
		// registered before any accessor looks it up by its key.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Property type flags are schema2beans Common bit masks
		this.createProperty("uri", 	// NOI18N
			URI, 
			65824,
			String.class);
		this.createProperty("import-policy", 	// NOI18N
			IMPORT_POLICY, 
			65808,
			String.class);
		this.createProperty("dd", 	// NOI18N
			DD, 
			66064,
			Dd.class);
		this.createProperty("classes", 	// NOI18N
			CLASSES, 
			66064,
			Classes.class);
		this.createProperty("resources", 	// NOI18N
			RESOURCES, 
			66064,
			Resources.class);
		this.createProperty("ffj-ejb-import", 	// NOI18N
			FFJ_EJB_IMPORT, 
			66096,
			FfjEjbImport.class);
		// initialize is empty in this class, so the options value has no further effect here.
		this.initialize(options);
	}

	public void setUri(String value) {
		this.setValue(URI, (String) value);
	}

	public String getUri() {
		return (String)this.getValue(URI);
	}

	public void setImportPolicy(String value) {
		this.setValue(IMPORT_POLICY, (String) value);
	}

	public String getImportPolicy() {
		return (String)this.getValue(IMPORT_POLICY);
	}

	public void setDd(Dd value) {
		this.setValue(DD, value);
	}

	public Dd getDd() {
		return (Dd) this.getValue(DD);
	}

	public void setClasses(Classes value) {
		this.setValue(CLASSES, value);
	}

	public Classes getClasses() {
		return (Classes) this.getValue(CLASSES);
	}

	public void setResources(Resources value) {
		this.setValue(RESOURCES, value);
	}

	public Resources getResources() {
		return (Resources) this.getValue(RESOURCES);
	}

	// This attribute is an array, possibly empty
	public void setFfjEjbImport(int index, FfjEjbImport value) {
		this.setValue(FFJ_EJB_IMPORT, index, value);
	}

	public FfjEjbImport getFfjEjbImport(int index) {
		return (FfjEjbImport) this.getValue(FFJ_EJB_IMPORT, index);
	}

	// Return the number of properties
	public int sizeFfjEjbImport() {
		// This count bounds the loop that dump uses to walk the list.
		return this.size(FFJ_EJB_IMPORT);
	}

	// This attribute is an array, possibly empty
	public void setFfjEjbImport(FfjEjbImport[] value) {
		// The array form replaces the whole list in one call.
		this.setValue(FFJ_EJB_IMPORT, value);
	}

	public FfjEjbImport[] getFfjEjbImport() {
		return (FfjEjbImport[]) this.getValues(FFJ_EJB_IMPORT);
	}

	// Add a new element returning its index in the list
	public int addFfjEjbImport(FfjEjbImport value) {
		// Appends the element and returns the index it was stored at, so the first add on an empty
		// list yields 0.
		return this.addValue(FFJ_EJB_IMPORT, value);
	}

	/**
	 * Hands the removal to BaseBean.removeValue and returns its result.
	 */
	public int removeFfjEjbImport(FfjEjbImport value) {
		return this.removeValue(FFJ_EJB_IMPORT, value);
	}

	/**
	 * No checks are made, so every instance passes verification.
	 */
	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Each property is written as the indent followed by its name. Strings go in angle brackets,
	 * and child beans recurse with one more tab of indent. The extra inner braces only open a
	 * block.
	 */
	public void dump(StringBuffer str, String indent) {{
		String s;
		BaseBean n;
		str.append(indent);
		str.append("Uri");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getUri();
		// A missing value prints as the literal null, and a present value is trimmed only in this
		// output, not in the stored property.
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(URI, 0, str, indent);

		str.append(indent);
		str.append("ImportPolicy");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getImportPolicy();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(IMPORT_POLICY, 0, str, indent);

		str.append(indent);
		str.append("Dd");	// NOI18N
		n = this.getDd();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(DD, 0, str, indent);

		str.append(indent);
		str.append("Classes");	// NOI18N
		n = this.getClasses();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(CLASSES, 0, str, indent);

		str.append(indent);
		str.append("Resources");	// NOI18N
		n = this.getResources();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(RESOURCES, 0, str, indent);

	str.append(indent);
	// With two entries the header reads FfjEjbImport[2], followed by lines labelled #0: and #1:.
	str.append("FfjEjbImport["+this.sizeFfjEjbImport()+"]");	// NOI18N
	for(int i=0; i<this.sizeFfjEjbImport(); i++)
	{
		str.append(indent+"\t");
		str.append("#"+i+":");
		// The full array is fetched on each pass and element i is taken from it.
		n = this.getFfjEjbImport()[i];
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(FFJ_EJB_IMPORT, i, str, indent);
	}
	}}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("FfjModuleImport\n");
		// The indent begins with a newline, so each property starts on its own line and nested
		// children gain one tab per level.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	void initialize(int options) {
	}
}

/*
 * Describes one property through eight string fields of a schema2beans BaseBean: a data value name
 * and mapping, a class and an editor class, two bundle keys, a help reference and an
 * edition-disable value. Each setter and getter passes a key constant to the base class, which
 * owns the stored values, so the constructor registers all eight before initialize runs. dump
 * writes every field in registration order as indented text, and dumpBeanNode prefixes that text
 * with the class name.
 */
package com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen;

import java.util.Vector;

public class PropertyDesc extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * One comparator list shared by all PropertyDesc instances and passed to the base class by
	 * each constructor.
	 */
	static Vector comparators = new Vector();
	public static final String DATA_VALUE_NAME = "DataValueName";	// NOI18N
	public static final String DATA_VALUE_MAPPING = "DataValueMapping";	// NOI18N
	public static final String PROPERTY_CLASS = "PropertyClass";	// NOI18N
	public static final String PROPERTY_EDITOR_CLASS = "PropertyEditorClass";	// NOI18N
	public static final String BUNDLE_KEY = "BundleKey";	// NOI18N
	public static final String BUNDLE_HINT_KEY = "BundleHintKey";	// NOI18N
	public static final String HELP_REF = "HelpRef";	// NOI18N
	public static final String EDITION_DISABLE = "EditionDisable";	// NOI18N

	public PropertyDesc()
	{
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public PropertyDesc(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));

		// The first four properties share one option value and the last four below use another.
		// The hyphenated first argument is the element name, and the second is the key constant
		// that the accessors below pass to setValue and getValue.
		createProperty("data-value-name", DATA_VALUE_NAME, 65824, String.class);
		createProperty("data-value-mapping", DATA_VALUE_MAPPING, 65824, String.class);
		createProperty("property-class", PROPERTY_CLASS, 65824, String.class);
		createProperty("property-editor-class", PROPERTY_EDITOR_CLASS, 65824, String.class);
		createProperty("bundle-key", BUNDLE_KEY, 65808, String.class);
		createProperty("bundle-hint-key", BUNDLE_HINT_KEY, 65808, String.class);
		createProperty("help-ref", HELP_REF, 65808, String.class);
		createProperty("edition-disable", EDITION_DISABLE, 65808, String.class);
		// Called last, after all eight properties are registered; its body is empty.
		initialize(options);
	}

	void initialize(int options)
	{
	}

	public void setDataValueName(String value)
	{
		this.setValue(DATA_VALUE_NAME, value);
	}

	public String getDataValueName()
	{
		return (String)this.getValue(DATA_VALUE_NAME);
	}

	public void setDataValueMapping(String value)
	{
		this.setValue(DATA_VALUE_MAPPING, value);
	}

	public String getDataValueMapping()
	{
		return (String)this.getValue(DATA_VALUE_MAPPING);
	}

	public void setPropertyClass(String value)
	{
		this.setValue(PROPERTY_CLASS, value);
	}

	public String getPropertyClass()
	{
		return (String)this.getValue(PROPERTY_CLASS);
	}

	public void setPropertyEditorClass(String value)
	{
		this.setValue(PROPERTY_EDITOR_CLASS, value);
	}

	public String getPropertyEditorClass()
	{
		return (String)this.getValue(PROPERTY_EDITOR_CLASS);
	}

	public void setBundleKey(String value)
	{
		this.setValue(BUNDLE_KEY, value);
	}

	public String getBundleKey()
	{
		return (String)this.getValue(BUNDLE_KEY);
	}

	public void setBundleHintKey(String value)
	{
		this.setValue(BUNDLE_HINT_KEY, value);
	}

	public String getBundleHintKey()
	{
		return (String)this.getValue(BUNDLE_HINT_KEY);
	}

	public void setHelpRef(String value)
	{
		this.setValue(HELP_REF, value);
	}

	public String getHelpRef()
	{
		return (String)this.getValue(HELP_REF);
	}

	public void setEditionDisable(String value)
	{
		this.setValue(EDITION_DISABLE, value);
	}

	public String getEditionDisable()
	{
		return (String)this.getValue(EDITION_DISABLE);
	}

	/**
	 * Returns true for any field values, including when every field is null.
	 */
	public boolean verify()
	{
		return true;
	}

	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator bc)
	{
		comparators.add(bc);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator bc)
	{
		comparators.remove(bc);
	}

	/**
	 * Each field is written as its name, then its trimmed value between angle brackets after a
	 * fresh indent, or null when unset, followed by its attributes at index 0 because each field
	 * holds a single value.
	 */
	public void dump(StringBuffer str, String indent)
	{
		String s;
		str.append(indent);
		str.append("DataValueName");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		s = this.getDataValueName();
		// With the "\n  " indent from dumpBeanNode and a name of " id ", this appends "\n
		// DataValueName\n  \t<id>\n".
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DATA_VALUE_NAME, 0, str, indent);

		str.append(indent);
		str.append("DataValueMapping");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		s = this.getDataValueMapping();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DATA_VALUE_MAPPING, 0, str, indent);

		str.append(indent);
		str.append("PropertyClass");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		s = this.getPropertyClass();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(PROPERTY_CLASS, 0, str, indent);

		str.append(indent);
		str.append("PropertyEditorClass");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		s = this.getPropertyEditorClass();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(PROPERTY_EDITOR_CLASS, 0, str, indent);

		str.append(indent);
		str.append("BundleKey");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		s = this.getBundleKey();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(BUNDLE_KEY, 0, str, indent);

		str.append(indent);
		str.append("BundleHintKey");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		s = this.getBundleHintKey();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(BUNDLE_HINT_KEY, 0, str, indent);

		str.append(indent);
		str.append("HelpRef");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		s = this.getHelpRef();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(HELP_REF, 0, str, indent);

		str.append(indent);
		str.append("EditionDisable");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		s = this.getEditionDisable();
		// EditionDisable comes last, as in the constructor, so the dump lists the fields in
		// registration order.
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EDITION_DISABLE, 0, str, indent);

	}
	/**
	 * Starts with the class name and passes "\n  " as the indent, so every field begins on its own
	 * line indented by two spaces.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("PropertyDesc\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}

package com.sun.forte4j.j2ee.lib.dd.dvdefs;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class Element
 */
public class Element extends BaseBean
{
	/**
	 * Shared by every Element bean. Comparators added through addComparator reach every instance,
	 * because each constructor passes this same Vector.
	 */
	static Vector comparators = new Vector();
	static public final String NAME = "Name";	// NOI18N
	static public final String DATA_TYPE = "DataType";	// NOI18N
	static public final String DEFAULT_VALUE = "DefaultValue";	// NOI18N
	static public final String DATA_PROPERTY = "DataProperty";	// NOI18N
	static public final String DATA_VALUE_PROPERTY = "DataValueProperty";	// NOI18N


	public Element() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Element(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("name", 
						NAME, 
						65824,
						String.class);
		createProperty("data-type", 
						DATA_TYPE, 
						65824,
						String.class);
		createProperty("default-value", 
						DEFAULT_VALUE, 
						65808,
						String.class);
		createProperty("data-property", 
						DATA_PROPERTY, 
						66064,
						DataProperty.class);
		createProperty("data-value-property", 
						DATA_VALUE_PROPERTY, 
						66064,
						DataValueProperty.class);
		// Called once, after all five properties are registered.
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// Setting the value of a property
	//
	public void setName(String value) {
		this.setValue(NAME, value);
	}

	// Returns the value of property name
	//
	public String getName() {
		return (String)this.getValue(NAME);
	}

	// Setting the value of a property
	//
	public void setDataType(String value) {
		this.setValue(DATA_TYPE, value);
	}

	// Returns the value of property data-type
	//
	public String getDataType() {
		return (String)this.getValue(DATA_TYPE);
	}

	// Setting the value of a property
	//
	public void setDefaultValue(String value) {
		this.setValue(DEFAULT_VALUE, value);
	}

	// Returns the value of property default-value
	//
	public String getDefaultValue() {
		return (String)this.getValue(DEFAULT_VALUE);
	}

	// Setting the value of a property
	//
	public void setDataProperty(DataProperty value) {
		this.setValue(DATA_PROPERTY, value);
	}

	// Returns the value of property data-property
	//
	public DataProperty getDataProperty() {
		return (DataProperty)this.getValue(DATA_PROPERTY);
	}

	// Setting the value of a property
	//
	public void setDataValueProperty(DataValueProperty value) {
		this.setValue(DATA_VALUE_PROPERTY, value);
	}

	// Returns the value of property data-value-property
	//
	public DataValueProperty getDataValueProperty() {
		return (DataValueProperty)this.getValue(DATA_VALUE_PROPERTY);
	}

	/**
	 * No checks are made here, so this always returns true and callers get no validation from it.
	 */
	public boolean verify()
	{
		// Enter additional verification code here
		return true;
	}

	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean b;
		str.append(indent);
		str.append(NAME);	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getName();
		// Only the printed copy is trimmed; the stored value keeps its spaces. A null value prints
		// as "null".
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");	// NOI18N
		// Single-valued properties always pass index 0 to dumpAttributes.
		this.dumpAttributes(NAME, 0, str, indent);
		str.append(indent);
		str.append(DATA_TYPE);	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getDataType();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DATA_TYPE, 0, str, indent);
		str.append(indent);
		str.append(DEFAULT_VALUE);	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getDefaultValue();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DEFAULT_VALUE, 0, str, indent);
		str.append(indent);
		str.append(DATA_PROPERTY);	// NOI18N
		// A missing child bean prints "null" on its own indented line instead of recursing.
		b = getDataProperty();
		if(b != null)
			b.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(DATA_PROPERTY, 0, str, indent);
		str.append(indent);
		str.append(DATA_VALUE_PROPERTY);	// NOI18N
		b = getDataValueProperty();
		if(b != null)
			b.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(DATA_VALUE_PROPERTY, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Element\n");
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}

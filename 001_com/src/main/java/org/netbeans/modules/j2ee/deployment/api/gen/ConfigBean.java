/*
 * Holds one config-bean element as a schema2beans node. It has two single text properties,
 * class-name and helpid, and a list of PropertyDescrip children. The constructor registers each
 * property with BaseBean, and the accessors then read and write them through BaseBean's generic
 * value calls, keyed by the constants at the bottom. NetbeansDeployment keeps a list of these
 * beans under its config-bean property, and its dump recurses into each one through dump here.
 */
package org.netbeans.modules.j2ee.deployment.api.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ConfigBean extends BaseBean
{

	/**
	 * Static, so one list is shared by every ConfigBean; each constructor hands it to BaseBean,
	 * and addComparator and removeComparator change it for all of them.
	 */
	static Vector comparators = new Vector();

	/**
	 * Constructor
	 */
	public ConfigBean()
	{
		// Delegates with Common.USE_DEFAULT_VALUES; the options only reach initialize, whose body
		// is empty.
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Constructor with the default values options
	 * @param options int
	 */
	public ConfigBean(int options)
	{
		// The property constants used below are compile-time String constants, so declaring them
		// after the constructor does not leave them null here.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties (see root bean comments for the bean graph)
		createProperty("class-name", 
						CLASS_NAME, 
						65824, 
						String.class);
		createProperty("helpid", 
						HELPID, 
						65824, 
						String.class);
		// Registered with the same flag value NetbeansDeployment uses for its config-bean and
		// customizer lists, and served by the indexed and array accessors further down.
		createProperty("property-descrip", 
						PROPERTY_DESCRIP, 
						66096, 
						PropertyDescrip.class);
		// Runs last, after every property is registered.
		this.initialize(options);
	}

	/**
	 * Extra initialization, empty here
	 * @param options int
	 */
	void initialize(int options)
	{
	}

	/**
	 * Setter for class-name
	 */
	public void setClassName(String value)
	{
		// Looks the property up by the same name constant passed to createProperty, so the two
		// must stay in step.
		this.setValue(CLASS_NAME, value);
	}

	/**
	 * Getter for class-name
	 */
	public String getClassName()
	{
		return (String)this.getValue(CLASS_NAME);
	}

	/**
	 * Setter for helpid
	 */
	public void setHelpid(String value)
	{
		this.setValue(HELPID, value);
	}

	/**
	 * Getter for helpid
	 */
	public String getHelpid()
	{
		return (String)this.getValue(HELPID);
	}

	// This attribute is an array
	public void setPropertyDescrip(int index, PropertyDescrip value)
	{
		this.setValue(PROPERTY_DESCRIP, index, value);
	}

	public PropertyDescrip getPropertyDescrip(int index)
	{
		return (PropertyDescrip)this.getValue(PROPERTY_DESCRIP, index);
	}

	public void setPropertyDescrip(PropertyDescrip[] value)
	{
		this.setValue(PROPERTY_DESCRIP, value);
	}

	public PropertyDescrip[] getPropertyDescrip()
	{
		return (PropertyDescrip[])this.getValues(PROPERTY_DESCRIP);
	}

	// Return the number of propertys
	public int sizePropertyDescrip()
	{
		return this.size(PROPERTY_DESCRIP);
	}

	// Add a new element returning its index in the list
	public int addPropertyDescrip(PropertyDescrip value)
	{
		return this.addValue(PROPERTY_DESCRIP, value);
	}

	//	Remove an element using its reference
	// Returns the index the element had in the list
	public int removePropertyDescrip(PropertyDescrip value)
	{
		return this.removeValue(PROPERTY_DESCRIP, value);
	}

	/**
	 * Reports success without inspecting any property.
	 */
	public boolean verify()
	{
		return true;
	}

	public static void addComparator(BeanComparator bc)
	{
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}

	public void dump(StringBuffer str, String indent)
	{
		String s;
		BaseBean n;

		str.append(indent);
		str.append("ClassName");
		str.append(indent+"\t");
		str.append("<");
		s = this.getClassName();
		// A missing value prints as null; otherwise surrounding whitespace is dropped before
		// printing.
		str.append((s == null) ? "null" : s.trim());
		str.append('>');
		str.append('\n');
		this.dumpAttributes(CLASS_NAME, 0, str, indent);
		str.append(indent);
		str.append("Helpid");
		str.append(indent+"\t");
		str.append("<");
		s = this.getHelpid();
		str.append((s == null) ? "null" : s.trim());
		str.append('>');
		str.append('\n');
		this.dumpAttributes(HELPID, 0, str, indent);
		str.append(indent);
		// The element count follows the label. Each entry is then tagged #i and fetched from the
		// full array at that index. A present entry dumps itself one tab deeper, and an empty slot
		// prints null.
		str.append("PropertyDescrip["+this.sizePropertyDescrip()+"]");
		for (int i = 0; i < this.sizePropertyDescrip(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean)this.getPropertyDescrip()[i];
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(PROPERTY_DESCRIP, i, str, indent);
		}
	}
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("ConfigBean\n");
		// With indent "\n  " and class-name Foo, the output runs ConfigBean, a blank line, "
		// ClassName", a newline, "  \t<Foo>" and a newline. This is because indent is written
		// before the label, and indent plus a tab before the value.
		this.dump(str, "\n  ");
		return str.toString();
	}

	public final static String CLASS_NAME = "ClassName";
	public final static String HELPID = "Helpid";
	public final static String PROPERTY_DESCRIP = "PropertyDescrip";

}

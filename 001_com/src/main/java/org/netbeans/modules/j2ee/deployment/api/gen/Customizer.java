/*
 * Holds one customizer element as a schema2beans node with two single text properties, xpath and
 * class-name. The constructor registers both with BaseBean, and they are then read and written
 * through BaseBean's value calls, keyed by the constants at the end. NetbeansDeployment keeps a
 * list of these under its customizer property and dumps each one through dump here.
 */
package org.netbeans.modules.j2ee.deployment.api.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Customizer extends BaseBean
{

	/**
	 * Static, so shared by every Customizer and given to BaseBean by each constructor;
	 * addComparator and removeComparator change it for all of them.
	 */
	static Vector comparators = new Vector();

	/**
	 * Constructor
	 */
	public Customizer()
	{
		// Delegates with Common.USE_DEFAULT_VALUES, which reaches only the empty initialize.
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Constructor with the default values options
	 * @param options int
	 */
	public Customizer(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties (see root bean comments for the bean graph)
		createProperty("xpath", 
						XPATH, 
						65824, 
						String.class);
		createProperty("class-name", 
						CLASS_NAME, 
						65824, 
						String.class);
		// Called only after both properties exist; its body is empty, so options have no effect
		// here.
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
	 * Setter for xpath
	 */
	public void setXpath(String value)
	{
		this.setValue(XPATH, value);
	}

	/**
	 * Getter for xpath
	 */
	public String getXpath()
	{
		return (String)this.getValue(XPATH);
	}

	/**
	 * Setter for class-name
	 */
	public void setClassName(String value)
	{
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
	 * Reports success without checking either property.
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

		str.append(indent);
		str.append("Xpath");
		str.append(indent+"\t");
		str.append("<");
		s = this.getXpath();
		// Null prints as null and other values are trimmed. Because dumpBeanNode passes indent "\n
		// ", this part reads "  Xpath" on one line and "  \t<value>" on the next.
		str.append((s == null) ? "null" : s.trim());
		str.append('>');
		str.append('\n');
		this.dumpAttributes(XPATH, 0, str, indent);
		str.append(indent);
		str.append("ClassName");
		str.append(indent+"\t");
		str.append("<");
		s = this.getClassName();
		str.append((s == null) ? "null" : s.trim());
		str.append('>');
		str.append('\n');
		this.dumpAttributes(CLASS_NAME, 0, str, indent);
	}
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("Customizer\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

	public final static String XPATH = "Xpath";
	public final static String CLASS_NAME = "ClassName";

}

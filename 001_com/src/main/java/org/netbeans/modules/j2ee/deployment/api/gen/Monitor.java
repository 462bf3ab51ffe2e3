/*
 * Holds the monitor element as a schema2beans node with two single text properties, class-name and
 * jar-resource. The constructor registers both with BaseBean, and they are then reached through
 * BaseBean's value calls, keyed by the constants at the end. NetbeansDeployment holds a single one
 * of these under its monitor property, set and read as one value, and dumps it through dump here.
 */
package org.netbeans.modules.j2ee.deployment.api.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Monitor extends BaseBean
{

	/**
	 * Static, so shared by every Monitor and given to BaseBean by each constructor; addComparator
	 * and removeComparator change it for all of them.
	 */
	static Vector comparators = new Vector();

	/**
	 * Constructor
	 */
	public Monitor()
	{
		// Delegates with Common.USE_DEFAULT_VALUES, which reaches only the empty initialize.
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Constructor with the default values options
	 * @param options int
	 */
	public Monitor(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties (see root bean comments for the bean graph)
		createProperty("class-name", 
						CLASS_NAME, 
						65824, 
						String.class);
		createProperty("jar-resource", 
						JAR_RESOURCE, 
						65824, 
						String.class);
		// Runs after both properties are registered, so any work added to initialize can already
		// use them.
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
	 * Setter for jar-resource
	 */
	public void setJarResource(String value)
	{
		// Stored under the same JAR_RESOURCE constant that createProperty registered, so the two
		// must stay matched.
		this.setValue(JAR_RESOURCE, value);
	}

	/**
	 * Getter for jar-resource
	 */
	public String getJarResource()
	{
		return (String)this.getValue(JAR_RESOURCE);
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
		str.append("ClassName");
		str.append(indent+"\t");
		str.append("<");
		s = this.getClassName();
		// Null prints as null and other values are trimmed. Under dumpBeanNode's indent "\n  ",
		// class-name Foo appears as "  ClassName" followed by "  \t<Foo>".
		str.append((s == null) ? "null" : s.trim());
		str.append('>');
		str.append('\n');
		this.dumpAttributes(CLASS_NAME, 0, str, indent);
		str.append(indent);
		str.append("JarResource");
		str.append(indent+"\t");
		str.append("<");
		s = this.getJarResource();
		str.append((s == null) ? "null" : s.trim());
		str.append('>');
		str.append('\n');
		this.dumpAttributes(JAR_RESOURCE, 0, str, indent);
	}
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("Monitor\n");
		this.dump(str, "\n  ");
		// The leading newline in the indent starts each field label on its own line below the
		// Monitor heading.
		return str.toString();
	}

	public final static String CLASS_NAME = "ClassName";
	public final static String JAR_RESOURCE = "JarResource";

}

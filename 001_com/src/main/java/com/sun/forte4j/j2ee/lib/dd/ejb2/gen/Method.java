/*
 * Holds a method element as a schema2beans bean with four String properties (description,
 * ejb-name, method-intf and method-name) and one nested MethodParams bean. The constructor
 * registers all five under their XML element names, each with an id attribute. It then calls
 * initialize, which lists Home, Remote, LocalHome and Local as known values for the interface
 * property. Typed getters and setters go through the inherited getValue and setValue by key. dump
 * walks the properties in order and calls the nested MethodParams' own dump at a deeper indent;
 * ExcludeList also calls this dump for each of its method entries.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
* A method element: the ejb-name and method-name, with an optional
* description, interface and parameter list.
*/
public class Method extends BaseBean
{
	/**
	 * Comparator list for this class alone, separate from the lists in ExcludeList and the other
	 * beans; each constructor passes it to BaseBean.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String EJB_NAME = "EjbName";	// NOI18N
	public static final String METHOD_INTF = "MethodIntf";	// NOI18N
	/**
	 * Known values for MethodIntf, attached in initialize; setMethodIntf stores other strings as
	 * well.
	 */
	public static final String METHOD_INTF1 = "Home";
	public static final String METHOD_INTF2 = "Remote";
	public static final String METHOD_INTF3 = "LocalHome";
	public static final String METHOD_INTF4 = "Local";
	public static final String METHOD_NAME = "MethodName";	// NOI18N
	public static final String METHOD_PARAMS = "MethodParams";	// NOI18N
	
	public Method() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public Method(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("description", 	// NOI18N
						DESCRIPTION, 
						65808, 
						String.class);
		this.createAttribute(DESCRIPTION, "id", "Id",
						516, 
						null, null);
		this.createProperty("ejb-name", 	// NOI18N
						EJB_NAME, 
						65824, 
						String.class);
		this.createAttribute(EJB_NAME, "id", "Id",
						516, 
						null, null);
		this.createProperty("method-intf", 	// NOI18N
						METHOD_INTF, 
						65808, 
						String.class);
		this.createAttribute(METHOD_INTF, "id", "Id",
						516, 
						null, null);
		this.createProperty("method-name", 	// NOI18N
						METHOD_NAME, 
						65824, 
						String.class);
		this.createAttribute(METHOD_NAME, "id", "Id",
						516, 
						null, null);
		// MethodParams is a nested bean rather than a String.
		this.createProperty("method-params", 	// NOI18N
						METHOD_PARAMS, 
						66064, 
						MethodParams.class);
		this.createAttribute(METHOD_PARAMS, "id", "Id",
						516, 
						null, null);
		// Runs after every property is created because it refers to METHOD_INTF by name.
		this.initialize(options);
	}
	
	void initialize(int options)
	{
		this.addKnownValue(METHOD_INTF, METHOD_INTF1);
		this.addKnownValue(METHOD_INTF, METHOD_INTF2);
		this.addKnownValue(METHOD_INTF, METHOD_INTF3);
		this.addKnownValue(METHOD_INTF, METHOD_INTF4);
	}
	
// This attribute is optional
	public void setDescription(String value)
	{
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription()
	{
		return (String)this.getValue(DESCRIPTION);
	}
// This attribute is mandatory
	public void setEjbName(String value)
	{
		this.setValue(EJB_NAME, value);
	}

	public String getEjbName()
	{
		return (String)this.getValue(EJB_NAME);
	}
// This attribute is optional
	public void setMethodIntf(String value)
	{
		this.setValue(METHOD_INTF, value);
	}

	public String getMethodIntf()
	{
		return (String)this.getValue(METHOD_INTF);
	}
// This attribute is mandatory
	public void setMethodName(String value)
	{
		this.setValue(METHOD_NAME, value);
	}

	public String getMethodName()
	{
		return (String)this.getValue(METHOD_NAME);
	}
// This attribute is optional
	public void setMethodParams(MethodParams value)
	{
		// Takes a MethodParams bean rather than a string; dump later asks the bean stored here to
		// dump itself.
		this.setValue(METHOD_PARAMS, value);
	}

	public MethodParams getMethodParams()
	{
		// May be null when no method-params is set, so callers check before use, as dump does.
		return (MethodParams)this.getValue(METHOD_PARAMS);
	}
	
	/**
	* Reports the bean as valid; no properties are checked.
	* @return always <code>true</code>.
	*/
	public boolean verify()
	{
		return true;
	}
	
	// Comparators section
	/**
	* Adds a comparator to this bean.
	*/
	public static void addComparator(BeanComparator bc)
	{
		comparators.add(bc);
	}
	/**
	* Removes a comparator from this bean.
	*/
	public static void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}
	// Dump section
	/**
	* Appends the contents of this bean to the buffer, each entry
	* starting with the given indent.
	*/
	public void dump(StringBuffer str, String indent){
		// Each String property follows the same pattern: key, indent plus tab, trimmed value in
		// angle brackets, newline, then attributes.
		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent + "\t");
		str.append("<");
		str.append((this.getDescription() == null ? "null" : this.getDescription().trim()));
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append(EJB_NAME);
		str.append(indent + "\t");
		str.append("<");
		str.append((this.getEjbName() == null ? "null" : this.getEjbName().trim()));
		str.append(">\n");
		this.dumpAttributes(EJB_NAME, 0, str, indent);
		str.append(indent);
		str.append(METHOD_INTF);
		str.append(indent + "\t");
		str.append("<");
		str.append((this.getMethodIntf() == null ? "null" : this.getMethodIntf().trim()));
		str.append(">\n");
		this.dumpAttributes(METHOD_INTF, 0, str, indent);
		str.append(indent);
		str.append(METHOD_NAME);
		str.append(indent + "\t");
		str.append("<");
		str.append((this.getMethodName() == null ? "null" : this.getMethodName().trim()));
		str.append(">\n");
		this.dumpAttributes(METHOD_NAME, 0, str, indent);
		// The nested MethodParams gets no angle brackets; its own dump writes its content at
		// indent plus a tab, or the text null is written at that depth when it is unset.
		str.append(indent);
		str.append(METHOD_PARAMS);
		// Cast to BaseBean only to reach its dump method.
		org.netbeans.modules.schema2beans.BaseBean n = (org.netbeans.modules.schema2beans.BaseBean)this.getMethodParams();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(METHOD_PARAMS, 0, str, indent);
		
	}

	/**
	 * Example: if only ejb-name Cart and method-name add are set, the text holds "<null>" for
	 * description and method-intf, "<Cart>" and "<add>" for the two names, and "\n  \tnull" after
	 * MethodParams.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Method\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}

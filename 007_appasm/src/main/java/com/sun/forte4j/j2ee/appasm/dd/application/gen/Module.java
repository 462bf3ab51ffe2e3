/*
 * Maps one 'module' element of the application bean to typed properties: three text entries
 * (connector, ejb, java), a nested Web bean and an alt-dd text value, each with its own 'id'
 * attribute. The constructor registers them in that order on the base bean. The accessors read and
 * write through setValue/getValue keyed by the name constants, and dump renders the values for
 * Application's dump.
 */
package com.sun.forte4j.j2ee.appasm.dd.application.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;

// Bean for the 'module' element.

public class Module extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * Shared by all Module instances; addComparator and removeComparator change this single static
	 * list.
	 */
	static Vector comparators = new Vector();

	/**
	 * Keys used for every value, attribute and dump call; each matches the name passed to
	 * createProperty in the constructor.
	 */
	public static final String	CONNECTOR = "Connector";	// NOI18N

	public static final String	EJB = "Ejb";	// NOI18N

	public static final String	JAVA = "Java";	// NOI18N

	public static final String	WEB = "Web";	// NOI18N

	public static final String	ALT_DD = "AltDd";	// NOI18N

	public Module()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	// Creates an empty bean with the given options
	public Module(int options)
	{
		// Uses schema version 1.2.1, the same as Application.
		super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		// Properties
		this.createProperty("connector", 	// NOI18N
			CONNECTOR, 
			65826, String.class);	// NOI18N
			this.createAttribute(CONNECTOR, "id", "Id", 		// NOI18N
					516,
					null, null);
		this.createProperty("ejb", 	// NOI18N
			EJB, 
			65826, String.class);	// NOI18N
			this.createAttribute(EJB, "id", "Id", 		// NOI18N
					516,
					null, null);
		this.createProperty("java", 	// NOI18N
			JAVA, 
			65826, String.class);	// NOI18N
			this.createAttribute(JAVA, "id", "Id", 		// NOI18N
					516,
					null, null);
		// Unlike the other four properties, this one holds a bean, so dump delegates to the Web
		// object's own dump.
		this.createProperty("web", 	// NOI18N
			WEB, 
			66082, Web.class);	// NOI18N
			this.createAttribute(WEB, "id", "Id", 		// NOI18N
					516,
					null, null);
		this.createProperty("alt-dd", 	// NOI18N
			ALT_DD, 
			65808, String.class);	// NOI18N
			this.createAttribute(ALT_DD, "id", "Id", 		// NOI18N
					516,
					null, null);
		// initialize is empty, so options changes nothing here once the properties are registered.
		this.initialize(options);
	}

	// Hook for property initialization; nothing to set up here
	void initialize(int options)
	{
	}

	public void setConnector(String value)
	{
		this.setValue(CONNECTOR, value);
	}

	public String getConnector()
	{
		return (String)this.getValue(CONNECTOR);
	}

	public void setEjb(String value)
	{
		this.setValue(EJB, value);
	}

	public String getEjb()
	{
		return (String)this.getValue(EJB);
	}

	public void setJava(String value)
	{
		this.setValue(JAVA, value);
	}

	public String getJava()
	{
		return (String)this.getValue(JAVA);
	}

	public void setWeb(Web value)
	{
		// Takes a Web bean rather than text; getWeb casts the stored value back to Web.
		this.setValue(WEB, value);
	}

	public Web getWeb()
	{
		return (Web)this.getValue(WEB);
	}

	// This attribute is optional
	public void setAltDd(String value)
	{
		this.setValue(ALT_DD, value);
	}

	public String getAltDd()
	{
		return (String)this.getValue(ALT_DD);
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
	 * Performs no checks and never throws.
	 */
	public void validate() throws org.netbeans.modules.schema2beans.ValidateException
	{
	}
	
	/**
	 * Text properties print trimmed inside angle brackets, or 'null' when unset; the Web property
	 * prints its nested dump one tab deeper, or a tab-indented 'null'.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("Connector");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getConnector();
		str.append((s == null) ? "null" : s.trim()); // NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CONNECTOR, 0, str, indent);
		str.append(indent);
		str.append("Ejb");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getEjb();
		str.append((s == null) ? "null" : s.trim()); // NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EJB, 0, str, indent);
		str.append(indent);
		str.append("Java");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getJava();
		str.append((s == null) ? "null" : s.trim()); // NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(JAVA, 0, str, indent);
		str.append(indent);
		str.append("Web");	// NOI18N
		n = (org.netbeans.modules.schema2beans.BaseBean) getWeb();
		if(n!=null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		// Attributes are dumped at index 0, since each property here holds a single value.
		this.dumpAttributes(WEB, 0, str, indent);
		str.append(indent);
		str.append("AltDd");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getAltDd();
		str.append((s == null) ? "null" : s.trim()); // NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(ALT_DD, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Module\n");	// NOI18N
		// The newline-led indent places each property on its own line, two spaces under the
		// 'Module' heading.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	
}

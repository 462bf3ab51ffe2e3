/*
 * Models a servlet entry as a schema2beans bean. The constructor registers ten properties, each
 * with an optional id attribute: names and class as strings, nested Icon and RunAs beans, an
 * Integer load-on-startup value, and two repeated lists of InitParam and SecurityRoleRef beans.
 * Every getter and setter delegates to BaseBean's keyed value store, and list properties use the
 * indexed, array, add, remove and size forms. dump walks the properties in registration order,
 * printing plain values inline and asking nested beans to dump themselves one tab deeper, which
 * builds a tree-shaped text view.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;

public class Servlet extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * Static and shared by every Servlet. Each constructor passes this same Vector to BaseBean,
	 * and addComparator and removeComparator edit it.
	 */
	static Vector comparators = new Vector();
	public static final String ICON = "Icon";	// NOI18N
	public static final String SERVLET_NAME = "ServletName";	// NOI18N
	public static final String DISPLAY_NAME = "DisplayName";	// NOI18N
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String SERVLET_CLASS = "ServletClass";	// NOI18N
	public static final String JSP_FILE = "JspFile";	// NOI18N
	public static final String INIT_PARAM = "InitParam";	// NOI18N
	public static final String LOAD_ON_STARTUP = "LoadOnStartup";	// NOI18N
	public static final String RUN_AS = "RunAs";	// NOI18N
	/**
	 * Each key ties one createProperty call to its accessors and its dump section. Renaming a key
	 * in one place without the others breaks the lookup.
	 */
	public static final String SECURITY_ROLE_REF = "SecurityRoleRef";	// NOI18N
	
	public Servlet() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Servlet(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// Register each element with its schema2beans type flags and its optional "id" attribute
		createProperty("icon", ICON, 
						66064, 
						Icon.class);
		createAttribute(ICON, "id", "Id", 
						516, 
						null, 
						null);	// NOI18N
		createProperty("servlet-name", SERVLET_NAME, 
						65824, 
						java.lang.String.class);
		createAttribute(SERVLET_NAME, "id", "Id", 
						516, 
						null, 
						null);	// NOI18N
		createProperty("display-name", DISPLAY_NAME, 
						65808, 
						java.lang.String.class);
		createAttribute(DISPLAY_NAME, "id", "Id", 
						516, 
						null, 
						null);	// NOI18N
		createProperty("description", DESCRIPTION, 
						65808, 
						java.lang.String.class);
		createAttribute(DESCRIPTION, "id", "Id", 
						516, 
						null, 
						null);	// NOI18N
		// servlet-class and jsp-file are registered with the same flags, but they use separate
		// keys. Setting one therefore leaves the other unchanged.
		createProperty("servlet-class", SERVLET_CLASS, 
						65826, 
						java.lang.String.class);
		createAttribute(SERVLET_CLASS, "id", "Id", 
						516, 
						null, 
						null);	// NOI18N
		createProperty("jsp-file", JSP_FILE, 
						65826, 
						java.lang.String.class);
		createAttribute(JSP_FILE, "id", "Id", 
						516, 
						null, 
						null);	// NOI18N
		// Like icon and run-as, init-param and security-role-ref register a bean class rather than
		// String. Their values are nested InitParam or SecurityRoleRef objects, not text.
		createProperty("init-param", INIT_PARAM, 
						66096, 
						InitParam.class);
		createAttribute(INIT_PARAM, "id", "Id", 
						516, 
						null, 
						null);	// NOI18N
		// load-on-startup is the only property stored as an Integer. Its setter and getter
		// therefore use Integer, and dump prints it through toString.
		createProperty("load-on-startup", LOAD_ON_STARTUP, 
						65808, 
						java.lang.Integer.class);
		createAttribute(LOAD_ON_STARTUP, "id", "Id", 
						516, 
						null, 
						null);	// NOI18N
		createProperty("run-as", RUN_AS, 
						66064, 
						RunAs.class);
		createAttribute(RUN_AS, "id", "Id", 
						516, 
						null, 
						null);	// NOI18N
		createProperty("security-role-ref", SECURITY_ROLE_REF, 
						66096, 
						SecurityRoleRef.class);
		createAttribute(SECURITY_ROLE_REF, "id", "Id", 
						516, 
						null, 
						null);	// NOI18N
		// Called last, once all ten properties and their attributes are registered. The
		// no-argument constructor supplies Common.USE_DEFAULT_VALUES here.
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is optional
	public void setIcon(Icon value)
	{
		setValue(ICON, value);
	}

	public Icon getIcon()
	{
		return (Icon)getValue(ICON);
	}

	// This attribute is mandatory
	public void setServletName(String value)
	{
		setValue(SERVLET_NAME, value);
	}

	public String getServletName()
	{
		return (String)getValue(SERVLET_NAME);
	}

	// This attribute is optional
	public void setDisplayName(String value)
	{
		setValue(DISPLAY_NAME, value);
	}

	public String getDisplayName()
	{
		return (String)getValue(DISPLAY_NAME);
	}

	// This attribute is optional
	public void setDescription(String value)
	{
		setValue(DESCRIPTION, value);
	}

	public String getDescription()
	{
		return (String)getValue(DESCRIPTION);
	}

	// This attribute is mandatory
	public void setServletClass(String value)
	{
		setValue(SERVLET_CLASS, value);
	}

	public String getServletClass()
	{
		return (String)getValue(SERVLET_CLASS);
	}

	// This attribute is mandatory
	public void setJspFile(String value)
	{
		setValue(JSP_FILE, value);
	}

	public String getJspFile()
	{
		return (String)getValue(JSP_FILE);
	}

	// This attribute is an array, possibly empty
	public void setInitParam(int index, InitParam value)
	{
		// Writes the element at the given position of the init-param list. addInitParam is the
		// form that appends and reports the new index.
		setValue(INIT_PARAM, index, value);
	}

	public InitParam getInitParam(int index)
	{
		return (InitParam)getValue(INIT_PARAM, index);
	}

	// Return the number of InitParam elements
	public int sizeInitParam()
	{
		return size(INIT_PARAM);
	}

	// This attribute is an array, possibly empty
	public void setInitParam(InitParam[] value)
	{
		setValue(INIT_PARAM, value);
	}

	public InitParam[] getInitParam()
	{
		return (InitParam[])getValues(INIT_PARAM);
	}

	// Add a new element returning its index in the list
	public int addInitParam(InitParam value)
	{
		// The returned position can be passed back to getInitParam(int) or setInitParam(int,
		// InitParam) to reach this element.
		return addValue(INIT_PARAM, value);
	}

	//Remove an element using its reference
	//Returns the index the element had in the list
	public int removeInitParam(InitParam value)
	{
		return removeValue(INIT_PARAM, value);
	}

	// This attribute is optional
	public void setLoadOnStartup(java.lang.Integer value)
	{
		setValue(LOAD_ON_STARTUP, value);
	}

	public java.lang.Integer getLoadOnStartup()
	{
		return (java.lang.Integer)getValue(LOAD_ON_STARTUP);
	}

	// This attribute is optional
	public void setRunAs(RunAs value)
	{
		setValue(RUN_AS, value);
	}

	public RunAs getRunAs()
	{
		return (RunAs)getValue(RUN_AS);
	}

	// This attribute is an array, possibly empty
	public void setSecurityRoleRef(int index, SecurityRoleRef value)
	{
		// Indexed counterpart for the security-role-ref list, addressing one existing position
		// rather than the whole array.
		setValue(SECURITY_ROLE_REF, index, value);
	}

	public SecurityRoleRef getSecurityRoleRef(int index)
	{
		return (SecurityRoleRef)getValue(SECURITY_ROLE_REF, index);
	}

	// Return the number of SecurityRoleRef elements
	public int sizeSecurityRoleRef()
	{
		return size(SECURITY_ROLE_REF);
	}

	// This attribute is an array, possibly empty
	public void setSecurityRoleRef(SecurityRoleRef[] value)
	{
		setValue(SECURITY_ROLE_REF, value);
	}

	public SecurityRoleRef[] getSecurityRoleRef()
	{
		return (SecurityRoleRef[])getValues(SECURITY_ROLE_REF);
	}

	// Add a new element returning its index in the list
	public int addSecurityRoleRef(SecurityRoleRef value)
	{
		return addValue(SECURITY_ROLE_REF, value);
	}

	//Remove an element using its reference
	//Returns the index the element had in the list
	public int removeSecurityRoleRef(SecurityRoleRef value)
	{
		return removeValue(SECURITY_ROLE_REF, value);
	}

	public boolean verify()
	{
		return true;
	}

	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.remove(c);
	}
	
	
	public void dump(StringBuffer str, String indent){
		
		str.append(indent); //NOI18N
		str.append(ICON);//NOI18N
		// Nested beans dump themselves with the indent plus a tab. When no icon is set, the word
		// null is printed one tab in on the next line.
		org.netbeans.modules.schema2beans.BaseBean n =(org.netbeans.modules.schema2beans.BaseBean) this.getIcon();
		if(n!=null)
			n.dump(str, indent+"\t");//NOI18N
		else 
			str.append(indent+"\tnull");//NOI18N
		this.dumpAttributes(ICON, 0, str, indent);
	
		str.append(indent);
		str.append(SERVLET_NAME); //NOI18N
		str.append(indent+"\t");
		str.append("<");
		String s = getServletName();
		str.append((s==null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(SERVLET_NAME, 0, str, indent);
	
		str.append(indent);
		str.append(DISPLAY_NAME); //NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getDisplayName();
		str.append((s==null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(DISPLAY_NAME, 0, str, indent);
	
		str.append(indent);
		str.append(DESCRIPTION); //NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getDescription();
		str.append((s==null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
	
		str.append(indent);
		str.append(SERVLET_CLASS); //NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getServletClass();
		str.append((s==null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(SERVLET_CLASS, 0, str, indent);
	
		str.append(indent);
		str.append(JSP_FILE); //NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getJspFile();
		str.append((s==null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(JSP_FILE, 0, str, indent);
	
		str.append(indent);
		// The header shows the count, for example InitParam[2]. It is followed by one #0: and one
		// #1: entry, each dumping its bean one tab deeper and then that element's id attribute.
		str.append("InitParam["+this.sizeInitParam()+"]"); //NOI18N
		for(int i=0; i<this.sizeInitParam(); i++)
			{
			str.append(indent+"\t");
			str.append("#"+i+":");
			// Each pass indexes into the full array returned by getInitParam(), and the loop bound
			// re-reads sizeInitParam() on every iteration.
			n =(org.netbeans.modules.schema2beans.BaseBean) this.getInitParam()[i];
			if(n!=null)
				n.dump(str, indent+"\t");
			else 
				str.append(indent+"\tnull");
			// Passes the loop index so the attribute output matches element i. Every single-valued
			// property passes 0 instead.
			this.dumpAttributes(INIT_PARAM, i, str, indent);
	
			}
		str.append(indent);
		str.append(LOAD_ON_STARTUP); //NOI18N
		str.append(indent+"\t");
		str.append("<");
		java.lang.Integer q = getLoadOnStartup();
		// For example, a value of 1 prints as <1>, and an unset value prints as <null>.
		str.append((q==null?"null":q.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(LOAD_ON_STARTUP, 0, str, indent);
	
		str.append(indent);
		str.append(RUN_AS);//NOI18N
		// Reuses n from the icon and init-param sections, reassigning it before each use.
		n =(org.netbeans.modules.schema2beans.BaseBean) this.getRunAs();
		if(n!=null)
			n.dump(str, indent+"\t");//NOI18N
		else 
			str.append(indent+"\tnull");//NOI18N
		this.dumpAttributes(RUN_AS, 0, str, indent);
	
		str.append(indent);
		str.append("SecurityRoleRef["+this.sizeSecurityRoleRef()+"]"); //NOI18N
		// Uses the same layout as the init-param list. An empty list prints SecurityRoleRef[0]
		// with no entries, because the loop body never runs.
		for(int i=0; i<this.sizeSecurityRoleRef(); i++)
			{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n =(org.netbeans.modules.schema2beans.BaseBean) this.getSecurityRoleRef()[i];
			if(n!=null)
				n.dump(str, indent+"\t");
			else 
				str.append(indent+"\tnull");
			this.dumpAttributes(SECURITY_ROLE_REF, i, str, indent);
	
			}
	} //end dump
	
	public String dumpBeanNode(){
		
		StringBuffer str = new StringBuffer();
		str.append("Servlet\n"); //NOI18N
		// Starts with the class name, then uses a newline plus two spaces as the base indent.
		// Nested beans and list entries are indented further by a tab at each level.
		this.dump(str, "\n  "); //NOI18N
		return str.toString();
	
	} //end dumpBeanNode
}

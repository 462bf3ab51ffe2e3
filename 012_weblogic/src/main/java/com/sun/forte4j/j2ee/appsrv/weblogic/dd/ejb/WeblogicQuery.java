/*
 * Holds one query entry of an EJB deployment descriptor as a schema2beans BaseBean with seven
 * properties. Six are strings, and query-method is a nested bean. The constructor registers each
 * element against a constant, and the typed accessors pass values through BaseBean's store keyed
 * by those constants. dump renders the properties as indented text in the order they were
 * registered. Comparators are kept in one static list shared by all instances.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.GenBeans;

public class WeblogicQuery extends org.netbeans.modules.schema2beans.BaseBean
{
    /**
     * This one Vector goes to every instance's superclass constructor, so addComparator and
     * removeComparator affect the whole class.
     */
    static Vector comparators = new Vector();

    public static final String DESCRIPTION = "Description";	// NOI18N
    public static final String QUERY_METHOD = "QueryMethod";	// NOI18N
    public static final String WEBLOGIC_QL = "WeblogicQl";	// NOI18N
    public static final String GROUP_NAME = "GroupName";	// NOI18N
    public static final String MAX_ELEMENTS = "MaxElements";	// NOI18N
    public static final String INCLUDE_UPDATES = "IncludeUpdates";	// NOI18N
    public static final String SQL_SELECT_DISTINCT = "SqlSelectDistinct";	// NOI18N
    
    public WeblogicQuery() {
	// Passes Common.USE_DEFAULT_VALUES to the options constructor.
	this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
    }
    
    public WeblogicQuery(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
        
        // Every String property in this class uses flag 65808. QueryMethod alone uses 66080, a
        // value that appears nowhere else in these files.
        this.createProperty("description",
	DESCRIPTION,
	65808,
	String.class);

        // QueryMethod is the only bean-valued property.
        this.createProperty("query-method",
	QUERY_METHOD,
	66080,
	QueryMethod.class);

        this.createProperty("weblogic-ql",
	WEBLOGIC_QL,
	65808,
	String.class);

        this.createProperty("group-name",
	GROUP_NAME,
	65808,
	String.class);

        // max-elements is held as a String, and nothing here parses it, so a non-numeric value is
        // stored as is.
        this.createProperty("max-elements",
	MAX_ELEMENTS,
	65808,
	String.class);

        this.createProperty("include-updates",
	INCLUDE_UPDATES,
	65808,
	String.class);

        this.createProperty("sql-select-distinct",
	SQL_SELECT_DISTINCT,
	65808,
	String.class);

	// This is called only after all seven properties are registered.
	this.initialize(options);
    }
    
    void initialize(int options)
    {

    }
    
    public void setDescription(String value) {
        // The setters store under the property constant, and the getters cast the stored Object
        // back. A wrong type placed through the generic setValue fails there with
        // ClassCastException.
        setValue(DESCRIPTION, value);
    }
    
    public String getDescription() {
        return (String)getValue(DESCRIPTION);
    }
    
    public void setQueryMethod(QueryMethod value) {
        // The QueryMethod bean becomes the property value, and dump recurses into it.
        setValue(QUERY_METHOD, value);
    }
    
    public QueryMethod getQueryMethod() {
        return (QueryMethod)getValue(QUERY_METHOD);
    }
    
    public void setWeblogicQl(String value) {
        setValue(WEBLOGIC_QL, value);
    }
    
    public String getWeblogicQl() {
        return (String)getValue(WEBLOGIC_QL);
    }
    
    public void setGroupName(String value) {
        setValue(GROUP_NAME, value);
    }
    
    public String getGroupName() {
        return (String)getValue(GROUP_NAME);
    }
    
    public void setMaxElements(String value) {
        setValue(MAX_ELEMENTS, value);
    }
    
    public String getMaxElements() {
        return (String)getValue(MAX_ELEMENTS);
    }
    
    public void setIncludeUpdates(String value) {
        setValue(INCLUDE_UPDATES, value);
    }
    
    public String getIncludeUpdates() {
        return (String)getValue(INCLUDE_UPDATES);
    }
    
    public void setSqlSelectDistinct(String value) {
        setValue(SQL_SELECT_DISTINCT, value);
    }
    
    public String getSqlSelectDistinct() {
        return (String)getValue(SQL_SELECT_DISTINCT);
    }
    
    public boolean verify()
    {
        // This returns true without checking any property.
        return true;
    }
    
    public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
    {
	// The comparator is appended even if it is already present.
	comparators.add(c);
    }
    
    public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
    {
	// Only the first equal entry is removed, and the call is a no-op if none matches.
	comparators.remove(c);
    }
    
	// Appends the content of this bean to str
    public void dump(StringBuffer str, String indent){
	String s;
	org.netbeans.modules.schema2beans.BaseBean n;
	str.append(indent);
	str.append("Description");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getDescription();
	str.append(s==null?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(DESCRIPTION, 0, str, indent);

	str.append(indent);
	str.append("QueryMethod");	// NOI18N
	n = this.getQueryMethod();
	// A non-null QueryMethod dumps one tab deeper. Otherwise the text "\tnull" follows the indent,
	// with no brackets or trailing newline.
	if (n != null) {
	    n.dump(str, indent + "\t");	// NOI18N
	}
	else {
	    str.append(indent+"\tnull");	// NOI18N
	}
	this.dumpAttributes(QUERY_METHOD, 0, str, indent);

	str.append(indent);
	str.append("WeblogicQl");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getWeblogicQl();
	str.append(s==null?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(WEBLOGIC_QL, 0, str, indent);

	str.append(indent);
	str.append("GroupName");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getGroupName();
	str.append(s==null?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(GROUP_NAME, 0, str, indent);

	str.append(indent);
	str.append("MaxElements");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getMaxElements();
	str.append(s==null?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(MAX_ELEMENTS, 0, str, indent);

	str.append(indent);
	str.append("IncludeUpdates");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getIncludeUpdates();
	str.append(s==null?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(INCLUDE_UPDATES, 0, str, indent);

	str.append(indent);
	str.append("SqlSelectDistinct");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getSqlSelectDistinct();
	str.append(s==null?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(SQL_SELECT_DISTINCT, 0, str, indent);

    }
    
    /**
      * Dumps the contents of this BaseBean in an indented format.
      */
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
        str.append("WeblogicQuery\n");
	// The leading newline in the indent puts each property on its own line beneath the
	// "WeblogicQuery" header.
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }
}

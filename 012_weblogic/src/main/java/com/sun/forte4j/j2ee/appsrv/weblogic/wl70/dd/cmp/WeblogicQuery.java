package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Each instance is one weblogic-query node: a single QueryMethod child plus seven text properties.
 * Even count-like and flag-like settings are kept as Strings.
 */
public class WeblogicQuery extends BaseBean {
    /**
     * This class holds a weblogic specific query definition, the <weblogic-query> element.
     */

    static Vector comparators = new Vector();

    public static final String DESCRIPTION = "Description";	// NOI18N

    public static final String QUERY_METHOD = "QueryMethod";	// NOI18N

    public static final String WEBLOGIC_QL = "WeblogicQl";	// NOI18N

    public static final String GROUP_NAME = "GroupName";	// NOI18N

    public static final String CACHING_NAME = "CachingName";	// NOI18N

    public static final String MAX_ELEMENTS = "MaxElements";	// NOI18N

    public static final String INCLUDE_UPDATES = "IncludeUpdates";	// NOI18N

    public static final String SQL_SELECT_DISTINCT = "SqlSelectDistinct";	// NOI18N

    public WeblogicQuery() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public WeblogicQuery(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
	// Properties
	this.createProperty("description", 	// NOI18N
		DESCRIPTION,
		65808,
		String.class );	// NOI18N

	// The query method is one bean, not a list, so it has a plain setter and getter and no add,
	// remove or size methods.
	this.createProperty("query-method", 	// NOI18N
		QUERY_METHOD,
		66080,
		QueryMethod.class );	// NOI18N

	this.createProperty("weblogic-ql", 	// NOI18N
		WEBLOGIC_QL,
		65808,
		String.class );	// NOI18N

	this.createProperty("group-name", 	// NOI18N
		GROUP_NAME,
		65808,
		String.class );	// NOI18N

	this.createProperty("caching-name", 	// NOI18N
		CACHING_NAME,
		65808,
		String.class );	// NOI18N

	// These three settings are registered as String, so numbers and flags are kept as raw text.
	// "10" and " 10 " are stored as different values, but dump trims both to "<10>".
	this.createProperty("max-elements", 	// NOI18N
		MAX_ELEMENTS,
		65808,
		String.class );	// NOI18N

	this.createProperty("include-updates", 	// NOI18N
		INCLUDE_UPDATES,
		65808,
		String.class );	// NOI18N

	this.createProperty("sql-select-distinct", 	// NOI18N
		SQL_SELECT_DISTINCT,
		65808,
		String.class );	// NOI18N

	// The options argument reaches only initialize, which ignores it.
	this.initialize(options);
    }

    // Setting the default values of the properties
    void initialize(int options) {
    }

    // This method sets the value of the attribute "Description".
    // @param value  Property value
    public void setDescription(String value) {
	this.setValue(DESCRIPTION, value);
    }

    // This method returns the value of the attribute "Description".
    // @return property value
    public String getDescription() {

	return (String)this.getValue(DESCRIPTION);
    }


    // This attribute is mandatory
    // Defines a method that is implemented using a weblogic ql query statement
    // This method sets the value of the attribute "QueryMethod".
    // @param value  Property value
    public void setQueryMethod(QueryMethod value) {
	// Replaces the single QueryMethod child.
	this.setValue(QUERY_METHOD, value);
    }

    // This attribute is mandatory
    // Defines a method that is implemented using a weblogic ql query statement
    // This method returns the value of the attribute "QueryMethod".
    // @return property value
    public QueryMethod getQueryMethod() {

	return (QueryMethod)this.getValue(QUERY_METHOD);
    }

    // Weblogic ql query statement for this query
    // This method sets the value of the attribute "WeblogicQl".
    // @param value  Property value
    public void setWeblogicQl(String value) {
	this.setValue(WEBLOGIC_QL, value);
    }

    // Weblogic ql query statement for this query
    // This method returns the value of the attribute "WeblogicQl".
    // @return property value
    public String getWeblogicQl() {

	return (String)this.getValue(WEBLOGIC_QL);
    }

    // This method sets the value of the attribute "GroupName".
    // @param value  Property value
    public void setGroupName(String value) {
	this.setValue(GROUP_NAME, value);
    }

    // This method returns the value of the attribute "GroupName".
    // @return property value
    public String getGroupName() {

	return (String)this.getValue(GROUP_NAME);
    }

    // This method sets the value of the attribute "CachingName".
    // @param value  Property value
    public void setCachingName(String value) {
	this.setValue(CACHING_NAME, value);
    }

    // This method returns the value of the attribute "CachingName".
    // @return property value
    public String getCachingName() {

	return (String)this.getValue(CACHING_NAME);
    }

    // This method sets the value of the attribute "MaxElements".
    // @param value  Property value
    public void setMaxElements(String value) {
	// No parsing or range check happens here, so "-1" or "ten" is stored exactly as given.
	this.setValue(MAX_ELEMENTS, value);
    }

    // This method returns the value of the attribute "MaxElements".
    // @return property value
    public String getMaxElements() {

	return (String)this.getValue(MAX_ELEMENTS);
    }

    // This method sets the value of the attribute "IncludeUpdates".
    // @param value  Property value
    public void setIncludeUpdates(String value) {
	this.setValue(INCLUDE_UPDATES, value);
    }

    // This method returns the value of the attribute "IncludeUpdates".
    // @return property value
    public String getIncludeUpdates() {

	return (String)this.getValue(INCLUDE_UPDATES);
    }

    // This method sets the value of the attribute "SqlSelectDistinct".
    // @param value  Property value
    public void setSqlSelectDistinct(String value) {
	this.setValue(SQL_SELECT_DISTINCT, value);
    }

    // This method returns the value of the attribute "SqlSelectDistinct".
    // @return property value
    public String getSqlSelectDistinct() {

	return (String)this.getValue(SQL_SELECT_DISTINCT);
    }


    // This method verifies integrity of the bean graph
    // @return true if the bean graph is valid
    public boolean verify() {
	// Returns true whatever the properties hold, including when no QueryMethod is set.
	return true;
    }

    // Add a comparator to the holding class.
    public static void addComparator(BeanComparator bc) {
	comparators.add(bc);
    }

    // Remove a comparator from the holding class.
    public static void removeComparator(BeanComparator bc) {
	comparators.remove(bc);
    }

		
    // This method dump contents of this bean tree into StringBuffer
    //
    // @param str_buf   StringBuffer to dump to.
    // @param strPrefix all lines in dump should start with this prefix.
    public void dump(StringBuffer str_buf, String strPrefix)
    {
	// Properties are written in registration order. Each text value is trimmed, placed in angle
	// brackets after the prefix plus a tab, and written as "null" when absent.
	str_buf.append(strPrefix);
	String attrName = DESCRIPTION;
	str_buf.append(attrName);
	str_buf.append(strPrefix+"\t");// NOI18N
	str_buf.append("<");   // NOI18N
	String propVal = this.getDescription();
	str_buf.append(propVal==null? "null":propVal.trim());// NOI18N
	str_buf.append(">\n"); // NOI18N
	this.dumpAttributes(DESCRIPTION, 0, str_buf, strPrefix);
	str_buf.append(strPrefix);
	attrName = "QueryMethod";	// NOI18N
	str_buf.append(attrName);
		// The query method is written without angle brackets. Its own dump follows one tab deeper,
		// or the prefix, a tab and "null" when it is absent.
		BaseBean childBean = (BaseBean)this.getQueryMethod();
	    if (childBean == null)
		str_buf.append(""+strPrefix+"\tnull");	// NOI18N
	    else
		childBean.dump(str_buf, strPrefix + "\t");// NOI18N
	this.dumpAttributes(QUERY_METHOD, 0, str_buf, strPrefix);

	str_buf.append(strPrefix);
	attrName = "WeblogicQl";	// NOI18N
	str_buf.append(attrName);
	str_buf.append(strPrefix+"\t");// NOI18N
	str_buf.append("<");   // NOI18N
	propVal = this.getWeblogicQl();
	str_buf.append(propVal==null? "null":propVal.trim());// NOI18N
	str_buf.append(">\n");
	this.dumpAttributes(WEBLOGIC_QL, 0, str_buf, strPrefix);
	str_buf.append(strPrefix);
	attrName =  GROUP_NAME;
	str_buf.append(attrName);
	str_buf.append(strPrefix+"\t");// NOI18N
	str_buf.append("<");   // NOI18N
	propVal = this.getGroupName();
	str_buf.append(propVal==null? "null":propVal.trim());// NOI18N
	str_buf.append(">\n");
	this.dumpAttributes(GROUP_NAME, 0, str_buf, strPrefix);
	str_buf.append(strPrefix);
	attrName = CACHING_NAME;
	str_buf.append(attrName);
	str_buf.append(strPrefix+"\t");// NOI18N
	str_buf.append("<");   // NOI18N
	propVal = this.getCachingName();
	str_buf.append(propVal==null? "null":propVal.trim());// NOI18N
	str_buf.append(">\n");
	this.dumpAttributes(CACHING_NAME, 0, str_buf, strPrefix);
	str_buf.append(strPrefix);
	attrName = MAX_ELEMENTS;
	str_buf.append(attrName);
	str_buf.append(strPrefix+"\t");// NOI18N
	str_buf.append("<");   // NOI18N
	propVal = this.getMaxElements();
	str_buf.append(propVal==null? "null":propVal.trim());// NOI18N
	str_buf.append(">\n");
	this.dumpAttributes(MAX_ELEMENTS, 0, str_buf, strPrefix);
	str_buf.append(strPrefix);
	attrName = INCLUDE_UPDATES;
	str_buf.append(attrName);
	str_buf.append(strPrefix+"\t");// NOI18N
	str_buf.append("<");   // NOI18N
	propVal = this.getIncludeUpdates();
	str_buf.append(propVal==null? "null":propVal.trim());// NOI18N
	str_buf.append(">\n");
	this.dumpAttributes(INCLUDE_UPDATES, 0, str_buf, strPrefix);
	str_buf.append(strPrefix);
	attrName =  SQL_SELECT_DISTINCT;
	str_buf.append(attrName);
	str_buf.append(strPrefix+"\t");// NOI18N
	str_buf.append("<");   // NOI18N
	propVal = this.getSqlSelectDistinct();
	str_buf.append(propVal==null? "null":propVal.trim());// NOI18N
	str_buf.append(">\n");
	this.dumpAttributes(SQL_SELECT_DISTINCT, 0, str_buf, strPrefix);
    }

    // This method returns a name of the root of this bean tree
    //
    public String dumpBeanNode(){
	 StringBuffer str = new StringBuffer();
	 str.append("WeblogicQuery\n");	// NOI18N
	 this.dump(str, "\n  ");	// NOI18N
	 return str.toString();
     }
}

/*
 * Holds one context parameter as a schema2beans bean with three single String properties:
 * param-name, param-value and description. The constructor registers each property, with an id
 * attribute, before initialize runs. The accessors then read and write values through BaseBean
 * under the name constants. dump and dumpBeanNode render the values as indented text, and
 * comparators is one static list that every instance shares.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ContextParam extends BaseBean
{
    /**
     * Every instance passes this same Vector to BaseBean, so addComparator and removeComparator
     * change it for all ContextParam beans at once, not for one.
     */
    static Vector comparators = new Vector();
    public static final String PARAM_NAME = "ParamName";	// NOI18N
    public static final String PARAM_VALUE = "ParamValue";	// NOI18N
    public static final String DESCRIPTION = "Description";	// NOI18N

    public ContextParam() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public ContextParam(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
	// Maps the XML element param-name to the bean name PARAM_NAME as a String; each
	// createAttribute that follows names the property just created.
	this.createProperty("param-name", 	// NOI18N
		PARAM_NAME, 
		65824, 
		String.class);
	this.createAttribute(PARAM_NAME, "id", "Id", 
						516, 
						null, null);
	this.createProperty("param-value", 	// NOI18N
		PARAM_VALUE, 
		65824, 
		String.class);
	this.createAttribute(PARAM_VALUE, "id", "Id", 
						516, 
						null, null);
	this.createProperty("description", 	// NOI18N
		DESCRIPTION, 
		65808, 
		String.class);
	this.createAttribute(DESCRIPTION, "id", "Id", 
						516, 
						null, null);
	// Called only after all three properties are registered, so code added to initialize can rely
	// on them.
	initialize(options);
    }

    void initialize(int options)
    {
    }

    // This property must be set
    public void setParamName(String value)
    {
	setValue(PARAM_NAME, value);
    }

    public String getParamName()
    {
	return (String)getValue(PARAM_NAME);
    }

    // This property must be set
    public void setParamValue(String value)
    {
	setValue(PARAM_VALUE, value);
    }

    public String getParamValue()
    {
	return (String)getValue(PARAM_VALUE);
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

    /**
     * Returns true without inspecting any property, so a bean whose param-name or param-value is
     * still null still passes.
     */
    public boolean verify()
    {
	return true;
    }

    // Add a comparator for this Bean
    public static void addComparator(BeanComparator c)
    {
	comparators.add(c);
    }

    // Remove a comparator for this Bean
    public static void removeComparator(BeanComparator c)
    {
	comparators.remove(c);
    }

    // Print the value of the properties, with their xpath name
    public void dump(StringBuffer str, String indent)
    {
	// For each property this appends indent, the name, indent plus a tab, then the trimmed value
	// in angle brackets, or null if absent. For example, with indent "\n  " and param-name " a "
	// it appends "\n  ParamName\n  \t<a>\n".
	Object o;
	// PARAM_NAME
	str.append(indent);
	str.append("ParamName");	// NOI18N
	o = this.getParamName();
	str.append(indent + "\t");	// NOI18N
	str.append("<");	// NOI18N
	str.append((o==null?"null":o.toString().trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(PARAM_NAME, 0, str, indent);
	// PARAM_VALUE
	str.append(indent);
	str.append("ParamValue");	// NOI18N
	o = this.getParamValue();
	str.append(indent + "\t");	// NOI18N
	str.append("<");	// NOI18N
	str.append((o==null?"null":o.toString().trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(PARAM_VALUE, 0, str, indent);
	// DESCRIPTION
	str.append(indent);
	str.append("Description");	// NOI18N
	o = this.getDescription();
	str.append(indent + "\t");	// NOI18N
	str.append("<");	// NOI18N
	str.append((o==null?"null":o.toString().trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(DESCRIPTION, 0, str, indent);
    }
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
		// The class name heads the text, and every property line then starts with a newline and
		// two spaces.
		str.append("ContextParam\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }
}

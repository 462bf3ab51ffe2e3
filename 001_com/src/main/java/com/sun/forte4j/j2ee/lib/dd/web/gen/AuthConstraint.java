package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for an auth-constraint element. It holds an optional description and any number of
 * role-name values, and each property also carries an "id" attribute.
 */
public class AuthConstraint extends BaseBean
{
    /**
     * Every AuthConstraint shares this list, so addComparator and removeComparator affect all
     * instances at once.
     */
    static Vector comparators = new Vector();
    public static final String DESCRIPTION = "Description";	// NOI18N
    public static final String ROLE_NAME = "RoleName";	// NOI18N

    public AuthConstraint() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public AuthConstraint(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
	// The first argument is the XML element name. The second is the key that getValue and setValue
	// use, so it must match the constant.
	this.createProperty("description", 	// NOI18N
		DESCRIPTION, 
		65808, 
		String.class);
	// Adds an "id" attribute, exposed as "Id", to the property registered just above.
	this.createAttribute(DESCRIPTION, "id", "Id", 
						516, 
						null, null);
	this.createProperty("role-name", 	// NOI18N
		ROLE_NAME, 
		65840, 
		String.class);
	this.createAttribute(ROLE_NAME, "id", "Id", 
						516, 
						null, null);
	initialize(options);
    }

    /**
     * This is empty, so the options passed to the constructor have no further effect in this
     * class.
     */
    void initialize(int options)
    {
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

    // This attribute is an array, possibly empty
    public void setRoleName(int index, String value)
    {
	setValue(ROLE_NAME, index, value);
    }

    public String getRoleName(int index)
    {
	return (String)getValue(ROLE_NAME, index);
    }

    public void setRoleName(String[] value)
    {
	setValue(ROLE_NAME, value);
    }

    public String[] getRoleName()
    {
	return (String[])getValues(ROLE_NAME);
    }

    // Return the number of properties
    public int sizeRoleName()
    {
	return size(ROLE_NAME);
    }

    // Add a new element returning its index in the list
    public int addRoleName(String value)
    {
	return addValue(ROLE_NAME,value);
    }

    // Remove an element using its reference
    // Returns the index the element had in the list
    public int removeRoleName(String value)
    {
	return removeValue(ROLE_NAME, value);
    }

    /**
     * Always returns true, whichever properties are set.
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
	Object o;
	// DESCRIPTION
	str.append(indent);
	str.append("Description");	// NOI18N
	o = this.getDescription();
	str.append(indent + "\t");	// NOI18N
	str.append("<");	// NOI18N
	str.append((o==null?"null":o.toString().trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(DESCRIPTION, 0, str, indent);
	// ROLE_NAME
	str.append(indent);
	// With indent "\n  " and roles "a" and "b", this prints "\n  RoleName[2]\n  \t#0:\n  \t<a>\n"
	// and then the same for #1.
	str.append(ROLE_NAME+"["+this.sizeRoleName()+"]");	// NOI18N
	for(int i=0; i<this.sizeRoleName(); i++)
	{
	str.append(indent+"\t");	// NOI18N
	str.append("#"+i+":");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	// Values are trimmed only in this output, and a null entry prints as "null".
	o = this.getRoleName()[i];
	str.append((o==null?"null":o.toString().trim()));	// NOI18N
	str.append(">\n");	// NOI18N
		this.dumpAttributes(ROLE_NAME, i, str, indent);
	}

    }
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
		str.append("AuthConstraint\n");	// NOI18N
	// Each property starts on a new line indented by two spaces.
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }
}

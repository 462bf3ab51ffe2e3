/*
 * Holds one remote EJB reference as a schema2beans bean with six single String properties,
 * including home and remote. The constructor registers the properties in order, each followed by
 * its id attribute, and then calls initialize. Every getter and setter reaches BaseBean through
 * one of the name constants. dump prints the properties in that same order, and dumpBeanNode puts
 * the class name in front. The comparators list is static and so shared across instances.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EjbRef extends BaseBean
{
    /**
     * Shared by all EjbRef objects: each one passes this very Vector to BaseBean, so addComparator
     * and removeComparator act on the class, not on one bean.
     */
    static Vector comparators = new Vector();
    /**
     * Bean property names; these, not the XML element names, are the keys passed to setValue,
     * getValue and dumpAttributes.
     */
    public static final String DESCRIPTION = "Description";	// NOI18N
    public static final String EJB_REF_NAME = "EjbRefName";	// NOI18N
    public static final String EJB_REF_TYPE = "EjbRefType";	// NOI18N
    public static final String HOME = "Home";	// NOI18N
    public static final String REMOTE = "Remote";	// NOI18N
    public static final String EJB_LINK = "EjbLink";	// NOI18N

    public EjbRef() {
	// Delegates to the int constructor with Common.USE_DEFAULT_VALUES.
	this(Common.USE_DEFAULT_VALUES);
    }

    public EjbRef(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
	// Registration order here matches the fixed order in dump, description first and ejb-link
	// last; a new property needs an entry in both.
	this.createProperty("description", 	// NOI18N
		DESCRIPTION, 
		65808, 
		String.class);
	this.createAttribute(DESCRIPTION, "id", "Id", 
						516, 
						null, null);
	this.createProperty("ejb-ref-name", 	// NOI18N
		EJB_REF_NAME, 
		65824, 
		String.class);
	this.createAttribute(EJB_REF_NAME, "id", "Id", 
						516, 
						null, null);
	this.createProperty("ejb-ref-type", 	// NOI18N
		EJB_REF_TYPE, 
		65824, 
		String.class);
	this.createAttribute(EJB_REF_TYPE, "id", "Id", 
						516, 
						null, null);
	this.createProperty("home", 	// NOI18N
		HOME, 
		65824, 
		String.class);
	this.createAttribute(HOME, "id", "Id", 
						516, 
						null, null);
	this.createProperty("remote", 	// NOI18N
		REMOTE, 
		65824, 
		String.class);
	this.createAttribute(REMOTE, "id", "Id", 
						516, 
						null, null);
	this.createProperty("ejb-link", 	// NOI18N
		EJB_LINK, 
		65808, 
		String.class);
	this.createAttribute(EJB_LINK, "id", "Id", 
						516, 
						null, null);
	// Called last, once every property and attribute is registered.
	initialize(options);
    }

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

    // This property must be set
    public void setEjbRefName(String value)
    {
	setValue(EJB_REF_NAME, value);
    }

    public String getEjbRefName()
    {
	return (String)getValue(EJB_REF_NAME);
    }

    // This property must be set
    public void setEjbRefType(String value)
    {
	setValue(EJB_REF_TYPE, value);
    }

    public String getEjbRefType()
    {
	return (String)getValue(EJB_REF_TYPE);
    }

    // This property must be set
    public void setHome(String value)
    {
	setValue(HOME, value);
    }

    public String getHome()
    {
	return (String)getValue(HOME);
    }

    // This property must be set
    public void setRemote(String value)
    {
	setValue(REMOTE, value);
    }

    public String getRemote()
    {
	// The cast holds because REMOTE is registered as a String property.
	return (String)getValue(REMOTE);
    }

    // This attribute is optional
    public void setEjbLink(String value)
    {
	setValue(EJB_LINK, value);
    }

    public String getEjbLink()
    {
	return (String)getValue(EJB_LINK);
    }

    /**
     * Returns true unconditionally, whatever values home, remote or the other properties hold.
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
	// Each property contributes indent, its name, indent plus a tab and the trimmed value in angle
	// brackets, with "null" for an absent value. For example, home " Foo " with indent "\n  "
	// yields "\n  Home\n  \t<Foo>\n".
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
	// EJB_REF_NAME
	str.append(indent);
	str.append("EjbRefName");	// NOI18N
	o = this.getEjbRefName();
	str.append(indent + "\t");	// NOI18N
	str.append("<");	// NOI18N
	str.append((o==null?"null":o.toString().trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(EJB_REF_NAME, 0, str, indent);
	// EJB_REF_TYPE
	str.append(indent);
	str.append("EjbRefType");	// NOI18N
	o = this.getEjbRefType();
	str.append(indent + "\t");	// NOI18N
	str.append("<");	// NOI18N
	str.append((o==null?"null":o.toString().trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(EJB_REF_TYPE, 0, str, indent);
	// HOME
	str.append(indent);
	str.append("Home");	// NOI18N
	o = this.getHome();
	str.append(indent + "\t");	// NOI18N
	str.append("<");	// NOI18N
	str.append((o==null?"null":o.toString().trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(HOME, 0, str, indent);
	// REMOTE
	str.append(indent);
	str.append("Remote");	// NOI18N
	o = this.getRemote();
	str.append(indent + "\t");	// NOI18N
	str.append("<");	// NOI18N
	str.append((o==null?"null":o.toString().trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(REMOTE, 0, str, indent);
	// EJB_LINK
	str.append(indent);
	str.append("EjbLink");	// NOI18N
	o = this.getEjbLink();
	str.append(indent + "\t");	// NOI18N
	str.append("<");	// NOI18N
	str.append((o==null?"null":o.toString().trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	// Index 0 is the only index for these single-valued properties.
	this.dumpAttributes(EJB_LINK, 0, str, indent);
    }
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
		// The header comes first, then dump with indent "\n  ".
		str.append("EjbRef\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }
}

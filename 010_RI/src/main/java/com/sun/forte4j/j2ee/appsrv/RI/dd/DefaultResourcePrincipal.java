/*
 * Holds a name and a password as two string properties of a schema2beans BaseBean. It is used as
 * the optional principal child of Cmp and Cmpresource. Both properties are registered in the
 * constructor and read and written through BaseBean by their constants. dump prints each one in
 * the same bracketed, trimmed format the parent beans use.
 */
package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class DefaultResourcePrincipal extends BaseBean {

    /**
     * Static and shared by all instances; addComparator and removeComparator modify it for every
     * DefaultResourcePrincipal.
     */
    static Vector comparators = new Vector();
    public static final String NAME = "Name";	// NOI18N
    public static final String PASSWORD = "Password";	// NOI18N

    public DefaultResourcePrincipal() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public DefaultResourcePrincipal(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
	
	// Both properties use the same options value as the plain string properties of the parent
	// beans.
	createProperty("name",
		this.NAME,
		65824,
		String.class);
	createProperty("password",
		this.PASSWORD,
		65824,
		String.class);
	// Setting the default values of the properties
	initialize(options);
    }

    /**
     * Empty, so options passed to the constructor have no effect.
     */
    void initialize(int options) {
	
    }

    public void setName(String value) {
	this.setValue(NAME, value);
    }

    public String getName() {
	return (String)this.getValue(NAME);
    }

    public void setPassword(String value) {
	this.setValue(PASSWORD, value);
    }

    public String getPassword() {
	return (String)this.getValue(PASSWORD);
    }

    /**
     * Returns true without checking name or password.
     */
    public boolean verify() {
	boolean valid = true;
	
	return valid;
    }

    public static void addComparator(BeanComparator bc) {
	comparators.add(bc);
    }

    public static void removeComparator(BeanComparator bc) {
	comparators.remove(bc);
    }

    
    /**
     * Has no child beans, so unlike the parents it never recurses. A null value prints as null,
     * and others are trimmed, e.g. " app " becomes "<app>".
     */
    public void dump(StringBuffer str, String indent) {
	String s;
	
	str.append(indent);
	str.append(NAME);
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = (String)this.getName();
	str.append((s == null)?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(NAME, 0, str, indent);
	
	str.append(indent);
	str.append(PASSWORD);
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = (String)this.getPassword();
	str.append((s == null)?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(PASSWORD, 0, str, indent);
	
    
    }
    /**
     * Starts with the class name and the base indent "\n  ", so each property appears on its own
     * line.
     */
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("DefaultResourcePrincipal\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }
   
}

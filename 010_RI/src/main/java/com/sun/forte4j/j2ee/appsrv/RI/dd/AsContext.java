/*
 * Models an element with three single-valued string children, auth-method, realm and required,
 * built on the generic schema2beans property store. The constructor registers each child under an
 * XML name and a property name, and every getter and setter reaches the stored value through that
 * property name. dump and dumpBeanNode render the current values as indented text for debugging.
 */
package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class AsContext
 */

public class AsContext extends BaseBean
{
    /**
     * Static, so comparators added or removed here apply to every AsContext instance; the same
     * vector is handed to the superclass constructor.
     */
    static Vector comparators = new Vector();
    /**
     * These are the property keys used by getValue and setValue, separate from the hyphenated XML
     * element names passed to createProperty.
     */
    public static final String AUTH_METHOD = "AuthMethod";	// NOI18N
    public static final String REALM = "Realm";	// NOI18N
    public static final String REQUIRED = "Required";	// NOI18N

    public AsContext()
    {
	this(Common.USE_DEFAULT_VALUES);
    }

    public AsContext(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
	// 65824: single String element
	this.createProperty("auth-method", 	// NOI18N
		AUTH_METHOD, 
		65824, 
		String.class);
	this.createProperty("realm", 	// NOI18N
		REALM, 
		65824, 
		String.class);
	this.createProperty("required", 	// NOI18N
		REQUIRED, 
		65824, 
		String.class);
	// Runs only after all three properties exist; the hook is empty here.
	this.initialize(options);
    }

    void initialize(int options)
    {
    }

    public void setAuthMethod(String value)
    {
	this.setValue(AUTH_METHOD, value);
    }

    public String getAuthMethod()
    {
	return (String)this.getValue(AUTH_METHOD);
    }

    public void setRealm(String value)
    {
	this.setValue(REALM, value);
    }

    public String getRealm()
    {
	return (String)this.getValue(REALM);
    }

    public void setRequired(String value)
    {
	this.setValue(REQUIRED, value);
    }

    public String getRequired()
    {
	return (String)this.getValue(REQUIRED);
    }

    /**
     * No constraints are checked, so any combination of values, including all nulls, passes.
     */
    public boolean verify()
    {
        return true;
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
     * Append the content of this bean to the buffer
     */
    public void dump(StringBuffer str, String indent){
        String s;
	// Example: with indent "\n  " and auth-method "FORM ", this block appends "\n  AuthMethod",
	// then "\n  \t<FORM>\n", because the value is trimmed.
	str.append(indent);
	str.append("AuthMethod");
	str.append(indent+"\t");
	s = this.getAuthMethod();
		str.append("<");
	// An unset value prints as the literal text null inside the angle brackets, so missing fields
	// stay visible.
	if (s == null) str.append("null");
	else str.append(s.trim());
		str.append(">\n");
	// Index 0 is used because each of these properties holds a single value.
	dumpAttributes(AUTH_METHOD, 0, str, indent);

	str.append(indent);
	str.append("Realm");
	str.append(indent+"\t");
	s = this.getRealm();
		str.append("<");
	if (s == null) str.append("null");
	else str.append(s.trim());
		str.append(">\n");
	dumpAttributes(REALM, 0, str, indent);

	str.append(indent);
	str.append("Required");
	str.append(indent+"\t");
	s = this.getRequired();
		str.append("<");
	if (s == null) str.append("null");
	else str.append(s.trim());
		str.append(">\n");
	dumpAttributes(REQUIRED, 0, str, indent);

    }
    
    /**
     * Dump the content of this bean returning it as a String
     */
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("AsContext\n");	// NOI18N
        // The leading newline in the indent starts each field on its own line under the AsContext
        // header.
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
    
}

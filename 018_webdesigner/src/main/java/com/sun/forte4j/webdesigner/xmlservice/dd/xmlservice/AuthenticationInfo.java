/*
 * Holds an XML service's authentication settings as a schema2beans bean: a boolean authenticated
 * flag, a realm string and a list of security role strings. The constructor registers the three
 * properties with BaseBean, and every accessor reads or writes through the property-name constants
 * declared below. validate checks that the realm is set, while dump and dumpBeanNode render the
 * values as indented text.
 */
package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;

public class AuthenticationInfo extends BaseBean
{

	/**
	 * Shared by every instance through the super constructor, so addComparator and
	 * removeComparator change comparison for all AuthenticationInfo beans at once.
	 */
	static Vector comparators = new Vector();
	static public final String AUTHENTICATED = "Authenticated";	// NOI18N
	static public final String REALM = "Realm";	// NOI18N
	static public final String SECURITY_ROLE = "SecurityRole";	// NOI18N

	public AuthenticationInfo() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public AuthenticationInfo(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		this.createProperty("AUTHENTICATED", 
			AUTHENTICATED, 
			197392, 
			Boolean.class);	// NOI18N
		this.createProperty("REALM", 
			REALM, 
			65824, 
			String.class);	// NOI18N
		this.createProperty("SECURITY_ROLE", 
			SECURITY_ROLE, 
			65840, 
			String.class);	// NOI18N
		this.initialize(options);
	}

	void initialize(int options) { }

	//
	// Properties accessor methods
	//

	public void setAuthenticated(boolean value) {
		this.setValue(AUTHENTICATED, value?Boolean.TRUE:Boolean.FALSE);
	}

	public boolean isAuthenticated() {
		Boolean ret = (Boolean)this.getValue(AUTHENTICATED);
		// An authenticated flag that was never set comes back as null, so the library's default
		// scalar value is used instead to keep booleanValue from failing on null.
		if (ret == null)
			ret = (Boolean)Common.defaultScalarValue(768);
		return ret.booleanValue();
	}

	public void setRealm(String value) {
		this.setValue(REALM, value);
	}

	public String getRealm() {
		return (String)this.getValue(REALM);
	}

	/**
	 * Writes to an existing position in the role list, whereas addSecurityRole appends and returns
	 * the new element's index.
	 */
	public void setSecurityRole(int index, String value) {
		this.setValue(SECURITY_ROLE, index, value);
	}

	public String getSecurityRole(int index) {
		return (String)this.getValue(SECURITY_ROLE, index);
	}

	public void setSecurityRole(String[] value) {
		this.setValue(SECURITY_ROLE, value);
	}

	public String[] getSecurityRole() {
		return (String[])this.getValues(SECURITY_ROLE);
	}

	public int sizeSecurityRole() {
		return this.size(SECURITY_ROLE);
	}

	public int addSecurityRole(String value) {
		return this.addValue(SECURITY_ROLE, value);
	}

	public int removeSecurityRole(String value) {
		return this.removeValue(SECURITY_ROLE, value);
	}

	//
	// Dump, validation and comparison methods
	//

	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException {
		boolean restrictionFailure = false;
		// Validating property realm
		if (getRealm() == null) {
			// Realm is the only property that validation requires, so a bean without one fails
			// with an exception that names the realm property.
			throw new ValidateException("getRealm() == null", "realm", this);	// NOI18N
		}
		// Validating property securityRole
		for (int _index = 0; _index < sizeSecurityRole(); ++_index) {
			getSecurityRole(_index);
		}
	}

	public void dump(StringBuffer str, String indent){
		String s;

		str.append(indent);
		str.append("Authenticated");	// NOI18N
		str.append(indent+"	");	// NOI18N
		str.append(this.isAuthenticated()?"true":"false");
		this.dumpAttributes(AUTHENTICATED, 0, str, indent);

		str.append(indent);
		str.append("Realm");	// NOI18N
		str.append(indent+"	");	// NOI18N
		// A missing realm prints as the word null; otherwise the trimmed value appears between
		// angle brackets.
		str.append("<"+((s = getRealm()) == null ? "null" : s.trim()) + ">\n");	// NOI18N
		this.dumpAttributes(REALM, 0, str, indent);

		str.append(indent);
		// Prints the role count first, then one numbered entry per role in list order.
		str.append("SecurityRole["+this.sizeSecurityRole()+"]");	// NOI18N
		for(int i=0; i<this.sizeSecurityRole(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			str.append(indent+"\t");	// NOI18N
			str.append("<"+((s = getSecurityRole(i)) == null ? "null" : s.trim()) + ">\n");	// NOI18N
			this.dumpAttributes(SECURITY_ROLE, i, str, indent);
		}

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("AuthenticationInfo\n");	// NOI18N
		// The indent begins with a newline, so each property dumped starts on its own line,
		// indented two spaces.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}

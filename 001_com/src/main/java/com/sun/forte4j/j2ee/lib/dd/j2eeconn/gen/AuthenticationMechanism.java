/*
 * Represents an authentication mechanism as a schema2beans bean with three String properties:
 * description, authentication-mechanism-type and credential-interface. Each property gets an "id"
 * attribute at construction. Callers set and read values through typed methods that forward to
 * BaseBean's setValue and getValue under the name constants. dump walks the properties in
 * declaration order to build a readable text form, and dumpBeanNode wraps that text under the
 * class name.
 */
package com.sun.forte4j.j2ee.lib.dd.j2eeconn.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class AuthenticationMechanism extends BaseBean {
	/**
	 * One Vector for the whole class; each constructor call hands this same list to BaseBean, and
	 * the static add and remove methods edit it in place.
	 */
	static Vector comparators = new Vector();
	static public final String DESCRIPTION = "Description";	// NOI18N
	static public final String AUTHENTICATION_MECHANISM_TYPE = "AuthenticationMechanismType";	// NOI18N
	static public final String CREDENTIAL_INTERFACE = "CredentialInterface";	// NOI18N
	
	public AuthenticationMechanism() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public AuthenticationMechanism(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("description", 	// NOI18N
						DESCRIPTION, 
						65808, 
						java.lang.String.class);
		createAttribute(DESCRIPTION, "id", "Id", 
						516,
						null, null);
		// Each property is declared first and then its "id" attribute is attached with
		// createAttribute, which names the property by its constant, so the property must already
		// exist.
		createProperty("authentication-mechanism-type", 	// NOI18N
						AUTHENTICATION_MECHANISM_TYPE, 
						65824, 
						java.lang.String.class);
		createAttribute(AUTHENTICATION_MECHANISM_TYPE, "id", "Id", 
						516,
						null, null);
		createProperty("credential-interface", 	// NOI18N
						CREDENTIAL_INTERFACE, 
						65824, 
						java.lang.String.class);
		createAttribute(CREDENTIAL_INTERFACE, "id", "Id", 
						516,
						null, null);
		// Runs last so that all properties exist before it; in this class the body is empty.
		this.initialize(options);
	}

	// This attribute is optional
	public void setDescription(String value) {
		setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)getValue(DESCRIPTION);
	}

	// This attribute is mandatory
	public void setAuthenticationMechanismType(String value) {
		setValue(AUTHENTICATION_MECHANISM_TYPE, value);
	}

	public String getAuthenticationMechanismType() {
		// getValue returns Object, and the cast expects a String or null because the property was
		// registered with String.class and the setter stores only Strings.
		return (String)getValue(AUTHENTICATION_MECHANISM_TYPE);
	}

	// This attribute is mandatory
	public void setCredentialInterface(String value) {
		setValue(CREDENTIAL_INTERFACE, value);
	}

	public String getCredentialInterface() {
		return (String)getValue(CREDENTIAL_INTERFACE);
	}
	
	/**
	 * Returns true unconditionally, so neither mandatory value is checked here.
	 */
	public boolean verify() {
		return true;
	}
	
	void initialize(int options) {
	}
		
	// Register a BeanComparator to this Bean.
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	// Dump the contents of the bean in a human readable form
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent); 
		str.append(DESCRIPTION);
		str.append(indent+"\t"); 
		str.append("<"); s = getDescription(); str.append(s== null?"null":s.trim()); str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent); 
		str.append(AUTHENTICATION_MECHANISM_TYPE);
		str.append(indent+"\t"); 
		str.append("<"); s = getAuthenticationMechanismType(); str.append(s== null?"null":s.trim()); str.append(">\n");
		this.dumpAttributes(AUTHENTICATION_MECHANISM_TYPE, 0, str, indent);

		str.append(indent); 
		str.append(CREDENTIAL_INTERFACE);
		str.append(indent+"\t"); 
		// With indent "\n  " and credential-interface "
		// javax.resource.spi.security.PasswordCredential " this adds "\n  CredentialInterface\n
		// \t<javax.resource.spi.security.PasswordCredential>\n"; the value is trimmed only in this
		// text, not in the bean.
		str.append("<"); s = getCredentialInterface(); str.append(s== null?"null":s.trim()); str.append(">\n");
		this.dumpAttributes(CREDENTIAL_INTERFACE, 0, str, indent);

	}
	
	/**
	 * Builds a fresh buffer headed by "AuthenticationMechanism\n" and passes dump a fixed "\n  "
	 * indent.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("AuthenticationMechanism\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}

/*
 * Models a login-config element with two text children, auth-method and realm-name, plus a nested
 * FormLoginConfig bean, all stored in a schema2beans BaseBean. The constructor registers the three
 * children in order, each with an id attribute, and the accessors get and set them by bean name.
 * dump prints the two strings inline and hands the nested bean to its own dump with a deeper
 * indent, so dumpBeanNode renders the whole subtree.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class LoginConfig extends BaseBean {
	/**
	 * Every LoginConfig passes this one Vector to its BaseBean constructor, and the static add and
	 * remove methods edit that list.
	 */
	static Vector comparators = new Vector();
	
	
	public static final String AUTH_METHOD = "AuthMethod";	// NOI18N
	public static final String REALM_NAME = "RealmName";	// NOI18N
	public static final String FORM_LOGIN_CONFIG = "FormLoginConfig";	// NOI18N
	
	public LoginConfig() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	/**
	 * form-login-config is registered with FormLoginConfig.class instead of String.class and with
	 * a different flag value from the text children, because its value is a bean object rather
	 * than text.
	 */
	public LoginConfig(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// auth-method
		this.createProperty("auth-method", AUTH_METHOD, 
			65808
			, String.class);
		this.createAttribute(AUTH_METHOD, "id", "Id", 
					516, null, null);
		// realm-name
		this.createProperty("realm-name", REALM_NAME, 
			65808
			, String.class);
		this.createAttribute(REALM_NAME, "id", "Id", 
					516, null, null);
		// form-login-config
		this.createProperty("form-login-config", FORM_LOGIN_CONFIG, 
			66064
			, FormLoginConfig.class);
		this.createAttribute(FORM_LOGIN_CONFIG, "id", "Id", 
					516, null, null);
		this.initialize(options);
	}
	
	void initialize(int options) {
	}
	
	// Setting the value of a property
	
	public void setAuthMethod(String value) {
		this.setValue(AUTH_METHOD, value);
	}
	
	public String getAuthMethod() {
		return (String)this.getValue(AUTH_METHOD);
	}
	
	// Setting the value of a property
	
	public void setRealmName(String value) {
		this.setValue(REALM_NAME, value);
	}
	
	public String getRealmName() {
		return (String)this.getValue(REALM_NAME);
	}
	
	// Setting the value of a property
	
	public void setFormLoginConfig(FormLoginConfig value) {
		this.setValue(FORM_LOGIN_CONFIG, value);
	}
	
	/**
	 * The result may be null, and dump checks for that before recursing into it.
	 */
	public FormLoginConfig getFormLoginConfig() {
		return (FormLoginConfig)this.getValue(FORM_LOGIN_CONFIG);
	}
	
	public boolean verify() {
		return true;
	}
	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append("AuthMethod");
		str.append(indent+"\t");
		str.append("<");
		Object inst = this.getAuthMethod();
		str.append(inst == null ? "null" : inst.toString().trim());
		str.append(">\n");
		this.dumpAttributes(AUTH_METHOD, 0, str, indent);
		
		str.append(indent);
		str.append("RealmName");
		str.append(indent+"\t");
		str.append("<");
		inst = this.getRealmName();
		str.append(inst == null ? "null" : inst.toString().trim());
		str.append(">\n");
		this.dumpAttributes(REALM_NAME, 0, str, indent);
		
		// Unlike the text fields, the nested bean gets no angle brackets. Its own dump receives
		// one more tab of indent, and a missing bean prints the indent followed by a tab and
		// "null".
		str.append(indent);
		str.append("FormLoginConfig");
		inst = this.getFormLoginConfig();
		if (inst != null) {
			((FormLoginConfig)inst).dump(str, indent+"\t");
		}
		else {
			str.append(indent);
			str.append("\tnull");
		}
		this.dumpAttributes(FORM_LOGIN_CONFIG, 0, str, indent);
		
	}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("LoginConfig\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	
	
	
}

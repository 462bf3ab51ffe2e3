/*
 * Holds three string-valued child elements (integrity, confidentiality and
 * client-cert-authentication) as a schema2beans bean. Each getter and setter passes its name
 * constant to the inherited value store as the key. dump and dumpBeanNode render the current
 * values as indented text. The static comparators vector is shared by every instance and is handed
 * to the superclass when an instance is built.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class TransportRequirements extends BaseBean
{
	/**
	 * Shared by all instances and passed to BaseBean in the constructor, so addComparator and
	 * removeComparator affect every TransportRequirements bean.
	 */
	static Vector comparators = new Vector();
	public static final String INTEGRITY = "Integrity";
	public static final String CONFIDENTIALITY = "Confidentiality";
	public static final String CLIENT_CERT_AUTHENTICATION = "ClientCertAuthentication";

	public TransportRequirements() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public TransportRequirements(int options) 
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The first argument is the XML element name and the second is the key the accessors below
		// use; an accessor only works for a key registered here.
		this.createProperty("integrity", 
			INTEGRITY, 
			65808, 
			String.class);
		this.createProperty("confidentiality", 
			CONFIDENTIALITY, 
			65808, 
			String.class);
		this.createProperty("client-cert-authentication", 
			CLIENT_CERT_AUTHENTICATION, 
			65808, 
			String.class);
		this.initialize(options);
	}

	/**
	 * Empty hook that the constructor calls last, so the options value currently has no effect.
	 */
	void initialize(int options) {
	}

	public void setIntegrity(String value) {
		this.setValue(INTEGRITY, value);
	}

	public String getIntegrity() {
		return (String)this.getValue(INTEGRITY);
	}

	public void setConfidentiality(String value) {
		this.setValue(CONFIDENTIALITY, value);
	}

	public String getConfidentiality() {
		return (String)this.getValue(CONFIDENTIALITY);
	}

	public void setClientCertAuthentication(String value) {
		this.setValue(CLIENT_CERT_AUTHENTICATION, value);
	}

	public String getClientCertAuthentication() {
		return (String)this.getValue(CLIENT_CERT_AUTHENTICATION);
	}

	/**
	 * Performs no checks on the values and always returns true.
	 */
	public boolean verify() 
	{
		return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * For each property, writes the name, then the trimmed value in angle brackets (or "<null>"
	 * when unset), then its attributes. For example, with indent "\n  " and integrity " x ", the
	 * output gains "\n  Integrity\n  \t<x>\n".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("Integrity");
		str.append(indent+"\t");
		str.append("<");
		s = getIntegrity();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(INTEGRITY, 0, str, indent);

		str.append(indent);
		str.append("Confidentiality");
		str.append(indent+"\t");
		str.append("<");
		s = getConfidentiality();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(CONFIDENTIALITY, 0, str, indent);

		str.append(indent);
		str.append("ClientCertAuthentication");
		str.append(indent+"\t");
		str.append("<");
		s = getClientCertAuthentication();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(CLIENT_CERT_AUTHENTICATION, 0, str, indent);

	}
	/**
	 * Puts the class name first and uses "\n  " as the indent so that each property starts on a
	 * new line.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("TransportRequirements\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}

/*
 * Holds four string settings in a schema2beans bean: integrity, confidentiality, establish trust
 * in target and establish trust in client. The constructor registers each one under a hyphenated
 * lower-case name and a constant key, and each getter and setter reads or writes its value through
 * the BaseBean value store by that key. dump and dumpBeanNode render all four as indented text, in
 * the order they are declared here.
 */
package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of the transport requirements of an IOR security configuration.
 */
public class TransportConfig extends BaseBean {
	/**
	 * One list shared by every TransportConfig bean. It is handed to each instance's superclass
	 * constructor, and addComparator and removeComparator change this same list.
	 */
	static Vector comparators = new Vector();
	public static final String INTEGRITY = "Integrity";	// NOI18N
	public static final String CONFIDENTIALITY = "Confidentiality";	// NOI18N
	public static final String ESTABLISH_TRUST_IN_TARGET = "EstablishTrustInTarget";	// NOI18N
	public static final String ESTABLISH_TRUST_IN_CLIENT = "EstablishTrustInClient";	// NOI18N

	public TransportConfig() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * options reaches only initialize, which is empty here, so the no-argument constructor gives
	 * the same bean as this one called with Common.USE_DEFAULT_VALUES.
	 */
	public TransportConfig(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("integrity",	// NOI18N
				INTEGRITY, 
				65824,
				java.lang.String.class);
		this.createProperty("confidentiality",	// NOI18N
				CONFIDENTIALITY, 
				65824,
				java.lang.String.class);
		this.createProperty("establish-trust-in-target",	// NOI18N
				ESTABLISH_TRUST_IN_TARGET, 
				65824,
				java.lang.String.class);
		this.createProperty("establish-trust-in-client",	// NOI18N
				ESTABLISH_TRUST_IN_CLIENT, 
				65824,
				java.lang.String.class);
		this.initialize(options);
	}

	// This attribute is mandatory
	public void setIntegrity(String value) {
		this.setValue(INTEGRITY, value);
	}

	public String getIntegrity() {
		return (String) this.getValue(INTEGRITY);
	}

	// This attribute is mandatory
	public void setConfidentiality(String value) {
		this.setValue(CONFIDENTIALITY, value);
	}

	public String getConfidentiality() {
		return (String) this.getValue(CONFIDENTIALITY);
	}

	// This attribute is mandatory
	public void setEstablishTrustInTarget(String value) {
		this.setValue(ESTABLISH_TRUST_IN_TARGET, value);
	}

	public String getEstablishTrustInTarget() {
		return (String) this.getValue(ESTABLISH_TRUST_IN_TARGET);
	}

	// This attribute is mandatory
	public void setEstablishTrustInClient(String value) {
		this.setValue(ESTABLISH_TRUST_IN_CLIENT, value);
	}

	public String getEstablishTrustInClient() {
		return (String) this.getValue(ESTABLISH_TRUST_IN_CLIENT);
	}

	/**
	 * Returns true whatever the four values are, null included.
	 */
	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent) {
		Object o;
		str.append(indent);
		str.append("Integrity");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getIntegrity();
		// Null prints as the word null. Any other value is trimmed before being wrapped in angle
		// brackets.
		str.append((o == null ? "null" : o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(INTEGRITY, 0, str, indent);
		str.append(indent);
		str.append("Confidentiality");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getConfidentiality();
		str.append((o == null ? "null" : o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CONFIDENTIALITY, 0, str, indent);
		str.append(indent);
		str.append("EstablishTrustInTarget");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getEstablishTrustInTarget();
		str.append((o == null ? "null" : o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(ESTABLISH_TRUST_IN_TARGET, 0, str, indent);
		str.append(indent);
		str.append("EstablishTrustInClient");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getEstablishTrustInClient();
		str.append((o == null ? "null" : o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(ESTABLISH_TRUST_IN_CLIENT, 0, str, indent);
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("TransportConfig\n");	// NOI18N
		// The leading newline in the indent puts each label on its own line. For example, an
		// integrity of required renders as TransportConfig, a blank line, two spaces and
		// Integrity, then two spaces, a tab and <required>, followed by the other three settings
		// in the same form.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	void initialize(int options) {
	}
}

package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean with two String values and two nested beans, DefaultResourcePrincipal and
 * MailConfiguration, each held as a single value.
 */
public class ResourceRef extends BaseBean {

	/**
	 * Static, so comparators are shared by every ResourceRef instance.
	 */
	static Vector comparators = new Vector();
	public static final String RES_REF_NAME = "ResRefName";	// NOI18N
	public static final String JNDI_NAME = "JndiName";	// NOI18N
	public static final String DEFAULT_RESOURCE_PRINCIPAL = "DefaultResourcePrincipal";	// NOI18N
	public static final String MAIL_CONFIGURATION = "MailConfiguration";	// NOI18N

	public ResourceRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceRef(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// ResRefName
		this.createProperty("res-ref-name", 
						RES_REF_NAME, 
						65824, 
						String.class);
		// JndiName
		this.createProperty("jndi-name", 
						JNDI_NAME, 
						65824, 
						String.class);
		// DefaultResourcePrincipal
		this.createProperty("default-resource-principal", 
						DEFAULT_RESOURCE_PRINCIPAL, 
						66064, 
						DefaultResourcePrincipal.class);
		// MailConfiguration
		this.createProperty("mail-configuration", 
						MAIL_CONFIGURATION, 
						66064, 
						MailConfiguration.class);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// Setting the value of the ResRefName element,
	// the 'still' anonymous element must be an instance of String

	public void setResRefName(String value) {
		this.setValue(RES_REF_NAME, value);
	}

	public String getResRefName() {
		return (String)this.getValue(RES_REF_NAME);
	}

	// Setting the value of the JndiName element,
	// the 'still' anonymous element must be an instance of String

	public void setJndiName(String value) {
		this.setValue(JNDI_NAME, value);
	}

	public String getJndiName() {
		return (String)this.getValue(JNDI_NAME);
	}

	// Setting the value of the DefaultResourcePrincipal element,
	// value being replaced.

	public void setDefaultResourcePrincipal(DefaultResourcePrincipal value) {
		// Replaces any earlier DefaultResourcePrincipal; there is only one slot.
		this.setValue(DEFAULT_RESOURCE_PRINCIPAL, value);
	}

	public DefaultResourcePrincipal getDefaultResourcePrincipal() {
		return (DefaultResourcePrincipal)this.getValue(DEFAULT_RESOURCE_PRINCIPAL);
	}

	// Setting the value of the MailConfiguration element,
	// value being replaced.

	public void setMailConfiguration(MailConfiguration value) {
		this.setValue(MAIL_CONFIGURATION, value);
	}

	public MailConfiguration getMailConfiguration() {
		return (MailConfiguration)this.getValue(MAIL_CONFIGURATION);
	}

	public boolean verify() {
		// No checks are made; verify always reports success.
		boolean ok = true;
		return ok;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	// This method dumps the contents of this object in a String
	public void dump(StringBuffer str, String indent) {
		String s;
		BaseBean n;
		str.append(indent);
		str.append("ResRefName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		s = this.getResRefName();
		// Trimming happens only in the dump; a null value prints as "null".
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(RES_REF_NAME, 0, str, indent);
		str.append(indent);
		str.append("JndiName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		s = this.getJndiName();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(JNDI_NAME, 0, str, indent);
		str.append(indent);
		str.append("DefaultResourcePrincipal");	// NOI18N
		// A missing nested bean prints "null" under its label; a present one dumps itself one tab
		// deeper.
		n = (BaseBean) this.getDefaultResourcePrincipal();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(DEFAULT_RESOURCE_PRINCIPAL, 0, str, indent);
		str.append(indent);
		str.append("MailConfiguration");	// NOI18N
		n = (BaseBean) this.getMailConfiguration();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(MAIL_CONFIGURATION, 0, str, indent);
	}

	// This method returns the dump of this bean node.
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ResourceRef\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}

/*
 * Holds three string settings (name, mail-from, mail-host) in a schema2beans BaseBean, which
 * stores each value under its property name. The constructor registers each property with
 * createProperty. The accessors then read and write through getValue and setValue using the
 * matching constant, and dump and dumpBeanNode render the current values as indented text.
 */
package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class MailConfiguration extends BaseBean {
	/**
	 * One Vector is shared by every MailConfiguration instance: each constructor hands it to
	 * BaseBean, and addComparator and removeComparator change it for the whole class.
	 */
	static Vector comparators = new Vector();
	public static final String NAME = "Name";	// NOI18N
	public static final String MAIL_FROM = "MailFrom";	// NOI18N
	public static final String MAIL_HOST = "MailHost";	// NOI18N

	public MailConfiguration() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MailConfiguration(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The first argument is the element name and the second is the property key the accessors
		// below use, so NAME and its siblings must stay identical to these second arguments.
		this.createProperty("name",	// NOI18N
				NAME, 
				65824,
				java.lang.String.class);		
		this.createProperty("mail-from",	// NOI18N
				MAIL_FROM, 
				65824,
				java.lang.String.class);		
		this.createProperty("mail-host",	// NOI18N
				MAIL_HOST, 
				65824,
				java.lang.String.class);		
		// Runs only after all three properties are registered; initialize is empty here, so
		// options has no further effect.
		this.initialize(options);
	}

	// This attribute is mandatory
	public void setName(String value) {
		this.setValue(NAME, value);
	}

	public String getName() {
		return (String) this.getValue(NAME);
	}

	// This attribute is mandatory
	public void setMailFrom(String value) {
		this.setValue(MAIL_FROM, value);
	}

	public String getMailFrom() {
		return (String) this.getValue(MAIL_FROM);
	}

	// This attribute is mandatory
	public void setMailHost(String value) {
		this.setValue(MAIL_HOST, value);
	}

	public String getMailHost() {
		return (String) this.getValue(MAIL_HOST);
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
		Object o;

		str.append(indent);
		str.append(NAME);
		str.append(indent + "\t");
		str.append("<");
		o = this.getName();
		// A null value prints as the text null and any other value is trimmed, so " smtp " shows
		// as <smtp>.
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(NAME, 0, str, indent);

		str.append(indent);
		str.append(MAIL_FROM);
		str.append(indent + "\t");
		str.append("<");
		o = this.getMailFrom();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(MAIL_FROM, 0, str, indent);

		str.append(indent);
		str.append(MAIL_HOST);
		str.append(indent + "\t");
		str.append("<");
		o = this.getMailHost();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(MAIL_HOST, 0, str, indent);
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MailConfiguration\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

	void initialize(int options) {
	}

}

/*
 * Wraps a single optional session-timeout element as a schema2beans bean whose value is an Integer
 * rather than a String. The constructor registers the property and its "id" attribute. The getter
 * and setter go through BaseBean by the SESSION_TIMEOUT key, and dump prints the value as indented
 * text.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class SessionConfig extends BaseBean
{
	/**
	 * Static, so every SessionConfig instance shares it; each constructor hands it to BaseBean.
	 */
	static Vector comparators = new Vector();
	public static final String SESSION_TIMEOUT = "SessionTimeout";	// NOI18N


	public SessionConfig() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SessionConfig(int options)
	{
		// The property is registered before initialize runs, so the accessors can find it by
		// SESSION_TIMEOUT.
		super(comparators, new Version(1, 2, 1));
		// Properties (see BaseBean.createProperty())
		// This property is optional
		createProperty("session-timeout", 	// NOI18N
						SESSION_TIMEOUT, 
						65808, 
						Integer.class);	// NOI18N
		createAttribute(SESSION_TIMEOUT, "id", "Id", 516, null, null);	// NOI18N

		this.initialize(options);
	}

	// This attribute is optional
	public void setSessionTimeout(Integer value) {
		this.setValue(SESSION_TIMEOUT, value);
	}

	public Integer getSessionTimeout() {
		return (Integer)this.getValue(SESSION_TIMEOUT);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	void initialize(int options)
	{
	}

	public void validate() throws ValidateException
	{
	}

	/**
	 * Converts the Integer with toString before trimming. A timeout of 30 with indent "\n  " gives
	 * "\n  SessionTimeout\n  \t<30>\n" before the attributes. An unset timeout gives "<null>".
	 */
	public void dump(StringBuffer str, String indent){
		Object o;
		str.append(indent);
		str.append("SessionTimeout");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getSessionTimeout();
		str.append((o == null)?"null":o.toString().trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(SESSION_TIMEOUT, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SessionConfig\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}

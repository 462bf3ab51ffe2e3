/*
 * Holds container settings as a schema2beans bean: a boolean flag for checking authorization on
 * forward, and two strings for redirect content type and redirect content. The constructor
 * registers the three properties by XML element name, and the accessors go through BaseBean's
 * value store by property name. dump renders all three as indented text for dumpBeanNode.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ContainerDescriptor extends BaseBean 
{

	/**
	 * Shared by all instances and handed to BaseBean on construction; addComparator and
	 * removeComparator change it for the whole class.
	 */
	static Vector comparators = new Vector();
	

	static public final String CHECK_AUTH_ON_FORWARD = "CheckAuthOnForward";	// NOI18N

	static public final String REDIRECT_CONTENT_TYPE = "RedirectContentType";	// NOI18N

	static public final String REDIRECT_CONTENT = "RedirectContent";	// NOI18N

	public ContainerDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ContainerDescriptor(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// properties
			this.createProperty("check-auth-on-forward", 
				CHECK_AUTH_ON_FORWARD, 
				66320, 
				Boolean.class);
			this.createProperty("redirect-content-type", 
				REDIRECT_CONTENT_TYPE, 
				65808, 
				String.class);
			this.createProperty("redirect-content", 
				REDIRECT_CONTENT, 
				65808, 
				String.class);
		this.initialize(options);
	}

	// Hook for setting default property values
	void initialize(int options)
	{

	}

	public void setCheckAuthOnForward(boolean value)
	{
		// setValue stores objects, so the primitive is boxed into a Boolean first.
		this.setValue(CHECK_AUTH_ON_FORWARD, new Boolean(value));
	}

	public boolean isCheckAuthOnForward()
	{
		Boolean ret = (Boolean) this.getValue(CHECK_AUTH_ON_FORWARD);
		// An unset flag has no stored value. Falling back to Common.defaultScalarValue keeps
		// booleanValue() below from throwing a NullPointerException.
		if (ret == null) ret = (Boolean) Common.defaultScalarValue(768);
		return ret.booleanValue();
	}

	public void setRedirectContentType(String value)
	{
		this.setValue(REDIRECT_CONTENT_TYPE, value);
	}

	public String getRedirectContentType()
	{
		return (String)this.getValue(REDIRECT_CONTENT_TYPE);
	}

	public void setRedirectContent(String value)
	{
		this.setValue(REDIRECT_CONTENT, value);
	}

	public String getRedirectContent()
	{
		return (String)this.getValue(REDIRECT_CONTENT);
	}

	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator bc)
	{
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}

	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("CheckAuthOnForward");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		// The flag is written bare, without angle brackets or a trailing newline. The next entry
		// still starts on its own line because every indent begins with "\n".
		s = this.isCheckAuthOnForward()?"true":"false";
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		this.dumpAttributes(CHECK_AUTH_ON_FORWARD, 0, str, indent);

		str.append(indent);
		str.append("RedirectContentType");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getRedirectContentType();
		// Null prints as the word null; other strings are trimmed, so " text/html " shows as
		// <text/html>.
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(REDIRECT_CONTENT_TYPE, 0, str, indent);

		str.append(indent);
		str.append("RedirectContent");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getRedirectContent();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(REDIRECT_CONTENT, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ContainerDescriptor\n");	// NOI18N
		// "\n  " gives every entry a fresh line indented by two spaces, and puts values one tab
		// deeper.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}

/*
 * A schema2beans bean holding one boolean flag and three optional string settings, each stored in
 * the inherited property table under the constant key given to createProperty in the constructor.
 * The flag is kept as a boxed Boolean, so its getter must turn an unset value into a primitive.
 * The strings are returned as stored and may be null. dump prints every property as indented debug
 * text, and dumpBeanNode puts the class name above it.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

public class ContainerDescriptor extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * Shared by every instance: the constructor passes this same Vector to BaseBean, so
	 * comparators added or removed here apply to all ContainerDescriptor beans.
	 */
	static Vector comparators = new Vector();
	static public final String CHECK_AUTH_ON_FORWARD = "CheckAuthOnForward";	// NOI18N
	static public final String REDIRECT_CONTENT_TYPE = "RedirectContentType";	// NOI18N
	static public final String REDIRECT_CONTENT = "RedirectContent";	// NOI18N
	static public final String REDIRECT_WITH_ABSOLUTE_URL = "RedirectWithAbsoluteUrl";	// NOI18N

	public ContainerDescriptor() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public ContainerDescriptor(int options)
	{
		// The properties are created right after the base constructor. The first is registered
		// with java.lang.Boolean, and the cast in isCheckAuthOnForward relies on that.
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// Properties
		this.createProperty("check-auth-on-forward", 
						CHECK_AUTH_ON_FORWARD, 
						66320,
						java.lang.Boolean.class);
		this.createProperty("redirect-content-type", 
						REDIRECT_CONTENT_TYPE, 
						65808,
						java.lang.String.class);
		this.createProperty("redirect-content", 
						REDIRECT_CONTENT, 
						65808,
						java.lang.String.class);
		this.createProperty("redirect-with-absolute-url", 
						REDIRECT_WITH_ABSOLUTE_URL, 
						65808,
						java.lang.String.class);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	public void setCheckAuthOnForward(boolean value) {
		// Stores a boxed Boolean, so once the flag is set the getter reads that value back instead
		// of the default.
		this.setValue(CHECK_AUTH_ON_FORWARD, new Boolean(value));
	}

	public boolean isCheckAuthOnForward() {
		Boolean ret = (Boolean)this.getValue(CHECK_AUTH_ON_FORWARD);
		// Fall back to the library's default boolean value when unset
		if (ret == null)
			ret = (Boolean)org.netbeans.modules.schema2beans.Common.defaultScalarValue(768);
		// Without the fallback above, an unset flag would throw NullPointerException on unboxing
		// here.
		return ret.booleanValue();
	}

	public void setRedirectContentType(String value) {
		this.setValue(REDIRECT_CONTENT_TYPE, value);
	}

	public String getRedirectContentType() {
		return (String)this.getValue(REDIRECT_CONTENT_TYPE);
	}

	public void setRedirectContent(String value) {
		this.setValue(REDIRECT_CONTENT, value);
	}

	public String getRedirectContent() {
		return (String)this.getValue(REDIRECT_CONTENT);
	}

	public void setRedirectWithAbsoluteUrl(String value) {
		this.setValue(REDIRECT_WITH_ABSOLUTE_URL, value);
	}

	public String getRedirectWithAbsoluteUrl() {
		return (String)this.getValue(REDIRECT_WITH_ABSOLUTE_URL);
	}

	// Validating the bean
	public boolean verify() {
		return true;
	}

	static public void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.add(c);
	}

	static public void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.remove(c);
	}

	// Print this Bean and all sub-elements
	public void dump(StringBuffer str, String indent) {
		str.append(indent);
		str.append("CheckAuthOnForward");
		str.append(indent+"\t");
		// scalar type
		str.append((this.isCheckAuthOnForward()?"true":"false"));
		this.dumpAttributes(CHECK_AUTH_ON_FORWARD, 0, str, indent);

		str.append(indent);
		str.append("RedirectContentType");
		str.append(indent+"\t");
		str.append("<");
		// Example: a stored value of " text/html " prints as <text/html>, while an unset value
		// prints as <null>.
		str.append( (this.getRedirectContentType()==null?"null":this.getRedirectContentType().trim()));
		str.append(">\n");
		this.dumpAttributes(REDIRECT_CONTENT_TYPE, 0, str, indent);

		str.append(indent);
		str.append("RedirectContent");
		str.append(indent+"\t");
		str.append("<");
		str.append( (this.getRedirectContent()==null?"null":this.getRedirectContent().trim()));
		str.append(">\n");
		this.dumpAttributes(REDIRECT_CONTENT, 0, str, indent);

		str.append(indent);
		str.append("RedirectWithAbsoluteUrl");
		str.append(indent+"\t");
		str.append("<");
		str.append( (this.getRedirectWithAbsoluteUrl()==null?"null":this.getRedirectWithAbsoluteUrl().trim()));
		str.append(">\n");
		this.dumpAttributes(REDIRECT_WITH_ABSOLUTE_URL, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ContainerDescriptor\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}

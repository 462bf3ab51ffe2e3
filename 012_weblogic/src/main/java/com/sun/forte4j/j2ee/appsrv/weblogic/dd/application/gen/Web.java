package com.sun.forte4j.j2ee.appsrv.weblogic.dd.application.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * A web module of the application: the URI of its archive and its context root.
 */
public class Web extends BaseBean
{
	/**
	 * The list is shared by every Web instance. addComparator and removeComparator change it for
	 * all constructors that run afterwards.
	 */
	static Vector comparators = new Vector();
	static public final String WEB_URI = "WebUri";	// NOI18N
	static public final String CONTEXT_ROOT = "ContextRoot";	// NOI18N

	public Web() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Web(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The bean names given here must match WEB_URI and CONTEXT_ROOT, or the accessors will
		// address a property that does not exist.
		this.createProperty("web-uri", 	// NOI18N
						"WebUri", 	// NOI18N
						65824, 
						java.lang.String.class);
		this.createAttribute("WebUri", "id", "Id",
						516, null, null);
		this.createProperty("context-root", 	// NOI18N
						"ContextRoot", 	// NOI18N
						65824, 
						java.lang.String.class);
		this.createAttribute("ContextRoot", "id", "Id",
						516, null, null);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is mandatory
	public void setWebUri(String value) {
		this.setValue(WEB_URI, value);
	}

	public String getWebUri() {
		return (String)this.getValue(WEB_URI);
	}

	// This attribute is mandatory
	public void setContextRoot(String value) {
		this.setValue(CONTEXT_ROOT, value);
	}

	public String getContextRoot() {
		return (String)this.getValue(CONTEXT_ROOT);
	}

	public boolean verify() {
		return true;
	}
	static public void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	static public void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

// Dump the content of this bean into the given buffer
public void dump(StringBuffer str, String indent){
	String s;
	BaseBean n;
	str.append(indent);
	str.append("WebUri");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getWebUri();
	// Null prints as "null" and other values are trimmed, so an empty context root and a blank one
	// dump the same way.
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(WEB_URI, 0, str, indent);
	str.append(indent);
	str.append("ContextRoot");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getContextRoot();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(CONTEXT_ROOT, 0, str, indent);
}
public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("Web\n");	// NOI18N
	// Passing "\n  " as the indent puts every property name on a new line, and each value on the
	// line after it with an extra tab.
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
}
}

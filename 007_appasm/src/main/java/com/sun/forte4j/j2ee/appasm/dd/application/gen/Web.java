package com.sun.forte4j.j2ee.appasm.dd.application.gen;

import java.util.Vector;

import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

// BEGIN_NOI18N
public class Web extends BaseBean implements J2eeAppStandardData.Web {

	/**
	 * One Vector is shared by every Web instance through the constructor, so comparators added
	 * here apply to all of them.
	 */
	static Vector comparators = new Vector();

	static public final String WEB_URI = "WebUri";	// NOI18N
	static public final String CONTEXT_ROOT = "ContextRoot";	// NOI18N

	public Web() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Web(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Both properties are created before initialize, so the WEB_URI and CONTEXT_ROOT names
		// resolve in setValue and getValue.
		this.createProperty("web-uri", "WebUri", 65824, String.class);	// NOI18N
		// An attribute is attached to the property named first, so it must come after that
		// property is created.
		this.createAttribute("WebUri", "id", "Id", 516, null, null);	// NOI18N
		this.createProperty("context-root", "ContextRoot", 65824, String.class);	// NOI18N
		this.createAttribute("ContextRoot", "id", "Id", 516, null, null);	// NOI18N
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// Setting the value of an Element
	public void setWebUri(String value) {
		this.setValue(WEB_URI, value);
	}

	// Getting the value of an Element
	public String getWebUri() {
		return (String)this.getValue(WEB_URI);
	}

	// Setting the value of an Element
	public void setContextRoot(String value) {
		this.setValue(CONTEXT_ROOT, value);
	}

	// Getting the value of an Element
	public String getContextRoot() {
		return (String)this.getValue(CONTEXT_ROOT);
	}

	// Validating the bean structure
	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		Object o;
		str.append(indent);
		str.append("WebUri");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getValue("WebUri");	// NOI18N
		// A null value prints as the text null, and other values are trimmed before they are
		// appended.
		str.append((o==null?"null":(o.toString().trim())));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("WebUri", 0, str, indent);	// NOI18N

		str.append(indent);
		str.append("ContextRoot");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getValue("ContextRoot");	// NOI18N
		str.append((o==null?"null":(o.toString().trim())));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("ContextRoot", 0, str, indent);	// NOI18N

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Web\n");	// NOI18N
		// Because the indent begins with a newline, each field starts on a fresh line, two spaces
		// in.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
// END_NOI18N

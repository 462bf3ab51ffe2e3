package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean with a single String value, CallerPropagation.
 */
public class SasContext extends BaseBean {

	/**
	 * Static, so comparators are shared by every SasContext instance.
	 */
	static Vector comparators = new Vector();
	public static final String CALLER_PROPAGATION = "CallerPropagation";	// NOI18N

	public SasContext() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SasContext(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// CallerPropagation
		this.createProperty("caller-propagation", 
						CALLER_PROPAGATION, 
						65824, 
						String.class);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// Setting the value of the CallerPropagation element,
	// the 'still' anonymous element must be an instance of String

	public void setCallerPropagation(String value) {
		this.setValue(CALLER_PROPAGATION, value);
	}

	public String getCallerPropagation() {
		return (String)this.getValue(CALLER_PROPAGATION);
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
		str.append(indent);
		str.append("CallerPropagation");	// NOI18N
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		s = this.getCallerPropagation();
		// The value is trimmed only for the dump; null prints as "null".
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CALLER_PROPAGATION, 0, str, indent);
	}

	// This method returns the dump of this bean node.
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SasContext\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}

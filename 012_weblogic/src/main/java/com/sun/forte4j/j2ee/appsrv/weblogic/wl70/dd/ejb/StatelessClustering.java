/*
 * Holds seven string-valued settings, each a child element of one XML element, as a schema2beans
 * bean. The constructor registers each XML element name against a property name and a Java type
 * through createProperty. The typed setters and getters then go through the inherited setValue and
 * getValue, keyed by those property names. dump and dumpBeanNode turn the current values into
 * indented text. Comparators are kept in one static list for the whole class.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class StatelessClustering
 *
 */

public class StatelessClustering
	extends BaseBean {

	/**
	 * Static, so one list serves every instance: each constructor hands this same Vector to
	 * BaseBean, and addComparator or removeComparator act on this one shared Vector rather than on
	 * a single bean.
	 */
	static Vector comparators = new Vector();

	/**
	 * Each constant is the property name passed to createProperty and used as the key for
	 * setValue, getValue and dumpAttributes; the XML element name is the hyphenated string paired
	 * with it in the constructor.
	 */
	public static final String HOME_IS_CLUSTERABLE = "HomeIsClusterable";	// NOI18N

	public static final String HOME_LOAD_ALGORITHM = "HomeLoadAlgorithm";	// NOI18N

	public static final String HOME_CALL_ROUTER_CLASS_NAME = "HomeCallRouterClassName";	// NOI18N

	public static final String STATELESS_BEAN_IS_CLUSTERABLE = "StatelessBeanIsClusterable";	// NOI18N

	public static final String STATELESS_BEAN_LOAD_ALGORITHM = "StatelessBeanLoadAlgorithm";	// NOI18N

	public static final String STATELESS_BEAN_CALL_ROUTER_CLASS_NAME = "StatelessBeanCallRouterClassName";	// NOI18N

	public static final String STATELESS_BEAN_METHODS_ARE_IDEMPOTENT = "StatelessBeanMethodsAreIdempotent";	// NOI18N

	/**
	 * Delegates with Common.USE_DEFAULT_VALUES as the options value.
	 */
	public StatelessClustering() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public StatelessClustering(int options) {
		// Every instance passes the same static comparator list and version 1.0.8. Each
		// createProperty call below pairs an XML element name with its property-name constant and
		// the Java type of its value, which is String for all seven.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("home-is-clusterable", 
			HOME_IS_CLUSTERABLE, 
			65808,
			java.lang.String.class);
		createProperty("home-load-algorithm", 
			HOME_LOAD_ALGORITHM, 
			65808,
			java.lang.String.class);
		createProperty("home-call-router-class-name", 
			HOME_CALL_ROUTER_CLASS_NAME, 
			65808,
			java.lang.String.class);
		createProperty("stateless-bean-is-clusterable", 
			STATELESS_BEAN_IS_CLUSTERABLE, 
			65808,
			java.lang.String.class);
		createProperty("stateless-bean-load-algorithm", 
			STATELESS_BEAN_LOAD_ALGORITHM, 
			65808,
			java.lang.String.class);
		createProperty("stateless-bean-call-router-class-name", 
			STATELESS_BEAN_CALL_ROUTER_CLASS_NAME, 
			65808,
			java.lang.String.class);
		createProperty("stateless-bean-methods-are-idempotent", 
			STATELESS_BEAN_METHODS_ARE_IDEMPOTENT, 
			65808,
			java.lang.String.class);
		// initialize runs last, after all seven properties are registered; its body is empty, so
		// options has no effect in this class.
		this.initialize(options);
	}

	/**
	 * Empty; it is the step the constructor calls with its options argument.
	 */
	void initialize(int options) {

	}

	/**
	 * Stores the value under HOME_IS_CLUSTERABLE; the string is not parsed or checked here.
	 */
	public void setHomeIsClusterable(String value) {
		this.setValue(HOME_IS_CLUSTERABLE, value);
	}

	public String getHomeIsClusterable() {
		// getValue returns Object, so the result is cast to String; dump treats a null result as
		// an unset value.
		return (String)this.getValue(HOME_IS_CLUSTERABLE);
	}

	public void setHomeLoadAlgorithm(String value) {
		this.setValue(HOME_LOAD_ALGORITHM, value);
	}

	public String getHomeLoadAlgorithm() {
		return (String)this.getValue(HOME_LOAD_ALGORITHM);
	}

	public void setHomeCallRouterClassName(String value) {
		this.setValue(HOME_CALL_ROUTER_CLASS_NAME, value);
	}

	public String getHomeCallRouterClassName() {
		return (String)this.getValue(HOME_CALL_ROUTER_CLASS_NAME);
	}

	public void setStatelessBeanIsClusterable(String value) {
		this.setValue(STATELESS_BEAN_IS_CLUSTERABLE, value);
	}

	public String getStatelessBeanIsClusterable() {
		return (String)this.getValue(STATELESS_BEAN_IS_CLUSTERABLE);
	}

	public void setStatelessBeanLoadAlgorithm(String value) {
		this.setValue(STATELESS_BEAN_LOAD_ALGORITHM, value);
	}

	public String getStatelessBeanLoadAlgorithm() {
		return (String)this.getValue(STATELESS_BEAN_LOAD_ALGORITHM);
	}

	public void setStatelessBeanCallRouterClassName(String value) {
		this.setValue(STATELESS_BEAN_CALL_ROUTER_CLASS_NAME, value);
	}

	public String getStatelessBeanCallRouterClassName() {
		return (String)this.getValue(STATELESS_BEAN_CALL_ROUTER_CLASS_NAME);
	}

	public void setStatelessBeanMethodsAreIdempotent(String value) {
		this.setValue(STATELESS_BEAN_METHODS_ARE_IDEMPOTENT, value);
	}

	public String getStatelessBeanMethodsAreIdempotent() {
		return (String)this.getValue(STATELESS_BEAN_METHODS_ARE_IDEMPOTENT);
	}

	/**
	 * Adds to the static list, so the change reaches the Vector every instance of this class was
	 * constructed with.
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	/**
	 * Vector.remove(Object) drops the first element equal to c and does nothing if c is absent.
	 */
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	/**
	 * Writes the seven properties in a fixed order. Each one is written as its name after indent,
	 * then the value on the next line inside angle brackets, trimmed, or the word null when unset.
	 * For example, with indent "\n  " and a value of " True ", the first block appends "\n
	 * HomeIsClusterable\n  \t<True>\n". After each value, dumpAttributes adds that property's
	 * attributes at index 0, because each property is read through a single-value getter.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("HomeIsClusterable");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getHomeIsClusterable();
		// trim removes surrounding whitespace only in the dump text; the stored value is left as
		// it was.
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(HOME_IS_CLUSTERABLE, 0, str, indent);

		str.append(indent);
		str.append("HomeLoadAlgorithm");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getHomeLoadAlgorithm();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(HOME_LOAD_ALGORITHM, 0, str, indent);

		str.append(indent);
		str.append("HomeCallRouterClassName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getHomeCallRouterClassName();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(HOME_CALL_ROUTER_CLASS_NAME, 0, str, indent);

		str.append(indent);
		str.append("StatelessBeanIsClusterable");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getStatelessBeanIsClusterable();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(STATELESS_BEAN_IS_CLUSTERABLE, 0, str, indent);

		str.append(indent);
		str.append("StatelessBeanLoadAlgorithm");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getStatelessBeanLoadAlgorithm();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(STATELESS_BEAN_LOAD_ALGORITHM, 0, str, indent);

		str.append(indent);
		str.append("StatelessBeanCallRouterClassName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getStatelessBeanCallRouterClassName();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(STATELESS_BEAN_CALL_ROUTER_CLASS_NAME, 0, str, indent);

		str.append(indent);
		str.append("StatelessBeanMethodsAreIdempotent");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getStatelessBeanMethodsAreIdempotent();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(STATELESS_BEAN_METHODS_ARE_IDEMPOTENT, 0, str, indent);

	}
	/**
	 * Starts with the class name on its own line and passes "\n  " as indent, so each property
	 * block begins on a new line indented two spaces.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("StatelessClustering\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	public boolean verify() {
		return true;
	}
}

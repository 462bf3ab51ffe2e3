/*
 * Stores four text settings that describe how a stateless session bean is clustered, as one
 * schema2beans node. The constructor maps each hyphenated element name to a constant key. The
 * getters and setters read and write that key through BaseBean's getValue and setValue. dump walks
 * the same keys in registration order to produce indented text, and the static comparator list is
 * shared by every instance of the class.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class StatelessClustering extends BaseBean
{
	/**
	 * There is one list per class, given to BaseBean by each constructor. Entries added or removed
	 * through the static methods apply to instances built afterwards.
	 */
	static Vector comparators = new Vector();
	static public final String STATELESS_BEAN_IS_CLUSTERABLE = "StatelessBeanIsClusterable";	// NOI18N
	static public final String STATELESS_BEAN_LOAD_ALGORITHM = "StatelessBeanLoadAlgorithm";	// NOI18N
	static public final String STATELESS_BEAN_CALL_ROUTER_CLASS_NAME = "StatelessBeanCallRouterClassName";	// NOI18N
	static public final String STATELESS_BEAN_METHODS_ARE_IDEMPOTENT = "StatelessBeanMethodsAreIdempotent";	// NOI18N

    public StatelessClustering() {
        this(Common.USE_DEFAULT_VALUES);
    }

	/**
	 * The four keys are registered before initialize, in the same order dump prints them. All of
	 * them are String properties with the same flag value.
	 */
	public StatelessClustering(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("stateless-bean-is-clusterable", 	// NOI18N
						STATELESS_BEAN_IS_CLUSTERABLE,
						65808,
						String.class);
		createProperty("stateless-bean-load-algorithm", 	// NOI18N
						STATELESS_BEAN_LOAD_ALGORITHM,
						65808,
						String.class);
		createProperty("stateless-bean-call-router-class-name", 	// NOI18N
						STATELESS_BEAN_CALL_ROUTER_CLASS_NAME,
						65808,
						String.class);
		createProperty("stateless-bean-methods-are-idempotent", 	// NOI18N
						STATELESS_BEAN_METHODS_ARE_IDEMPOTENT,
						65808,
						String.class);
		this.initialize(options);
	}

	/**
	 * The text is kept exactly as passed in. Nothing here checks its format, and verify accepts
	 * any value.
	 */
	public void setStatelessBeanIsClusterable(String value) {
		this.setValue(STATELESS_BEAN_IS_CLUSTERABLE, value);
	}

	/**
	 * The stored value is cast to String. dump treats a null result as unset and prints <null>.
	 */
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
	 * Returns true unconditionally, so none of the four values is ever rejected.
	 */
	public boolean verify() {
		return true;
	}

	/**
	 * Vector.add keeps duplicates, so registering a comparator twice leaves two entries.
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	/**
	 * Only the first entry equal to c is removed, and an absent comparator leaves the list
	 * unchanged.
	 */
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	// Display the bean tree
	public void dump(StringBuffer str, String indent){
		// With indent "\n  " and a load algorithm of " x ", the second block appends "\n
		// StatelessBeanLoadAlgorithm\n  \t<x>\n". After each block, dumpAttributes adds any
		// attributes stored for index 0 of that key.
		str.append(indent);
		str.append(STATELESS_BEAN_IS_CLUSTERABLE);	//NOI18N
		str.append(indent + "\t");	//NOI18N
		str.append("<");	//NOI18N
		// The null check must come before trim, which would throw on an unset value. The getter is
		// read a second time to get the text it trims.
		str.append(getStatelessBeanIsClusterable()==null? "null":this.getStatelessBeanIsClusterable().trim());	//NOI18N
		str.append(">\n");	//NOI18N
		this.dumpAttributes(STATELESS_BEAN_IS_CLUSTERABLE, 0, str, indent);

		str.append(indent);
		str.append(STATELESS_BEAN_LOAD_ALGORITHM);	//NOI18N
		str.append(indent + "\t");	//NOI18N
		str.append("<");	//NOI18N
		str.append(getStatelessBeanLoadAlgorithm()==null? "null":this.getStatelessBeanLoadAlgorithm().trim());	//NOI18N
		str.append(">\n");	//NOI18N
		this.dumpAttributes(STATELESS_BEAN_LOAD_ALGORITHM, 0, str, indent);

		str.append(indent);
		str.append(STATELESS_BEAN_CALL_ROUTER_CLASS_NAME);	//NOI18N
		str.append(indent + "\t");	//NOI18N
		str.append("<");	//NOI18N
		str.append(getStatelessBeanCallRouterClassName()==null? "null":this.getStatelessBeanCallRouterClassName().trim());	//NOI18N
		str.append(">\n");	//NOI18N
		this.dumpAttributes(STATELESS_BEAN_CALL_ROUTER_CLASS_NAME, 0, str, indent);

		str.append(indent);
		str.append(STATELESS_BEAN_METHODS_ARE_IDEMPOTENT);	//NOI18N
		str.append(indent + "\t");	//NOI18N
		str.append("<");	//NOI18N
		str.append(getStatelessBeanMethodsAreIdempotent()==null? "null":this.getStatelessBeanMethodsAreIdempotent().trim());	//NOI18N
		str.append(">\n");	//NOI18N
		this.dumpAttributes(STATELESS_BEAN_METHODS_ARE_IDEMPOTENT, 0, str, indent);

	}

	/**
	 * The class name goes on the first line, and "\n  " is the indent, so each of the four
	 * properties starts on its own line two spaces in.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("StatelessClustering\n") ;	//NOI18N
		this.dump(str, "\n  ");	//NOI18N
		return str.toString();
	}

	void initialize(int options)
	{
	}

}

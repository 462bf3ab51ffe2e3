/*
 * Models an entity node in a schema2beans graph with four child beans, Bean, LocalSet, RemoteSet
 * and Key, each held as a single value under its XML element name. Typed getters and setters wrap
 * BaseBean's getValue and setValue and cast the stored object back to its class. The static
 * comparators vector is given to BaseBean at construction. dump walks the four children in
 * declaration order, recursing into each non-null child with one more tab of indent, and
 * dumpBeanNode puts an Entity header in front of that output.
 */
package com.sun.forte4j.j2ee.ejb.codegen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Entity extends org.netbeans.modules.schema2beans.BaseBean 

{

	/**
	 * One vector for the whole class; addComparator and removeComparator alter the very vector
	 * that later instances are constructed with.
	 */
	static Vector comparators = new Vector();
	
	public static final String BEAN = "Bean";	// NOI18N

	public static final String LOCAL_SET = "LocalSet";	// NOI18N

	public static final String REMOTE_SET = "RemoteSet";	// NOI18N

	public static final String KEY = "Key";	// NOI18N

	
	public Entity() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Entity(int options)
	{
		
		// Each accessor below looks its value up by the name constants registered in this
		// constructor, so a property must be created here before it can be read or set.
		super(comparators, new Version(1, 2, 1));
		// Properties
		createProperty("bean", 	// NOI18N
						BEAN, 
						66080, 
						Bean.class);
		createProperty("local-set", 	// NOI18N
						LOCAL_SET, 
						66064, 
						LocalSet.class);
		createProperty("remote-set", 	// NOI18N
						REMOTE_SET, 
						66064, 
						RemoteSet.class);
		createProperty("key", 	// NOI18N
						KEY, 
						66080, 
						Key.class);
		

		this.initialize(options);
	}

	void initialize(int options) {
		
	}

	// This attribute is mandatory
	public void setBean(Bean value) {
		setValue(BEAN, value);
	}

	public Bean getBean() {
		return (Bean)getValue(BEAN);
	}

	// This attribute is optional
	public void setLocalSet(LocalSet value) {
		setValue(LOCAL_SET, value);
	}

	public LocalSet getLocalSet() {
		return (LocalSet)getValue(LOCAL_SET);
	}

	// This attribute is optional
	public void setRemoteSet(RemoteSet value) {
		setValue(REMOTE_SET, value);
	}

	public RemoteSet getRemoteSet() {
		return (RemoteSet)getValue(REMOTE_SET);
	}

	// This attribute is mandatory
	public void setKey(Key value) {
		setValue(KEY, value);
	}

	public Key getKey() {
		return (Key)getValue(KEY);
	}

	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	public void validate() throws ValidateException {
		
	}
	
	public void dump(StringBuffer str, String indent){
		BaseBean n;

		str.append(indent);
		str.append("Bean");	// NOI18N
		n = (BaseBean) this.getBean();
		// An unset child prints the word null on a new indented line instead of recursing, and
		// dumpAttributes still runs for that property either way.
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\tnull");  // NOI18N
		this.dumpAttributes(BEAN, 0, str, indent);

		str.append(indent);
		str.append("LocalSet");	// NOI18N
		n = (BaseBean) this.getLocalSet();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\tnull");  // NOI18N
		this.dumpAttributes(LOCAL_SET, 0, str, indent);

		str.append(indent);
		str.append("RemoteSet");	// NOI18N
		n = (BaseBean) this.getRemoteSet();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\tnull");  // NOI18N
		this.dumpAttributes(REMOTE_SET, 0, str, indent);

		str.append(indent);
		str.append("Key");	// NOI18N
		n = (BaseBean) this.getKey();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\tnull");  // NOI18N
		this.dumpAttributes(KEY, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Entity\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	
}

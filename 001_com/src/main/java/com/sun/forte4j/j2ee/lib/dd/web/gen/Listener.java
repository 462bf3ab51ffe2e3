/*
 * Represents a listener entry with a single listener-class text child, kept in a schema2beans
 * BaseBean and read or written through setListenerClass and getListenerClass. dump and
 * dumpBeanNode print that value together with its id attribute.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Listener extends BaseBean {
	/**
	 * Every Listener constructor hands this single Vector to BaseBean, and addComparator and
	 * removeComparator edit it.
	 */
	static Vector comparators = new Vector();
	
	
	public static final String LISTENER_CLASS = "ListenerClass";	// NOI18N
	
	public Listener() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	/**
	 * Registers listener-class with its id attribute before calling the empty initialize hook.
	 */
	public Listener(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// listener-class
		this.createProperty("listener-class", LISTENER_CLASS, 
			65824
			, String.class);
		this.createAttribute(LISTENER_CLASS, "id", "Id", 
					516, null, null);
		this.initialize(options);
	}
	
	void initialize(int options) {
	}
	
	// Setting the value of a property
	
	public void setListenerClass(String value) {
		this.setValue(LISTENER_CLASS, value);
	}
	
	public String getListenerClass() {
		return (String)this.getValue(LISTENER_CLASS);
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
	
	/**
	 * A missing class name prints as "<null>"; otherwise the trimmed text goes between the angle
	 * brackets.
	 */
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append("ListenerClass");
		str.append(indent+"\t");
		str.append("<");
		Object inst = this.getListenerClass();
		str.append(inst == null ? "null" : inst.toString().trim());
		str.append(">\n");
		this.dumpAttributes(LISTENER_CLASS, 0, str, indent);
		
	}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Listener\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	
	
	
}

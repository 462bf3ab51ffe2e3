/*
 * Wraps an icon element with two text children, small-icon and large-icon, in a schema2beans
 * BaseBean. The constructor registers both children, each with an id attribute. The typed
 * accessors then store and fetch the text through BaseBean's generic setValue and getValue under
 * the SMALL_ICON and LARGE_ICON keys. dump and dumpBeanNode render the current values as indented
 * text.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Icon extends BaseBean {
	/**
	 * Every Icon hands this one Vector to its BaseBean constructor, and addComparator and
	 * removeComparator edit that same list.
	 */
	static Vector comparators = new Vector();
	
	
	public static final String SMALL_ICON = "SmallIcon";	// NOI18N
	public static final String LARGE_ICON = "LargeIcon";	// NOI18N
	
	public Icon() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	/**
	 * Each createProperty pairs an XML element name with the bean name the accessors use, and the
	 * flag numbers go to BaseBean unchanged. Each createAttribute names the property registered
	 * just above it. initialize runs last, once both properties exist.
	 */
	public Icon(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// small-icon
		this.createProperty("small-icon", SMALL_ICON, 
			65808
			, String.class);
		this.createAttribute(SMALL_ICON, "id", "Id", 
					516, null, null);
		// large-icon
		this.createProperty("large-icon", LARGE_ICON, 
			65808
			, String.class);
		this.createAttribute(LARGE_ICON, "id", "Id", 
					516, null, null);
		this.initialize(options);
	}
	
	void initialize(int options) {
	}
	
	// Setting the value of a property
	
	public void setSmallIcon(String value) {
		this.setValue(SMALL_ICON, value);
	}
	
	public String getSmallIcon() {
		return (String)this.getValue(SMALL_ICON);
	}
	
	// Setting the value of a property
	
	public void setLargeIcon(String value) {
		this.setValue(LARGE_ICON, value);
	}
	
	public String getLargeIcon() {
		return (String)this.getValue(LARGE_ICON);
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
	 * With a small icon of " a.gif " and indent "\n  ", this appends "\n  SmallIcon\n
	 * \t<a.gif>\n". A null value prints as "<null>".
	 */
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append("SmallIcon");
		str.append(indent+"\t");
		str.append("<");
		Object inst = this.getSmallIcon();
		str.append(inst == null ? "null" : inst.toString().trim());
		str.append(">\n");
		this.dumpAttributes(SMALL_ICON, 0, str, indent);
		
		str.append(indent);
		str.append("LargeIcon");
		str.append(indent+"\t");
		str.append("<");
		inst = this.getLargeIcon();
		str.append(inst == null ? "null" : inst.toString().trim());
		str.append(">\n");
		this.dumpAttributes(LARGE_ICON, 0, str, indent);
		
	}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Icon\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	
	
	
}

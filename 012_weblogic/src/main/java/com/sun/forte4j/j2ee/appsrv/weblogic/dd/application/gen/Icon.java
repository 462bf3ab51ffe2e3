/*
 * Bean for an icon element with two optional text children, small-icon and large-icon, each
 * carrying its own id attribute. The constructor registers both properties and their attributes
 * with BaseBean. After that, each accessor reads or writes through getValue and setValue, keyed by
 * the matching name constant. dump and dumpBeanNode render the values as an indented text tree.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.application.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Small and large icon file names of the application.
 */
public class Icon extends BaseBean
{
	/**
	 * Static, so the one Vector is shared by every Icon and handed to BaseBean; addComparator and
	 * removeComparator change it for all instances at once.
	 */
	static Vector comparators = new Vector();
	static public final String SMALL_ICON = "SmallIcon";	// NOI18N
	static public final String LARGE_ICON = "LargeIcon";	// NOI18N

	public Icon() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Icon(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The second argument must equal SMALL_ICON, because setValue and getValue look properties
		// up by that name; renaming one without the other breaks the accessors.
		this.createProperty("small-icon", 	// NOI18N
						"SmallIcon", 	// NOI18N
						65808, 
						java.lang.String.class);
		this.createAttribute("SmallIcon", "id", "Id",
						516, null, null);
		this.createProperty("large-icon", 	// NOI18N
						"LargeIcon", 	// NOI18N
						65808, 
						java.lang.String.class);
		this.createAttribute("LargeIcon", "id", "Id",
						516, null, null);
		// Runs last, once both properties and attributes exist; its body is empty here.
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is optional
	public void setSmallIcon(String value) {
		this.setValue(SMALL_ICON, value);
	}

	public String getSmallIcon() {
		return (String)this.getValue(SMALL_ICON);
	}

	// This attribute is optional
	public void setLargeIcon(String value) {
		this.setValue(LARGE_ICON, value);
	}

	public String getLargeIcon() {
		return (String)this.getValue(LARGE_ICON);
	}

	/**
	 * Performs no check and returns true for any content, including unset icons.
	 */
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
	str.append("SmallIcon");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getSmallIcon();
	// An unset value prints as "null"; otherwise it is trimmed, so " a.gif " appears as "<a.gif>".
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(SMALL_ICON, 0, str, indent);
	str.append(indent);
	str.append("LargeIcon");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getLargeIcon();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(LARGE_ICON, 0, str, indent);
}
public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("Icon\n");	// NOI18N
	// With indent "\n  " each property name starts on a new line indented two spaces, and its
	// value follows on the next line after an extra tab.
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
}
}

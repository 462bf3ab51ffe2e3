package com.sun.forte4j.j2ee.appasm.dd.application.gen;

import java.util.Vector;

import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;

// Bean for the 'icon' element, holding the small-icon and large-icon file names.
public class Icon extends org.netbeans.modules.schema2beans.BaseBean implements J2eeAppStandardData.Icon
{
	/**
	 * Shared by every Icon instance; adding or removing a comparator affects all of them.
	 */
	static Vector comparators = new Vector();

	public static final String	SMALL_ICON = "SmallIcon";	// NOI18N

	public static final String	LARGE_ICON = "LargeIcon";	// NOI18N

	/**
	 * The no-argument form always uses default values.
	 */
	public Icon()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public Icon(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		// Properties
		this.createProperty("small-icon", 	// NOI18N
			SMALL_ICON, 
			65808, String.class);	// NOI18N
		// Each property gets its own optional "id" attribute, which dump prints after the value.
		this.createAttribute(SMALL_ICON, "id", "Id", 		// NOI18N
		    516, null, null);	// NOI18N
		this.createProperty("large-icon", 	// NOI18N
			LARGE_ICON, 
			65808, String.class);	// NOI18N
		this.createAttribute(LARGE_ICON, "id", "Id", 		// NOI18N
		    516, null, null);	// NOI18N
		this.initialize(options);
	}

	// Hook for property initialization; nothing to set up here
	void initialize(int options)
	{
	}

	// This attribute is optional
	public void setSmallIcon(String value)
	{
		this.setValue(SMALL_ICON, value);
	}

	public String getSmallIcon()
	{
		return (String)this.getValue(SMALL_ICON);
	}

	// This attribute is optional
	public void setLargeIcon(String value)
	{
		this.setValue(LARGE_ICON, value);
	}

	public String getLargeIcon()
	{
		return (String)this.getValue(LARGE_ICON);
	}

	/**
	 * Static, so the comparator applies to every Icon, not only to one bean.
	 */
	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	public void validate() throws org.netbeans.modules.schema2beans.ValidateException
	{
	}
	
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("SmallIcon");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getSmallIcon();
		str.append((s == null) ? "null" : s.trim()); // NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(SMALL_ICON, 0, str, indent);
		str.append(indent);
		str.append("LargeIcon");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getLargeIcon();
		str.append((s == null) ? "null" : s.trim()); // NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(LARGE_ICON, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Icon\n");	// NOI18N
		// The indent starts with a newline, so each property is printed on a new line.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	
}

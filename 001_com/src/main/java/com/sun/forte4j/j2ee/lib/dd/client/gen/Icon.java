package com.sun.forte4j.j2ee.lib.dd.client.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for an icon element with two optional string properties; unlike the other beans here it
 * extends BaseBean directly.
 */
public class Icon extends BaseBean
{
	/**
	 * Static and shared across all Icon instances.
	 */
	static Vector comparators = new Vector();
	public static final String SMALL_ICON = "SmallIcon";	// NOI18N
	public static final String LARGE_ICON = "LargeIcon";	// NOI18N
	
	public Icon() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Icon(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		
		// properties
		createProperty("small-icon", 
			SMALL_ICON, 
			65808, 
			String.class	/* NOI18N */);
		// Attaches the "id" attribute to the property created just above, so the order matters.
		createAttribute(SMALL_ICON, "id", "Id", 516, null, null);	/* NOI18N */
		createProperty("large-icon", 
			LARGE_ICON, 
			65808, 
			String.class	/* NOI18N */);
		createAttribute(LARGE_ICON, "id", "Id", 516, null, null);	/* NOI18N */
		this.initialize(options);
	}
	
	void initialize(int options) {
	}
	
	// This attribute is optional
	public void setSmallIcon(String value) {
		setValue(SMALL_ICON, value);
	}
	
	public String getSmallIcon() {
		return (String)getValue(SMALL_ICON);
	}
	
	// This attribute is optional
	public void setLargeIcon(String value) {
		setValue(LARGE_ICON, value);
	}
	
	public String getLargeIcon() {
		return (String)getValue(LARGE_ICON);
	}
	
	/**
	Check all the properties values in a well-formed bean for constraints
	@return 'true' if all constraints are met
	*/
	public boolean verify() {
		// Always true; with both properties optional there is nothing to enforce.
		return true;
	}
	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	/**
	 * A null path prints as "null"; a present one is trimmed before printing.
	 */
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append(SMALL_ICON	/* NOI18N */);
		str.append(indent+"\t");		/* NOI18N */
		str.append("<");		/* NOI18N */
		String smallIcon = getSmallIcon();
		str.append(smallIcon == null ? "null":smallIcon.trim())	/* NOI18N */;
		str.append(">\n");	/* NOI18N */
		this.dumpAttributes(SMALL_ICON, 0, str, indent);
	
		str.append(indent);
		str.append(LARGE_ICON	/* NOI18N */);
		str.append(indent+"\t");		/* NOI18N */
		str.append("<");		/* NOI18N */
		String largeIcon = getLargeIcon();
		str.append(largeIcon == null ? "null":largeIcon.trim())	/* NOI18N */;
		str.append(">\n");	/* NOI18N */
		this.dumpAttributes(LARGE_ICON, 0, str, indent);
	
		}
	
	/**
	 * Dump a textual representation of this node to a String.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Icon\n");	/* NOI18N */
		this.dump(str, "\n  ");	/* NOI18N */
		return str.toString();
	}

}

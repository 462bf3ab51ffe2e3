/*
 * A bean for connection-check settings: a table name, two enabled flags and a refresh period in
 * minutes. All four are stored as strings, so flags and numbers arrive as text and any parsing is
 * left to callers. The accessors read and write the BaseBean store through the name constants.
 * dump prints the properties in the same order they were registered.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ConnectionCheckParams extends BaseBean
{
	
	/**
	 * A single list per class, shared by all instances through the BaseBean constructor and
	 * changed by addComparator and removeComparator.
	 */
	static Vector comparators = new Vector();
	
	/**
	 * createProperty below uses matching literal names while the accessors use these constants, so
	 * renaming a property means changing both places.
	 */
	static public final String TABLE_NAME = "TableName";	// NOI18N
	static public final String CHECK_ON_RESERVE_ENABLED = "CheckOnReserveEnabled";	// NOI18N
	static public final String CHECK_ON_RELEASE_ENABLED = "CheckOnReleaseEnabled";	// NOI18N
	static public final String REFRESH_MINUTES = "RefreshMinutes";	// NOI18N
	
	/**
	 * Delegates with Common.USE_DEFAULT_VALUES, which then reaches initialize; initialize has an
	 * empty body in this class.
	 */
	public ConnectionCheckParams() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public ConnectionCheckParams(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		
		// Binds each XML element name to its bean property name. All four use the String class.
		this.createProperty("table-name", "TableName", 65808, String.class);	// NOI18N
		
		this.createProperty("check-on-reserve-enabled", "CheckOnReserveEnabled", 65808, String.class);	// NOI18N
		
		this.createProperty("check-on-release-enabled", "CheckOnReleaseEnabled", 65808, String.class);	// NOI18N
		
		this.createProperty("refresh-minutes", "RefreshMinutes", 65808, String.class);	// NOI18N
		
		// Called last, so all four properties exist before initialize runs.
		initialize(options);
	}
	
	void initialize(int options) {
	}
	
	public void setTableName(String value) {
		this.setValue(TABLE_NAME, value);
	}
	
	public String getTableName() {
		return (String) this.getValue(TABLE_NAME);
	}
	
	/**
	 * The flag is kept as text, and nothing here checks that it holds a boolean word.
	 */
	public void setCheckOnReserveEnabled(String value) {
		this.setValue(CHECK_ON_RESERVE_ENABLED, value);
	}
	
	public String getCheckOnReserveEnabled() {
		return (String) this.getValue(CHECK_ON_RESERVE_ENABLED);
	}
	
	public void setCheckOnReleaseEnabled(String value) {
		this.setValue(CHECK_ON_RELEASE_ENABLED, value);
	}
	
	public String getCheckOnReleaseEnabled() {
		return (String) this.getValue(CHECK_ON_RELEASE_ENABLED);
	}
	
	/**
	 * Minutes are stored as a string too, so a value such as "5" is never checked to be numeric
	 * before it is stored.
	 */
	public void setRefreshMinutes(String value) {
		this.setValue(REFRESH_MINUTES, value);
	}
	
	public String getRefreshMinutes() {
		return (String) this.getValue(REFRESH_MINUTES);
	}
	
	public boolean verify() {
		boolean err = false;
		
		return !err;
	}
	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	/**
	 * Each of the four blocks follows the same pattern, and dumpAttributes gets index 0 because
	 * every property here holds a single value.
	 */
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		Object o;
		// TABLE_NAME
		str.append("TableName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		o = this.getTableName();
		// A missing value prints as null, and trim drops surrounding spaces, so " T " shows as
		// <T>.
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(TABLE_NAME, 0, str, indent);
		
		str.append(indent);
		// CHECK_ON_RESERVE_ENABLED
		str.append("CheckOnReserveEnabled");	// NOI18N
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		o = this.getCheckOnReserveEnabled();
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CHECK_ON_RESERVE_ENABLED, 0, str, indent);
		
		str.append(indent);
		// CHECK_ON_RELEASE_ENABLED
		str.append("CheckOnReleaseEnabled");	// NOI18N
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		o = this.getCheckOnReleaseEnabled();
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CHECK_ON_RELEASE_ENABLED, 0, str, indent);
		
		str.append(indent);
		// REFRESH_MINUTES
		str.append("RefreshMinutes");	// NOI18N
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		o = this.getRefreshMinutes();
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(REFRESH_MINUTES, 0, str, indent);
		
	}
	/**
	 * A header line comes first, then each property on a new indented line.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ConnectionCheckParams\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}

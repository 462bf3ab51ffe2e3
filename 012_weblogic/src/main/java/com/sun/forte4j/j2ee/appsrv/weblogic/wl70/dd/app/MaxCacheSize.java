/*
 * Holds a cache size as two string properties, bytes and megabytes, which the constructor
 * registers and BaseBean then reads and writes by name constant. Both are created with the same
 * flag value, and neither setter carries a mandatory or optional note. dump prints both in order,
 * and verify accepts any state.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class MaxCacheSize extends BaseBean {

	/**
	 * One comparator list for the whole class, shared by all instances through the BaseBean
	 * constructor.
	 */
	static Vector comparators = new Vector();
	
	public static final String BYTES = "Bytes";	// NOI18N
	public static final String MEGABYTES = "Megabytes";	// NOI18N
	
	public MaxCacheSize() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MaxCacheSize(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("bytes", 	// NOI18N
			BYTES, 
			65826, String.class);
		this.createProperty("megabytes", 	// NOI18N
			MEGABYTES, 
			65826, String.class);
		this.initialize(options);
	}
	
	public void setBytes(String value) {
		this.setValue(BYTES, value);
	}
	
	public String getBytes() {
		return (String)this.getValue(BYTES);
	}
	
	public void setMegabytes(String value) {
		this.setValue(MEGABYTES, value);
	}
	
	public String getMegabytes() {
		return (String)this.getValue(MEGABYTES);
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

	void initialize(int options)
	{
	}

	/**
	 * Prints Bytes then Megabytes. A null value is shown as <null>; any other value is trimmed
	 * first, so " 512 " appears as <512>.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append(BYTES);
		s = this.getBytes();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(BYTES, 0, str, indent);
		str.append(indent);
		str.append(MEGABYTES);
		s = this.getMegabytes();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(MEGABYTES, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MaxCacheSize\n");
		this.dump(str, "\n  ");
		return str.toString();
		}
	}

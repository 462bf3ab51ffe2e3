/*
 * Maps a file extension to a MIME type, held as two text children of a schema2beans BaseBean. The
 * constructor registers both, each with an id attribute, and they are reached through
 * setExtension/getExtension and setMimeType/getMimeType. dump prints the extension first and then
 * the MIME type, and dumpBeanNode adds a "MimeMapping" heading in front.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class MimeMapping extends BaseBean {
	/**
	 * Every MimeMapping hands this single Vector to BaseBean, and addComparator and
	 * removeComparator edit it.
	 */
	static Vector comparators = new Vector();
	
	
	public static final String EXTENSION = "Extension";	// NOI18N
	public static final String MIME_TYPE = "MimeType";	// NOI18N
	
	public MimeMapping() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public MimeMapping(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// extension
		this.createProperty("extension", EXTENSION, 
			65824
			, String.class);
		this.createAttribute(EXTENSION, "id", "Id", 
					516, null, null);
		// mime-type
		this.createProperty("mime-type", MIME_TYPE, 
			65824
			, String.class);
		this.createAttribute(MIME_TYPE, "id", "Id", 
					516, null, null);
		this.initialize(options);
	}
	
	void initialize(int options) {
	}
	
	// Setting the value of a property
	
	public void setExtension(String value) {
		this.setValue(EXTENSION, value);
	}
	
	public String getExtension() {
		return (String)this.getValue(EXTENSION);
	}
	
	// Setting the value of a property
	
	public void setMimeType(String value) {
		this.setValue(MIME_TYPE, value);
	}
	
	public String getMimeType() {
		return (String)this.getValue(MIME_TYPE);
	}
	
	/**
	 * Performs no checks and returns true whatever the field values are, including when both are
	 * null.
	 */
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
	 * With extension "txt", MIME type "text/plain" and indent "\n  ", the output is "\n
	 * Extension\n  \t<txt>\n" followed by the same shape for MimeType. Each value is followed by
	 * its attributes.
	 */
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append("Extension");
		str.append(indent+"\t");
		str.append("<");
		Object inst = this.getExtension();
		str.append(inst == null ? "null" : inst.toString().trim());
		str.append(">\n");
		this.dumpAttributes(EXTENSION, 0, str, indent);
		
		str.append(indent);
		str.append("MimeType");
		str.append(indent+"\t");
		str.append("<");
		inst = this.getMimeType();
		str.append(inst == null ? "null" : inst.toString().trim());
		str.append(">\n");
		this.dumpAttributes(MIME_TYPE, 0, str, indent);
		
	}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MimeMapping\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	
	
	
}

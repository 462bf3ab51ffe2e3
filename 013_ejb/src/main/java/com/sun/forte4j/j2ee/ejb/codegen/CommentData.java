/*
 * Holds two string properties of an XML-backed schema2beans node, registered under the element
 * names author and creation-date. Typed getters and setters wrap BaseBean's getValue and setValue
 * and cast the stored object back to String. Every instance passes the class-wide comparators
 * vector to the BaseBean constructor. dump and dumpBeanNode render both values as indented text
 * for inspection.
 */
package com.sun.forte4j.j2ee.ejb.codegen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class CommentData extends org.netbeans.modules.schema2beans.BaseBean 

{

	/**
	 * Shared by every CommentData; addComparator and removeComparator change this same vector,
	 * which the constructor hands to BaseBean.
	 */
	static Vector comparators = new Vector();
	
	public static final String AUTHOR = "Author";	// NOI18N

	public static final String CREATION_DATE = "CreationDate";	// NOI18N

	
	public CommentData() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public CommentData(int options)
	{
		
		super(comparators, new Version(1, 2, 1));
		// Properties
		createProperty("author", 	// NOI18N
						AUTHOR, 
						65824, 
						String.class);
		createProperty("creation-date", 	// NOI18N
						CREATION_DATE, 
						65824, 
						String.class);
		

		this.initialize(options);
	}

	void initialize(int options) {
		
	}

	// Attribute "Author"
	public void setAuthor(String value) {
		setValue(AUTHOR, value);
	}

	public String getAuthor() {
		return (String)getValue(AUTHOR);
	}

	// Attribute "CreationDate"
	public void setCreationDate(String value) {
		setValue(CREATION_DATE, value);
	}

	public String getCreationDate() {
		return (String)getValue(CREATION_DATE);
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
		String s;
		
		

		s = getAuthor();
		str.append(indent);
		str.append("Author");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		// A missing value prints as the text null; otherwise surrounding whitespace is trimmed, so
		// " abc " with indent "\n  " yields "\n  Author\n  \t<abc>\n".
		str.append((s == null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(AUTHOR, 0, str, indent);

		s = getCreationDate();
		str.append(indent);
		str.append("CreationDate");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		str.append((s == null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CREATION_DATE, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("CommentData\n");
		// The leading newline in this indent puts each property on its own line under the
		// CommentData header, and nested entries add one tab to it.
		this.dump(str, "\n  ");
		return str.toString();
	}
	
}

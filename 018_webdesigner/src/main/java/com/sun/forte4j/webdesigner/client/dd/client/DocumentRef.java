/*
 * Keeps three string properties, package name, simple name and extension, in a schema2beans bean.
 * The constructor registers each one with the superclass by name and type. The getters and setters
 * then go through the superclass value store under the same name constants, so renaming a constant
 * or changing a registered type means changing the matching accessor. Comparators are held in a
 * class-level list, and the dump methods write the values out as indented text.
 */
package com.sun.forte4j.webdesigner.client.dd.client;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class DocumentRef extends ClientDDBean {
  
  /**
   * Shared by all instances: every constructor passes this one Vector to the superclass, so the
   * static add and remove methods affect every DocumentRef.
   */
  static Vector comparators = new Vector();
  
  
  public static final String PACKAGE_NAME = "PackageName";	// NOI18N
  
  public static final String SIMPLE_NAME = "SimpleName";	// NOI18N
  
  public static final String EXTENSION = "Extension";	// NOI18N
  
  public DocumentRef() {
	this(Common.USE_DEFAULT_VALUES);
  }

  /** A copy of source (an empty bean for null). */
  public DocumentRef(DocumentRef source) {
	// Registering the properties first gives merge somewhere to put the values it copies from
	// source.
	this();
	merge(source);
  }
  
  public DocumentRef(int options) {
	// createProperty can only run once the superclass is built, and the String.class types here
	// are what make the getter casts hold.
	super(comparators, new GenBeans.Version(1, 0, 8));
	// PACKAGE_NAME gets a different flag value from SIMPLE_NAME and EXTENSION.
	createProperty("PACKAGE_NAME", 
					PACKAGE_NAME,
					65824,
					String.class);
	createProperty("SIMPLE_NAME", 
					SIMPLE_NAME,
					65808,
					String.class);
	createProperty("EXTENSION", 
					EXTENSION,
					65808,
					String.class);
    this.initialize(options);
  }
  
  // This attribute is ignored
  void initialize(int options) {
  
  }
  
  // Setting the package name
  
  public void setPackageName(String value) {
	this.setValue(PACKAGE_NAME, value);
  }
  
  public String getPackageName() {
	return (String) this.getValue(PACKAGE_NAME);
  }
  
  // Setting the simple name
  
  public void setSimpleName(String value) {
	this.setValue(SIMPLE_NAME, value);
  }
  
  public String getSimpleName() {
	return (String) this.getValue(SIMPLE_NAME);
  }
  
  // Setting the extension
  
  public void setExtension(String value) {
	this.setValue(EXTENSION, value);
  }
  
  public String getExtension() {
	return (String) this.getValue(EXTENSION);
  }
  
  public boolean verify() {
  
	return true;
  }
  
  public static void addComparator(BeanComparator c)
  {
	comparators.add(c);
  }
  
  public static void removeComparator(BeanComparator c)
  {
	comparators.remove(c);
  }
  
  public void dump(StringBuffer str, String indent){
	String s;
	str.append(indent);
	str.append("PackageName");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getPackageName();
	// Null is written as the word null and other values are trimmed; for example, simple text " x
	// " with indent "\n  " gives "\n  PackageName\n  \t<x>\n".
	str.append((s == null) ? "null" : s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	
	this.dumpAttributes(PACKAGE_NAME, 0, str, indent);
	str.append(indent);
	str.append("SimpleName");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getSimpleName();
	str.append((s == null) ? "null" : s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	
	this.dumpAttributes(SIMPLE_NAME, 0, str, indent);
	str.append(indent);
	str.append("Extension");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getExtension();
	str.append((s == null) ? "null" : s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	
	this.dumpAttributes(EXTENSION, 0, str, indent);
  
  }
  public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("DocumentRef\n");	// NOI18N
	// Because the indent begins with a newline, each property starts its own line, two spaces in,
	// after the class-name header line.
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
  }
}

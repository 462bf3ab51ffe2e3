/*
 * Stores five on/off switches, Jsp, Swing, Esp, Jstl and Midp, as Boolean properties of a
 * schema2beans bean. Each setter boxes its primitive argument and stores it under the property's
 * name constant. Each getter unboxes the stored value, substituting a library default when the
 * store returns null, so callers get a primitive. A class-level comparator list is passed to the
 * superclass, and dump writes every switch out as text.
 */
package com.sun.forte4j.webdesigner.client.dd.client;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class PresentationType extends ClientDDBean {
  
  /**
   * One Vector for the class; every constructor passes this same object to the superclass, so
   * adding or removing a comparator affects all instances.
   */
  static Vector comparators = new Vector();
  
  
  public static final String JSP = "Jsp";	// NOI18N
  
  public static final String SWING = "Swing";	// NOI18N
  
  public static final String ESP = "Esp";	// NOI18N
  
  public static final String JSTL = "Jstl";	// NOI18N
  
  public static final String MIDP = "Midp";	// NOI18N
  
  public PresentationType() {
	this(Common.USE_DEFAULT_VALUES);
  }

  /** A copy of source (an empty bean for null). */
  public PresentationType(PresentationType source) {
	this();
	merge(source);
  }
  
  /**
   * Each property is registered as Boolean.class, matching the Boolean objects the setters store
   * and the casts in the getters.
   */
  public PresentationType(int options) {
	super(comparators, new GenBeans.Version(1, 0, 8));
	// All five properties share one flag value, which differs from the String beans.
	createProperty("JSP", 
					JSP,
					66322,
					Boolean.class);
	createProperty("SWING", 
					SWING,
					66322,
					Boolean.class);
	createProperty("ESP", 
					ESP,
					66322,
					Boolean.class);
	createProperty("JSTL", 
					JSTL,
					66322,
					Boolean.class);
	createProperty("MIDP", 
					MIDP,
					66322,
					Boolean.class);
    this.initialize(options);
  }
  
  // This attribute is ignored
  void initialize(int options) {
  
  }
  
  // Setting the Jsp
  
  public void setJsp(boolean value) {
	// The primitive is boxed because the superclass store holds objects; isJsp reads this Boolean
	// back.
	this.setValue(JSP, new Boolean(value));
  }
  
  public boolean isJsp() {
	Boolean ret = (Boolean) this.getValue(JSP);
	// Unboxing a null from getValue would throw NullPointerException, so the library's default
	// scalar value is used in its place.
	if (ret == null) {
		ret = (Boolean) Common.defaultScalarValue(768);
	}
	return ret.booleanValue();
  }
  
  // Setting the Swing
  
  public void setSwing(boolean value) {
	this.setValue(SWING, new Boolean(value));
  }
  
  public boolean isSwing() {
	Boolean ret = (Boolean) this.getValue(SWING);
	// Same fallback as isJsp, so an unset Swing reads as the library default rather than failing.
	if (ret == null) {
		ret = (Boolean) Common.defaultScalarValue(768);
	}
	return ret.booleanValue();
  }
  
  // Setting the Esp
  
  public void setEsp(boolean value) {
	this.setValue(ESP, new Boolean(value));
  }
  
  public boolean isEsp() {
	Boolean ret = (Boolean) this.getValue(ESP);
	if (ret == null) {
		ret = (Boolean) Common.defaultScalarValue(768);
	}
	return ret.booleanValue();
  }
  
  // Setting the Jstl
  
  public void setJstl(boolean value) {
	this.setValue(JSTL, new Boolean(value));
  }
  
  public boolean isJstl() {
	Boolean ret = (Boolean) this.getValue(JSTL);
	if (ret == null) {
		ret = (Boolean) Common.defaultScalarValue(768);
	}
	return ret.booleanValue();
  }
  
  // Setting the Midp
  
  public void setMidp(boolean value) {
	this.setValue(MIDP, new Boolean(value));
  }
  
  public boolean isMidp() {
	Boolean ret = (Boolean) this.getValue(MIDP);
	if (ret == null) {
		ret = (Boolean) Common.defaultScalarValue(768);
	}
	return ret.booleanValue();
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
	str.append(indent);
	str.append("Jsp");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	// Unlike the string beans, the value goes out bare with no angle brackets or trailing newline,
	// so with indent "\n  " and Jsp true this block yields "\n  Jsp\n  \ttrue", and the next
	// property's indent starts a new line.
	str.append(this.isJsp() ? "true" : "false");	// NOI18N
	
	this.dumpAttributes(JSP, 0, str, indent);
	str.append(indent);
	str.append("Swing");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	// An unset Swing prints through the getter's fallback, never as null.
	str.append(this.isSwing() ? "true" : "false");	// NOI18N
	
	this.dumpAttributes(SWING, 0, str, indent);
	str.append(indent);
	str.append("Esp");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append(this.isEsp() ? "true" : "false");	// NOI18N
	
	this.dumpAttributes(ESP, 0, str, indent);
	str.append(indent);
	str.append("Jstl");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append(this.isJstl() ? "true" : "false");	// NOI18N
	
	this.dumpAttributes(JSTL, 0, str, indent);
	str.append(indent);
	str.append("Midp");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append(this.isMidp() ? "true" : "false");	// NOI18N
	
	this.dumpAttributes(MIDP, 0, str, indent);
  
  }
  public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("PresentationType\n");	// NOI18N
	// The indent starts with a newline, so each switch appears on its own line, two spaces in,
	// below the header.
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
  }
}

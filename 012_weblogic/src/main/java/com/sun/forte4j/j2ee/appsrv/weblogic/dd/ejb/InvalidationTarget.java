/*
 * Stores a single string, an EJB name, as the only property of a schema2beans BaseBean node. The
 * constructor registers it under EJB_NAME, and the accessors write and read it by that key. dump
 * prints the name trimmed between angle brackets, or "null" when it is unset.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class InvalidationTarget
 *
 */
public class InvalidationTarget extends BaseBean
{
  /**
   * Static, so every InvalidationTarget shares this comparator list.
   */
  static Vector comparators = new Vector();
  public static final String EJB_NAME = "EjbName"; // NOI18N

  public InvalidationTarget() {
    this(Common.USE_DEFAULT_VALUES);
  }

  public InvalidationTarget(int options)
  {
    super(comparators, new GenBeans.Version(1, 0, 8));
    // Attribute "EjbName"
    this.createProperty("ejb-name", EJB_NAME, 65824, String.class); // NOI18N
    this.initialize(options);
  }

  // This attribute is mandatory
  public void setEjbName(String value)
  {
    this.setValue(EJB_NAME, value);
  }

  public String getEjbName()
  {
    // Returns null if no name has been set.
    return (String)this.getValue(EJB_NAME);
  }

//
// The following methods are all helpers methods
//

  public boolean verify()
  {
    boolean valid = true;
    return valid;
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

  public void dump(StringBuffer str, String indent){
 	String s;
 	str.append(indent);
 	str.append("EjbName"); // NOI18N
 	str.append(indent+"\t");
 	str.append("<"); // NOI18N
 	// Example with indent "\n  " and a name of " Order ": the output is "\n  EjbName\n
 	// \t<Order>\n"; with no name set it is "\n  EjbName\n  \t<null>\n".
 	s = (java.lang.String) getEjbName();
 	if (s == null)
 	  str.append("null"); // NOI18N
 	else
 	  str.append(s.trim());
 	str.append(">\n"); // NOI18N
 	this.dumpAttributes(EJB_NAME, 0, str, indent);// NOI18N
  }

  public String dumpBeanNode(){
 	StringBuffer str = new StringBuffer();
 	str.append("InvalidationTarget\n"); // NOI18N
 	// The output starts with the class name on its own line, followed by the property block.
 	this.dump(str, "\n  "); // NOI18N
 	return str.toString();
  }
}

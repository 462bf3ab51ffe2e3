/*
 * Holds one optional string, the passivation strategy, as the only property of a schema2beans
 * BaseBean node. The constructor registers it under PASSIVATION_STRATEGY, and the accessors write
 * and read it by that key. dump prints the value trimmed between angle brackets, or "null" if it
 * was never set.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class Lifecycle
 *
 */
public class Lifecycle extends BaseBean
{
  /**
   * Static, so all Lifecycle instances share one comparator list.
   */
  static Vector comparators = new Vector();
  public static final String PASSIVATION_STRATEGY = "PassivationStrategy"; // NOI18N

  public Lifecycle() {
    this(Common.USE_DEFAULT_VALUES);
  }

  public Lifecycle(int options)
  {
    super(comparators, new GenBeans.Version(1, 0, 8));
    // Attribute "PassivationStrategy"
    this.createProperty("passivation-strategy", PASSIVATION_STRATEGY, 65808, String.class); // NOI18N
    this.initialize(options);
  }

  // This attribute is optional
  public void setPassivationStrategy(String value)
  {
    this.setValue(PASSIVATION_STRATEGY, value);
  }

  public String getPassivationStrategy()
  {
    // Returns null while the property is unset.
    return (String)this.getValue(PASSIVATION_STRATEGY);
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
 	str.append("PassivationStrategy"); // NOI18N
 	str.append(indent+"\t");
 	str.append("<"); // NOI18N
 	// Example with indent "\n  " and value " lru ": the output is "\n  PassivationStrategy\n
 	// \t<lru>\n"; an unset value prints "<null>" in its place.
 	s = (java.lang.String) getPassivationStrategy();
 	if (s == null)
 	  str.append("null"); // NOI18N
 	else
 	  str.append(s.trim());
 	str.append(">\n"); // NOI18N
 	// Index 0 because this property holds a single value.
 	this.dumpAttributes(PASSIVATION_STRATEGY, 0, str, indent);// NOI18N
  }

  public String dumpBeanNode(){
 	StringBuffer str = new StringBuffer();
 	str.append("Lifecycle\n"); // NOI18N
 	// The indent "\n  " places the property label on a new line two spaces under the "Lifecycle"
 	// header.
 	this.dump(str, "\n  "); // NOI18N
 	return str.toString();
  }
}

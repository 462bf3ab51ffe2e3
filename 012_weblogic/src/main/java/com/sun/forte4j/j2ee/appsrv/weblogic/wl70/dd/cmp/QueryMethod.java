/*
 * Describes a query method as a schema2beans bean holding a mandatory method name string and a
 * nested MethodParams bean registered as the method-params property. The accessors go through
 * BaseBean's getValue and setValue, keyed by the name constants. dump writes the name, then hands
 * the nested bean its own dump with a deeper indent.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class QueryMethod extends BaseBean
{

  static Vector comparators = new Vector();
  public static final String METHOD_NAME = "MethodName";	// NOI18N
  public static final String METHOD_PARAMS = "MethodParams";	// NOI18N

  public QueryMethod() {
    this(Common.USE_DEFAULT_VALUES);
  }

  public QueryMethod(int options)
  {
    super(comparators, new GenBeans.Version(1, 0, 8));
    this.createProperty("method-name", 	// NOI18N
      METHOD_NAME, 
      65824, 
      java.lang.String.class);
    // Unlike the name, this property's type is a bean class, so its value is a MethodParams object
    // rather than text.
    this.createProperty("method-params", 	// NOI18N
      METHOD_PARAMS, 
      66080, 
      com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.MethodParams.class);
    this.initialize(options);
  }

  // This attribute is mandatory
  public void setMethodName(String value) {
    setValue(METHOD_NAME, value);
  }

  public String getMethodName() {
    return (String)getValue(METHOD_NAME);
  }

  public void setMethodParams(MethodParams value) {
    setValue(METHOD_PARAMS, value);
  }

  /**
   * Returns null when no parameters bean has been set, a case that dump below handles.
   */
  public MethodParams getMethodParams() {
    return (MethodParams)getValue(METHOD_PARAMS);
  }

  public boolean verify()
  {
    // Always true; the mandatory method name is not checked.
    return true;
  }

  void initialize(int options) {
  }

  public static void addComparator(BeanComparator bc)
  {
    comparators.add(bc);
  }

  public static void removeComparator(BeanComparator bc)
  {
    comparators.remove(bc);
  }

  // Dump the content of this bean into the given buffer
  public void dump(StringBuffer str, String indent){
    String s;
    BaseBean n;
    str.append(indent);
    str.append("MethodName");	// NOI18N
    str.append(indent + "\t");	// NOI18N
    str.append("<");	// NOI18N
    s = getMethodName();
    str.append((s == null? "null":s.trim()));	// NOI18N
    str.append(">\n");	// NOI18N
    this.dumpAttributes("MethodName", 0, str, indent);	// NOI18N

    str.append(indent);
    str.append("MethodParams");	// NOI18N
    n = getMethodParams();
    // The nested bean writes its own lines one tab deeper; when it is absent, the literal null is
    // printed so the output still shows the property.
    if (n != null)
      n.dump(str, indent + "\t");	// NOI18N
    else
      str.append(indent+"\tnull");	// NOI18N
    this.dumpAttributes("MethodParams", 0, str, indent);	// NOI18N

  }

  public String dumpBeanNode(){
    StringBuffer str = new StringBuffer();
    str.append("QueryMethod\n");	// NOI18N
    // The class name heads the text, and each property starts on a new line indented two spaces.
    this.dump(str, "\n  ");	// NOI18N
    return str.toString();
  }
}

package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class MethodParams extends BaseBean
{

  /**
   * Shared by all MethodParams instances through the constructor.
   */
  static Vector comparators = new Vector();
  public static final String METHOD_PARAM = "MethodParam";	// NOI18N

  public MethodParams() {
    this(Common.USE_DEFAULT_VALUES);
  }

  public MethodParams(int options)
  {
    super(comparators, new GenBeans.Version(1, 0, 8));
    this.createProperty("method-param", 	// NOI18N
      METHOD_PARAM, 
      65840, 
      java.lang.String.class);
    this.initialize(options);
  }

  // This attribute is an array, possibly empty
  public void setMethodParam(int index, String value) {
    setValue(METHOD_PARAM, index, value);
  }

  public String getMethodParam(int index) {
    return (String)getValue(METHOD_PARAM, index);
  }

  // Return the number of properties
  public int sizeMethodParam() {
    return size(METHOD_PARAM);
  }

  // This attribute is an array, possibly empty
  public void setMethodParam(String[] value) {
    setValue(METHOD_PARAM, value);
  }

  public String[] getMethodParam() {
    // The cast relies on method-param being registered with java.lang.String.class.
    return (String[])getValues(METHOD_PARAM);
  }

  // Add a new element returning its index in the list
  public int addMethodParam(String value) {
    return addValue(METHOD_PARAM, value);
  }

  // Remove value
  public int removeMethodParam(String value) {
    // A method with no parameters is valid, so removing the last value leaves an empty list rather
    // than an invalid bean.
    return removeValue(METHOD_PARAM, value);
  }

  public boolean verify()
  {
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
    str.append(indent);
    String s1;
    s1 = "MethodParam["+this.sizeMethodParam()+"]";	// NOI18N
    str.append(s1);
    // With no parameters only "MethodParam[0]" is printed.
    for(int i=0; i<this.sizeMethodParam(); i++)
    {
      str.append(indent+"\t");	// NOI18N
      str.append("#"+i+":");	// NOI18N
      str.append(indent + "\t");	// NOI18N
      str.append("<");	// NOI18N
      s = getMethodParam()[i];
      // A null entry prints as "null"; others are trimmed.
      str.append((s == null? "null":s.trim()));	// NOI18N
      str.append(">\n");	// NOI18N
      // Attributes are looked up by the element's position i, not by 0.
      this.dumpAttributes("MethodParam", i, str, indent);	// NOI18N
    }
  }

  public String dumpBeanNode(){
    StringBuffer str = new StringBuffer();
    str.append("MethodParams\n");	// NOI18N
    this.dump(str, "\n  ");	// NOI18N
    return str.toString();
  }
}

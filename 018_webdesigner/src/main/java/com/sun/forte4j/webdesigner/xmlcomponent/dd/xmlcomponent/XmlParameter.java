package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;

/**
 * Class XmlParameter
 *
 */
public class XmlParameter extends BaseBean
{
 
  /**
   * Shared by every XmlParameter and handed to each new instance at construction; addComparator
   * and removeComparator change it for all of them.
   */
  static Vector comparators = new Vector();
  public final static String NAME = "Name";	// NOI18N
  public final static String DATATYPE = "Datatype";	// NOI18N
  public final static String DEFAULT_VALUE = "DefaultValue";	// NOI18N
  public final static String PERMANENT = "Permanent";	// NOI18N
  
  // Constructor
  public XmlParameter() {
    // The no-argument form asks for default values. The int value is passed only to initialize,
    // which currently ignores it.
    this(Common.USE_DEFAULT_VALUES);
  }
  
  /**
   * Constructor of XmlParameter
   */
  public XmlParameter(int options) {
    // All four properties are registered in this constructor, before initialize runs. Each
    // property's second argument must match the constant the accessors pass, for example
    // "Datatype" and DATATYPE.
    super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
    this.createProperty("NAME", "Name", 
                        65824,	// NOI18N
                        String.class
                       );

    this.createProperty("DATATYPE", "Datatype", 
                        65824,	// NOI18N
                        String.class
                       );

    this.createProperty("DEFAULT_VALUE", "DefaultValue", 
                        65808,	// NOI18N
                        String.class
                       );

    this.createProperty("PERMANENT", "Permanent", 
                        66320,	// NOI18N
                        Boolean.class
                       );
    this.initialize(options);
  }
  
  /**
   * This method is called by all constructors to import from the Graph
   * manager the default properties, and it should allocate any array
   * based on the dimensions of the properties.
   *
   * At creation time, the bean is empty so allocation probably does
   * nothing.
   */
  void initialize(int options) 
  { 
  }
  
  //
  // Properties access methods
  //
  //  public properties

  // Setting the value of Name
  public void setName(String value) {
    // setter for Name
    this.setValue(NAME, value);
  }

  // Return the value of Name
  public String getName() {
    String ret = (String) this.getValue(NAME);
    return ret;
  }

  // Setting the value of Datatype
  public void setDatatype(String value) {
    // setter for Datatype
    this.setValue(DATATYPE, value);
  }

  // Return the value of Datatype
  public String getDatatype() {
    String ret = (String) this.getValue(DATATYPE);
    return ret;
  }

  // Setting the value of Default Value
  public void setDefaultValue(String value) {
    // setter for Default Value
    this.setValue(DEFAULT_VALUE, value);
  }

  // Return the value of Default Value
  public String getDefaultValue() {
    String ret = (String) this.getValue(DEFAULT_VALUE);
    return ret;
  }

  // Setting the value of Permanent
  public void setPermanent(boolean value) {
    // setter for Permanent
    this.setValue(PERMANENT, new Boolean(value));
  }

  // Return the value of Permanent
  public boolean isPermanent() {
    // An unset Permanent comes back as null and is replaced by the library default scalar, so the
    // call never throws on a missing element.
    Boolean ret = (Boolean) this.getValue(PERMANENT);
    if (ret == null) {
      ret = (Boolean) Common.defaultScalarValue(768);
    }
    return ret.booleanValue();
  }

  //
  // Dump the content of this bean returning it as a String
  //
  public void dump(StringBuffer str, String indent) {
    String s;
    str.append(indent);
    str.append("Name");	// NOI18N
    str.append(indent+"\t");	// NOI18N
    str.append("<");	// NOI18N
    s = this.getName();
    str.append((s == null) ? "null" : s.trim());	// NOI18N
    str.append(">\n");	// NOI18N
    this.dumpAttributes(NAME, 0, str, indent);

    str.append(indent);
    str.append("Datatype");	// NOI18N
    str.append(indent+"\t");	// NOI18N
    str.append("<");	// NOI18N
    s = this.getDatatype();
    str.append((s == null) ? "null" : s.trim());	// NOI18N
    str.append(">\n");	// NOI18N
    this.dumpAttributes(DATATYPE, 0, str, indent);

    str.append(indent);
    str.append("DefaultValue");	// NOI18N
    str.append(indent+"\t");	// NOI18N
    str.append("<");	// NOI18N
    s = this.getDefaultValue();
    str.append((s == null) ? "null" : s.trim());	// NOI18N
    str.append(">\n");	// NOI18N
    this.dumpAttributes(DEFAULT_VALUE, 0, str, indent);

    str.append(indent);
    str.append("Permanent");	// NOI18N
    str.append(indent+"\t");	// NOI18N
    // The boolean is appended without angle brackets, unlike the string fields above.
    str.append(this.isPermanent()?"true":"false");	// NOI18N
    this.dumpAttributes(PERMANENT, 0, str, indent);

  }
  
  /**
   * The fields are indented with a leading newline, so each one starts on its own line after the
   * class name.
   */
  public String dumpBeanNode()
  {
    StringBuffer str = new StringBuffer();
    str.append("XmlParameter\n");	// NOI18N
    this.dump(str, "\n  ");	// NOI18N
    return str.toString();
  }
  public boolean verify()
  {
    return true;
  }

  public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
  {
    comparators.add(c);
  }
  
  public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
  {
    comparators.remove(c);
  }
  
}

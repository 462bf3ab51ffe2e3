package com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/*
<!ELEMENT UDDIRegistry (Name, HowToSearch, ServiceKey)>
*/
public class UDDIRegistry extends BaseBean
{
  /**
   * Shared by every instance, so a comparator added through addComparator applies to all
   * UDDIRegistry beans at once.
   */
  static Vector comparators = new Vector();
  static public final String NAME = "Name";	// No I18N
  static public final String HOWTOSEARCH = "HowToSearch";	// No I18N
  static public final String SERVICEKEY = "ServiceKey";	// No I18N

  public UDDIRegistry()
  {
    this(Common.USE_DEFAULT_VALUES);
  }

  public UDDIRegistry(int options)
  {
    // The comparator list is passed by reference, so later addComparator/removeComparator calls
    // also affect beans that already exist.
    super(comparators, new GenBeans.Version(1, 0, 8));
    /* Properties */
    createProperty("Name",
        NAME,
        65824,
        String.class);
    createProperty("HowToSearch",
        HOWTOSEARCH,
        65824,
        String.class);
    createProperty("ServiceKey",
        SERVICEKEY,
        65824,
        String.class);
    // Runs after all three properties exist, so any initialization added here can set them.
    this.initialize(options);
  }

  /**
   * Empty, so the options value passed in has no effect here.
   */
  void initialize(int options)
  {
  }

  // Setting the value of the 'Name' element
  public void setName(String value)
  {
    this.setValue(NAME, value);
  }

  // Return the value of the 'Name' element
  public String getName()
  {
    return (String)this.getValue(NAME);
  }

  // Setting the value of the 'HowToSearch' element
  public void setHowToSearch(String value)
  {
    this.setValue(HOWTOSEARCH, value);
  }

  // Return the value of the 'HowToSearch' element
  public String getHowToSearch()
  {
    return (String)this.getValue(HOWTOSEARCH);
  }

  // Setting the value of the 'ServiceKey' element
  public void setServiceKey(String value)
  {
    this.setValue(SERVICEKEY, value);
  }

  // Return the value of the 'ServiceKey' element
  public String getServiceKey()
  {
    return (String)this.getValue(SERVICEKEY);
  }

  // Check all the XML relationship of this bean and its subelements.
  public boolean verify()
  {
    // Always succeeds; none of the three values is checked, and null is accepted.
    return true;
  }

  // Add a comparator to this bean.
  static public void addComparator(BeanComparator c)
  {
    comparators.add(c);
  }

  // Remove a comparator to this bean.
  static public void removeComparator(BeanComparator c)
  {
    comparators.remove(c);
  }

  // Dump the content of this bean returning it as a String.
  public void dump(StringBuffer str, String indent)
  {
    // Each element is printed with its value trimmed, or the literal text "null" when unset, and
    // is followed by its attributes.
    String s;
    str.append(indent);
    str.append("Name");	// NOI18N
    str.append(indent+"\t");	// NOI18N
    str.append("<");	// NOI18N
    s = this.getName();
    str.append(s==null?"null":s.trim());	// NOI18N
    str.append(">\n");	// NOI18N
    this.dumpAttributes(NAME, 0, str, indent);

    str.append(indent);
    str.append("HowToSearch");	// NOI18N
    str.append(indent+"\t");	// NOI18N
    str.append("<");	// NOI18N
    s = this.getHowToSearch();
    str.append(s==null?"null":s.trim());	// NOI18N
    str.append(">\n");	// NOI18N
    this.dumpAttributes(HOWTOSEARCH, 0, str, indent);

    str.append(indent);
    str.append("ServiceKey");	// NOI18N
    str.append(indent+"\t");	// NOI18N
    str.append("<");	// NOI18N
    s = this.getServiceKey();
    str.append(s==null?"null":s.trim());	// NOI18N
    str.append(">\n");	// NOI18N
    this.dumpAttributes(SERVICEKEY, 0, str, indent);

  }

  public String dumpBeanNode(){
    StringBuffer str = new StringBuffer();
    str.append("UDDIRegistry\n");	// No I18N
    // The indent starts with a newline, so each element name begins on its own line, indented by
    // two spaces.
    this.dump(str, "\n  ");	// No I18N
    return str.toString();
  }
}

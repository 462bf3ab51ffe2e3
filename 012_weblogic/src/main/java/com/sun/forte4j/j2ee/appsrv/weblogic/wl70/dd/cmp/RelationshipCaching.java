/*
 * Models a named relationship-caching entry as a schema2beans bean: a mandatory caching-name
 * string plus a list of CachingElement beans. The indexed, whole-array, add and remove accessors
 * all forward to BaseBean's list operations under the CachingElement key. dump prints the name and
 * then each element's own dump nested one tab deeper.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class RelationshipCaching extends BaseBean
{

  /**
   * A class-wide list passed to BaseBean; addComparator and removeComparator affect every
   * RelationshipCaching.
   */
  static Vector comparators = new Vector();
  public static final String CACHING_NAME = "CachingName";	// NOI18N
  public static final String CACHING_ELEMENT = "CachingElement";	// NOI18N

  public RelationshipCaching() {
    this(Common.USE_DEFAULT_VALUES);
  }

  public RelationshipCaching(int options)
  {
    super(comparators, new GenBeans.Version(1, 0, 8));
    this.createProperty("caching-name", 	// NOI18N
      CACHING_NAME, 
      65824, 
      java.lang.String.class);
    // Registered with CachingElement.class, so each list entry is a nested bean rather than a
    // string.
    this.createProperty("caching-element", 	// NOI18N
      CACHING_ELEMENT, 
      66112, 
      com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.CachingElement.class);
    this.initialize(options);
  }

  // This attribute is mandatory
  public void setCachingName(String value) {
    setValue(CACHING_NAME, value);
  }

  public String getCachingName() {
    return (String)getValue(CACHING_NAME);
  }

  // This attribute is an array
  public void setCachingElement(int index, CachingElement value) {
    // Writes the entry at the given index; addCachingElement appends instead and returns the new
    // position.
    setValue(CACHING_ELEMENT, index, value);
  }

  public CachingElement getCachingElement(int index) {
    return (CachingElement)getValue(CACHING_ELEMENT, index);
  }

  // Return the number of properties
  public int sizeCachingElement() {
    return size(CACHING_ELEMENT);
  }

  // This attribute is an array
  public void setCachingElement(CachingElement[] value) {
    setValue(CACHING_ELEMENT, value);
  }

  public CachingElement[] getCachingElement() {
    // Returns all entries as an array typed to CachingElement; dump calls it once per loop pass to
    // read entry i.
    return (CachingElement[])getValues(CACHING_ELEMENT);
  }

  // Add a new element returning its index in the list
  public int addCachingElement(CachingElement value) {
    return addValue(CACHING_ELEMENT, value);
  }

  // Remove value
  public int removeCachingElement(CachingElement value) {
    return removeValue(CACHING_ELEMENT, value);
  }

  public boolean verify()
  {
    // Always true; neither the name nor the list contents are checked.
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
    str.append("CachingName");	// NOI18N
    str.append(indent + "\t");	// NOI18N
    str.append("<");	// NOI18N
    s = getCachingName();
    str.append((s == null? "null":s.trim()));	// NOI18N
    str.append(">\n");	// NOI18N
    this.dumpAttributes("CachingName", 0, str, indent);	// NOI18N

    str.append(indent);
    String s1;
    // The header shows the count, for example CachingElement[2] for two entries, and the loop then
    // prints #0: and #1: before each entry.
    s1 = "CachingElement["+this.sizeCachingElement()+"]";	// NOI18N
    str.append(s1);
    for(int i=0; i<this.sizeCachingElement(); i++)
    {
      str.append(indent+"\t");	// NOI18N
      str.append("#"+i+":");	// NOI18N
      n = getCachingElement()[i];
      // Each entry delegates to its own dump one tab deeper, and a null slot prints null in its
      // place.
      if (n != null)
        n.dump(str, indent + "\t");	// NOI18N
      else
        str.append(indent+"\tnull");	// NOI18N
      // Attributes are looked up per entry by the loop index i, whereas the single-valued name
      // uses index 0.
      this.dumpAttributes("CachingElement", i, str, indent);	// NOI18N
    }
  }

  public String dumpBeanNode(){
    StringBuffer str = new StringBuffer();
    // The class name heads the output, followed by the name and list blocks, each starting on a
    // new indented line.
    str.append("RelationshipCaching\n");	// NOI18N
    this.dump(str, "\n  ");	// NOI18N
    return str.toString();
  }
}

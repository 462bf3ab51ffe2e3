/*
 * Holds one Boolean Classname property with a "name" attribute, registered with BaseBean in the
 * constructor and read and written through BaseBean by the CLASSNAME key. isClassname falls back
 * to the library default when the stored value is null. dump and dumpBeanNode print that value
 * together with its attributes.
 */
package com.sun.forte4j.j2ee.ejb.codegen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.Version;

public class Key extends BaseBean {
    /**
     * Comparator list shared by all Key instances and passed to BaseBean when each one is built.
     */
    static Vector comparators = new Vector();
    public static final String CLASSNAME = "Classname";

    public Key() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public Key(int options)
{
    // The property and its attribute are registered before initialize and before any accessor,
    // which finds the property by name.
    super(comparators, new Version(1, 2, 1));  // NOI18N
    // Element Classname, type java.lang.Boolean
        createProperty("classname",  // NOI18N
   // its xml:name
        CLASSNAME,
        66320,  // type
        Boolean.class);  // NOI18N
        // Attribute "name" of Classname
        createAttribute(CLASSNAME,
                "name",  // NOI18N
   "Name", // xml:name
  257,  null, // no enum values
 null);
    this.initialize(options);
    }

    public void setClassname(boolean value)
    {
    setValue(CLASSNAME,  value?Boolean.TRUE:Boolean.FALSE);    }

    public boolean isClassname()
    {
     Object ret =  getValue(CLASSNAME);
        // The default replaces a null value, so the cast and unboxing cannot fail.
        if (ret == null) ret = (Boolean)Common.defaultScalarValue(768);
     return ((Boolean)ret).booleanValue();
    }

    public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
    {
        comparators.add(c);
    }

    public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
    {
        comparators.remove(c);
    }

    // Validating properties
    public void validate() throws org.netbeans.modules.schema2beans.ValidateException
    {
    }

    // Dump the content of this bean into the buffer
    public void dump(StringBuffer str, String indent){
        str.append(indent);
        str.append(CLASSNAME);
        str.append(indent+"\t");
        str.append(isClassname() ? "true" : "false");
        this.dumpAttributes(CLASSNAME, 0, str, indent);
    }

    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        // With Classname set to true, the result is "Key\n" followed by "\n  Classname\n  \ttrue"
        // and any attributes.
        str.append("Key\n");
        this.dump(str, "\n  ");
        return str.toString();
    }
    void initialize(int options) {
    }

}

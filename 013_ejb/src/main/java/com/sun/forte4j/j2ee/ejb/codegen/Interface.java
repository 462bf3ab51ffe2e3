/*
 * Describes an interface entry: a single Boolean Classname property with a "name" attribute, plus
 * a list of Implement child beans that may be empty. The constructor registers both properties
 * with BaseBean before initialize runs, and the accessors reach them through BaseBean by the
 * CLASSNAME and IMPLEMENT keys. The Implement list can be set by index, replaced as a whole array,
 * or grown and shrunk with add and remove. dump prints Classname and then recursively dumps each
 * Implement child, so the text nests as deep as the children do.
 */
package com.sun.forte4j.j2ee.ejb.codegen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.Version;

public class Interface extends BaseBean {
    /**
     * Shared by every Interface instance and passed to BaseBean in the constructor, so
     * addComparator and removeComparator affect all of them.
     */
    static Vector comparators = new Vector();
    public static final String CLASSNAME = "Classname";
    public static final String IMPLEMENT = "Implement";

    public Interface() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public Interface(int options)
{
    // Both properties are registered before any accessor can run, because the accessors look them
    // up by the CLASSNAME and IMPLEMENT names.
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
    // Element Implement, type com.sun.forte4j.j2ee.ejb.codegen.Implement
        createProperty("implement",  // NOI18N
   // its xml:name
        IMPLEMENT,
        66096,  // type
        Implement.class);  // NOI18N
    this.initialize(options);
    }

    public void setClassname(boolean value)
    {
    setValue(CLASSNAME,  value?Boolean.TRUE:Boolean.FALSE);    }

    public boolean isClassname()
    {
     Object ret =  getValue(CLASSNAME);
        // A null Classname is replaced by the library default, so the unboxing below never sees
        // null.
        if (ret == null) ret = (Boolean)Common.defaultScalarValue(768);
     return ((Boolean)ret).booleanValue();
    }

    // This attribute is an array, possibly empty
    public void setImplement(int index, Implement value)
    {
        this.setValue(IMPLEMENT, index, value);
    }

    public Implement getImplement(int index)
    {
        return (Implement)this.getValue(IMPLEMENT, index);
    }

    // Return the number of properties
    public int sizeImplement()
    {
    return this.size(IMPLEMENT);
    }

    // This attribute is an array, possibly empty
    public void setImplement(Implement[] value)
    {
    setValue(IMPLEMENT, value);    }

    public Implement[] getImplement()
    {
     return (Implement[])getValues(IMPLEMENT);
    }

    // Add a new element returning its index in the list
    public int addImplement(com.sun.forte4j.j2ee.ejb.codegen.Implement value)
    {
        // Returns the index the new child was given in the Implement list.
        return this.addValue(IMPLEMENT, value);
    }

    public int removeImplement(com.sun.forte4j.j2ee.ejb.codegen.Implement value)
    {
        return this.removeValue(IMPLEMENT, value);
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
        org.netbeans.modules.schema2beans.BaseBean n;
        str.append(indent);
        str.append(CLASSNAME);
        str.append(indent+"\t");
        str.append(isClassname() ? "true" : "false");
        this.dumpAttributes(CLASSNAME, 0, str, indent);
        str.append(indent);
        // Prints the list size, such as "Implement[1]", then each slot under "#0:", either dumped
        // one tab deeper or, when the slot holds null, shown as the text "null".
        str.append("Implement["+this.sizeImplement()+"]");
        for(int i=0; i<this.sizeImplement(); i++)
        {
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = (org.netbeans.modules.schema2beans.BaseBean)this.getImplement(i);
            if (n != null)
                n.dump(str, indent + "\t");
            else
                str.append(indent+"\tnull");
            this.dumpAttributes(IMPLEMENT, i, str, indent);
        }
    }

    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        // The header line comes first, and the dump uses indent "\n  " so each property starts on
        // its own line.
        str.append("Interface\n");
        this.dump(str, "\n  ");
        return str.toString();
    }
    void initialize(int options) {
    }

}

/*
 * Holds one Interface child bean, read and written through BaseBean by the INTERFACE key, and
 * registers that property in the constructor before initialize runs. The dump methods print the
 * child's tree one tab deeper than this bean, or the text "null" when no child is present.
 */
package com.sun.forte4j.j2ee.ejb.codegen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.Version;

public class LocalHome extends BaseBean {
    /**
     * One Vector shared by all LocalHome instances; the constructor passes it to BaseBean and the
     * static methods change it for everyone.
     */
    static Vector comparators = new Vector();
    public static final String INTERFACE = "Interface";

    public LocalHome() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public LocalHome(int options)
{
    // Registration comes before initialize, so the getter and setter find the INTERFACE property
    // by name.
    super(comparators, new Version(1, 2, 1));  // NOI18N
    // Element Interface, type com.sun.forte4j.j2ee.ejb.codegen.Interface
        createProperty("interface",  // NOI18N
   // its xml:name
        INTERFACE,
        66080,  // type
        Interface.class);  // NOI18N
    this.initialize(options);
    }

    public void setInterface(com.sun.forte4j.j2ee.ejb.codegen.Interface value)
    {
        this.setValue(INTERFACE, value);
    }

    public com.sun.forte4j.j2ee.ejb.codegen.Interface getInterface()
    {
        // A null result means no child is stored, and dump tests for it before recursing.
        return (com.sun.forte4j.j2ee.ejb.codegen.Interface)this.getValue(INTERFACE);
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
        str.append(INTERFACE);
        // Recursion passes indent plus a tab, so each level of nested beans prints one tab further
        // right; if the child is null, "null" is printed at that depth.
        n = (org.netbeans.modules.schema2beans.BaseBean)this.getInterface();
        if (n != null)
            n.dump(str, indent + "\t");
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(INTERFACE, 0, str, indent);
    }

    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        // The header is followed by the dump with indent "\n  ", putting each property on a new
        // line.
        str.append("LocalHome\n");
        this.dump(str, "\n  ");
        return str.toString();
    }
    void initialize(int options) {
    }

}

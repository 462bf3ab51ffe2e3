/*
 * Wraps one Bean child, stored through BaseBean under the BEAN key, and registers that property in
 * the constructor before initialize. The setter and getter store and fetch the child, and dump
 * recurses into it or prints "null" when there is none.
 */
package com.sun.forte4j.j2ee.ejb.codegen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.Version;

public class Message extends BaseBean {
    /**
     * Shared by all Message instances and passed to BaseBean when each one is built.
     */
    static Vector comparators = new Vector();
    public static final String BEAN = "Bean";

    public Message() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public Message(int options)
{
    // The BEAN property is registered before initialize and before the accessors use its name.
    super(comparators, new Version(1, 2, 1));  // NOI18N
    // Element Bean, type com.sun.forte4j.j2ee.ejb.codegen.Bean
        createProperty("bean",  // NOI18N
   // its xml:name
        BEAN,
        66080,  // type
        Bean.class);  // NOI18N
    this.initialize(options);
    }

    public void setBean(com.sun.forte4j.j2ee.ejb.codegen.Bean value)
    {
        this.setValue(BEAN, value);
    }

    public com.sun.forte4j.j2ee.ejb.codegen.Bean getBean()
    {
        // Returns null when no child is stored, which dump checks before recursing.
        return (com.sun.forte4j.j2ee.ejb.codegen.Bean)this.getValue(BEAN);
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
        str.append(BEAN);
        // The child's tree is printed one tab deeper than the "Bean" key; if there is no child,
        // "null" is printed instead.
        n = (org.netbeans.modules.schema2beans.BaseBean)this.getBean();
        if (n != null)
            n.dump(str, indent + "\t");
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(BEAN, 0, str, indent);
    }

    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        // The header is followed by the dump with indent "\n  ".
        str.append("Message\n");
        this.dump(str, "\n  ");
        return str.toString();
    }
    void initialize(int options) {
    }

}

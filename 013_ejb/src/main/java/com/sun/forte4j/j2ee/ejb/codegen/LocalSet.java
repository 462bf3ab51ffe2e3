/*
 * Pairs two child beans, a Local and a LocalHome, registered under the XML names "local" and
 * "local-home". Each is stored and fetched through BaseBean by the LOCAL and LOCAL_HOME keys, and
 * neither setter touches the other property. dump prints them in that fixed order, recursing into
 * each child or printing "null" for one that is absent.
 */
package com.sun.forte4j.j2ee.ejb.codegen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.Version;

public class LocalSet extends BaseBean {
    /**
     * Shared by every LocalSet instance and passed to BaseBean in the constructor; changes through
     * addComparator or removeComparator reach all instances.
     */
    static Vector comparators = new Vector();
    public static final String LOCAL = "Local";
    public static final String LOCAL_HOME = "LocalHome";

    public LocalSet() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public LocalSet(int options)
{
    // Both children are registered before initialize and before any accessor, which look them up
    // by LOCAL and LOCAL_HOME.
    super(comparators, new Version(1, 2, 1));  // NOI18N
    // Element Local, type com.sun.forte4j.j2ee.ejb.codegen.Local
        createProperty("local",  // NOI18N
   // its xml:name
        LOCAL,
        66080,  // type
        Local.class);  // NOI18N
    // Element LocalHome, type com.sun.forte4j.j2ee.ejb.codegen.LocalHome
        createProperty("local-home",  // NOI18N
   // its xml:name
        LOCAL_HOME,
        66080,  // type
        LocalHome.class);  // NOI18N
    this.initialize(options);
    }

    public void setLocal(com.sun.forte4j.j2ee.ejb.codegen.Local value)
    {
        this.setValue(LOCAL, value);
    }

    public com.sun.forte4j.j2ee.ejb.codegen.Local getLocal()
    {
        // Returns null when no Local child is stored.
        return (com.sun.forte4j.j2ee.ejb.codegen.Local)this.getValue(LOCAL);
    }

    public void setLocalHome(com.sun.forte4j.j2ee.ejb.codegen.LocalHome value)
    {
        this.setValue(LOCAL_HOME, value);
    }

    public com.sun.forte4j.j2ee.ejb.codegen.LocalHome getLocalHome()
    {
        // Returns null when no LocalHome child is stored.
        return (com.sun.forte4j.j2ee.ejb.codegen.LocalHome)this.getValue(LOCAL_HOME);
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
        str.append(LOCAL);
        // Local is dumped first, one tab deeper, or shown as "null".
        n = (org.netbeans.modules.schema2beans.BaseBean)this.getLocal();
        if (n != null)
            n.dump(str, indent + "\t");
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(LOCAL, 0, str, indent);
        str.append(indent);
        str.append(LOCAL_HOME);
        // LocalHome follows under its own key; a missing child shows "null", so the output always
        // lists both keys.
        n = (org.netbeans.modules.schema2beans.BaseBean)this.getLocalHome();
        if (n != null)
            n.dump(str, indent + "\t");
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(LOCAL_HOME, 0, str, indent);
    }

    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        // The header line is followed by the dump with indent "\n  ".
        str.append("LocalSet\n");
        this.dump(str, "\n  ");
        return str.toString();
    }
    void initialize(int options) {
    }

}

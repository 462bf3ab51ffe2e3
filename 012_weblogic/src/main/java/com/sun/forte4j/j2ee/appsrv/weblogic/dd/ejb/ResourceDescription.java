/*
 * Holds two single-valued string properties, a resource reference name and a JNDI name, in the
 * schema2beans BaseBean store. The constructor registers both under constants that the getters,
 * setters and dump reuse as keys. dump prints each value trimmed between angle brackets, or null
 * when unset. Comparators sit in one static list shared by all instances.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ResourceDescription extends BaseBean {
    /**
     * One Vector shared by every ResourceDescription and handed to BaseBean on each construction.
     */
    static Vector comparators = new Vector();
    public static final String RES_REF_NAME = "ResRefName";
    /**
     * Same text as JNDI_NAME in ResourceEnvDescription, but each class registers it on its own
     * instances.
     */
    public static final String JNDI_NAME = "JndiName";

    public ResourceDescription() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public ResourceDescription(int options){
        super(comparators, new GenBeans.Version(1, 0, 8));
        // Both properties use the same flag value and String.class, which matches the String casts
        // in the getters.
        createProperty("res-ref-name", 
                        RES_REF_NAME, 
                        65824, 
                        String.class);
        createProperty("jndi-name", 
                        JNDI_NAME, 
                        65824, 
                        String.class);
        this.initialize(options);
    }

    void initialize(int options) {

    }

    // This attribute is mandatory
    public void setResRefName(String value) {
        this.setValue(RES_REF_NAME, value);
    }

    public String getResRefName() {
        return (String)this.getValue(RES_REF_NAME);
    }

    // This attribute is mandatory
    public void setJndiName(String value) {
        this.setValue(JNDI_NAME, value);
    }

    public String getJndiName() {
        return (String)this.getValue(JNDI_NAME);
    }


    public boolean verify() {
        boolean result = true;
        return result;
    }

    public static void addComparator(BeanComparator c) {
        comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
        // Vector.remove drops only the first matching comparator.
        comparators.remove(c);
    }
    public void dump(StringBuffer str, String indent){
        String s;

        str.append(indent);
        str.append(RES_REF_NAME);
        str.append(indent+"\t");
        str.append("<");
        s = this.getResRefName();
        // trim changes only the dumped text, not the stored value; for example, " a " is printed
        // as "<a>".
        str.append(s==null?"null":s.trim());
        str.append(">\n");
        // Index 0 is used because these properties hold a single value.
        this.dumpAttributes(RES_REF_NAME, 0, str, indent);

        str.append(indent);
        str.append(JNDI_NAME);
        str.append(indent+"\t");
        str.append("<");
        s = this.getJndiName();
        str.append(s==null?"null":s.trim());
        str.append(">\n");
        this.dumpAttributes(JNDI_NAME, 0, str, indent);

    }
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("ResourceDescription\n");
        // The indent starts with a newline, so each property begins on its own line, indented two
        // spaces.
        this.dump(str, "\n  ");
        return str.toString();
    }

}

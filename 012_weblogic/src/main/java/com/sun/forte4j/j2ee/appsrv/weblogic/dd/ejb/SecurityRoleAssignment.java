/*
 * Pairs one role name with a list of principal names, stored through the schema2beans BaseBean
 * property store. The constructor registers both properties under constants that all accessors and
 * dump reuse. role-name has a plain getter and setter, while principal-name has indexed,
 * whole-array, add, remove and size accessors. dump prints the role name, then the principal count
 * and each principal trimmed in angle brackets, or null when unset. Comparators sit in one static
 * list shared by all instances.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public 
class SecurityRoleAssignment extends BaseBean {
    /**
     * One Vector shared by every SecurityRoleAssignment and handed to BaseBean on each
     * construction.
     */
    static Vector comparators = new Vector();

    public static final String ROLE_NAME = "RoleName";
    public static final String PRINCIPAL_NAME = "PrincipalName";

    public SecurityRoleAssignment() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public SecurityRoleAssignment(int options){
        super(comparators, new GenBeans.Version(1, 0, 8));
        createProperty("role-name", 
                        ROLE_NAME, 
                        65824, 
                        String.class);
        // principal-name gets a different flag value from role-name; the accessors below treat it
        // as a list, while role-name stays single-valued.
        createProperty("principal-name", 
                        PRINCIPAL_NAME, 
                        65856, 
                        String.class);
        this.initialize(options);
    }

    void initialize(int options) {

    }

    // This attribute is mandatory
    public void setRoleName(String value) {
        this.setValue(ROLE_NAME, value);
    }

    public String getRoleName() {
        return (String)this.getValue(ROLE_NAME);
    }

    // This attribute is an array
    public void setPrincipalName(int index, String value) {
        // Replaces one slot in the principal list; handling of an index outside the list is left
        // to BaseBean.setValue.
        this.setValue(PRINCIPAL_NAME, index, value);
    }

    public String getPrincipalName(int index) {
        return (String)this.getValue(PRINCIPAL_NAME, index);
    }

    // Return the number of properties
    public int sizePrincipalName() {
        // Counts principals only; dump uses it both for the bracketed count and as its loop bound.
        return this.size(PRINCIPAL_NAME);
    }

    // This attribute is an array
    public void setPrincipalName(String[] value) {
        // Replaces the whole principal list in one call, unlike the indexed setter.
        this.setValue(PRINCIPAL_NAME, value);
    }

    public String[] getPrincipalName() {
        return (String[])this.getValues(PRINCIPAL_NAME);
    }

    // Add a new element returning its index in the list
    public int addPrincipalName(String value) {
        return this.addValue(PRINCIPAL_NAME, value);
    }

    // Remove an element using its reference
    // Returns the index the element had in the list
    public int removePrincipalName(String value) {
        return this.removeValue(PRINCIPAL_NAME, value);
    } 


    public boolean verify() {
        boolean result = true;
        return result;
    }

    public static void addComparator(BeanComparator c) {
        comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
        // Vector.remove drops only the first matching comparator, so one added twice stays
        // registered once.
        comparators.remove(c);
    }
    public void dump(StringBuffer str, String indent){
        String s;

        str.append(indent);
        str.append(ROLE_NAME);
        str.append(indent+"\t");
        str.append("<");
        s = this.getRoleName();
        // A null role name prints as null instead of failing on trim.
        str.append(s==null?"null":s.trim());
        str.append(">\n");
        this.dumpAttributes(ROLE_NAME, 0, str, indent);

        str.append(indent);
        // Example: with indent "\n  " and two principals, this prints "\n  PrincipalName[2]", then
        // "#0:" and "#1:" lines, each followed by its value.
        str.append(PRINCIPAL_NAME).append("["+this.sizePrincipalName()+"]");
        // Principals are strings, not child beans, so each one is printed inline as <value> rather
        // than through a nested dump.
        for(int i=0; i<this.sizePrincipalName(); i++) {
            str.append(indent+"\t");
            str.append("#"+i+":");
            str.append(indent+"\t");
            str.append("<");
            // Fetches the whole array on each pass to read slot i; a null entry prints as null
            // rather than failing on trim.
            s = this.getPrincipalName()[i];
            str.append(s==null?"null":s.trim());
            str.append(">\n");
            // Attributes are dumped per index i, whereas role-name always uses index 0.
            this.dumpAttributes(PRINCIPAL_NAME, i, str, indent);
        }

    }
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("SecurityRoleAssignment\n");
        // The indent starts with a newline, so the role name and the principal list each begin on
        // their own line.
        this.dump(str, "\n  ");
        return str.toString();
    }

}

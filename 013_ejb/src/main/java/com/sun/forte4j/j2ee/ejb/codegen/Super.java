/*
 * Describes a superclass entry: a Boolean Classname flag carrying a "name" attribute, and a list
 * of InheritedMethod children. The constructor registers the Classname property, attaches its
 * attribute, then registers the indexed InheritedMethod property. The accessors read and write
 * these through BaseBean, and InheritedMethod has per-index, whole-array, add and remove forms.
 * dump prints the flag as true or false, then each list element with its index.
 */
package com.sun.forte4j.j2ee.ejb.codegen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Class Super
 *
 */
public class Super extends BaseBean {
    /**
     * Class-wide comparator list that each constructor gives to BaseBean.
     */
    static Vector comparators = new Vector();
    
    public static final String CLASSNAME = "Classname";	// NOI18N
    
    public static final String INHERITED_METHOD = "InheritedMethod";	// NOI18N

    public Super() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public Super(int options)
    {
        super(comparators, new Version(1, 2, 1));
        
        // Properties
        createProperty("classname", CLASSNAME, 
            66320, 
                Boolean.class);
        // Attaches an attribute with XML name "name" and bean name "Name" to CLASSNAME, the
        // property registered just above.
        createAttribute(CLASSNAME, "name", "Name", 
                        257, 
                        null, null);
        createProperty("inherited-method", INHERITED_METHOD, 
            66096, 
                InheritedMethod.class);
        this.initialize(options);
    }
    
    void initialize(int options) {
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Classname accessor methods
    
    /** This attribute is optional */
    public void setClassname(boolean value) {
        // Maps the primitive onto the shared Boolean constants, so the value stored under
        // CLASSNAME is a Boolean for isClassname to unwrap.
        this.setValue(CLASSNAME, value?Boolean.TRUE:Boolean.FALSE);
    }
    
    /** @return true if the Classname element exists */
    public boolean isClassname() {
        Boolean ret = (Boolean)(this.getValue(CLASSNAME));
        // When nothing is stored, the library's default for the given scalar type code is used
        // instead, so the method returns a boolean rather than failing on null.
        if (ret == null) ret = (Boolean)Common.defaultScalarValue(768);
        return ret.booleanValue();
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // InheritedMethod accessor methods
    
    public void setInheritedMethod(int index , com.sun.forte4j.j2ee.ejb.codegen.InheritedMethod value) {
        this.setValue(INHERITED_METHOD, index, value);
    }
    
    public com.sun.forte4j.j2ee.ejb.codegen.InheritedMethod getInheritedMethod(int index) {
        // The index is a position in the InheritedMethod list, from 0 to sizeInheritedMethod() -
        // 1.
        return (com.sun.forte4j.j2ee.ejb.codegen.InheritedMethod)this.getValue(INHERITED_METHOD, index);
    }
    
    // Return the number of properties
    public int sizeInheritedMethod() {
        return this.size(INHERITED_METHOD);
    }
    
    public void setInheritedMethod(com.sun.forte4j.j2ee.ejb.codegen.InheritedMethod[] value) {
        this.setValue(INHERITED_METHOD, value);
    }
    
    public com.sun.forte4j.j2ee.ejb.codegen.InheritedMethod[] getInheritedMethod() {
        return (com.sun.forte4j.j2ee.ejb.codegen.InheritedMethod[])this.getValues(INHERITED_METHOD);
    }
    
    public int addInheritedMethod(com.sun.forte4j.j2ee.ejb.codegen.InheritedMethod value) {
        return this.addValue(INHERITED_METHOD, value);
    }
    
    public int removeInheritedMethod(com.sun.forte4j.j2ee.ejb.codegen.InheritedMethod value) {
        return this.removeValue(INHERITED_METHOD, value);
    }
    
    
    public static void addComparator(BeanComparator c) {
        comparators.add(c);
    }
    
    public static void removeComparator(BeanComparator c) {
        comparators.remove(c);
    }
    
    
    public void validate() throws ValidateException {
    }
    
    public void dump(StringBuffer str, String indent){
        
        String s;
        BaseBean n;
        str.append(indent);
        str.append("Classname");	// NOI18N
        // Classname is printed via isClassname, so an unset flag shows the default value rather
        // than null.
        s = this.isClassname()?"true":"false";
        str.append(indent + "\t");	// NOI18N
        str.append(s);
        dumpAttributes("Classname", 0, str, indent);
        
        str.append(indent);
        str.append("InheritedMethod[");	// NOI18N
        // With two methods, the header reads "InheritedMethod[2]", followed by "#0:" and "#1:"
        // entries, each dumped one tab deeper; with none, only "InheritedMethod[0]" appears.
        str.append(this.sizeInheritedMethod());
        str.append("]");	// NOI18N
        for(int i=0; i<this.sizeInheritedMethod(); i++)
            {
            str.append(indent+"\t");	// NOI18N
            str.append("#"+i+":");	// NOI18N
            n = (BaseBean)this.getInheritedMethod(i);
            if (n != null) {
                n.dump(str, indent + "\t");
            }
            else
                str.append(indent+"\tnull");	// NOI18N
            // Attribute text is looked up per element, using the loop index rather than 0.
            dumpAttributes("InheritedMethod", i, str, indent);
        }
        
    }
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("Super\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }

}

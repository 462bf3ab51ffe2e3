/*
 * Wraps one Interface child as a schema2beans bean. The constructor registers the property, and
 * the accessors store and fetch it through BaseBean under the INTERFACE key. dump renders the
 * child as indented text. Comparators live in one static list shared by the whole class.
 */
package com.sun.forte4j.j2ee.ejb.codegen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Class Remote
 *
 */
public class Remote extends BaseBean {
    /**
     * Shared by every Remote: each constructor hands this same Vector to BaseBean, and
     * addComparator and removeComparator edit it.
     */
    static Vector comparators = new Vector();
    
    public static final String INTERFACE = "Interface";	// NOI18N

    public Remote() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public Remote(int options)
    {
        super(comparators, new Version(1, 2, 1));
        
        // Properties
        createProperty("interface", INTERFACE, 
            66080, 
                Interface.class);
        this.initialize(options);
    }
    
    void initialize(int options) {
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Interface accessor methods
    
    /** This attribute is mandatory */
    public void setInterface(com.sun.forte4j.j2ee.ejb.codegen.Interface value) {
        this.setValue(INTERFACE, value);
    }
    
    /** This attribute is mandatory */
    public com.sun.forte4j.j2ee.ejb.codegen.Interface getInterface() {
        return (com.sun.forte4j.j2ee.ejb.codegen.Interface)(this.getValue(INTERFACE));
    }
    
    public static void addComparator(BeanComparator c) {
        comparators.add(c);
    }
    
    public static void removeComparator(BeanComparator c) {
        // Vector allows duplicates, so a comparator added twice must be removed twice; removing
        // one that is not in the list does nothing.
        comparators.remove(c);
    }
    
    
    public void validate() throws ValidateException {
    }
    
    public void dump(StringBuffer str, String indent){
        
        BaseBean n;
        str.append(indent);
        str.append("Interface");	// NOI18N
        	// When called from dumpBeanNode with indent "\n  ", an unset child gives "\n
        	// Interface\n  \tnull"; a set child dumps itself one tab deeper.
        	n = (BaseBean) getInterface();
        if (n != null) {
            n.dump(str, indent + "\t");
        }
        else
            str.append(indent+"\tnull");	// NOI18N
        dumpAttributes("Interface", 0, str, indent);
        
    }
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("Remote\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }

}

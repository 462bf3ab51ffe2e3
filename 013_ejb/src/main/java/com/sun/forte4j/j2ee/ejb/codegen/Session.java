/*
 * Describes a session entry made of three child beans, Bean, LocalSet and RemoteSet, each stored
 * and fetched through BaseBean under its own constant key. The constructor registers all three in
 * that order and then calls initialize. dump walks them in the same order, delegating to each
 * child's dump one tab deeper, and dumpBeanNode puts a "Session" header in front of the result.
 * Comparators are kept in a static list shared by every Session.
 */
package com.sun.forte4j.j2ee.ejb.codegen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Class Session
 *
 */
public class Session extends BaseBean {
    /**
     * Static, so one list serves all Session objects; each constructor passes it to BaseBean, and
     * the static add and remove methods edit it.
     */
    static Vector comparators = new Vector();
    
    public static final String BEAN = "Bean";	// NOI18N
    public static final String LOCAL_SET = "LocalSet";	// NOI18N
    public static final String REMOTE_SET = "RemoteSet";	// NOI18N

    public Session() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public Session(int options)
    {
        super(comparators, new Version(1, 2, 1));
        
        // Properties
        createProperty("bean", BEAN, 
            66080, 
                Bean.class);
        // LocalSet and RemoteSet share one flag value, which differs from the one given to Bean.
        createProperty("local-set", LOCAL_SET, 
            66064, 
                LocalSet.class);
        createProperty("remote-set", REMOTE_SET, 
            66064, 
                RemoteSet.class);
        // Runs after all three properties exist; options is accepted, but initialize has an empty
        // body.
        this.initialize(options);
    }
    
    void initialize(int options) {
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Bean accessor methods
    
    /** This attribute is mandatory */
    public void setBean(com.sun.forte4j.j2ee.ejb.codegen.Bean value) {
        this.setValue(BEAN, value);
    }
    
    /** This attribute is mandatory */
    public com.sun.forte4j.j2ee.ejb.codegen.Bean getBean() {
        return (com.sun.forte4j.j2ee.ejb.codegen.Bean)(this.getValue(BEAN));
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // LocalSet accessor methods
    
    /** This attribute is optional */
    public void setLocalSet(com.sun.forte4j.j2ee.ejb.codegen.LocalSet value) {
        this.setValue(LOCAL_SET, value);
    }
    
    /** This attribute is optional */
    public com.sun.forte4j.j2ee.ejb.codegen.LocalSet getLocalSet() {
        return (com.sun.forte4j.j2ee.ejb.codegen.LocalSet)(this.getValue(LOCAL_SET));
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // RemoteSet accessor methods
    
    /** This attribute is optional */
    public void setRemoteSet(com.sun.forte4j.j2ee.ejb.codegen.RemoteSet value) {
        this.setValue(REMOTE_SET, value);
    }
    
    /** This attribute is optional */
    public com.sun.forte4j.j2ee.ejb.codegen.RemoteSet getRemoteSet() {
        return (com.sun.forte4j.j2ee.ejb.codegen.RemoteSet)(this.getValue(REMOTE_SET));
    }
    
    public static void addComparator(BeanComparator c) {
        comparators.add(c);
    }
    
    public static void removeComparator(BeanComparator c) {
        comparators.remove(c);
    }
    
    
    /**
     * Empty body: no ValidateException is ever thrown here, whatever children are set.
     */
    public void validate() throws ValidateException {
    }
    
    public void dump(StringBuffer str, String indent){
        
        BaseBean n;
        str.append(indent);
        str.append("Bean");	// NOI18N
        	// Each of the three sections is printed even when its child is unset, with a "null"
        	// line printed in that case. The output therefore always has the headings Bean,
        	// LocalSet and RemoteSet, in that order.
        	n = (BaseBean) getBean();
        if (n != null) {
            n.dump(str, indent + "\t");
        }
        else
            str.append(indent+"\tnull");	// NOI18N
        dumpAttributes("Bean", 0, str, indent);
        
        str.append(indent);
        str.append("LocalSet");	// NOI18N
        	n = (BaseBean) getLocalSet();
        if (n != null) {
            n.dump(str, indent + "\t");
        }
        else
            str.append(indent+"\tnull");	// NOI18N
        dumpAttributes("LocalSet", 0, str, indent);
        
        str.append(indent);
        str.append("RemoteSet");	// NOI18N
        	// For a Session reached through dumpBeanNode with no RemoteSet, this section adds "\n
        	// RemoteSet\n  \tnull".
        	n = (BaseBean) getRemoteSet();
        if (n != null) {
            n.dump(str, indent + "\t");
        }
        else
            str.append(indent+"\tnull");	// NOI18N
        dumpAttributes("RemoteSet", 0, str, indent);
        
    }
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("Session\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }

}

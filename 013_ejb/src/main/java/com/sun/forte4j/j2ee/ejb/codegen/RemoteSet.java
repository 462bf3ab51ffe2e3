/*
 * Groups one Remote child and one RemoteHome child, each stored through BaseBean under its own
 * key. The constructor registers both properties before initialize runs. dump prints them in the
 * order Remote then RemoteHome, descending into each child's own dump so nested values appear one
 * tab deeper. The comparator list is static to this class.
 */
package com.sun.forte4j.j2ee.ejb.codegen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Class RemoteSet
 *
 */
public class RemoteSet extends BaseBean {
    /**
     * Class-wide list that each constructor hands to BaseBean; addComparator and removeComparator
     * change it for all RemoteSet instances.
     */
    static Vector comparators = new Vector();
    
    public static final String REMOTE = "Remote";	// NOI18N
    public static final String REMOTE_HOME = "RemoteHome";	// NOI18N

    public RemoteSet() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public RemoteSet(int options)
    {
        super(comparators, new Version(1, 2, 1));
        
        // Properties
        createProperty("remote", REMOTE, 
            66080, 
                Remote.class);
        // Second registration; REMOTE and REMOTE_HOME are the keys that the setters and getters
        // below pass to BaseBean.
        createProperty("remote-home", REMOTE_HOME, 
            66080, 
                RemoteHome.class);
        this.initialize(options);
    }
    
    /**
     * Empty body, so options has no effect beyond reaching here.
     */
    void initialize(int options) {
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Remote accessor methods
    
    /** This attribute is mandatory */
    public void setRemote(com.sun.forte4j.j2ee.ejb.codegen.Remote value) {
        this.setValue(REMOTE, value);
    }
    
    /** This attribute is mandatory */
    public com.sun.forte4j.j2ee.ejb.codegen.Remote getRemote() {
        return (com.sun.forte4j.j2ee.ejb.codegen.Remote)(this.getValue(REMOTE));
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // RemoteHome accessor methods
    
    /** This attribute is mandatory */
    public void setRemoteHome(com.sun.forte4j.j2ee.ejb.codegen.RemoteHome value) {
        this.setValue(REMOTE_HOME, value);
    }
    
    /** This attribute is mandatory */
    public com.sun.forte4j.j2ee.ejb.codegen.RemoteHome getRemoteHome() {
        return (com.sun.forte4j.j2ee.ejb.codegen.RemoteHome)(this.getValue(REMOTE_HOME));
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
        
        BaseBean n;
        str.append(indent);
        str.append("Remote");	// NOI18N
        	// A missing Remote prints "null" under its heading rather than being skipped, so both
        	// headings always appear.
        	n = (BaseBean) getRemote();
        if (n != null) {
            n.dump(str, indent + "\t");
        }
        else
            str.append(indent+"\tnull");	// NOI18N
        dumpAttributes("Remote", 0, str, indent);
        
        str.append(indent);
        str.append("RemoteHome");	// NOI18N
        	// Same pattern for the home child. Through dumpBeanNode, a set with neither child
        	// gives "\n  Remote\n  \tnull\n  RemoteHome\n  \tnull" plus any attribute text.
        	n = (BaseBean) getRemoteHome();
        if (n != null) {
            n.dump(str, indent + "\t");
        }
        else
            str.append(indent+"\tnull");	// NOI18N
        dumpAttributes("RemoteHome", 0, str, indent);
        
    }
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("RemoteSet\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }

}

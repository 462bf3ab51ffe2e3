/*
 * Holds three string properties and one nested EjbType bean as a schema2beans bean; the
 * constructor registers each key and type, and the typed accessors read or write the value stored
 * under the matching constant. It extends BaseBean directly and keeps no state beyond those values
 * and the comparator list. dump and dumpBeanNode render the values as indented text, with strings
 * trimmed inside angle brackets and the nested bean rendered by its own dump. The static
 * comparator list is shared by all Ejb instances.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Ejb extends BaseBean {
    /**
     * Static and handed to BaseBean by each constructor call, so addComparator and
     * removeComparator affect every Ejb.
     */
    static Vector comparators = new Vector();
    static public final String EJB_NAME = "EjbName";	// NOI18N
    static public final String EJB_HOME = "EjbHome";	// NOI18N
    static public final String EJB_REMOTE = "EjbRemote";	// NOI18N
    static public final String EJB_TYPE = "EjbType";	// NOI18N
    
    public Ejb() {
        this(Common.USE_DEFAULT_VALUES);
    }
    
    /**
     * Each createProperty pairs an upper-case label with the key the accessors use and an int type
     * code from schema2beans; the accessors rely on these keys being registered here before any
     * call.
     */
    public Ejb(int options) {
        super(comparators, new GenBeans.Version(1, 0, 8));
        
        createProperty("EJB_NAME", 	// NOI18N
        EJB_NAME, 
        65824,
        java.lang.String.class);
        
        createProperty("EJB_HOME", 	// NOI18N
        EJB_HOME, 
        65824,
        java.lang.String.class);
        
        createProperty("EJB_REMOTE", 	// NOI18N
        EJB_REMOTE, 
        65824,
        java.lang.String.class);
        
        createProperty("EJB_TYPE", 	// NOI18N
        EJB_TYPE, 
        66080,
        com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.EjbType.class);
        this.initialize(options);
    }
    
    // Setting the default values of the properties
    void initialize(int options) {
        
    }
    
    /**
     * String setters store the given value, null included; getters cast back to String and return
     * null when nothing was set.
     */
    public void setEjbName(String value) {
        this.setValue(EJB_NAME, value);
    }
    
    public String getEjbName() {
        return (String)this.getValue(EJB_NAME);
    }
    
    public void setEjbHome(String value) {
        this.setValue(EJB_HOME, value);
    }
    
    public String getEjbHome() {
        return (String)this.getValue(EJB_HOME);
    }
    
    public void setEjbRemote(String value) {
        this.setValue(EJB_REMOTE, value);
    }
    
    public String getEjbRemote() {
        return (String)this.getValue(EJB_REMOTE);
    }
    
    /**
     * Stores the nested EjbType bean; getEjbType returns null when unset, which dump prints as
     * null.
     */
    public void setEjbType(EjbType value) {
        this.setValue(EJB_TYPE, value);
    }
    
    public EjbType getEjbType() {
        return (EjbType)this.getValue(EJB_TYPE);
    }
    
    /**
     * Always returns true without checking any property.
     */
    public boolean verify() {
        return true;
    }
    
    static public void addComparator(BeanComparator c) {
        comparators.add(c);
    }
    
    static public void removeComparator(BeanComparator c) {
        comparators.remove(c);
    }
    /**
     * Writes the three strings and then the nested bean, each after the indent and its name. For a
     * string: the indent plus a tab, then the trimmed value in angle brackets and a newline, so an
     * unset one prints <null>. The EjbType part recurses one tab deeper, or appends the indent, a
     * tab and null.
     */
    public void dump(StringBuffer str, String indent){
        Object o;
        BaseBean n;
        str.append(indent);
        str.append("EjbName");	// NOI18N
        str.append(indent+"\t");
        str.append("<");	// NOI18N
        o = this.getEjbName();
        str.append((o==null?"null":o.toString().trim()));	// NOI18N
        str.append(">\n");
        this.dumpAttributes(EJB_NAME, 0, str, indent);
        
        str.append(indent);
        str.append("EjbHome");	// NOI18N
        str.append(indent+"\t");
        str.append("<");	// NOI18N
        o = this.getEjbHome();
        str.append((o==null?"null":o.toString().trim()));	// NOI18N
        str.append(">\n");
        this.dumpAttributes(EJB_HOME, 0, str, indent);
        
        str.append(indent);
        str.append("EjbRemote");	// NOI18N
        str.append(indent+"\t");
        str.append("<");	// NOI18N
        o = this.getEjbRemote();
        str.append((o==null?"null":o.toString().trim()));	// NOI18N
        str.append(">\n");
        this.dumpAttributes(EJB_REMOTE, 0, str, indent);
        
        str.append(indent);
        str.append("EjbType");	// NOI18N
        n = this.getEjbType();
        if (n != null) {
            n.dump(str, indent+"\t");	// NOI18N
        }
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(EJB_TYPE, 0, str, indent);
        
    }
    /**
     * Prefixes the class name line and dumps with newline plus two spaces; with EjbName " A " the
     * text gains "\n  EjbName\n  \t<A>\n".
     */
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("Ejb\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
    
}

/*
 * Holds two boolean flags as a schema2beans bean; each setter boxes its argument and each getter
 * unboxes it, substituting Common.defaultScalarValue for a flag never set. The constructor
 * registers both keys before initialize, whose body is empty. dump writes each flag as true or
 * false after its name, without brackets. Comparators are kept in a static list shared by all
 * instances.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EjbType extends BaseBean {
    /**
     * Static and handed to BaseBean by each constructor call, so comparators added here apply to
     * all EjbType beans.
     */
    static Vector comparators = new Vector();
    static public final String EJB_ENTITY = "EjbEntity";	// NOI18N
    static public final String EJB_SESSION = "EjbSession";	// NOI18N
    
    public EjbType() {
        this(Common.USE_DEFAULT_VALUES);
    }
    
    /**
     * Both flags are registered with the same int type code from schema2beans; nothing in this
     * class stops both from being true at once.
     */
    public EjbType(int options) {
        super(comparators, new GenBeans.Version(1, 0, 8));
        
        createProperty("EJB_ENTITY", 	// NOI18N
        EJB_ENTITY, 
        66322,
        java.lang.Boolean.class);
        
        createProperty("EJB_SESSION", 	// NOI18N
        EJB_SESSION, 
        66322,
        java.lang.Boolean.class);
        this.initialize(options);
    }
    
    // Setting the default values of the properties
    void initialize(int options) {
        
    }
    
    public void setEjbEntity(boolean value) {
        this.setValue(EJB_ENTITY, new Boolean(value));
    }
    
    public boolean isEjbEntity() {
        Boolean ret = (Boolean) this.getValue(EJB_ENTITY);
        // An unset flag makes getValue return null, so the fallback from Common.defaultScalarValue
        // keeps the unboxing below from failing; isEjbSession does the same.
        if (ret == null)
            ret = (Boolean) Common.defaultScalarValue(768);
        return ret.booleanValue();
    }
    
    public void setEjbSession(boolean value) {
        this.setValue(EJB_SESSION, new Boolean(value));
    }
    
    public boolean isEjbSession() {
        Boolean ret = (Boolean) this.getValue(EJB_SESSION);
        if (ret == null)
            ret = (Boolean) Common.defaultScalarValue(768);
        return ret.booleanValue();
    }
    
    /**
     * Reports valid unconditionally.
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
     * Each flag entry is the indent, its name, the indent plus a tab and then true or false; no
     * newline follows, so the next entry's indent supplies the break.
     */
    public void dump(StringBuffer str, String indent){
        str.append(indent);
        str.append("EjbEntity");	// NOI18N
        str.append(indent+"\t");
        str.append((this.isEjbEntity()?"true":"false"));	// NOI18N
        this.dumpAttributes(EJB_ENTITY, 0, str, indent);
        
        str.append(indent);
        str.append("EjbSession");	// NOI18N
        str.append(indent+"\t");
        str.append((this.isEjbSession()?"true":"false"));	// NOI18N
        this.dumpAttributes(EJB_SESSION, 0, str, indent);
        
    }
    /**
     * With setEjbEntity(true) and setEjbSession(false), the result is "EjbType\n", then "\n
     * EjbEntity\n  \ttrue" and "\n  EjbSession\n  \tfalse", plus whatever dumpAttributes adds.
     */
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("EjbType\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
    
}

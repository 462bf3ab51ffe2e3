/*
 * Pairs a single nested Method bean with an optional array-type string as properties of a
 * schema2beans bean. The constructor registers both properties with the superclass before the
 * accessors use them by key. Unlike ReturnValue, Method here is a single value rather than an
 * indexed list. dump renders the string and recurses into the nested Method, printing "null" for
 * either when unset.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class SourceInstantiation extends BaseBean
{
    /**
     * Static, so all instances share one comparator list, passed to the superclass by every
     * constructor call.
     */
    static Vector comparators = new Vector();
    
    static public final String METHOD;
    static public final String ARRAY_TYPE;
	
	static 
	{
        METHOD = "Method";
        ARRAY_TYPE = "ArrayType";
	} 
    
    public SourceInstantiation() {
		this(Common.USE_DEFAULT_VALUES);
	}
    
	public SourceInstantiation(int options) {
        super(comparators, new GenBeans.Version(1, 0, 8));
        
        // Register the bean's properties
        createProperty("METHOD",
                       METHOD,
                       66080,
                       Method.class);
        createProperty("ARRAY_TYPE",
                       ARRAY_TYPE,
                       65808,
                       String.class);
	    initialize(options);
	}

	void initialize(int options) {
	}
    
    public void setMethod(Method value) {
        // Replaces the single nested Method; there is no indexed form here.
        setValue(METHOD, value);
    }

    public Method getMethod() {
        return (Method)getValue(METHOD);
    }
    
    public void setArrayType(String value) {
        setValue(ARRAY_TYPE, value);
    }

    public String getArrayType() {
        return (String) getValue(ARRAY_TYPE);
    }
    
    
    
    public boolean verify() {
	    return true;
	}
    
    public static void addComparator(BeanComparator c) {
        comparators.add(c);
    }
    
    public static void removeComparator(BeanComparator c) {
        comparators.remove(c);
    }
    
    public void dump(StringBuffer str, String indent){
        String s;
        str.append(indent);
        str.append(METHOD);
        BaseBean n = (BaseBean)getMethod();
        // An unset Method prints an indented "null" line instead of being dumped, so dumping a
        // fresh instance does not throw.
        if (n != null)
            n.dump(str, indent + "\t");
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(METHOD, 0, str, indent);
        str.append(indent);
        str.append(ARRAY_TYPE);
        str.append(indent + "\t");
        str.append("<");
        s = getArrayType();
        // A null array type prints as "<null>"; a set value is trimmed for display only.
        str.append(s==null?"null":s.trim());
        str.append(">\n");
        this.dumpAttributes(ARRAY_TYPE, 0, str, indent);
    }
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("SourceInstantiation\n");
        this.dump(str, "\n  ");
        return str.toString();
    }
}

/*
 * Wraps one optional string, the array type, in a schema2beans bean. The constructor registers the
 * property before the getter and setter use it by key, and dump renders it as indented text.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ParameterArray extends BaseBean
{
    /**
     * Shared by all instances through the static field and handed to the superclass on each
     * construction.
     */
    static Vector comparators = new Vector();
    
    static public final String ARRAY_TYPE;
	
	static 
	{
		ARRAY_TYPE = "ArrayType";
	}
    
    public ParameterArray() {
		this(Common.USE_DEFAULT_VALUES);
	}
    
	public ParameterArray(int options) {
        super(comparators, new GenBeans.Version(1, 0, 8));
        
        // Register the bean's properties
        createProperty("ARRAY_TYPE",
                       ARRAY_TYPE,
                       65824,
                       String.class);
		initialize(options);
	}

	void initialize(int options) {
	}
    
    public void setArrayType(String value) {
        setValue(ARRAY_TYPE, value);
    }

    public String getArrayType() {
        // Returns null when nothing was set; unlike the boolean properties there is no default
        // fallback.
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
        str.append(ARRAY_TYPE);
        str.append(indent + "\t");
        str.append("<");
        s = getArrayType();
        // Trimming affects only the printed text; with indent "\n  " and stored " int[] " the
        // output is "\n  ArrayType\n  \t<int[]>\n", and an unset value prints "<null>".
        str.append(s==null?"null":s.trim());
        str.append(">\n");
        this.dumpAttributes(ARRAY_TYPE, 0, str, indent);
    }
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("ParameterArray\n");
        this.dump(str, "\n  ");
        return str.toString();
    }
}

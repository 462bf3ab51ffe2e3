/*
 * Describes a return value through properties registered in the constructor: a nested Array and
 * ShareObject, several strings, one boolean flag and an indexed list of Method children. It
 * extends EnhancedReturnValue and passes its own static comparator list and version to that
 * superclass. Single-valued properties are read and written by key, while the Method list has
 * indexed get and set, whole-array get and set, size, add and remove. dump walks the properties in
 * the order they are registered and recurses into nested beans to build a text tree.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ReturnValue extends EnhancedReturnValue {
    /**
     * Static, so every ReturnValue shares this comparator list, which the constructor hands to the
     * superclass.
     */
    static Vector comparators = new Vector();
    
    static public final String ARRAY;
    static public final String DATATYPE;
    static public final String CAST;
    static public final String SHARE_OBJECT;
    static public final String TAG_NAME;
    static public final String TAG_INCLUDED;
    static public final String BINDING_TYPE;
    static public final String METHOD;
	
	static 
	{
        ARRAY = "Array";
        DATATYPE = "Datatype";
        CAST = "Cast";
        SHARE_OBJECT = "ShareObject";
        TAG_NAME = "TagName";
        TAG_INCLUDED = "TagIncluded";
	    BINDING_TYPE = "BindingType";
        METHOD = "Method";
	} 
    
	
    
    public ReturnValue() {
		this(Common.USE_DEFAULT_VALUES);
	}
    
	public ReturnValue(int options) {
        super(comparators, new GenBeans.Version(1, 0, 8));
        
        // Register the bean's properties
        createProperty("ARRAY",
                       ARRAY,
                       66064,
                       Array.class);
        createProperty("DATATYPE",
                       DATATYPE,
                       65824,
                       String.class);
        createProperty("CAST",
                       CAST,
                       65808,
                       String.class);
        createProperty("SHARE_OBJECT",
                       SHARE_OBJECT,
                       66064,
                       ShareObject.class);
        createProperty("TAG_NAME",
                       TAG_NAME,
                       65824,
                       String.class);
        createProperty("TAG_INCLUDED",
                       TAG_INCLUDED,
                       66320,
                       Boolean.class);
        createProperty("BINDING_TYPE",
                       BINDING_TYPE,
                       65808,
                       String.class);
 	    // Method is the only property here with indexed accessors; Method.class names the type of
 	    // each entry.
 	    createProperty("METHOD",
                       METHOD,
                       66096,
                       Method.class);
		initialize(options);
	}
	void initialize(int options) {
	}
    
    public void setArray(Array value) {
        setValue(ARRAY, value);
    }

    public Array getArray() {
        return (Array)getValue(ARRAY);
    }
    
    public void setDatatype(String value) {
        setValue(DATATYPE, value);
    }

    public String getDatatype() {
        return (String) getValue(DATATYPE);
    }
    
    public void setCast(String value) {
        setValue(CAST, value);
    }

    public String getCast() {
        return (String) getValue(CAST);
    }
    
    public void setShareObject(ShareObject value) {
        setValue(SHARE_OBJECT, value);
    }

    public ShareObject getShareObject() {
        return (ShareObject)getValue(SHARE_OBJECT);
    }
    
    public void setTagName(String value) {
        setValue(TAG_NAME, value);
    }

    public String getTagName() {
        return (String) getValue(TAG_NAME);
    }
    
    public void setTagIncluded(boolean value) {
        setValue(TAG_INCLUDED, new Boolean(value));
    }

    public boolean isTagIncluded() {
        // An unset flag yields null from getValue; the Common fallback keeps the unboxing below
        // from throwing.
        Boolean ret = (Boolean) getValue(TAG_INCLUDED);
		if (ret == null)
			ret = (Boolean) Common.defaultScalarValue(768);
		return ret.booleanValue();
    }
    
    public void setBindingType(String value) {
        setValue(BINDING_TYPE, value);
    }

    public String getBindingType() {
        return (String) getValue(BINDING_TYPE);
    }
    
    //
    // Methods for Method
    // 
    
    public void setMethod(int index, Method value) {
        // Replaces the single entry at index within the Method list, leaving the other entries as
        // they are.
        setValue(METHOD, index, value);
    }

    public Method getMethod(int index) {
        return (Method)getValue(METHOD, index);
    }
    
    public void setMethod(Method[] value) {
        // Replaces the whole Method list with the given array, unlike the indexed setter above.
        setValue(METHOD, value);
    }

    public Method[] getMethod() {
		// getValues returns the whole list as an array, cast to Method[] for callers.
		return (Method[])getValues(METHOD);
    }
    
    public int sizeMethod() {
        // Gives the current entry count; dump uses it both for the header and as the loop bound.
        return size(METHOD);
    }
    
    public int addMethod(Method value) {
		// Appends one entry and returns the int from addValue; removeMethod below returns
		// removeValue's int in the same way.
		return addValue(METHOD, value);
	}

    public int removeMethod(Method value) {
		return removeValue(METHOD, value);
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
        str.append(ARRAY);
        BaseBean n = (BaseBean)getArray();
        // An unset nested bean prints an indented "null" instead of being dumped, so a missing
        // Array or ShareObject does not throw.
        if (n != null)
            n.dump(str, indent + "\t");
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(ARRAY, 0, str, indent);
        str.append(indent);
        str.append(DATATYPE);
        str.append(indent + "\t");
        str.append("<");
        s = getDatatype();
        str.append(s==null?"null":s.trim());
        str.append(">\n");
        this.dumpAttributes(DATATYPE, 0, str, indent);
        str.append(indent);
        str.append(CAST);
        str.append(indent + "\t");
        str.append("<");
        s = getCast();
        str.append(s==null?"null":s.trim());
        str.append(">\n");
        this.dumpAttributes(CAST, 0, str, indent);
        str.append(indent);
        str.append(SHARE_OBJECT);
        n = (BaseBean)getShareObject();
        if (n != null)
            n.dump(str, indent + "\t");
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(SHARE_OBJECT, 0, str, indent);
        str.append(indent);
        str.append(TAG_NAME);
        str.append(indent + "\t");
        str.append("<");
        s = getTagName();
        str.append(s==null?"null":s.trim());
        str.append(">\n");
        this.dumpAttributes(TAG_NAME, 0, str, indent);
        str.append(indent);
        str.append(TAG_INCLUDED);
        str.append(indent + "\t");
        str.append(isTagIncluded()?"true":"false");
        this.dumpAttributes(TAG_INCLUDED, 0, str, indent);
        str.append(indent);
        str.append(BINDING_TYPE);
        str.append(indent + "\t");
        str.append("<");
        s = getBindingType();
        str.append(s==null?"null":s.trim());
        str.append(">\n");
        this.dumpAttributes(BINDING_TYPE, 0, str, indent);
        str.append(indent);
        // With two entries the header reads "Method[2]", followed by "#0:" and "#1:", each entry
        // dumped one tab deeper.
        str.append("Method[" + sizeMethod() + "]");
        for (int i = 0; i < sizeMethod(); i++) {
            str.append(indent + "\t");
            str.append("#" + i + ":");
            n = (BaseBean)getMethod(i);
            if (n != null)
                n.dump(str, indent + "\t");
            else
                str.append(indent+"\tnull");
            // Passing the loop index i keeps each entry's attributes with that entry rather than
            // with the first one.
            this.dumpAttributes(METHOD, i, str, indent);
        }
    }
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("ReturnValue\n");
        this.dump(str, "\n  ");
        return str.toString();
    }
}

/*
 * Holds the settings named by its property constants as a schema2beans bean: the constructor
 * registers seven properties by key and type, and each typed getter and setter reads or writes the
 * value stored under the matching constant. Five properties are strings, one is a boolean flag and
 * one is a nested NavigationOptions bean. dump and dumpBeanNode render the current values as
 * indented text. The comparator list is static, so comparators added through addComparator apply
 * to every Array instance.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Array extends EnhancedArray {
    /**
     * Shared by every Array and passed to the superclass in each constructor call, so
     * addComparator and removeComparator change it for all instances; Vector synchronizes each add
     * and remove.
     */
    static Vector comparators = new Vector();
    
    /**
     * Each constant is the key the accessors pass to getValue and setValue, so changing one
     * changes where the value is stored.
     */
    static public final String ARRAY_TYPE = "ArrayType";	// NOI18N
    
    static public final String TAG_NAME = "TagName";	// NOI18N
    
    static public final String TAG_INCLUDED = "TagIncluded";	// NOI18N
    
    static public final String BINDING_TYPE = "BindingType";	// NOI18N
    
    static public final String CHUNK_SIZE = "ChunkSize";	// NOI18N
    
    static public final String ACTION_TAGNAME = "ActionTagname";	// NOI18N
    
    static public final String NAVIGATION_OPTIONS =
    "NavigationOptions";	// NOI18N
    
    public Array() {
        // Delegates with Common.USE_DEFAULT_VALUES, so a bean made without arguments gets the same
        // setup as one built with that option.
        this(Common.USE_DEFAULT_VALUES);
    }
    
    /**
     * Every key the accessors use is registered here before initialize runs; the int argument of
     * each createProperty is a schema2beans property type code, and options is only forwarded to
     * initialize, whose body is empty.
     */
    public Array(int options) {
        super(comparators, new GenBeans.Version(1, 0, 8));
        
        createProperty("ARRAY_TYPE", 	// NOI18N
        ARRAY_TYPE, 
        65824,
        java.lang.String.class);
        
        createProperty("TAG_NAME", 	// NOI18N
        TAG_NAME, 
        65824,
        java.lang.String.class);
        
        createProperty("TAG_INCLUDED", 	// NOI18N
        TAG_INCLUDED, 
        66320,
        java.lang.Boolean.class);
        
        createProperty("BINDING_TYPE", 	// NOI18N
        BINDING_TYPE, 
        65808,
        java.lang.String.class);
        
        createProperty("CHUNK_SIZE", 	// NOI18N
        CHUNK_SIZE, 
        65808,
        java.lang.String.class);
        
        createProperty("ACTION_TAGNAME", 	// NOI18N
        ACTION_TAGNAME, 
        65808,
        java.lang.String.class);
        
        createProperty("NAVIGATION_OPTIONS", 	// NOI18N
        NAVIGATION_OPTIONS, 
        66064,
        com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.NavigationOptions.class);
        
        this.initialize(options);
    }
    
    // Setting the default values of the properties
    void initialize(int options) {
        
    }
    
    /**
     * String setters store the value as given, null included; the matching getters cast it back to
     * String and return null when nothing was set, with no default.
     */
    public void setArrayType(String value) {
        this.setValue(ARRAY_TYPE, value);
    }
    
    public String getArrayType() {
        return (String)this.getValue(ARRAY_TYPE);
    }
    
    public void setTagName(String value) {
        this.setValue(TAG_NAME, value);
    }
    
    public String getTagName() {
        return (String)this.getValue(TAG_NAME);
    }
    
    public void setTagIncluded(boolean value) {
        // Stores the flag boxed as a Boolean, so getValue later returns either that Boolean or
        // null when never set.
        this.setValue(TAG_INCLUDED, new Boolean(value));
    }
    
    public boolean isTagIncluded() {
        Boolean ret = (Boolean) this.getValue(TAG_INCLUDED);
        // An unset flag makes getValue return null, so this falls back to the value
        // Common.defaultScalarValue gives for the code passed, and the unboxing below does not hit
        // null.
        if (ret == null)
            ret = (Boolean) Common.defaultScalarValue(768);
        return ret.booleanValue();
    }
    
    public void setBindingType(String value) {
        this.setValue(BINDING_TYPE, value);
    }
    
    public String getBindingType() {
        return (String)this.getValue(BINDING_TYPE);
    }
    
    public void setChunkSize(String value) {
        this.setValue(CHUNK_SIZE, value);
    }
    
    public String getChunkSize() {
        return (String)this.getValue(CHUNK_SIZE);
    }
    
    public void setActionTagname(String value) {
        this.setValue(ACTION_TAGNAME, value);
    }
    
    public String getActionTagname() {
        return (String)this.getValue(ACTION_TAGNAME);
    }
    
    /**
     * Stores the nested bean itself; getNavigationOptions returns null when none was set, a case
     * dump handles separately.
     */
    public void setNavigationOptions(NavigationOptions value) {
        this.setValue(NAVIGATION_OPTIONS, value);
    }
    
    public NavigationOptions getNavigationOptions() {
        return (NavigationOptions)this.getValue(NAVIGATION_OPTIONS);
    }
    
    /**
     * Always reports valid; no property is checked.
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
     * Writes each property in declaration order. For a string: the indent, its name, the indent
     * plus a tab, then the trimmed value in angle brackets and a newline, or <null> when unset.
     * Example with indent "\n  " and TagName " row ": the output gains "\n  TagName\n  \t<row>\n",
     * then whatever dumpAttributes adds for that key.
     */
    public void dump(StringBuffer str, String indent){
        Object o;
        BaseBean n;
        str.append(indent);
        str.append("ArrayType");	// NOI18N
        str.append(indent+"\t");
        str.append("<");	// NOI18N
        o = this.getArrayType();
        str.append((o==null?"null":o.toString().trim()));	// NOI18N
        str.append(">\n");
        this.dumpAttributes(ARRAY_TYPE, 0, str, indent);
        
        str.append(indent);
        str.append("TagName");	// NOI18N
        str.append(indent+"\t");
        str.append("<");	// NOI18N
        o = this.getTagName();
        str.append((o==null?"null":o.toString().trim()));	// NOI18N
        str.append(">\n");
        this.dumpAttributes(TAG_NAME, 0, str, indent);
        
        str.append(indent);
        str.append("TagIncluded");	// NOI18N
        str.append(indent+"\t");
        // The flag goes through isTagIncluded, so an unset flag prints the fallback value; unlike
        // the strings, no brackets or newline follow, and the next entry's indent supplies the
        // break.
        str.append((this.isTagIncluded()?"true":"false"));	// NOI18N
        this.dumpAttributes(TAG_INCLUDED, 0, str, indent);
        
        str.append(indent);
        str.append("BindingType");	// NOI18N
        str.append(indent+"\t");
        str.append("<");	// NOI18N
        o = this.getBindingType();
        str.append((o==null?"null":o.toString().trim()));	// NOI18N
        str.append(">\n");
        this.dumpAttributes(BINDING_TYPE, 0, str, indent);
        
        str.append(indent);
        str.append("ChunkSize");	// NOI18N
        str.append(indent+"\t");
        str.append("<");	// NOI18N
        o = this.getChunkSize();
        str.append((o==null?"null":o.toString().trim()));	// NOI18N
        str.append(">\n");
        this.dumpAttributes(CHUNK_SIZE, 0, str, indent);
        
        str.append(indent);
        str.append("ActionTagname");	// NOI18N
        str.append(indent+"\t");
        str.append("<");	// NOI18N
        o = this.getActionTagname();
        str.append((o==null?"null":o.toString().trim()));	// NOI18N
        str.append(">\n");
        this.dumpAttributes(ACTION_TAGNAME, 0, str, indent);
        
        str.append(indent);
        str.append("NavigationOptions");	// NOI18N
        // A nested bean dumps itself one tab deeper; when absent, only the indent, a tab and null
        // are written.
        n = this.getNavigationOptions();
        if (n != null) {
            n.dump(str, indent+"\t");	// NOI18N
        }
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(NAVIGATION_OPTIONS, 0, str, indent);
        
    }
    /**
     * Starts with the class name and a newline, then dumps with an indent of newline plus two
     * spaces, so each property name starts on its own line.
     */
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("Array\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
    
}

/*
 * Holds one inherited-method record with four single Boolean properties (Visibility, Name, Final,
 * Abstract) and Classname, which is an indexed list of Booleans. The constructor registers every
 * property and its XML attributes with the BaseBean superclass, and every accessor then reads and
 * writes through BaseBean's getValue, setValue, addValue and removeValue, keyed by the string
 * constants. The scalar getters replace a null value with the library default, so they always
 * return a primitive. dump and dumpBeanNode walk the same properties in the same order to build an
 * indented text tree.
 */
package com.sun.forte4j.j2ee.ejb.codegen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.Version;

public class InheritedMethod extends BaseBean {
    /**
     * One Vector shared by every instance of this class; the constructor hands this same object to
     * BaseBean, and addComparator and removeComparator change it for all instances at once.
     */
    static Vector comparators = new Vector();
    /**
     * Each key is the name the constructor registers and every accessor, attribute lookup and dump
     * step uses, so a change here has to match all of those uses.
     */
    public static final String VISIBILITY = "Visibility";
    public static final String NAME = "Name";
    public static final String FINAL = "Final";
    public static final String ABSTRACT = "Abstract";
    public static final String CLASSNAME = "Classname";

    public InheritedMethod() {
        // The no-argument form passes Common.USE_DEFAULT_VALUES as the options, which reach
        // initialize.
        this(Common.USE_DEFAULT_VALUES);
    }

    public InheritedMethod(int options)
{
    // The superclass is built first with the shared comparators, and every createProperty and
    // createAttribute call must finish before any accessor runs, because accessors find properties
    // by these names; Visibility's "mod" attribute takes only the four listed values, while Name's
    // "value" and Classname's "name" list no allowed values.
    super(comparators, new Version(1, 2, 1));  // NOI18N
    // Element Visibility, type java.lang.Boolean
        createProperty("visibility",  // NOI18N
   // its xml:name
        VISIBILITY,
        66320,  // type
        Boolean.class);  // NOI18N
        // Attribute "mod" of Visibility
        createAttribute(VISIBILITY,
                "mod",  // NOI18N
   "Mod", // xml:name
  258,  new String[] { "public","private","protected","default" }, // enum values
 null);
    // Element Name, type java.lang.Boolean
        createProperty("name",  // NOI18N
   // its xml:name
        NAME,
        66320,  // type
        Boolean.class);  // NOI18N
        // Attribute "value" of Name
        createAttribute(NAME,
                "value",  // NOI18N
   "Value", // xml:name
  259,  null, // no enum values
 null);
    // Element Final, type java.lang.Boolean
        createProperty("final",  // NOI18N
   // its xml:name
        FINAL,
        66320,  // type
        Boolean.class);  // NOI18N
    // Element Abstract, type java.lang.Boolean
        createProperty("abstract",  // NOI18N
   // its xml:name
        ABSTRACT,
        66320,  // type
        Boolean.class);  // NOI18N
    // Element Classname, type java.lang.Boolean
        createProperty("classname",  // NOI18N
   // its xml:name
        CLASSNAME,
        66352,  // type
        Boolean.class);  // NOI18N
        // Attribute "name" of Classname
        createAttribute(CLASSNAME,
                "name",  // NOI18N
   "Name", // xml:name
  257,  null, // no enum values
 null);
    // Runs after all properties are registered; here it ignores the options.
    this.initialize(options);
    }

    void initialize(int options) {
    }

    public void setVisibility(boolean value)
    {
    setValue(VISIBILITY,  value?Boolean.TRUE:Boolean.FALSE);    }

    public boolean isVisibility()
    {
     Object ret =  getValue(VISIBILITY);
        // When getValue yields null, the library default is substituted so that the cast and
        // unboxing below do not fail on a null.
        if (ret == null) ret = (Boolean)Common.defaultScalarValue(768);
     return ((Boolean)ret).booleanValue();
    }

    public void setName(boolean value)
    {
    setValue(NAME,  value?Boolean.TRUE:Boolean.FALSE);    }

    public boolean isName()
    {
     Object ret =  getValue(NAME);
        if (ret == null) ret = (Boolean)Common.defaultScalarValue(768);
     return ((Boolean)ret).booleanValue();
    }

    public void setFinal(boolean value)
    {
    setValue(FINAL,  value?Boolean.TRUE:Boolean.FALSE);    }

    public boolean isFinal()
    {
     Object ret =  getValue(FINAL);
        if (ret == null) ret = (Boolean)Common.defaultScalarValue(768);
     return ((Boolean)ret).booleanValue();
    }

    public void setAbstract(boolean value)
    {
    setValue(ABSTRACT,  value?Boolean.TRUE:Boolean.FALSE);    }

    public boolean isAbstract()
    {
     Object ret =  getValue(ABSTRACT);
        if (ret == null) ret = (Boolean)Common.defaultScalarValue(768);
     return ((Boolean)ret).booleanValue();
    }

    // Setting the Classname at the given index
    public void setClassname(int index, boolean value)
    {
    // The flag is boxed to Boolean.TRUE or Boolean.FALSE before it is stored at that list
    // position.
    setValue(CLASSNAME, index, value?Boolean.TRUE:Boolean.FALSE);
    }

    // Retrieving the Classname at the given index
    public boolean isClassname(int index)
    {
     Object ret =  getValue(CLASSNAME, index);
        // Applies the same null fallback as the scalar getters, but to the entry at the given
        // index.
        if (ret == null) ret = (Boolean)Common.defaultScalarValue(768);
     return ((Boolean)ret).booleanValue();
    }

    // This attribute is an array
    public void setClassname(boolean[] value)
    {
        // A null argument is stored as a null array; otherwise each flag is boxed in order, so
        // {true, false} becomes a two-element Boolean[] holding true and false.
        Boolean[] values = null;
        if (value != null) {
            values = new Boolean[value.length];
            for (int i=0; i<value.length; ++i) {
                values[i] = new Boolean(value[i]);
            }
        }
        setValue(CLASSNAME, values);
    }

    public boolean[] getClassname()
    {
     // Reverses setClassname(boolean[]): the result is null when getValues yields null, otherwise
     // a primitive array of the same length with each entry unboxed.
     boolean[] ret = null;
        Boolean[] values = (Boolean[])getValues(CLASSNAME);
        if (values != null) {
            ret = new boolean[values.length];
            for (int i=0; i<values.length; ++i) {
                ret[i] = values[i].booleanValue();
            }
        }
        return ret;
    }

    // Return the number of properties
    public int sizeClassname()
    {
    return size(CLASSNAME);
    }

    // Add a new element returning its index in the list
    public int addClassname(boolean value)
    {
    return addValue(CLASSNAME, 
        value?Boolean.TRUE:Boolean.FALSE);    }

    public int removeClassname(boolean value)
    {
    // Removes by boxed value rather than by position; removeClassname(int) removes a chosen entry.
    return removeValue(CLASSNAME, 
        value?Boolean.TRUE:Boolean.FALSE);    }

    public void removeClassname(int index)
    {
    removeValue(CLASSNAME, index);
    }

    public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
    {
        // Vector.add is synchronized, and because the Vector is static the new comparator applies
        // to every instance.
        comparators.add(c);
    }

    public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
    {
        comparators.remove(c);
    }

    // Validating properties
    public void validate() throws org.netbeans.modules.schema2beans.ValidateException
    {
    }

    // Dump the content of this bean into the buffer
    public void dump(StringBuffer str, String indent){
        // Each scalar property is written as its key, then its value on a new line one tab deeper,
        // then its attributes; with indent "\n  " and Visibility set to true this appends "\n
        // Visibility\n  \ttrue".
        str.append(indent);
        str.append(VISIBILITY);
        str.append(indent+"\t");
        str.append(isVisibility() ? "true" : "false");
        this.dumpAttributes(VISIBILITY, 0, str, indent);
        str.append(indent);
        str.append(NAME);
        str.append(indent+"\t");
        str.append(isName() ? "true" : "false");
        this.dumpAttributes(NAME, 0, str, indent);
        str.append(indent);
        str.append(FINAL);
        str.append(indent+"\t");
        str.append(isFinal() ? "true" : "false");
        this.dumpAttributes(FINAL, 0, str, indent);
        str.append(indent);
        str.append(ABSTRACT);
        str.append(indent+"\t");
        str.append(isAbstract() ? "true" : "false");
        this.dumpAttributes(ABSTRACT, 0, str, indent);
        str.append(indent);
        // The list header shows its size, such as "Classname[2]", followed by "#0:" and "#1:"
        // entries, each with its value and the attributes at that index; an empty list prints only
        // "Classname[0]".
        str.append("Classname["+this.sizeClassname()+"]");
        for(int i=0; i<this.sizeClassname(); i++)
        {
            str.append(indent+"\t");
            str.append("#"+i+":");
            str.append(indent+"\t");
            str.append(isClassname(i) ? "true" : "false");
            this.dumpAttributes(CLASSNAME, i, str, indent);
        }
    }

    public String dumpBeanNode(){
        // A header line with the class name comes first, and the indent "\n  " makes each property
        // start on its own line, indented two spaces.
        StringBuffer str = new StringBuffer();
        str.append("InheritedMethod\n");
        this.dump(str, "\n  ");
        return str.toString();
    }

}

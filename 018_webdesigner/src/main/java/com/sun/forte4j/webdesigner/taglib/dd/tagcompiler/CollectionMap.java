/*
 * Holds an ordered list of ClassMap beans under the single property name in CLASS_MAP, and every
 * accessor passes that name to BaseBean. It sits between the TagCompiler root and the ClassMap
 * entries. Its dump walks the list and calls each ClassMap's dump one tab deeper, so the whole
 * subtree prints as indented text.
 */
package com.sun.forte4j.webdesigner.taglib.dd.tagcompiler;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

// This generated bean class CollectionMap matches the schema element 'CollectionMap'.

public class CollectionMap extends BaseBean {

    /**
     * Shared by all CollectionMap instances and passed to BaseBean at construction; it is changed
     * only through addComparator and removeComparator.
     */
    static Vector comparators = new Vector();
    public static final String CLASS_MAP = "ClassMap";

    public CollectionMap() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public CollectionMap(int options) {
        // The property must be registered before initialize runs and before any accessor is
        // called, because lookups are by name.
        super(comparators, new GenBeans.Version(1, 0, 8));
    // Properties
        createProperty("CLASS_MAP", CLASS_MAP,
            66112,
            ClassMap.class);
        initialize(options);
    }

    /**
     * Empty hook; the options argument has no effect here.
     */
    void initialize(int options) {
    }

    public void setClassMap(int index, ClassMap value) {
        setValue(CLASS_MAP, index, value);
    }

    public ClassMap getClassMap(int index) {
        return (ClassMap) getValue(CLASS_MAP, index);
    }

    // Return the number of properties
    public int sizeClassMap() {
        // Zero when no ClassMap has been added.
        return size(CLASS_MAP);
    }

    public void setClassMap(ClassMap[] value) {
        setValue(CLASS_MAP, value);
    }

    public ClassMap[] getClassMap() {
        return (ClassMap[]) getValues(CLASS_MAP);
    }

    // Add a new element returning its index in the list
    public int addClassMap(com.sun.forte4j.webdesigner.taglib.dd.tagcompiler.ClassMap value) {
        int positionOfNewItem = addValue(CLASS_MAP, value);
        return positionOfNewItem;
    }

    public int removeClassMap(com.sun.forte4j.webdesigner.taglib.dd.tagcompiler.ClassMap value) {
        // The result of BaseBean.removeValue is returned unchanged.
        return removeValue(CLASS_MAP, value);
    }

    public boolean verify() {
        return true;
    }

    // Register a comparator for the bean
    public static void addComparator(BeanComparator c) {
        comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
        comparators.remove(c);
    }

    // Dump the content of this bean
    public void dump(StringBuffer str, String indent) {
        BaseBean n;
        str.append(indent);
        str.append("ClassMap[" + this.sizeClassMap() + "]");
        // sizeClassMap is read on every pass, so the bound tracks the list at each iteration.
        for (int i = 0; i < this.sizeClassMap(); i++) {
            str.append(indent + "\t");
            str.append("#" + i + ":");
            n = (BaseBean) getClassMap(i);
            // A null slot prints as the word null at the child's indent instead of being dumped.
            if (n != null) n.dump(str, indent + "\t"); else str.append(indent + "\tnull");
            this.dumpAttributes("ClassMap", i, str, indent);
        }
    }

    /**
     * Dumps the contents of this bean returning it as a String.
     */
    public String dumpBeanNode() {
        StringBuffer str = new StringBuffer();
        str.append("CollectionMap\n");
        // The indent starts with a newline, so each dumped item begins on its own line, two spaces
        // in.
        this.dump(str, "\n  ");
        return str.toString();
    }

}

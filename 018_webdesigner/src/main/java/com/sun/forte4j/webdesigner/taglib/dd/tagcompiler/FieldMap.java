/*
 * Describes one field through three string properties, FieldName, TypeInCollection and
 * CollectionType, each kept in the BaseBean property store under the matching constant. The
 * constructor registers all three with the same flag value, and each getter and setter pair passes
 * its name to BaseBean. FieldMap holds no child beans, so its dump is the leaf level of the tree
 * that ClassMap prints. Its comparators list is shared class-wide, as in the other beans.
 */
package com.sun.forte4j.webdesigner.taglib.dd.tagcompiler;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

// This generated bean class FieldMap matches the schema element 'FieldMap'.

public class FieldMap extends BaseBean {

    /**
     * Static list shared by every FieldMap and handed to BaseBean in each constructor.
     */
    static Vector comparators = new Vector();
    public static final String FIELD_NAME = "FieldName";
    public static final String TYPE_IN_COLLECTION = "TypeInCollection";
    public static final String COLLECTION_TYPE = "CollectionType";

    public FieldMap() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public FieldMap(int options) {
        // All three properties are registered as String with the same flag value, and all are
        // registered before initialize runs.
        super(comparators, new GenBeans.Version(1, 0, 8));
        // Properties
        createProperty("FIELD_NAME", FIELD_NAME, 65824,
        String.class);
        createProperty("TYPE_IN_COLLECTION", TYPE_IN_COLLECTION, 65824,
        String.class);
        createProperty("COLLECTION_TYPE", COLLECTION_TYPE, 65824,
        String.class);
        this.initialize(options);
    }

    /**
     * Empty; options are ignored.
     */
    void initialize(int options) {
    }

    public void setFieldName(String value) {
        setValue(FIELD_NAME, value);
    }

    public String getFieldName() {
        return (String) getValue(FIELD_NAME);
    }

    public void setTypeInCollection(String value) {
        setValue(TYPE_IN_COLLECTION, value);
    }

    public String getTypeInCollection() {
        return (String) getValue(TYPE_IN_COLLECTION);
    }

    public void setCollectionType(String value) {
        setValue(COLLECTION_TYPE, value);
    }

    public String getCollectionType() {
        return (String) getValue(COLLECTION_TYPE);
    }

    /**
     * Always true; nothing is checked.
     */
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
        String s;
        str.append(indent);
        str.append("FieldName");
        s = indent + "\t";
        // Each value prints as <value> after trimming, or as <null> when unset; for example, a
        // field name " id " prints as <id>.
        str.append(s); str.append("<"); str.append(getFieldName()==null?"null":getFieldName().trim()); str.append(">\n");

        // Attributes are dumped with index 0 because each of the three properties holds a single
        // value.
        this.dumpAttributes("FieldName", 0, str, indent);

        str.append(indent);
        str.append("TypeInCollection");
        s = indent + "\t";
        str.append(s); str.append("<"); str.append(getTypeInCollection()==null?"null":getTypeInCollection().trim()); str.append(">\n");

        this.dumpAttributes("TypeInCollection", 0, str, indent);

        str.append(indent);
        str.append("CollectionType");
        s = indent + "\t";
        str.append(s); str.append("<"); str.append(getCollectionType()==null?"null":getCollectionType().trim()); str.append(">\n");

        this.dumpAttributes("CollectionType", 0, str, indent);

    }

    /**
     * Dumps the contents of this bean returning it as a String.
     */
    public String dumpBeanNode() {
        StringBuffer str = new StringBuffer();
        str.append("FieldMap\n");
        // The leading newline in the indent puts every dumped property on a new line.
        this.dump(str, "\n  ");
        return str.toString();
    }

}

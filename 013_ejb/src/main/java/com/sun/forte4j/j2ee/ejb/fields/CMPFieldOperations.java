package com.sun.forte4j.j2ee.ejb.fields;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.util.Collection;

import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.SourceException;
import org.openide.src.Type;

/**
 * Strategy for CMP field edits, with one shared instance each for 1.x and 2.x beans. The PK
 * helpers below keep the primary key class in line with the bean.
 */
public abstract class CMPFieldOperations {
    
    /** Looks up a field in the ClassElement.  @param cmpName the name to
     * search for @param beanClass the bean to search in @return the matching
     * field in the class, or null if not found
     */
    public abstract FieldElement findField(String cmpName, ClassElement beanClass);
    
    /** Returns the collection of "all" fields in the bean class.  @param
     * beanClass classelement to search, @param dd ejb-jar deployment descriptor
     * @return a collection of FieldElement objects for each "CMP-like" field or
     * method in the bean.
     */
    public abstract Collection allCodeFields(ClassElement beanClass, Entity dd);
    
    /** Deletes a cmp field both from the bean and the primary key class.
     */
    public abstract void delete(String cmpName,
                                ClassElement beanClass, ClassElement pkClass) throws SourceException;
    
    /** Adds a cmp field to the bean and optionally to the primary key class.
     */
    public abstract void add(FieldElement newField,
                             ClassElement beanClass, ClassElement pkClass) throws SourceException;
    
    /** Changes the name of a cmp field in both the bean and the primary key
     * class.
     */
    public abstract void changeName(String oldName, String newName,
                                    ClassElement beanClass, ClassElement pkClass, boolean sourceReplace) throws SourceException;
    
    /** Changes the type of a cmp field in both the bean and the primary key
     * class.
     */
    public abstract void changeType(String cmpName, Type newType,
                                    ClassElement beanClass, ClassElement pkClass) throws SourceException;
    
    /** Does the implementation allow simple text replacement?
     */
    public boolean supportsTextReplace() {
        return false;
    }
    
    void addPkField(FieldElement fe, ClassElement pkClass) throws SourceException {
        // A null pkClass means there is no primary key class to update, and a field that is
        // already present is not added again.
        if (pkClass != null && ValidateHelper.findField(pkClass, fe.getName()) == null) {
            pkClass.addField(fe);
        }
    }
    
    void deletePkField(String fieldName, ClassElement pkClass) throws SourceException {
        FieldElement pkField = getPkField(pkClass, fieldName);
        if (pkField != null) {
            pkField.getDeclaringClass().removeField(pkField);
        }
    }
    
    /**
     * Unlike addPkField, this does not check pkClass for null, so it relies on
     * ValidateHelper.findField to deal with a null class.
     */
    FieldElement getPkField(ClassElement pkClass, String field) {
        return ValidateHelper.findField(pkClass, field);
    }
    
    void changePkFieldName(ClassElement pkClass, String oldName, String newName) throws SourceException {
        FieldElement pkField = getPkField(pkClass, oldName);
        if (pkField != null) {
            pkField.setName(Identifier.create(newName));
        }
    }
    
    void changePkFieldType(ClassElement pkClass, String name, Type newType) throws SourceException {
        FieldElement pkField = getPkField(pkClass, name);
        if (pkField != null) {
            pkField.setType(newType);
        }
    }
    
    public static final CMPFieldOperations CMP1xFieldOps = new CMP1xFieldOps();
    public static final CMPFieldOperations CMP2xFieldOps = new CMP2xFieldOps();
    
}

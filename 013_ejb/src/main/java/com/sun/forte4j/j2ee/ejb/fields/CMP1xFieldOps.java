/*
 * Performs CMP 1.x field edits, where each persistent field is a real field declared on the bean
 * class. Lookups, additions, renames, type changes and deletions act on those FieldElements. Each
 * then makes the same change on the primary key class through the base-class helpers, which do
 * nothing when that class is null or lacks the field. Renames can also rewrite method bodies as
 * text, which is why supportsTextReplace answers true.
 */
package com.sun.forte4j.j2ee.ejb.fields;

import com.sun.forte4j.j2ee.ejb.classes.EJBClass;
import com.sun.forte4j.j2ee.ejb.validate.ejb20.CMP;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.util.Collection;
import java.util.Iterator;

import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.SourceException;
import org.openide.src.Type;

class CMP1xFieldOps extends CMPFieldOperations {
    
    public boolean supportsTextReplace() {
        return true;
    }
    
    /**
     * Starts from every field ValidateHelper collects for the bean. It then removes, in place,
     * each field that is not a valid CMP field or whose name the deployment descriptor already
     * lists as a CMP field.
     */
    public Collection allCodeFields(ClassElement beanClass, Entity dd) {
        Collection fields = ValidateHelper.getFieldClosure(beanClass).values();
        Collection currentCmpFields = CMP.getCMPFields(dd);
        
        for (Iterator it = fields.iterator(); it.hasNext(); ) {
            FieldElement fe = (FieldElement) it.next();
            if (ValidateHelper.isValidCMPField(fe) && !currentCmpFields.contains(fe.getName().getName())) {
                // valid CMP field not yet in the deployment descriptor, keep it
            } else {
                it.remove();
            }
        }
        return fields;
    }
    
    public void add(FieldElement newField, ClassElement beanClass, ClassElement pkClass) throws SourceException {
        // A bean field of the same name is kept as it is; the primary key class is still updated.
        if (ValidateHelper.findField(beanClass, newField.getName()) == null) {
            beanClass.addField(newField);
        }
        
        addPkField(newField, pkClass);
    }
    
    public void changeName(String oldName, String newName, ClassElement beanClass, ClassElement pkClass, boolean sourceReplace) throws SourceException {
        FieldElement oldField = findField(oldName, beanClass);
        
        if (oldField != null) {
            oldField.setName(Identifier.create(newName));
            if (sourceReplace) {
                sourceReplace(beanClass, oldName, newName);
            }
        }
        // Runs even when the bean has no such field, so a primary key field can be renamed on its
        // own.
        changePkFieldName(pkClass, oldName, newName);
        if (sourceReplace && pkClass != null) {
            sourceReplace(pkClass, oldName, newName);
        }
    }
    
    public void changeType(String cmpName, Type newType, ClassElement beanClass, ClassElement pkClass) throws SourceException {
        FieldElement field = findField(cmpName, beanClass);
        if (field != null) {
            field.setType(newType);
        }
        changePkFieldType(pkClass, cmpName, newType);
    }

    /**
     * Rewrites references in every method body of the class. For example, renaming count to total
     * inside setCount(int count) searches for this.count, so the parameter's own uses stay
     * untouched. A method whose parameter is named total gets this.total as the replacement.
     */
    private void sourceReplace(ClassElement cls, final String oldFieldName, final String newFieldName) throws SourceException {
        MethodElement method[] = cls.getMethods();

        if (method != null) {
            // iterate through the bean methods, examining each one
            for (int i = 0; i < method.length; i++) {
                // replace occurrences of the field in the method body
                String replacement = oldFieldName;

                // If the old name is also a parameter, refer to the field through "this."
                if (containsParameter(method[i], oldFieldName)) {
                    replacement = "this." + replacement;
                }
                
                String newName = newFieldName;
                // If the new name is already a parameter, make sure
                // we refer to the instance variable by prepending "this."
                if (containsParameter(method[i], newFieldName)) {
                    newName = "this." + newName;
                }
                
                String newMethodBody = EJBClass.updateBody(method[i].getBody(),
                                                replacement, newName);
                
                // set method body to new updated body if anything was replaced
                if (newMethodBody != null) {
                    method[i].setBody(newMethodBody);
                }
            }
        }

    }
    
    /**
     * Exact, case-sensitive match on parameter names; a null parameter array counts as no match.
     */
    private boolean containsParameter(MethodElement methodElement, String name) {
        MethodParameter parameters[] = methodElement.getParameters();
        
        if (parameters == null) return false;
        
        for (int i = 0; i < parameters.length; i++) {
            if (parameters[i].getName().equals(name)) {
                return true;
            }
        }
        return false;
    }
    
    public void delete(String cmpName, ClassElement beanClass, ClassElement pkClass) throws SourceException {
        FieldElement fe = findField(cmpName, beanClass);
        if (fe != null) {
            // Removed from the class the field reports as declaring it.
            fe.getDeclaringClass().removeField(fe);
        }
        deletePkField(cmpName, pkClass);
    }
    
    public FieldElement findField(String cmpName, ClassElement beanClass) {
        return ValidateHelper.findField(beanClass, cmpName);
    }
    
}

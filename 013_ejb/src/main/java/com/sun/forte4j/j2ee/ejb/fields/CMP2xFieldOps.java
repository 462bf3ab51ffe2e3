/*
 * Performs CMP 2.x field edits, where a persistent field exists only as a pair of public abstract
 * get/set accessors on the bean class. Candidate fields are derived from abstract getters, and new
 * fields become accessor pairs. Renames, type changes and deletions act on whatever accessors
 * CMP.getCMPMethods returns for the field name. findField builds a detached FieldElement from the
 * looked-up type, and changes to the primary key class go through the base-class helpers.
 */
package com.sun.forte4j.j2ee.ejb.fields;

import com.sun.forte4j.j2ee.ejb.validate.ejb20.CMP;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.openide.ErrorManager;
import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.SourceException;
import org.openide.src.Type;

class CMP2xFieldOps extends CMPFieldOperations {
    
    public Collection allCodeFields(ClassElement beanClass, Entity dd) {
        Collection methods = ValidateHelper.getUniqueMethodClosure(beanClass).values();
        Collection currentCmpFields = CMP.getCMPFields(dd);

        List fields = new LinkedList();
        for (Iterator it = methods.iterator(); it.hasNext(); ) {
            MethodElement gm = (MethodElement) it.next();
            // Only public abstract no-argument methods named get plus at least one more character
            // qualify; a bare get() is skipped.
            if (java.lang.reflect.Modifier.isAbstract(gm.getModifiers()) &&
                java.lang.reflect.Modifier.isPublic(gm.getModifiers()) &&
                gm.getParameters().length == 0 &&
                gm.getName().getName().startsWith("get") &&
                gm.getName().getName().length() > 3) {
                
                // Found get
                String extraName = gm.getName().getName().substring(3);

                StringBuffer sb = new StringBuffer(extraName);
                
                // Lowercases only the first character: getLastName gives lastName, and getURL
                // gives uRL.
                sb.setCharAt(0, Character.toLowerCase(sb.charAt(0)));
                String fieldName = sb.toString();
                
                // If not in the dd, probably valid CMP field
                if (!currentCmpFields.contains(fieldName) &&
                    CMP.checkPersistentField(fieldName, beanClass).isEmpty()) {
                    FieldElement fe = new FieldElement();
                    try {
                        fe.setName(Identifier.create(fieldName));
                        fe.setType(gm.getReturn());
                    } catch (SourceException se) { 
                        ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, se); 
                    }
                    
                    fields.add(fe);
                }
            }
        }
        return fields;
    }
    
    public void add(FieldElement newField, ClassElement beanClass, ClassElement pkClass) throws SourceException {
        MethodElement getMethod = new MethodElement();
        Identifier getName = Identifier.create(CMP.getCMPMethodName("get", newField.getName().getName()));
        getMethod.setName(getName);
        getMethod.setReturn(newField.getType());
        getMethod.setModifiers(Modifier.PUBLIC | Modifier.ABSTRACT);
        // Make sure that there are no parameters
        getMethod.setParameters(new MethodParameter[0]);
        
        MethodElement setMethod = new MethodElement();
        Identifier setName = Identifier.create(CMP.getCMPMethodName("set", newField.getName().getName()));
        setMethod.setName(setName);
        setMethod.setModifiers(Modifier.PUBLIC | Modifier.ABSTRACT);
        setMethod.setReturn(Type.VOID);
        MethodParameter setParameter = new MethodParameter(newField.getName().getName(),
                                           newField.getType(), false);
        setMethod.setParameters(new MethodParameter[] {setParameter});
        
        // Each accessor is added only when no matching method already exists, so a field whose
        // accessors were written by hand keeps them.
        MethodElement existingSet = ValidateHelper.findMethod(beanClass, setMethod);
        MethodElement existingGet = ValidateHelper.findMethod(beanClass, getMethod);
        
        if (existingSet == null) {
            beanClass.addMethod(setMethod);
        }
        
        if (existingGet == null) {
            beanClass.addMethod(getMethod);
        }
        
        addPkField(newField, pkClass);
    }
    
    public void changeName(String oldName, String newName, ClassElement beanClass, ClassElement pkClass, boolean sourceReplace) throws SourceException {
        for (Iterator it = CMP.getCMPMethods(oldName, beanClass).iterator(); it.hasNext(); ) {
            MethodElement me = (MethodElement)it.next();
            // Keeps the three-letter get or set prefix of each accessor and rebuilds the name from
            // it. For example, when getPrice is renamed to cost, it becomes whatever name
            // getCMPMethodName forms from get and cost.
            String baseName = me.getName().getName().substring(0,3);
            me.setName(Identifier.create(CMP.getCMPMethodName(baseName, newName)));
        }
        
        changePkFieldName(pkClass, oldName, newName);
    }
    
    public void changeType(String cmpName, Type newType, ClassElement beanClass, ClassElement pkClass) throws SourceException {
        for (Iterator it = CMP.getCMPMethods(cmpName, beanClass).iterator(); it.hasNext(); ) {
            MethodElement me = (MethodElement)it.next();
            
            // Getters take the new type as their return type. Setters take it on their first
            // parameter, and the edited array is written back with setParameters.
            if (me.getName().getName().startsWith("get")) {
                me.setReturn(newType);
            } else if (me.getName().getName().startsWith("set")) {
                MethodParameter ps[] = me.getParameters();
                ps[0].setType(newType);
                me.setParameters(ps);
            }
        }
        changePkFieldType(pkClass, cmpName, newType);
    }
    
    public void delete(String cmpName, ClassElement beanClass, ClassElement pkClass) throws SourceException {
        for (Iterator it = CMP.getCMPMethods(cmpName, beanClass).iterator(); it.hasNext(); ) {
            MethodElement me = (MethodElement)it.next();
            me.getDeclaringClass().removeMethod(me);
        }
        deletePkField(cmpName, pkClass);
    }
    
    public FieldElement findField(String cmpName, ClassElement beanClass) {
        // Null means the lookup has no type for this field, so nothing is found.
        String rv = CMP.CMP2xLookup.getCMPFieldType(beanClass, cmpName);
        if (rv == null) {
            return null;
        }
        
        // Built fresh rather than taken from beanClass; it only carries the name, the parsed type
        // and a public modifier.
        FieldElement fe = new FieldElement();
        try {
            fe.setType(Type.parse(rv));
            fe.setName(Identifier.create(cmpName));
            fe.setModifiers(Modifier.PUBLIC);
        } catch (SourceException se) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, se);
        }
        return fe;
    }
}

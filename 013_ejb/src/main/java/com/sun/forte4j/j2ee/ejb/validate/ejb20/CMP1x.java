/*
 * Validates an entity bean that uses container-managed persistence version 1.x. The static checks
 * read the Entity descriptor and bean class and return collections of ValidationError; the
 * instance methods run them on the descriptor dd, pass the result to notifyValidationErrors and
 * return it. Descriptor checks reject 2.0-only elements such as queries, local references and
 * local interfaces, and home checks allow only create and find methods. Operations for local
 * interfaces, home business methods or select methods throw UnsupportedOperationException.
 */
package com.sun.forte4j.j2ee.ejb.validate.ejb20;

import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.ejb.validate.ValidationFailure;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.src.MethodElement;

public class CMP1x extends GenericEntity {
    /** @param dd The descriptor providing information for this deployment */
    public CMP1x(Entity dd) {
        super(dd);
    }

    /**
     * Failure kinds for a descriptor that declares queries or local EJB references, neither of
     * which this validator accepts.
     */
    public static final ValidationFailure QUERY_PRESENT
        = new ValidationError();
    public static final ValidationFailure LOCAL_REF_PRESENT
        = new ValidationError();

    /** Checks a Document containing a DeploymentDescriptor
     * @return zero-length list if all OK
     */
    public static Collection checkCMPDeploymentDescriptor(Entity dd)
    {
        // Generic entity errors come first; each further problem is appended to the same
        // collection.
        Collection errors = GenericEntity.checkEntity(dd);

        // A wrong CMP version stops checking at once, because the remaining rules apply only to
        // 1.x.
        if ( !checkCMPVersion(dd) ) {
            ValidationError ve = cloneError(INVALID_TYPE);
            ve.setBundleMessage("MSG_InvalidCMPVersion", dd.getCmpVersion());
            errors.add(ve);
            return errors;
        }

        if ( (dd.getHome() == null) || (dd.getRemote() == null) ) {
            ValidationError ve = cloneError(MISSING_REQ_CLASS);
            ve.setBundleMessage("MSG_Invalid1xInterfaceSet");
            errors.add(ve);
        }

        if ( (dd.getCmpField() == null) || (dd.getCmpField().length == 0) ) {
            ValidationError ve = cloneError(MISSING_REQ_FIELD);
            ve.setBundleMessage("MSG_Invalid1xFieldSet");
            errors.add(ve);
        }

        // Collects each CMP field's FieldName so the primary key field can be matched by name.
        List cmpFields = getReferenceNames
            ((BaseBean[]) dd.getCmpField(), "FieldName");

        // An absent primkey-field is allowed; only a named field missing from the CMP field list
        // is an error. E.g. primkey-field id with CMP fields name and age yields
        // MSG_MissingPrimKeyField.
        if ( (dd.getPrimkeyField() != null) &&
             (!cmpFields.contains(dd.getPrimkeyField())) ) {
            ValidationError ve = cloneError(MISSING_REQ_FIELD);
            ve.setBundleMessage
                ("MSG_MissingPrimKeyField", dd.getPrimkeyField() );
            errors.add(ve);
        }

        if ( dd.sizeQuery() != 0 ) {
            ValidationError ve = cloneError(QUERY_PRESENT);
            ve.setBundleMessage("MSG_QueryPresent");
            errors.add(ve);
        }

        if ( dd.sizeEjbLocalRef() != 0 ) {
            ValidationError ve = cloneError(LOCAL_REF_PRESENT);
            ve.setBundleMessage("MSG_LocalRefPresent");
            errors.add(ve);
        }

        // Either local interface alone is enough to report one INVALID_INTERFACES error.
        if ( (dd.getLocal() != null) || (dd.getLocalHome() != null) ) {
            ValidationError ve = cloneError(INVALID_INTERFACES);
            ve.setBundleMessage("MSG_LocalInterfacesPresent");
            errors.add(ve);
        }

        return errors;
    }

    /** Takes a CMP field's type from the bean class field of the same name. */
    public static final GenericEntity.FieldTypeLookup CMP1xLookup =
        new FieldTypeLookup() {
                public String getCMPFieldType
                        (ClassElement bc, String cmpName)
                {
                    if ( bc == null )
                        return null;

                    FieldElement fe = ValidateHelper.findField(bc, cmpName);
                    return ( fe == null ) ?  null : fe.getType().getFullString();
                }
            };

    public static Collection checkPrimaryKey(Entity dd) {
        return GenericEntity.checkPrimaryKey(dd, CMP1xLookup);
    }

    public static Collection checkHome(Entity dd) {
        // findClass can return null; checkHome still reports its errors for that case, and the
        // method-name scan is skipped.
        ClassElement home = findClass(dd.getHome());
        Collection errors = GenericEntity.checkHome(home, dd);
        if ( home == null )
            return errors;  // else continue checking

        // CMP 1.0 limits Home methods to create and find*
        final String homeInt = "javax.ejb.EJBHome";
        // The helper is given javax.ejb.EJBHome as the boundary of the home's method closure;
        // values() yields the method elements to scan.
        Collection methods = ValidateHelper.getUniqueMethodClosure
            (home, homeInt).values();
        
        for ( Iterator it = methods.iterator(); it.hasNext(); ) {
            MethodElement me = (MethodElement) it.next();
            // Names must equal create exactly or start with find, so createWithName or a home
            // business method such as count each produce BAD_METHOD.
            if ( (!me.getName().getName().equals("create")) &&
                 (!me.getName().getName().startsWith("find")) ) {
                ValidationError ve = cloneError(Generic.BAD_METHOD);
                ve.setBundleMessage
                    ("MSG_InvalidCMP1xHomeMethod"
                     , me.getDeclaringClass().getName().getFullName(),
                        ValidateHelper.methodString(me));
                errors.add(ve);
            }
        }

        return errors;
    }

    public Collection checkHome(ValidateError compError) {
        Collection errors = checkHome(dd);
        notifyValidationErrors(compError, errors);
        return errors;
    }

    /** this operation is only appropriate for cmp1.x beans */
    public static Collection checkPersistentField
        (String fieldName, ClassElement beanClass)
    {
        FieldElement f = null;

        // The assignment in the condition looks up the field only when a name was given; a null
        // name or an absent field falls through to the single missing-field error below.
        if (    (fieldName != null)
             && (null != (f = ValidateHelper.findField(beanClass, fieldName))))
        {
            List errors = new LinkedList();
            // Type and modifier checks are independent, so a field can yield zero, one or two
            // errors; an empty list means the field passed.
            if (!ValidateHelper.isValidCMPType(f.getType())) {
                ValidationError ve = cloneError(INVALID_JAVA_TYPE);
                ve.setBundleMessage
                    ("MSG_Invalid1xFieldType", fieldName,
                     beanClass.getName().getFullName()
                     );
                errors.add(ve);
            }

            if (!ValidateHelper.isValidCMPModifiers(f)) {
                ValidationError ve = cloneError(INVALID_MODIFIERS);
                ve.setBundleMessage
                    ("MSG_Invalid1xFieldMods", fieldName,
                     beanClass.getName().getFullName()
                     );
                errors.add(ve);
            }

            return errors;
        }

        ValidationError ve = cloneError(MISSING_REQ_FIELD);

        // beanClass can be null here, in which case the class name argument is null.
        ve.setBundleMessage(
            "MSG_Missing1xBeanField"
            , (beanClass == null) ? null
              : beanClass.getName().getFullName()
            , fieldName);

        // singletonList is immutable, unlike the LinkedList returned for an existing field.
        return Collections.singletonList(ve) ;
    }

    public Collection checkPersistentField
        (ValidateError compError, String fieldName, ClassElement beanClass)
    {

        Collection genericErrors = checkPersistentField(fieldName, beanClass);
        notifyValidationErrors(compError, genericErrors);
        return genericErrors;
    }


    /** this operation is only appropriate for cmp1.x beans */
    public Collection checkDeploymentDescriptor(ValidateError compError) {
        Collection genericErrors = checkCMPDeploymentDescriptor(dd);
        notifyValidationErrors(compError, genericErrors);
        return genericErrors;
    }

    public Collection checkPrimaryKeyClass(ValidateError compError) {
        Collection errors = checkPrimaryKey(dd);
        notifyValidationErrors(compError, errors);
        return errors;
    }

    /** local support not available until 2.0 deployments */
    public Collection checkLocal(ValidateError e)
    {
        // This and the following 2.0-only operations always throw, so callers must choose them by
        // bean kind first.
        throw new UnsupportedOperationException();
    }

    /** local support not available until 2.0 deployments */
    public Collection checkLocalHome(ValidateError e)
    {
        throw new UnsupportedOperationException();
    }

    /** local support not available until 2.0 deployments */
    public Collection checkLocalCreateMethod(ValidateError e, MethodElement me, ClassElement ce)
    {
        throw new UnsupportedOperationException();
    }

    /** local support not available until 2.0 deployments */
    public Collection checkLocalBusinessMethod(ValidateError e, MethodElement me, ClassElement ce)
    {
        throw new UnsupportedOperationException();
    }

    /** local support not available until 2.0 deployments */
    public Collection checkLocalHomeMethod(ValidateError e, MethodElement me, ClassElement ce)
    {
        throw new UnsupportedOperationException();
    }

    /** home methods not available until 2.0 deployments */
    public Collection checkHomeMethod(ValidateError e, MethodElement me, ClassElement ce)
    {
        throw new UnsupportedOperationException();
    }

    /** select methods not available until 2.0 deployments */
    public Collection checkSelectMethod(ValidateError e, MethodElement me)
    {
        throw new UnsupportedOperationException();
    }

    /** local support not available until 2.0 deployments */
    public Collection checkLocalFinderMethod(ValidateError e, MethodElement me, ClassElement ce)
    {
        throw new UnsupportedOperationException();
    }
}

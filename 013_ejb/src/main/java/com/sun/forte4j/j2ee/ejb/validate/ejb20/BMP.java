/*
 * Validates a bean-managed-persistence entity's home and local interface methods against its bean
 * class and deployment descriptor. Most instance methods delegate to static checks in
 * GenericEntity or Generic, passing values read from the descriptor field dd, then pass the
 * resulting collection to notifyValidationErrors and return it. Finder checks add a BMP step: each
 * find method on a home interface is matched to an ejbFind method in the bean class, whose return
 * type, modifiers and throws clause are then checked. Select-method and persistent-field checks
 * are not handled and throw UnsupportedOperationException.
 */
package com.sun.forte4j.j2ee.ejb.validate.ejb20;

import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import org.openide.ErrorManager;
import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.util.NbBundle;

public class BMP extends GenericEntity {
    /** @param dd The descriptor providing information for this deployment */
    public BMP(Entity dd) {
        super(dd);
    }

    /**
     * These errors are checked:
     *
     * <ul>
     * <li>The ejbFindXXX bean method corresponding to the find method has the
     * expected return type (the primary key class, or the finder's
     * Enumeration/Collection return type).</li>
     *
     * <li>The method has public access</li>
     *
     * <li>The method must not be final</li>
     *
     * <li>The method must not be static</li>
     *
     * <li>The find method must throw all exceptions thrown by the bean
     * method</li>
     * </ul>
     */
    private static Collection checkBeanFinderMethod
        (MethodElement interMeth, ClassElement beanClass, boolean local, String keyClass)
    {
        // The method returns early with a single entry when the bean method is missing; otherwise
        // it returns each failed check, followed by INVALID_BEAN_METHOD if there was any failure.
        List errors = new LinkedList();

        MethodElement beanMethod;

        // prep the search for the corresponding bean class method
        beanMethod = (MethodElement) interMeth.clone();

        final String cPrefix = "ejbFind";
        final String iPrefix = "find";

        // 1. grab the find's name and lose "find"
        // 2. prepend "ejbFind" before using as the beanClass method name
        String stringName = cPrefix +
            beanMethod.getName().getName().substring(iPrefix.length());

        try {
            // A failed rename is only logged as informational, and the lookup still runs with
            // whatever name the clone then has.
            beanMethod.setName(Identifier.create(stringName));
        } catch (SourceException se) {
            ErrorManager.getDefault()
                .notify(ErrorManager.INFORMATIONAL, se);
        }

        // A null result means the bean class has no method matching the renamed signature.
        MethodElement beanMeth = ValidateHelper.findMethod(beanClass, beanMethod);

        if ( beanMeth == null ) {
            ValidationError ve = cloneError(NO_BEAN_METHOD);
            // Message arguments are the method kind, which home declares it (local or remote), the
            // expected bean signature, the bean class name and the interface method signature.
            ve.setBundleMessage("MSG_NoBeanClassMethod",
                                new Object[]{
                                    NbBundle.getMessage(BMP.class, "TXT_Finder"),
                                    local ? NbBundle.getMessage(BMP.class, "TXT_LocalHome") : NbBundle.getMessage(BMP.class, "TXT_Home"),
                                    ValidateHelper.methodString(beanMethod),
                                    beanClass.getName().getFullName(),
                                    ValidateHelper.methodString(interMeth)
                                });
            errors.add(ve);
            return errors;
        } else {
            boolean invalidBean = false;

            String enumeration =  Enumeration.class.getName();
            String collection = Collection.class.getName();
            // Single-object finders must return the primary key class; when the interface finder
            // returns java.util.Enumeration or java.util.Collection, the bean method must return
            // that same type instead. E.g. findAll returning Collection requires ejbFindAll to
            // return java.util.Collection, not the key class.
            String returnType = keyClass;

            // Allow return type to be Enumeration or Collection of Primary Key for Multi-results
            if ( interMeth.getReturn().getFullString().equals(enumeration) || interMeth.getReturn().getFullString().equals(collection) ) {
                returnType = interMeth.getReturn().getFullString();
            }

            // Types are compared as full type strings, so a subtype of the expected type does not
            // pass.
            if ( ! beanMeth.getReturn().getFullString().equals(returnType) ) {
                ValidationError ve = cloneError(INVALID_RETURN);

                Object[] mParams = {
                    NbBundle.getMessage(BMP.class, "TXT_Finder"),
                    ValidateHelper.methodString(beanMeth),
                    beanClass.getName().getFullName(),
                    beanMeth.getReturn().getFullString(),
                    returnType
                };

                ve.setBundleMessage("MSG_BadReturn", mParams);
                errors.add(ve);
                invalidBean = true;
            }

            // The public, final and static checks are independent, so one method can produce
            // several modifier errors.
            int mods = beanMeth.getModifiers();

            if ( !Modifier.isPublic(mods) ) {
                ValidationError ve = cloneError(INVALID_MODIFIERS);
                ve.setBundleMessage(
                    "MSG_NonPublicMethod",
                    NbBundle.getMessage(BMP.class, "TXT_Finder"),
                    ValidateHelper.methodString(beanMeth),
                    beanClass.getName().getFullName());
                errors.add(ve);
                invalidBean = true;
            }

            if ( Modifier.isFinal(mods) ) {
                ValidationError ve = cloneError(INVALID_MODIFIERS);
                Object[] mparams = {
                    NbBundle.getMessage(BMP.class, "TXT_Finder"),
                    ValidateHelper.methodString(beanMeth),
                    beanClass.getName().getFullName(),
                    NbBundle.getMessage(BMP.class, "TXT_Final")
                };
                ve.setBundleMessage("MSG_InvalidMethodModifier", mparams);
                errors.add(ve);
                invalidBean = true;
            }

            if ( Modifier.isStatic(mods) ) {
                ValidationError ve = cloneError(INVALID_MODIFIERS);
                Object[] mparams = {
                    NbBundle.getMessage(BMP.class, "TXT_Finder"),
                    ValidateHelper.methodString(beanMeth),
                    beanClass.getName().getFullName(),
                    NbBundle.getMessage(BMP.class, "TXT_Static")
                };
                ve.setBundleMessage("MSG_InvalidMethodModifier", mparams);
                errors.add(ve);
                invalidBean = true;
            }

            // Exceptions chosen by getValidBeanClassExceptions from the bean method must also be
            // declared by the interface method; missing holds those it lacks, or null when none
            // are.
            Identifier[] missing = ValidateHelper.throwsAll
                (interMeth, getValidBeanClassExceptions(beanMeth));
            if ( missing != null ) {
                ValidationError ve = cloneError(INVALID_EXCEPTION_LIST);
                ve.setBundleMessage("MSG_InvalidExceptionList",
                                    new Object[]{
                                        NbBundle.getMessage(BMP.class, "TXT_Finder"),
                                        ValidateHelper.methodString(interMeth),
                                        interMeth.getDeclaringClass().getName().getFullName(),
                                        makeCommaList(missing),
                                        ValidateHelper.methodString(beanMeth)
                                    });
                errors.add(ve);
                invalidBean = true;
            }

            // Added once, after the specific errors, and only when at least one check above
            // failed.
            if ( invalidBean ) {
                errors.add(INVALID_BEAN_METHOD);
            }
        }

        return errors;
    }

    /** Checks a finder method of the remote home and its bean class method */
    public static Collection checkRemoteFinderMethod
        (MethodElement interMeth, String componentInt, String keyCls,
         ClassElement beanCls)
    {
        // Interface checks run first and bean-class checks are appended, so the result lists
        // interface errors before bean errors.
        Collection errors = GenericEntity.checkRemoteFinderMethod
            (interMeth, componentInt, keyCls);
        errors.addAll(BMP.checkBeanFinderMethod
                      (interMeth, beanCls, false, keyCls));
        return errors;
     }

    /** Checks a finder method of the local home and its bean class method */
    public static Collection checkLocalFinderMethod
        (MethodElement interMeth, String componentInt, String keyCls,
         ClassElement beanCls)
    {
        // Same as the remote variant except that local is true, which only changes which home is
        // named in a missing-method message.
        Collection errors = GenericEntity.checkLocalFinderMethod
            (interMeth, componentInt, keyCls);
        errors.addAll(BMP.checkBeanFinderMethod
                      (interMeth, beanCls, true, keyCls));
        return errors;
     }

    /** Checks a create method of the local home interface */

    public Collection checkLocalCreateMethod(ValidateError compError, MethodElement interMethod, ClassElement beanClass) {
        // Type.parse throws IllegalArgumentException if the descriptor's local interface or key
        // class name cannot be parsed; the check is then skipped and nothing is reported.
        try {
            Type local = Type.parse(dd.getLocal());
            Type keyCls = Type.parse(dd.getPrimKeyClass());
            Collection errors = GenericEntity.checkLocalCreateMethod(interMethod, beanClass, local, keyCls);
            notifyValidationErrors(compError, errors);
            return errors;
        } catch (IllegalArgumentException e) { // if bad entity
            // Collections.EMPTY_LIST is immutable, so callers must not add to the returned
            // collection in this case.
            return Collections.EMPTY_LIST;
        }
   }

    /** Checks the entity's local home interface */

    public Collection checkLocalHome(ValidateError compError) {
        Collection errors = GenericEntity.checkLocalHome(dd);
        notifyValidationErrors(compError, errors);
        return errors;
    }

    /** Checks a home method of the local home interface */

    public Collection checkLocalHomeMethod(ValidateError compError,
                                      MethodElement localIntfMeth,
                                      ClassElement beanClass) {

        Collection errors = GenericEntity.checkLocalHomeMethod(localIntfMeth, beanClass);
        notifyValidationErrors(compError, errors);
        return errors;
    }

    /** Checks a home method of the remote home interface */

    public Collection checkHomeMethod(ValidateError compError,
                                      MethodElement interMethod,
                                      ClassElement beanClass) {

        Collection errors = GenericEntity.checkRemoteHomeMethod(interMethod, beanClass);
        notifyValidationErrors(compError, errors);
        return errors;
    }

    /** Checks a find method on the remote home */

    public Collection checkFinderMethod(ValidateError error,
                                        MethodElement interMethod,
                                        ClassElement beanClass)

    {
        // Calls the static overload above, with the remote interface and primary key class names
        // taken from the descriptor.
        Collection errors = checkRemoteFinderMethod
            (interMethod, dd.getRemote(), dd.getPrimKeyClass(), beanClass);
        notifyValidationErrors(error, errors);
        return errors;
    }

    public Collection checkLocalFinderMethod(ValidateError error,
                                        MethodElement interMethod,
                                        ClassElement beanClass)

    {
        // Calls the static overload above, with the local interface and primary key class names
        // taken from the descriptor.
        Collection errors = checkLocalFinderMethod
            (interMethod, dd.getLocal(), dd.getPrimKeyClass(), beanClass);
        notifyValidationErrors(error, errors);
        return errors;
    }


    /** check local requirements */
    public  Collection checkLocal(ValidateError compError) {
        // Uses the general check in Generic rather than an entity-specific one.
        Collection errors = Generic.checkLocal(dd);
        notifyValidationErrors(compError, errors);
        return errors;
    }

    /** check local business methods */

    public Collection checkLocalBusinessMethod(ValidateError compError,
                                               MethodElement interMethod,
                                               ClassElement beanClass) {


        Collection errors = Generic.checkLocalBusinessMethod(interMethod, beanClass);
        notifyValidationErrors(compError, errors);
        return errors;
    }

    /** select methods are not supported */
    public Collection checkSelectMethod(ValidateError e, MethodElement me)
    {
        // Always throws; select-method checks must not be sent to a BMP validator.
        throw new UnsupportedOperationException();
    }

    /** persistent fields are not validated for bean managed persistence */
    public Collection checkPersistentField(ValidateError e, String s, ClassElement ce)
    {
        // Always throws; persistent-field checks must not be sent to a BMP validator.
        throw new UnsupportedOperationException();
    }
}

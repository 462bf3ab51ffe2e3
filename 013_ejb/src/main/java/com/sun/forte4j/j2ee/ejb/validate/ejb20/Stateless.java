package com.sun.forte4j.j2ee.ejb.validate.ejb20;

import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.ejb.validate.ValidationFailure;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.util.Collection;

import org.openide.src.ClassElement;
import org.openide.src.MethodElement;
import org.openide.src.Type;
import org.openide.util.NbBundle;

/**
* Validates ejb-jar 2.0 ejb element for stateless session beans
*/
public class Stateless extends GenericSession {

    /** stateless bean implements SessionSynchronization */
    public static final ValidationFailure INVALID_SESSION_SYNC = new ValidationError();

    /** generic constructor */
    public Stateless(Session m) {
        super(m);
    }

    /** checks bean class (GenericSession, removing checks for SessionSynchronization) */
    public static Collection checkBeanClass(Session dd) {

        Collection errors = GenericSession.checkBeanClass(dd);
        ClassElement beanClass = ClassElement.forName(dd.getEjbClass());

        if (beanClass == null) {
            return errors; // verification done by super class;
        }

        // A stateless bean must not implement this interface; a match adds one error naming the
        // bean class.
        String synchronization = "javax.ejb.SessionSynchronization";

        // check to make sure bean does not implement
        // javax.ejb.SessionSynchronization
        if (ValidateHelper.implementsIface(beanClass, synchronization)) {
            ValidationError ve = cloneError(INVALID_SESSION_SYNC);
            ve.setBundleMessage("MSG_SessionBeanImplSessionSync", beanClass.getName().getFullName());
            errors.add(ve);
        }

        return errors;
    }


    /** checks bean class (GenericSession, removing checks for SessionSynchronization) */
    public Collection checkBeanClass(ValidateError compError) {

        // Calls the static overload, which keeps the shared GenericSession checks and adds the
        // SessionSynchronization check.
        Collection errors = checkBeanClass(dd);
        notifyValidationErrors(compError, errors);

        return errors;
    }

    /** checks home (removing GenericSession and Stateless restraints) */
    public Collection checkHome(ValidateError compError) {

        // Only runs the create check when the home class resolves; otherwise only the shared
        // errors are reported.
        Collection errors = GenericSession.checkHome(dd);
        ClassElement home = ClassElement.forName(dd.getHome());

        if (home != null) {
            checkForCreateMethod(
                home, errors,
                NbBundle.getMessage(Stateless.class, "TXT_Home"));
        }
        notifyValidationErrors(compError, errors);

        return errors;
    }

    /** checks local home (removing GenericSession and Stateless restraints) */
    public Collection checkLocalHome(ValidateError compError) {

        Collection errors = GenericSession.checkLocalHome(dd);
        ClassElement home = ClassElement.forName(dd.getLocalHome());

        if (home != null) {
            checkForCreateMethod(
                home, errors, 
                NbBundle.getMessage(Stateless.class, "TXT_LocalHome"));
        }
        notifyValidationErrors(compError, errors);

        return errors;
    }

    //Checks a stateless home or local home for a create() method
    public static Collection checkForCreateMethod(ClassElement
        homeInterface, Collection errors, String interfaceType) {

        // Unlike the stateful check, only a create method with exactly zero parameters passes;
        // create(String) alone is reported missing.
        MethodElement cm = ValidateHelper.findMethod(homeInterface,
            "create", new Type[0]);
        if (cm == null) {
            // The clone keeps MISSING_REQ_METHOD as master, so the error still equals that
            // constant.
            ValidationError ve = cloneError(MISSING_REQ_METHOD);
            ve.setBundleMessage("MSG_StatelessCreateMissing", interfaceType,
                homeInterface.getName().getFullName());
            errors.add(ve);
        }

        return errors;
    }

}
